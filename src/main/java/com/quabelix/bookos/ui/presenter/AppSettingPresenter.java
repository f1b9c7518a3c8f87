/*
 * Presenter for the settings screen that asks the server for an app update and shows either an
 * update dialog or a notice dialog. checkVersion and obtainVersionInfo call the same version
 * endpoint through RxJava observers but parse the body into different beans. The first drives the
 * AllenVersionChecker download flow, and the second hands the version to the view. mView is cast
 * to AppSettingActivity or Activity for strings and dialogs, so the attached view must be that
 * activity. checkAppFileExists looks for an APK already downloaded under a folder named by the
 * current version code before asking the view to start a download.
 */
package com.quabelix.bookos.ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.VersionInfoBean;
import com.quabelix.bookos.bean.VersionUpdateBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.AppSettingActivity;
import com.quabelix.bookos.ui.contract.AppSettingContract;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ScreenUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Function: 设置
 */
public class AppSettingPresenter extends RxPresenter<AppSettingContract.View> implements AppSettingContract.Presenter<AppSettingContract.View> {

    private static final String TAG = "AppSettingPresenter";

    /**
     * Values for showNoticeDialog. Success shows the already-latest-version text, and any other
     * value shows the cannot-get-update-information text.
     */
    private static final int DIALOG_TYPE_SUCCESS = 0;
    private static final int DIALOG_TYPE_FAIL = 1;

    @Override
    public void checkVersion() {
        // errorcode "0000" means an update is offered and "0500" means already up to date. Any
        // other code or a null bean shows the fail notice. A read IOException shows the fail notice,
        // and so does a network failure in onError while the view is still attached.
        BookApis.getInstance().checkVersion(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read and decoded with the platform default charset before
                    // parsing.
                    final VersionUpdateBean bean = VersionUpdateBean.parse(new String(responseBody.bytes()));
                    Log.d(TAG, "onNext: "+bean);
                    if (bean!=null && bean.getErrorcode().equals("0000")){
                        UIData uiData = UIData.create();
                        // The activity's update-title string is a format template, filled here
                        // with the offered version name.
                        uiData.setTitle(String.format(((AppSettingActivity)(mView)).getString(R.string.app_update_title),bean.getVersionName()));
                        uiData.setDownloadUrl(bean.getDownloadurl());
                        uiData.setContent(bean.getupdatelog());
                        // A flag of 1 marks a forced update. It uses the library's normal dialogs
                        // plus a force-update listener; when that listener fires, the settings
                        // activity is finished and AppUtils.ExitFirst is called.
                        if (bean.getAutouploadflag() == 1){ //强制更新
                            // The APK goes into a subfolder of APP_UPDATE_PATH named after the
                            // offered version code. For code "25" that is APP_UPDATE_PATH + "25" +
                            // File.separator.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData)
                                    .setCustomVersionDialogListener(createCustomDialogOne())
                                    .setDownloadAPKPath(Constants.APP_UPDATE_PATH + bean.getVersionCode() + File.separator)
                                    .setForceUpdateListener(new ForceUpdateListener() {
                                        @Override
                                        public void onShouldForceUpdate() {
                                            ((AppSettingActivity)mView).finish();
                                            AppUtils.ExitFirst((AppSettingActivity)mView);
                                        }
                                    })
                                    .executeMission((AppSettingActivity)mView);
                        } else {//无强制更新
                            //保存最新版本号
                            ReadSettingSharedPreferences.getInstance().setLatestVersionCode(Integer.parseInt(bean.getVersionCode().trim()));
                            // For an optional update, the trimmed version code is saved to read
                            // settings first. A non-numeric code throws NumberFormatException,
                            // which the IOException catch does not handle. The download then runs
                            // with the notification, downloading dialog and download-fail dialog
                            // all switched off.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData)
                                    .setCustomVersionDialogListener(createCustomDialogOne())
                                    .setDownloadAPKPath(Constants.APP_UPDATE_PATH + bean.getVersionCode() + File.separator)
                                    .setDirectDownload(true)
                                    .setShowNotification(false)
                                    .setShowDownloadingDialog(false)
                                    .setShowDownloadFailDialog(false)
                                    .executeMission((AppSettingActivity)mView);
                        }
                    } else if (bean != null && bean.getErrorcode().equals("0500")){
                        showNoticeDialog(DIALOG_TYPE_SUCCESS);
                    } else {
                        showNoticeDialog(DIALOG_TYPE_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showNoticeDialog(DIALOG_TYPE_FAIL);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) showNoticeDialog(DIALOG_TYPE_FAIL);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the dialog the version checker shows, filling title and message from the UIData set
     * above. Tapping outside the dialog cancels it.
     */
    private CustomVersionDialogListener createCustomDialogOne() {
        return (context, versionBundle) -> {
            Dialog dialog = new Dialog(context, R.style.DialogBackgroundNull);
            dialog.setContentView(R.layout.dialog_app_update);
            dialog.setCanceledOnTouchOutside(true);
            AppCompatTextView tvTitle = dialog.findViewById(R.id.tv_title);
            tvTitle.setText(versionBundle.getTitle());
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            tvMsg.setText(versionBundle.getContent());
            return dialog;
        };
    }

    private void showNoticeDialog(int dialogType){
        final Dialog pushDialog = new Dialog(((AppSettingActivity)mView), R.style.NoticeDialog);
        pushDialog.setContentView(R.layout.dialog_system_update_notice);
        WindowManager.LayoutParams lp = pushDialog.getWindow().getAttributes();
        // The dialog is 70% of the screen width, truncated to int: a 1080 px screen gives 756 px.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        pushDialog.getWindow().setAttributes(lp);
        //设置弹窗标题
        TextView noticeTitle = pushDialog.findViewById(R.id.notice_title);
        noticeTitle.setText(R.string.system_prompt);
        //设置弹窗内容
        TextView noticeContent = pushDialog.findViewById(R.id.notice_content);
        if (dialogType == DIALOG_TYPE_SUCCESS){
            noticeContent.setText(R.string.you_are_currently_the_latest_version);
        } else {
            noticeContent.setText(R.string.unable_to_get_version_update_information);
        }
        //设置监听关闭弹窗事件
        pushDialog.findViewById(R.id.close).setOnTouchListener(new View.OnTouchListener() {
            // Any touch event on the close view, including the first press, dismisses the dialog
            // and consumes the event, so no click listener on that view fires.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pushDialog.dismiss();
                return true;
            }
        });
        // Showing a dialog over a finishing activity can throw a window token exception. The check
        // and the catch keep a reply that arrives after the screen closes from crashing.
        if (!((Activity) mView).isFinishing()) {
            try {
                pushDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void obtainVersionInfo() {
        // Hits the same endpoint as checkVersion but parses the body as VersionInfoBean. Code
        // "0000" passes the version to the view, and other codes pass the server message to
        // showError. A read IOException only prints its stack trace, so the view receives neither
        // result nor error.
        BookApis.getInstance().checkVersion(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    VersionInfoBean bean = FastJsonUtils.toBean(string, VersionInfoBean.class);
                    if (bean.getCode().equals("0000")) {
                        mView.resultVersionInfo(bean.getVersion());
                    } else {
                        mView.showError(bean.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void obtainAppFile(String url) {

    }

    @Override
    public void checkAppFileExists(String url) {
        // The APK is expected at APP_UPDATE_PATH, then the current app version code, then a fixed
        // file name. If it exists, the view gets the absolute file as a finished download;
        // otherwise onAppDownLoadPrepare receives the url.
        File path = new File(Constants.APP_UPDATE_PATH + AppUtils.getAppVersionCode()
                + File.separator + "comshuhaibookos.apk");
        if (path.exists()) {
            installIntent(path.toString());
            mView.onAppDownLoadComplete(path.getAbsoluteFile());
        } else {
            mView.onAppDownLoadPrepare(url);
        }

    }

    private Intent installIntent(String filePath) {
        try {
            File apkFile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces the flags rather than adding to them, so on N and later the
                // intent carries only the read-grant flag and not FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(ReaderApplication.getInstance().getApplicationContext(),
                        "com.quabelix.bookos.fileProvider", apkFile);
                ReaderApplication.getInstance().getApplicationContext().grantUriPermission(
                        AppUtils.getPackageName(), uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
