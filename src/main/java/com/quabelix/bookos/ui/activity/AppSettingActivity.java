/*
 * Runs the app settings screen. It binds the layout, wires a click listener on each row, keeps the
 * day/night reading toggle in sync with ReadSettingSharedPreferences, and shows an update badge by
 * comparing the installed version code with a stored one. onClick either launches another screen
 * directly or picks a target activity and extras and launches it once the switch ends. A version
 * check goes through AppSettingPresenter, whose View callbacks drive an update dialog, the APK
 * download progress dialog and finally the system installer.
 */
package com.quabelix.bookos.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.VersionInfoBean;
import com.quabelix.bookos.databinding.ActivityAppSettingBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.contract.AppSettingContract;
import com.quabelix.bookos.ui.dialog.AboutAppDialog;
import com.quabelix.bookos.ui.dialog.ClearCacheDialog;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.dialog.ProgressBarDialog;
import com.quabelix.bookos.ui.presenter.AppSettingPresenter;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序设置页面
 */
public class AppSettingActivity extends BaseBindingActivity implements AppSettingContract.View, View.OnClickListener {

    private static final String TAG = "AppSettingsActivity";
    /**
     * Created with the activity, attached in configViews and detached in onDestroy; between those
     * calls it reports results through the View callbacks further down.
     */
    private final AppSettingPresenter mAppSettingPresenter = new AppSettingPresenter();
    final String[] arrayFlip = {"无效果", "平移翻页", "覆盖翻页", "仿真翻页"};
    final int[] arrayFlipModel = {0, 1, 2, 3};
    /**
     * Stays null until onAppDownLoadPrepare builds it, which is why the progress, complete and
     * fail callbacks all check for null first.
     */
    private ProgressDialog mProgressDialog;
    private ActivityAppSettingBinding viewBinding;

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding getViewBinding() {
        // Stores the inflated binding in the field as well as returning it, because configViews
        // reads viewBinding and so depends on this having run first.
        return this.viewBinding = ActivityAppSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void configViews() {
        // The loading dialog cannot be dismissed by the user; it is closed only by showError or
        // complete.
        loadingDialog = LoadingDialog.make(this, new LoadingCallback()).create();
        loadingDialog.setCancelable(false);//不可取消
        loadingDialog.setCanceledOnTouchOutside(false);//点击外部不可取消
        mAppSettingPresenter.attachView(this);

        viewBinding.toggleButton.setTextOn("");
        viewBinding.toggleButton.setTextOff("");
        // Only the day style leaves the toggle unchecked, so any other stored style shows as
        // checked (night).
        if (ReadSettingSharedPreferences.getInstance().getReadStyle() == ReadSettingSharedPreferences.READ_STYLE_DAY) {
            viewBinding.toggleButton.setChecked(false);
        } else {
            viewBinding.toggleButton.setChecked(true);
        }
        // The listener is attached after the initial setChecked call, so restoring the saved state
        // does not write the preference back.
        viewBinding.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ReadSettingSharedPreferences.getInstance().setReadStyle(ReadSettingSharedPreferences.READ_STYLE_NIGHT);
                } else {
                    ReadSettingSharedPreferences.getInstance().setReadStyle(ReadSettingSharedPreferences.READ_STYLE_DAY);
                }
            }
        });

        // The badge appears only when the installed code is lower than the stored latest code:
        // installed 12 with stored 15 shows it, while 15 with 15 hides it.
        if (AppUtils.getAppVersionCode() >= ReadSettingSharedPreferences.getInstance().getLatestVersionCode()) {
            viewBinding.updateVersionIcon.setVisibility(View.GONE);
        } else {
            viewBinding.updateVersionIcon.setVisibility(View.VISIBLE);
        }

        SpannableString spannableString = new SpannableString(getString(R.string.technical_statement));
        // Colours the characters at indexes 5 to 8 of the statement text; setSpan throws if the
        // string resource is shorter than 9 characters.
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)), 5, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewBinding.technicalStatement.setText(spannableString);

        viewBinding.systemBack.setOnClickListener(this);
        viewBinding.readSetting.setOnClickListener(this);//阅读设置
        viewBinding.appSettingActivityNotificationTv.setOnClickListener(this);//通知管理
        viewBinding.themeSetting.setOnClickListener(this);//主题设置
        viewBinding.aboutAppDialog.setOnClickListener(this);
        viewBinding.subscriptionManagement.setOnClickListener(this);//订阅管理
        viewBinding.clearReaderCache.setOnClickListener(this);//清除阅读缓存
        viewBinding.clearThemeCache.setOnClickListener(this);//清除主题缓存
        viewBinding.aboutFeedback.setOnClickListener(this);
        viewBinding.aboutActivitySystemscore.setOnClickListener(this);
        viewBinding.aboutActivityCheckversion.setOnClickListener(this);
        viewBinding.aboutActivityHelpcenter.setOnClickListener(this);
        viewBinding.appSettingActivityPrivacyPolicyRl.setOnClickListener(this);
        viewBinding.appSettingActivityUserAgreementRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Class<?> activity = null;
        Intent intent = new Intent();
        // Cases that set activity (and possibly a "url" extra on intent) are launched together
        // after the switch. Cases that start an activity themselves leave activity null, so no
        // second launch happens.
        switch (view.getId()) {
            case R.id.system_back:
                finish();
                break;
            case R.id.read_setting://阅读设置
                activity = ReadSettingActivity.class;
                break;
            case R.id.appSettingActivity_notificationTv:
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both branches send the user to this app's entry in the system settings. Newer
                // platforms use the application-details action with a package URI, and very old
                // ones name the settings component and pass the package as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
                break;
            case R.id.about_activity_systemscore:
                openMarketPage(mContext, mContext.getPackageName());
                break;
            case R.id.about_activity_checkversion:  // 检查更新
                // The presenter is called only when a connection exists; its result arrives in
                // resultVersionInfo, or in showError on failure.
                if (NetworkUtils.isConnected(mContext)) {
                    mAppSettingPresenter.checkVersion();
                } else {
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.about_app_dialog:
                AboutAppDialog.getInstance(mContext).showView();
                break;
            case R.id.theme_setting:
                activity = BookAboutActivity.class;
                // The theme list page is built through UrlUtils.makeWebUrl and shown in
                // BookAboutActivity by the shared launch after the switch.
                intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookreader.example/ireader/app/theme?op=themelist"));
                break;
            case R.id.about_activity_helpcenter: //帮助中心
                activity = BookAboutActivity.class;
                intent.putExtra("url", "https://appdata.bookreader.example/ireader/app/help?");
                break;
            case R.id.about_feedback:  // 意见反馈
                activity = FeedBackActivity.class;
                break;
            case R.id.appSettingActivity_userAgreementRl:  // 用户协议
                // This case and the privacy-policy case start PersonAboutActivity on mContext
                // immediately, so activity stays null.
                mContext.startActivity(new Intent(mContext, PersonAboutActivity.class)
                        .putExtra("url", "https://appdata.bookreader.example/ireader/resources/android/page2.0/agreement.jsp"));

                break;
            case R.id.appSettingActivity_privacyPolicyRl: // 隐私政策
                mContext.startActivity(new Intent(mContext, PersonAboutActivity.class)
                        .putExtra("url", "http://www.bookreader.example/api/ysxy.html"));

                break;
            case R.id.subscription_management:
                // 订阅管理
                if (UserSharedPreferences.getInstance().isLogin()) {
                    activity = PersonAboutActivity.class;
                    intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.bookreader.example/ireader/app/userinfo?op=toAutobuy"));
                } else {
                    ToastUtils.toastLogin();
                    activity = LoginActivity.class;
                    intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookreader.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass())));
                }
                break;
            case R.id.clear_reader_cache:  //清除阅读缓存
                // The same dialog serves both cache rows; the second argument is 0 for this row
                // and 1 for the theme-cache row.
                ClearCacheDialog.getInstance(this, 0).showView();
                break;
            case R.id.clear_theme_cache:  //清除主题缓存
                ClearCacheDialog.getInstance(this, 1).showView();
                break;
            default:
                break;
        }
        // Reached by every case, but a launch happens only when a case chose a target class.
        if (activity != null) {
            intent.setClass(mContext, activity);
            startActivity(intent);
        }
    }

    /**
     * 手机有已安装的应用时，打开应用市场中本应用的详情页
     *
     * @param pkgName 本应用的包名
     */
    private void openMarketPage(Context context, String pkgName) {
        // Collects the names of all installed packages only to check that the list is non-empty.
        // Any installed package passes this check, so the market intent is still tried when no
        // store app exists, and the catch below handles that.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                pName.add(packageInfos.get(i).packageName);
            }
        }
        // An empty or null package list shows the no-market prompt without attempting a launch.
        if (pName.size() == 0) {
            ToastUtils.showToast(R.string.no_market_prompt);
        } else {
            // If no app handles the market URI, startActivity throws; the same prompt is then
            // shown instead of crashing.
            try {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(R.string.no_market_prompt);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAppSettingPresenter != null) {
            mAppSettingPresenter.detachView();
        }
        // Cancels any pending update work in the version-check library; failures are only printed
        // so that destruction always completes.
        try {
            AllenVersionChecker.getInstance().cancelAllMission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到版本信息
     */
    @Override
    public void resultVersionInfo(final VersionInfoBean.VersionBean versionBean) {
        // Shows the version log. Confirming starts the APK check, and cancelling only shows a
        // reminder toast.
        new AlertDialog.Builder(mContext)
                .setTitle("版本更新")
                .setMessage(versionBean.getVersionlog())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The worker thread posts straight back to the UI thread, so
                        // checkAppFileExists runs on the main thread once the dialog click handler
                        // has returned.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 检测缓存中是否有 Apk 文件
                                        mAppSettingPresenter.checkAppFileExists(versionBean.getUrl());
                                    }
                                });
                            }
                        }).start();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showToast("请尽快更新获取最新功能！");
                    }
                })
                .create().show();
    }

    @Override
    public void onAppDownLoadPrepare(String absolutePath) {
        // Starts the download for the given path, then shows a horizontal progress dialog for the
        // presenter's progress callbacks to update.
        mAppSettingPresenter.obtainAppFile(absolutePath);

        // 弹出下载进度条
        mProgressDialog = new ProgressBarDialog.Builder(mContext)
                .setTitle("正在APP下载中...")
                .setMessage("")
                .setStyle(ProgressDialog.STYLE_HORIZONTAL)
                .build()
                .getProgressDialog();
        mProgressDialog.show();
    }

    @Override
    public void onAppDownLoadProgress(int progress) {
        if (mProgressDialog != null) {
            // Progress values are applied as given, against the dialog's own maximum.
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void onAppDownLoadComplete(File file) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // 下载完跳转安装
        try {
            // Hands the downloaded file to the package installer using the APK MIME type. Any
            // failure is printed and the process keeps running.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // 判断版本大于等于7.0(24)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // "com.quabelix.bookos.fileProvider"即是在清单文件中配置的authorities，必需保持完全相同
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From API 24 a content URI from FileProvider replaces the file URI, and setFlags
                // leaves read permission as the only flag on the intent.
                data = FileProvider.getUriForFile(mContext, "com.quabelix.bookos.fileProvider", file);
                mContext.grantUriPermission(AppUtils.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below API 24 a plain file URI is used, with NEW_TASK set in place of a URI
                // grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                data = Uri.fromFile(file); //7.0以下可以使用"file://" + file.toString()
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            // The app's own process is ended as soon as the installer activity is requested, so
            // nothing after this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAppDownLoadFail(String message) {
        // 下载失败
        if (mProgressDialog != null) {
            // Only the progress dialog is closed; the failure message is not shown to the user.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String errMessage) {
        // Assumes configViews has already created loadingDialog; both this and complete close it.
        loadingDialog.dismiss();
        ToastUtils.showToast(errMessage);
    }

    @Override
    public void complete() {
        loadingDialog.dismiss();
    }

}
