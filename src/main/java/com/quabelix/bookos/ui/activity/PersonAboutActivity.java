/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "demo". Through the bridge
 * the page drives navigation, login, logout, registration, third-party authorization and opening
 * books. Each bridge method wraps its work in mHandler.post instead of acting directly on the
 * bridge's calling thread. Login results are written to UserSharedPreferences and announced
 * through EventBus: code 1 asks for a user refresh and code 9 carries a phone-binding result.
 * Native third-party logins go from UMShareAPI to umAuthListener and then to PersonPresenter,
 * which is attached in onResume and detached in onDestroy.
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

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ActivityWebviewBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.contract.PersonContract;
import com.quabelix.bookos.ui.presenter.PersonPresenter;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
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

public class PersonAboutActivity extends BaseBindingWebViewActivity implements PersonContract.View {
    private static final String TAG = "PersonAboutActivity";

    /**
     * One presenter serves the whole life of the activity. It reports back through the
     * PersonContract.View methods implemented here: showError, complete and userBinderStatue.
     */
    private final PersonPresenter mPresenter = new PersonPresenter();

    @Override
    public ViewBinding getViewBinding() {
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this screen with AppManager after the base setup has run. onDestroy later asks
        // AppManager to finish PersonAboutActivity entries, and the gotoIndex bridge calls rely on
        // AppManager to reach MainActivity.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here re-attaches the view every time the screen returns to the foreground,
        // while detaching happens only once, in onDestroy.
        mPresenter.attachView(this);
    }

    @Override
    public void addJavaScriptInterface() {
        // 把一个接口对象添加到js的全局对象window中,
        // 这样就可以使用window.demo了
        // 再通过demo就能调用java方法
        webView.addJavascriptInterface(new Object() {
            // Pushes data into the page by calling its waves function, with the JSON text from
            // UrlUtils.makeJsonText inlined as the argument. The log line builds that text a
            // second time. The catch stops a failure from escaping the posted Runnable.
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                            Log.d(TAG, "loadData: " + UrlUtils.makeJsonText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Reloads whatever page the WebView currently shows, which is not necessarily mUrl.
            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    public void run() {
                        webView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    public void run() {
                        ToastUtils.showToast(message);
                    }
                });
            }

            @JavascriptInterface
            public void finishCurActivty() {
                mHandler.post(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }


            // Opens the given address in BookAboutActivity under the extra key "url", the same key
            // this activity's own launchers use.
            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "gotobookdetail: " + vurl);
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            // Navigation depends on the page currently shown. On the login or register page, mUrl
            // is replaced and loaded in place, so the login page is not left behind on the back
            // stack. On any other page, a new PersonAboutActivity is stacked. If mUrl is empty,
            // nothing happens.
            @JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "gotoperson: " + vurl);
                        if (!TextUtils.isEmpty(mUrl)) {
                            if (mUrl.contains("ishuhai/app/userinfo?op=toLogin") ||
                                    mUrl.contains("ishuhai/app/userinfo?op=toRegister")) {
                                mUrl = vurl;
                                loadWeb();
                            } else {
                                Intent intent = new Intent(mContext, PersonAboutActivity.class);
                                intent.putExtra("url", vurl);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }

            // Hands the payment address to PayAboutActivity under the "url" extra.
            @JavascriptInterface
            public void gotopay(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(mContext, PayAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            // The six-argument form does no server round trip. Only a status that
            // checkLoginStatusCode accepts, that is "0", saves the user with a null vip value,
            // broadcasts refresh code 1 and closes the screen.
            @JavascriptInterface
            public void loginStatue(final String status, final String uname, final String nickname, final String pass, final String hearurl, final String uid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "loginStatue: " + status);
                        if (checkLoginStatusCode(status)) {
                            saveUserInfo(uname, nickname, pass, hearurl, uid, null);
                            sendRefreshBroadcast(1, null);

                            finish();
                        }
                    }
                });
            }

            // The seven-argument form first stores the trimmed name, password and uid, so uName,
            // pass and uid must be non-null here. It then confirms the login with the server.
            @JavascriptInterface
            public void loginStatue(final String status, final String uName, final String nickName, final String pass, final String hearUrl, final String uid, final String vip) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "loginStatue-vip: " + vip);
                        if (checkLoginStatusCode(status)) {
                            UserSharedPreferences.getInstance().setUserName(uName.trim());
                            UserSharedPreferences.getInstance().setPass(pass.trim());
                            UserSharedPreferences.getInstance().setUid(uid.trim());
                            // The login request is only started here, and finish() below runs
                            // right away without waiting for the response. The Observer still
                            // stores the result and broadcasts the refresh when the response or an
                            // error arrives.
                            BookApis.getInstance().userLogin(pass, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // The raw body is decoded as a MessageBean, and
                                        // saveUserInfo runs whatever code comes back. If reading
                                        // the body throws IOException, the rest of the try block
                                        // is skipped, but the refresh broadcast after the catch is
                                        // still sent.
                                        MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                        Log.d(TAG, "onNext: " + messageBean.getCode());
                                        saveUserInfo(uName, nickName, pass, hearUrl, uid, vip);
                                        // Only the code "0000" counts as success. In that case the
                                        // message field is itself parsed as a LoginBean and saved.
                                        if ("0000".equals(messageBean.getCode())) {
                                            LoginBean bean = FastJsonUtils.toBean(messageBean.getMessage(), LoginBean.class);
                                            UserSharedPreferences.getInstance().saveInfo(bean);

                                            // A non-empty newpeople value is posted as
                                            // EventMessage 8. This happens only when the
                                            // preference check for the current app version code
                                            // returns true.
                                            if (!TextUtils.isEmpty(bean.getNewpeople())) {
                                                if (UserSharedPreferences.getInstance().getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode()))
                                                    EventBus.getDefault().post(new EventMessage(8, bean.getNewpeople()));
                                            }
                                            // An iscompletion value of 0 sends the user on to
                                            // SetUserInformationActivity to finish the profile.
                                            if (bean.getIscompletion() == 0) {
                                                startActivity(new Intent(PersonAboutActivity.this, SetUserInformationActivity.class));
                                            }

                                        } else {
                                            // Any other code clears the stored user info. This
                                            // runs after saveUserInfo above, so the clear comes
                                            // last.
                                            UserSharedPreferences.getInstance().clearUserInfo();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    sendRefreshBroadcast(1, null);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a network error the order is reversed: the info is
                                    // cleared first and then saved again from the page's values.
                                    // The refresh broadcast follows either way.
                                    UserSharedPreferences.getInstance().clearUserInfo();
                                    saveUserInfo(uName, nickName, pass, hearUrl, uid, vip);
                                    sendRefreshBroadcast(1, null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                            finish();
                        }
                    }
                });
            }

            // Clears the stored user and broadcasts refresh code 1 so listeners can update. The
            // screen stays open.
            @JavascriptInterface
            public void logout() {
                mHandler.post(new Runnable() {
                    public void run() {
                        UserSharedPreferences.getInstance().clearUserInfo();
                        sendRefreshBroadcast(1, null);
                    }
                });
            }

            // Web-based QQ login, which loads the authorization page inside this same WebView.
            @JavascriptInterface
            public void qqlogin() {
                mHandler.post(new Runnable() {
                    public void run() {
                        qqWAPLogin();
                    }
                });
            }

            // Native QQ authorization, used only when the app reports QQ as installed. Otherwise a
            // toast is shown. The result arrives in umAuthListener, and the activity result
            // forwarding in onActivityResult is part of that flow.
            @JavascriptInterface
            public void qqnativelogin() {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (UMShareAPI.get(mContext).isInstall(PersonAboutActivity.this, SHARE_MEDIA.QQ)) {
                            UMShareAPI.get(mContext).getPlatformInfo(PersonAboutActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                        } else {
                            ToastUtils.showToast("未安装QQ程序");
                        }
                    }
                });
            }

            // Same pattern as qqnativelogin, for SHARE_MEDIA.WEIXIN.
            @JavascriptInterface
            public void wxlogin() {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (UMShareAPI.get(mContext).isInstall(PersonAboutActivity.this, SHARE_MEDIA.WEIXIN)) {
                            UMShareAPI.get(mContext).getPlatformInfo(PersonAboutActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                        } else {
                            ToastUtils.showToast("未安装微信程序");
                        }
                    }
                });
            }

            // Same pattern, for SHARE_MEDIA.SINA.
            @JavascriptInterface
            public void wblogin() {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (UMShareAPI.get(mContext).isInstall(PersonAboutActivity.this, SHARE_MEDIA.SINA)) {
                            UMShareAPI.get(mContext).getPlatformInfo(PersonAboutActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                        } else {
                            ToastUtils.showToast("未安装微博程序");
                        }
                    }
                });
            }

            // Clears activities through AppManager, then calls toBkStore on MainActivity if one is
            // still registered. If none is found, only the clearing takes effect. The next two
            // methods differ only in the MainActivity method they call.
            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    public void run() {
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkStore();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexShop() {
                mHandler.post(new Runnable() {
                    public void run() {
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkShop();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexPerson() {
                mHandler.post(new Runnable() {
                    public void run() {
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toPerson();
                        }
                    }
                });
            }

            // Hands the address to any app that accepts ACTION_VIEW with the BROWSABLE category.
            // If no app matches, startActivity throws ActivityNotFoundException.
            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Uri uri = Uri.parse(vurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mContext.startActivity(intent);
                    }
                });
            }

            // Acts only while the register page is shown. It builds the login page address with
            // uname and pass escaped by Uri.encode (a space becomes %20, for example), passes it
            // through UrlUtils.makeWebUrl, and loads it in place.
            @JavascriptInterface
            public void registerStatue(final String state, final String uname, final String name, final String pass, final String avatar, final String uid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(mUrl))
                            if (mUrl.contains("ishuhai/app/userinfo?op=toRegister")) {
                                mUrl = UrlUtils.makeWebUrl("https://appdata.reader.example/ishuhai/app/userinfo?op=toLogin" +
                                        "&uname=" + Uri.encode(uname) +
                                        "&pass=" + Uri.encode(pass));
                                loadWeb();
                            }
                    }
                });
            }

            // A display value other than "0" shows the review notice and opens nothing. Both
            // chapter values must parse as ints; an input such as "12a" raises
            // NumberFormatException, which is caught, so no book opens.
            @JavascriptInterface
            public void readBookFromPayLog(final String articleid, final String chaptered, final String chapterorder, final String display) {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (!"0".equals(display)) {
                            ToastUtils.showToast(getString(R.string.book_review));
                            return;
                        }
                        try {
                            OpenReadBookTask
                                    .getInstance(mContext)
                                    .readBook(0, articleid, Integer.parseInt(chaptered), Integer.parseInt(chapterorder), display, "readBookFromPayLog");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Always broadcasts code 9 with the raw result and then closes the screen. The success
            // toast appears only when the result matches RegularExpression.isMobile.
            @JavascriptInterface
            public void bindphoneresult(final String result) {
                mHandler.post(new Runnable() {
                    public void run() {
                        sendRefreshBroadcast(9, result);
                        if (RegularExpression.isMobile(result)) {
                            ToastUtils.showToast("绑定成功");
                        }
                        finish();
                    }
                });
            }
        }, "demo");
    }

    @Override
    public void showError(String errMessage) {
        ToastUtils.showToast(errMessage);
    }

    /**
     * Platforms are matched by enum name and mapped to the type strings "qq", "wechat" and "sina"
     * for thirdPartyBindUser. Any other platform is only logged.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform.name().equals(SHARE_MEDIA.QQ.name())) {
                mPresenter.thirdPartyBindUser(data, "qq");
            } else if (platform.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                mPresenter.thirdPartyBindUser(data, "wechat");
            } else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
                mPresenter.thirdPartyBindUser(data, "sina");
            }

            Log.d(TAG, platform.getName() + ": authorized");
        }

        // Authorization failure and cancellation only show a long toast. The screen stays open, so
        // the user can try again.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showLongToast("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showLongToast("取消了");
        }
    };

    @Override
    public void complete() {
    }

    /**
     * When the launcher supplied a taskId extra, that id is posted as an EventMessage when the
     * screen is destroyed; taskId 5, for example, posts EventMessage(5). The default of -1 means
     * no extra, and nothing is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        AppManager.getAppManager().finishActivity(PersonAboutActivity.class);
        if (getIntent().getIntExtra("taskId", -1) != -1) {
            EventBus.getDefault().post(new EventMessage(Integer.valueOf(getIntent().getIntExtra("taskId", -1))));
        }
    }

    /**
     * Forwards activity results to UMShareAPI. The native authorizations started with
     * getPlatformInfo use these results to reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only codes 1 and 9 post anything. Code 1 drops msg and sends null, code 9 forwards msg, and
     * any other code is ignored.
     */
    private void sendRefreshBroadcast(int code, String msg) {
        if (code == 1) {
            EventBus.getDefault().post(new EventMessage(code, null));
        } else if (code == 9) {
            EventBus.getDefault().post(new EventMessage(code, msg));
        }
    }

    /**
     * Called by the presenter's view contract after a third-party bind, and closes the screen.
     */
    @Override
    public void userBinderStatue() {
        finish();
    }

    /**
     * The authorization address goes through UrlUtils.markSignUrl before it is loaded, replacing
     * the current page in this WebView.
     */
    private void qqWAPLogin() {
        webView.loadUrl(UrlUtils
                .markSignUrl("https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id="
                        + "YOUR_QQ_APP_ID" + "&redirect_uri=www.reader.example&state=ok"));
    }

    /**
     * Returns true only when the trimmed code equals "0", which also shows the success toast. An
     * empty code gives toast 001 and a non-numeric code gives toast 002. Any other number, such as
     * "3", returns false with no toast.
     */
    public boolean checkLoginStatusCode(String loginCode) {
        if ("".equals(loginCode)) {
            ToastUtils.showToast("登录失败001");
            return false;
        } else if (!StringTools.isNum(loginCode)) {
            ToastUtils.showToast("登录失败002");
            return false;
        } else if (("0").equals(loginCode.trim())) {
            ToastUtils.showToast("登录成功");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans every installed package for the exact package name "com.sina.weibo". It returns false
     * when the list is null or no entry matches.
     */
    public boolean isWeiboInstall(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String sysPkgName = packageInfos.get(i).packageName;
                if (sysPkgName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
