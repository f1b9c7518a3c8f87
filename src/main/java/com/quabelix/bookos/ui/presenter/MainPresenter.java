/*
 * Runs the main screen's startup requests. Each method calls one BookApis endpoint with an
 * anonymous RxJava Observer, reads the whole ResponseBody as a string in onNext, and acts only
 * when the response code is "0000". Results go one of two ways: into the
 * ReadSettingSharedPreferences and UserSharedPreferences singletons (login info, config, the
 * listen-book id set, the latest version code), or back to the view. The view held in mView is
 * cast to MainActivity for the update flow and the switch, so those methods need a MainActivity
 * attached. No method here depends on another having run first.
 */
package com.quabelix.bookos.ui.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.LoadConfigBean;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.VersionUpdateBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.contract.MainContract;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import okhttp3.ResponseBody;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter<MainContract.View> {

    /**
     * Asks the server for the latest version. When errorcode is "0000", it hands a UIData holding
     * the title, download URL and update log to AllenVersionChecker. An autouploadflag of 1
     * selects the forced-update flow, and any other value selects a quiet download.
     */
    @Override
    public void checkVersion(Context mContext) {
        BookApis.getInstance().checkVersion(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // VersionUpdateBean.parse receives the raw body text, and a null result skips
                    // the update entirely.
                    VersionUpdateBean bean = VersionUpdateBean.parse(new String(responseBody.bytes()));

                    if (bean != null && bean.getErrorcode().equals("0000")) {
                        UIData data = UIData.create();
                        // The version name fills the placeholder in app_update_title, and this
                        // title and the update log reach the custom dialog through its
                        // versionBundle.
                        data.setTitle(String.format(mContext.getString(R.string.app_update_title), bean.getVersionName()));
                        data.setDownloadUrl(bean.getDownloadurl());
                        data.setContent(bean.getupdatelog());
                        // Both paths store the APK under Constants.APP_UPDATE_PATH plus the
                        // version code as a folder. For example, code "42" gives APP_UPDATE_PATH +
                        // "42" + separator, so each version downloads into its own directory. Only
                        // this forced path sets a ForceUpdateListener.
                        if (bean.getAutouploadflag() == 1) {
                            // 版本强制更新
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(data)
                                    .setCustomVersionDialogListener(createCustomDialogOne())
                                    .setDownloadAPKPath(Constants.APP_UPDATE_PATH + bean.getVersionCode() + File.separator)
                                    .setForceUpdateListener(new ForceUpdateListener() {
                                        // Runs when the library reports that the update must be
                                        // forced: a toast naming the app asks for the newest
                                        // version, then the activity is passed to
                                        // AppUtils.ExitFirst.
                                        @Override
                                        public void onShouldForceUpdate() {
                                            ToastUtils.showToast("请更新" + ((MainActivity)mView).getString(R.string.app_name) + "最新版后使用！");
                                            AppUtils.ExitFirst((MainActivity)mView);
                                        }
                                    })
                                    .executeMission(((MainActivity)mView));
                        } else {
                            // Only the optional path records the latest version code; trim lets a
                            // body value such as " 42 " store 42.
                            ReadSettingSharedPreferences.getInstance().setLatestVersionCode(Integer.parseInt(bean.getVersionCode().trim()));
                            // Direct download is enabled with the notification, the downloading
                            // dialog and the failure dialog all turned off, so none of the
                            // library's own progress or failure UI is requested for this path.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(data)
                                    .setCustomVersionDialogListener(createCustomDialogOne())
                                    .setDownloadAPKPath(Constants.APP_UPDATE_PATH + bean.getVersionCode() + File.separator)
                                    .setDirectDownload(true)
                                    .setShowNotification(false)
                                    .setShowDownloadingDialog(false)
                                    .setShowDownloadFailDialog(false)
                                    .executeMission(((MainActivity) mView));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the dialog that both update paths show. It uses the dialog_app_update layout on the
     * DialogBackgroundNull style and fills tv_title and tv_msg from the versionBundle, which
     * carries the title and content set on UIData. Touching outside the dialog cancels it.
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

    /**
     * Logs in again with the given pass. Code "0000" means the message field holds LoginBean JSON,
     * which is saved; any other code clears the saved user info.
     */
    @Override
    public void userLogin(String pass, Context mContext, Handler mHandler) {
        BookApis.getInstance().userLogin(pass, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if ("0000".equals(bean.getCode())) {
                        LoginBean bean1 = FastJsonUtils.toBean(bean.getMessage(), LoginBean.class);
                        // When issign is "0" and the user's stored sign-in time lags
                        // getCurrentDateTimeSeconds by more than 86400, the stored time is cleared
                        // and message 11 goes to the caller's Handler. For example, a stored 1000
                        // and a current 90000 differ by 89000, which passes. The save below runs
                        // in either case.
                        if(!TextUtils.isEmpty(bean1.getIssign()) && "0".equals(bean1.getIssign())) {
                            Log.d("onNext", "onNext: " + (TimeFormatUtil.getCurrentDateTimeSeconds() - ReadSettingSharedPreferences.getInstance().getSignInTime(bean1.getUname())) + "avatar:" + 86400);
                            if (TimeFormatUtil.getCurrentDateTimeSeconds() - ReadSettingSharedPreferences.getInstance().getSignInTime(bean1.getUname()) > 86400L) {
                                ReadSettingSharedPreferences.getInstance().clearSignInTime(bean1.getUname());
                                Log.d("onNext", "SIGN_OUT");
                                mHandler.sendEmptyMessage(11);
                                Log.d("onNext", "null");
                            }
                        }
                       UserSharedPreferences.getInstance().saveInfo(bean1);
                    }else{
                        //重置
                        UserSharedPreferences.getInstance().clearUserInfo();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the body twice: first as a plain JSONObject to check code, then as LoadConfigBean.
     * Only a non-null message is written to UserSharedPreferences, so any other reply keeps the
     * previously stored config.
     */
    @Override
    public void loadConfig() {
        BookApis.getInstance().loadConfig(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String s = new String(responseBody.bytes());
                    JSONObject object = JSON.parseObject(s);
                    if (object != null && !TextUtils.isEmpty(object.getString("code")) && object.getString("code").equals("0000")) {
                        LoadConfigBean bean = FastJsonUtils.toBean(s, LoadConfigBean.class);
                        if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("0000")) {
                            if (bean.getCode().equals("0000") && bean.getMessage() != null) {
                                UserSharedPreferences.getInstance().setLoadConfig(bean.getMessage());
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the tingBooks list and caches the article ids of its entries in
     * UserSharedPreferences.
     */
    @Override
    public void tingBooks() {
        BookApis.getInstance().tingBooks(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String s = new String(responseBody.bytes());
                    JSONObject object = JSON.parseObject(s);
                    if (object != null && !TextUtils.isEmpty(object.getString("code")) && object.getString("code").equals("0000")) {
                        BookEntity entity =  BookEntity.parse(s);
                        // Ids are stored as strings in a set, so duplicates collapse: ids 12, 12
                        // and 30 store {"12", "30"}.
                        HashSet<String> set = new HashSet<>();
                        // A null or empty list leaves the previously stored set untouched rather
                        // than clearing it.
                        if(entity.dataList!=null && entity.dataList.size()>0){
                            for(BookEntity entity1: entity.dataList){
                                set.add(Long.toString(entity1.getArticleId()));
                            }
                            UserSharedPreferences.getInstance().setListenBookArticleId(set);
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getSwitch() {
        // Reads the switch named "yhq". With code "0000", a message of exactly "on" shows the
        // receive-coupon entry on MainActivity, and any other non-empty message hides it. An empty
        // message leaves the entry as it was.
        BookApis.getInstance().getSwitch("yhq",new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    JSONObject object = JSON.parseObject(new String(responseBody.bytes()));
                    if (!TextUtils.isEmpty(object.getString("code")) && object.getString("code").equals("0000")) {
                        if(!TextUtils.isEmpty(object.getString("message"))){
                            if("on".equals(object.getString("message"))){
                                ((MainActivity)mView).visibleReceiveCoupon();
                            }else{
                                ((MainActivity)mView).goneReceiveCoupon();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
