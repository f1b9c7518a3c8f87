/*
 * Hosts the login, registration and account web pages in a WebView and lets their JavaScript drive
 * the app through a bridge object registered under the name "demo". Each bridge method posts its
 * work to mHandler, then stores or clears user data in UserSharedPreferences, opens other
 * activities, or starts QQ, WeChat or Sina Weibo authorization through UMShareAPI. Third-party
 * results come back through onActivityResult into umAuthListener, which hands the auth map to
 * PersonPresenter. Login outcomes reach the rest of the app as EventBus EventMessage codes 1, 8
 * and 9.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ActivityLoginBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.contract.PersonContract;
import com.quabelix.bookos.ui.presenter.PersonPresenter;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.MobclickAgentUtil;
import com.quabelix.bookos.utils.RegularExpression;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseBindingWebViewActivity implements PersonContract.View {
    private static final String TAG = "LoginActivity";

    /**
     * Created with the activity and attached to it in configViews; it receives the third-party
     * auth data from umAuthListener and reports back through the PersonContract.View methods
     * below.
     */
    PersonPresenter mPresenter = new PersonPresenter();

    @Override
    public ViewBinding getViewBinding() {
        // Supplies the layout binding that the base activity works with.
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the activity with AppManager; onDestroy hands the same class back through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    public void configViews() {
        super.configViews();
        // Attaches this activity as the presenter's view so presenter results can reach
        // userBinderStatue and showError.
        mPresenter.attachView(this);
    }

    @Override
    public void addJavaScriptInterface() {
        // JavaScript bridge calls arrive on a WebView background thread, so every method below
        // hands its work to mHandler instead of touching the WebView or starting activities
        // directly.
        webView.addJavascriptInterface(new Object() {
            //刷新页面数据
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Calls the page's JavaScript function waves, passing the JSON text
                            // from UrlUtils.makeJsonText as its argument; any exception is printed
                            // so a failing call does not escape the posted runnable.
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                            Log.d(TAG, "loadData: " + UrlUtils.makeJsonText());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            //刷新页面
            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the current page in place, keeping the same activity.
                        webView.reload();
                    }
                });
            }
            //弹出提示信息
            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(message);

                    }
                });
            }
            //返回上一级页面
            @JavascriptInterface
            public void finishCurActivty() {//只针对二级页面的返回，调用此接口，直接返回到上个页面
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Closes only this activity, returning to whatever screen started it.
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "gotobookdetail: " + vurl);
                        // Each book detail link opens a new BookAboutActivity with the
                        // page-supplied address under the "url" extra.
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }
            @JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "gotoperson: " + vurl);
                        // If mUrl is empty nothing happens. When the current page is the login or
                        // register page, the new address replaces mUrl and is loaded in this same
                        // WebView; from any other page a fresh LoginActivity is stacked on top.
                        if (!TextUtils.isEmpty(mUrl)){
                            if (mUrl.contains("ireader/app/userinfo?op=toLogin") || mUrl.contains("ireader/app/userinfo?op=toRegister")){
                                mUrl = vurl;
                                loadWeb();
                            }else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("url", vurl);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotopay(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Payment pages get their own PayAboutActivity, passed the address under
                        // the "url" extra.
                        Intent intent = new Intent(mContext, PayAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            /**
             * 登录成功后调用这个，传入有用的信息用来保存到本地；status：0，成功；1，失败
             */
            @JavascriptInterface
            public void loginStatue(final String status, final String uname, final String nickname, final String pass, final String hearurl, final String uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "loginStatue: " + status);
                        // Six-argument variant: on a successful status the page values are saved
                        // with a null vip, code 1 is posted, and the activity closes; any other
                        // status leaves the user on the page.
                        if (checkLoginStatusCode(status)) {
                            saveUserInfo(uname, nickname, pass, hearurl, uid, null);
                            sendRefreshBroadcast(1, null);
                            finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void loginStatue(final String status, final String uName, final String nickName, final String pass, final String hearUrl, final String uid, final String vip) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Seven-argument variant. The login is recorded with MobclickAgentUtil
                        // before the status is checked, so a failed status is recorded as well.
                        MobclickAgentUtil.login(LoginActivity.this, uid);
                        Log.d(TAG, "loginStatue-vip: " + vip);
                        if (checkLoginStatusCode(status)) {
                            // Name, password and uid are trimmed and stored first, so they are in
                            // preferences before the server call below returns.
                            UserSharedPreferences.getInstance().setUserName(uName.trim());
                            UserSharedPreferences.getInstance().setPass(pass.trim());
                            UserSharedPreferences.getInstance().setUid(uid.trim());
                            //调用服务器重新获取一下用户信息
                            BookApis.getInstance().userLogin(pass, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // The body is read as a whole string and parsed twice:
                                        // first as a MessageBean envelope, then its message field
                                        // as a LoginBean.
                                        String responseString = new String(responseBody.bytes());
                                        MessageBean messageBean = FastJsonUtils.toBean(responseString, MessageBean.class);
                                        Log.d(TAG, "onNext: "+messageBean.getMessage());
                                        // Only a code of exactly "0000" takes the full-record
                                        // path; any other code falls through to the fallback in
                                        // the else branch.
                                        if("0000".equals(messageBean.getCode())){
                                            LoginBean loginBean = FastJsonUtils.toBean(messageBean.getMessage(),LoginBean.class);
                                            UserSharedPreferences.getInstance().saveInfo(loginBean);
                                            // The new-user event (code 8, carrying the newpeople
                                            // value) is posted only when the server sent a
                                            // non-empty newpeople value and the preference for the
                                            // current app version code allows it.
                                            if(!TextUtils.isEmpty(loginBean.getNewpeople()) && UserSharedPreferences.getInstance().getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode())){
                                                EventBus.getDefault().post(new EventMessage(8, loginBean.getNewpeople()));
                                            }
                                            // An iscompletion value of 0 sends the user to
                                            // SetUserInformationActivity to fill in their profile.
                                            if(loginBean.getIscompletion()==0){
                                                startActivity(new Intent(LoginActivity.this, SetUserInformationActivity.class));
                                            }

                                        }else {
                                            // Fallback: existing stored data is cleared, then the
                                            // page-supplied values, including vip, are saved in
                                            // its place.
                                            UserSharedPreferences.getInstance().clearUserInfo();
                                            saveUserInfo(uName, nickName, pass, hearUrl, uid, vip);
                                        }
                                        // Runs after either branch so listeners see code 1 once
                                        // the stored user data has been replaced; an IOException
                                        // while reading the body skips this post.
                                        sendRefreshBroadcast(1, null);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "userLogin onError: " + e.getMessage());
                                    // A failed request uses the same fallback as a non-"0000"
                                    // code: clear, save the page values, post code 1.
                                    UserSharedPreferences.getInstance().clearUserInfo();
                                    saveUserInfo(uName, nickName, pass, hearUrl, uid, vip);
                                    sendRefreshBroadcast(1, null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                            // Code 1 is posted and the activity closes right away, without waiting
                            // for the request; the observer posts code 1 again once the server
                            // answers or fails.
                            sendRefreshBroadcast(1, null);
                            finish();
                        }
                    }
                });
            }
            //退出登录
            @JavascriptInterface
            public void logout() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears stored user data and posts code 1, but leaves the activity open.
                        UserSharedPreferences.getInstance().clearUserInfo();
                        sendRefreshBroadcast(1, null);
                    }
                });
            }
            //调用外面的qq登录
            @JavascriptInterface
            public void qqlogin() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the QQ web authorization page into this WebView rather than using
                        // the QQ app.
                        qqWAPLogin();
                    }
                });

            }

            @JavascriptInterface
            public void qqnativelogin() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                            // Native QQ authorization through UMShareAPI; unlike wxlogin there is
                            // no install check here. The outcome arrives in umAuthListener.
                            UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    }
                });

            }

            @JavascriptInterface
            public void wxlogin() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // WeChat authorization only starts when UMShareAPI reports the WeChat app
                        // as installed; otherwise a toast is shown and nothing else happens.
                        if (UMShareAPI.get(mContext).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                            UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

                        } else {
                            ToastUtils.showToast(("未安装微信程序"));
                        }
                    }
                });

            }

            @JavascriptInterface
            public void wblogin() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                            // Sina Weibo authorization through UMShareAPI, with no install check;
                            // the outcome arrives in umAuthListener.
                            UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    }
                });

            }
            //跳转到书库首页
            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The three gotoIndex methods follow one pattern: AppManager.cleanActivity
                        // runs first, then, if MainActivity is still registered with AppManager,
                        // it is told which tab to show. With no MainActivity registered, only the
                        // cleanup takes place.
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class)!=null){
                            ((MainActivity)(AppManager.getAppManager().getActivity(MainActivity.class))).toBkStore();
                        }
                    }
                });

            }
            //跳转到商城首页
            @JavascriptInterface
            public void gotoIndexShop() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class)!=null){
                            ((MainActivity)(AppManager.getAppManager().getActivity(MainActivity.class))).toBkShop();
                        }
                    }
                });

            }
            //跳转到个人中心首页
            @JavascriptInterface
            public void gotoIndexPerson() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class)!=null){
                            ((MainActivity)(AppManager.getAppManager().getActivity(MainActivity.class))).toPerson();
                        }
                    }
                });

            }
            //跳转到外面浏览器
            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ACTION_VIEW with CATEGORY_BROWSABLE opens the address in an outside app
                        // that can handle browsable links, not in this WebView.
                        Uri uri = Uri.parse(vurl);
                        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mContext.startActivity(intent);
                    }
                });

            }
            @JavascriptInterface
            public void registerStatue(final String state, final String uname, final String name, final String pass, final String avatar, final String uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The registration is recorded with MobclickAgentUtil before state is
                        // checked. When the current page is the register page, the login page is
                        // loaded next with the new name and password filled in.
                        MobclickAgentUtil.register(LoginActivity.this, uid);
                        if (!TextUtils.isEmpty(mUrl)&&mUrl.contains("ireader/app/userinfo?op=toRegister") ){
                            // Name and password are URI-encoded so characters such as & or spaces
                            // cannot break the query string; for example a name "a&b" becomes
                            // "a%26b". The result is passed through UrlUtils.makeWebUrl before
                            // loading.
                            mUrl = UrlUtils.makeWebUrl("https://appdata.bookapp.example/ireader/app/userinfo?op=toLogin&uname="+Uri.encode(uname)
                                    +"&pass="+Uri.encode(pass));
                            loadWeb();
                        }
                        // The success toast appears only for state "0"; the URL switch above does
                        // not depend on state.
                        if("0".equals(state)){
                            ToastUtils.showToast("注册成功，请您登录");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void bindphoneresult(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 9 is posted with the raw result whatever it holds. The success
                        // toast appears only when the result matches RegularExpression.isMobile,
                        // and the activity closes in both cases.
                        sendRefreshBroadcast(9,result);
                        if(RegularExpression.isMobile(result)){
                            ToastUtils.showToast("绑定成功");
                        }
                        finish();
                    }
                });
            }

        }, "demo");
    }

    @Override
    public void userBinderStatue() {
        // PersonContract.View callback; here it only closes the activity.
        finish();
    }

    @Override
    public void showError(String errMessage) {
        // Presenter errors are shown to the user as a toast.
        ToastUtils.showToast(errMessage);
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in initData, handing this class back to AppManager when
        // the activity is destroyed.
        AppManager.getAppManager().finishActivity(LoginActivity.class);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so authorizations started by getPlatformInfo can
        // finish and report to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //qqWAP 登录
    private void qqWAPLogin() {
        // The authorize address is signed by UrlUtils.markSignUrl before loading.
        webView.loadUrl(UrlUtils.markSignUrl("https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=YOUR_QQ_APP_ID&redirect_uri=www.bookapp.example&state=ok"));
    }

    /**
     * Only codes 1 and 9 post anything: code 1 always carries a null payload, and code 9 carries
     * result. Any other code is ignored.
     */
    private void sendRefreshBroadcast(int resultCode, String result) {
        if (resultCode == 1) {
            EventBus.getDefault().post(new EventMessage(resultCode, null));
        }else if (resultCode == 9){
            EventBus.getDefault().post(new EventMessage(resultCode, result));
        }

    }

    /**
     * Returns true only when status, after trimming, equals "0". An empty status shows "登录失败001",
     * and a status that fails StringTools.isNum shows "登录失败002". A status that passes isNum but is
     * not "0" returns false with no toast. Every true result also shows "登录成功", so callers need
     * not show it again.
     */
    public boolean checkLoginStatusCode(String status) {
        if (TextUtils.isEmpty(status)) {
            ToastUtils.showToast("登录失败001");
            return false;
        }
        if (!StringTools.isNum(status)) {
            ToastUtils.showToast("登录失败002");
            return false;
        } else {
            if ("0".equals(status.trim())) {
                ToastUtils.showToast("登录成功");
                return true;
            }

        }
        return false;
    }

    /**
     * Shared by the QQ, WeChat and Sina Weibo bridge methods. Each platform's auth map goes to the
     * presenter together with a matching tag.
     */
    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Platforms are compared by enum name. A platform other than these three is only
            // logged.
            if(platform.name().equals(SHARE_MEDIA.QQ.name())){
                mPresenter.thirdPartyBindUser(data,"qq");
            }else if(platform.name().equals(SHARE_MEDIA.WEIXIN.name())){
                mPresenter.thirdPartyBindUser(data,"wechat");
            }else if(platform.name().equals(SHARE_MEDIA.SINA.name())){
                mPresenter.thirdPartyBindUser(data,"sina");
            }
            // the auth data carries access tokens, so only the platform is logged
            Log.d(TAG, platform.getName() + ": auth complete");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Wrapped in runOnUiThread so the toast is shown from the main thread, whatever thread
            // the SDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast("取消登录了");
                }
            });

        }
    };

    /**
     * Scans every installed package returned by PackageManager and returns true at the first exact
     * match of the Sina Weibo package name. It returns false when no package matches or when the
     * list is null.
     */
    public boolean isWeiboInstall(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
