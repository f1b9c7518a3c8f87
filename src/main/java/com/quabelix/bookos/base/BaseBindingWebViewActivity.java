/*
 * Hosts one web page in a WebView, with a title bar, pull-to-refresh, an offline/error panel and,
 * on book-detail pages, a bottom bar of native book actions. initData picks the target URL from
 * the "url" extra, or from the launch intent's data. configViews binds the views and sets up the
 * WebView through webSetting. It then either shows the offline panel, sends a logged-out visit of
 * the fixed controller=yhq page to login, or calls loadWeb. loadWeb rewrites mUrl, loads it and
 * uses the same URL to choose the title-bar icon's role and whether the bottom bar shows.
 * MyWebViewClient routes links and, when a load ends or fails, updates the title, error panel,
 * refresh header and loading dialog.
 */
package com.quabelix.bookos.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.SearchActivity;
import com.quabelix.bookos.ui.activity.WholeBookPurchaseActivity;
import com.quabelix.bookos.ui.broadcast.MyShortcutReceiver;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.dialog.PermissionObtainDialog;
import com.quabelix.bookos.ui.listener.OnClickPermissionListener;
import com.quabelix.bookos.ui.presenter.BookAboutPresenter;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBindingWebViewActivity extends BaseBindingActivity implements View.OnClickListener {
    private static final String TAG = "BaseWebViewActivity";
    /**
     * mUrl changes as loadWeb and the yhq share click rewrite it. mShortcutUrl keeps the URL
     * exactly as initData received it. articleId is set only when loadWeb sees a book-detail URL,
     * and it stays null otherwise; the bottom-bar clicks depend on it.
     */
    protected String articleId, mUrl, mShortcutUrl;

    protected AppCompatImageView system_back_iv;
    protected AppCompatImageView system_search_iv;
    AppCompatImageView system_home_iv;
    AppCompatTextView title;
    public AppCompatTextView addBookStoreTv;
    AppCompatButton reload_bt;
    protected WebView webView;
    protected LinearLayoutCompat errorLayout;
    public LinearLayoutCompat belowLayout;
    SmartRefreshLayout smartRefreshLayout;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True when the activity started without a "url" extra, so the URL came from the intent's data
     * Uri instead.
     */
    protected boolean isShortcuts;

    @Override
    public void initData() {
        // The extra takes precedence; the data Uri is read only when no "url" extra was put on the
        // intent.
        if (getIntent().getStringExtra("url") != null) {
            mUrl = getIntent().getStringExtra("url");
        } else {
            isShortcuts = true;
            mUrl = String.valueOf(getIntent().getData());
        }
        // Captured before any loadWeb rewriting, so addShortcut pins the original address rather
        // than the signed or wrapped form.
        mShortcutUrl = mUrl;
    }

    @Override
    public void configViews() {
        system_back_iv = findViewById(R.id.system_back);
        title = findViewById(R.id.window_title);
        system_home_iv = findViewById(R.id.system_home);
        system_search_iv = findViewById(R.id.system_search);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        webView = findViewById(R.id.webView);
        errorLayout = findViewById(R.id.view_load_fail);
        reload_bt = findViewById(R.id.reload);
        belowLayout = findViewById(R.id.below_layout);
        addBookStoreTv = findViewById(R.id.addBookStore_tv);

        system_back_iv.setOnClickListener(this);
        system_home_iv.setOnClickListener(this);
        reload_bt.setOnClickListener(this);
        findViewById(R.id.addBookStore_rl).setOnClickListener(this);
        findViewById(R.id.startRead_tv).setOnClickListener(this);
        findViewById(R.id.downloadBook_tv).setOnClickListener(this);

        // The dialog is shown only when a load will actually start. onPageFinished or
        // onReceivedError dismisses it. The isFinishing guard avoids showing a window on an
        // activity that is closing.
        if (NetworkUtils.isConnected(mContext)) {
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.show();
            }
        }
        // Order matters: webSetting must run before loadWeb, so the clients and the JavaScript
        // interface are in place when the first page loads. The placeholder title stays until
        // onPageFinished or onReceivedError replaces it.
        initSmartRefreshLayout();
        title.setText("内容获取中...");
        webSetting();

        //无网络状态下，添加错误显示界面
        if (!NetworkUtils.isConnected(mContext)) {
            // Offline, nothing is loaded at all; the page can still be fetched later through the
            // reload button or a pull-to-refresh, which both call loadWeb.
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
        } else if ("http://m.novelsite.example/?controller=yhq".equals(mUrl) && !UserSharedPreferences.getInstance().isLogin()) {
            if (NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastLogin();
                startActivity(new Intent(this, LoginActivity.class).putExtra("url",
                        UrlUtils.makeWebUrl("https://appdata.novelsite.example/inovel/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance()
                                .getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
            } else {
                ToastUtils.toastNetErrorMsg();
            }
        } else {
            // The contains check keeps the append idempotent: "...?controller=yhq" becomes
            // "...?controller=yhq&apps=1" once, and a URL that already has apps=1 is left alone.
            // loadWeb repeats the same check for later reloads.
            if (mUrl.contains("controller=yhq") && !mUrl.contains("apps=1")) {
                mUrl = mUrl + "&apps=1";
            }
            loadWeb();
        }
    }

    /**
     * Sets the header's last-update time and format and disables load-more. A pull either reloads
     * the page or, when offline, shows the error panel at once.
     */
    private void initSmartRefreshLayout() {
        ClassicsHeader refreshHeader = (ClassicsHeader) smartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            refreshHeader.setTimeFormat(new TimeFormatUtil("更新于 %s"));
        }
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                    // Offline there is no page callback to end the refresh animation, so it is
                    // ended here. Online, the WebViewClient callbacks end it.
                    smartRefreshLayout.finishRefresh();
                } else {
                    loadWeb();
                }
            }
        });
    }

    /**
     * Configures the single WebView, and must run before any load. Mixed-content compatibility
     * mode, set only on API 21+, lets some http resources load inside https pages. JavaScript is
     * switched on and allowed to open windows. Then both clients are installed.
     * addJavaScriptInterface runs last, after JavaScript has been enabled.
     */
    private void webSetting() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //支持js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用js
        settings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        // Alpha is 0x00, so the WebView is fully transparent and the layout behind it shows while
        // a page is still blank.
        webView.setBackgroundColor(0x00FFFFFF);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyChromeClient());
        addJavaScriptInterface();
    }


    /**
     * Each call drops the cache and the back history first. onKeyDown and the back button then
     * only walk pages visited since this load, and finish once that history runs out.
     */
    protected void loadWeb() {
        webView.clearCache(true);
        webView.clearHistory();
        // At most one branch applies. For the five listed .jsp pages a "?" is placed right after
        // the file name; for example ".../page2.0/agreement.jsp" becomes
        // ".../page2.0/agreement.jsp?".
        if (mUrl.contains("inovel/resources/android/page2.0/agreement.jsp")) {
            mUrl = mUrl.replace("android/page2.0/agreement.jsp", "android/page2.0/agreement.jsp?");
        } else if (mUrl.contains("inovel/resources/android/page2.0/editavatar.jsp")) {
            mUrl = mUrl.replace("android/page2.0/editavatar.jsp", "android/page2.0/editavatar.jsp?");
        } else if (mUrl.contains("inovel/resources/android/page2019/addfriend.jsp")) {
            mUrl = mUrl.replace("android/page2019/addfriend.jsp", "android/page2019/addfriend.jsp?");
        } else if (mUrl.contains("inovel/resources/android/page2019/question.jsp")) {
            mUrl = mUrl.replace("android/page2019/question.jsp", "android/page2019/question.jsp?");
        } else if (mUrl.contains("inovel/resources/android/page2.0/bindphone.jsp")) {
            mUrl = mUrl.replace("android/page2.0/bindphone.jsp", "android/page2.0/bindphone.jsp?");
        } else if (mUrl.contains("controller=yhq") && !mUrl.contains("apps=1")) {
            mUrl = mUrl + "&apps=1";
        }
        Log.d(TAG, "loadWeb");

        // Three load paths. The two fixed api pages load exactly as given. A controller=yhq URL
        // without "jumpurl=" is wrapped, and any other URL is loaded through UrlUtils.markSignUrl.
        if (mUrl.contains("www.novelsite.example/api/ysxy.html")) {
            webView.loadUrl(mUrl);
        } else if (mUrl.contains("www.novelsite.example/api/sdk.html")) {
            webView.loadUrl(mUrl);
        } else if (mUrl.contains("controller=yhq") && !mUrl.contains("jumpurl=")) {
            // mUrl itself is replaced by the wrapper, e.g. "X?controller=yhq&apps=1" becomes the
            // ment address with uid=<uid>&jumpurl=X?controller=yhq&apps=1, the inner URL appended
            // unencoded. The wrapper contains "jumpurl=", so a later loadWeb loads it without
            // wrapping again. The share branch below also matches it.
            mUrl = "http://m.novelsite.example/ment/?uid=" + UserSharedPreferences.getInstance().getUid() + "&jumpurl=" + mUrl;
            webView.loadUrl(mUrl);
        } else {
            webView.loadUrl(UrlUtils.markSignUrl(mUrl));
        }
        Log.d(TAG, "loadWeb");

        // From here on, mUrl decides the chrome. A book-detail URL yields articleId from its
        // articleid parameter and shows the bottom bar. The search icon then turns into a share
        // button.
        if (mUrl.contains("op=showbookinfo")) {
            articleId = UrlUtils.getValueByName(mUrl, "articleid");
            // When checkBook reports the book is not on the shelf, the label is reset to the add
            // text with no drawable. Otherwise the layout's initial label and drawable stay.
            if (!DataBaseManager.getInstance().checkBook(articleId)) {
                addBookStoreTv.setCompoundDrawables(null, null, null, null);
                addBookStoreTv.setText(getString(R.string.add_book_store));
            }
            belowLayout.setVisibility(View.VISIBLE);
            system_search_iv.setImageResource(R.mipmap.share);
            system_search_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected(mContext)) {
                        if (!TextUtils.isEmpty(articleId)) {
                            // Share works in three steps: fetch the book's details by articleId,
                            // build the mobile book page from its article id, and share that with
                            // the cover and a caption built from the book name. A missing
                            // articleId makes the click do nothing.
                            BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull ResponseBody response) {
                                    try {
                                        BookEntity response1 = BookEntity.parse(new String(response.bytes()));
                                        // Success needs code "0000" and a non-empty dataList, and
                                        // only the first entry is used. On failure the toast
                                        // depends on connectivity at the moment the response
                                        // arrives.
                                        if ("0000".equals(response1.getCode()) && response1.dataList != null && response1.dataList.size() > 0) {
                                            BookEntity bookEntity = response1.dataList.get(0);
                                            String menuurl = "http://m.novelsite.example/book/" + bookEntity.getArticleId() + ".htm?qd=android";
                                            // The response arrives after the click, so sharing is
                                            // skipped if the activity is closing by then.
                                            if (!((Activity) mContext).isFinishing())
                                                AppUtils.customShareBook(mContext, menuurl, bookEntity.getCover(), bookEntity.getArticleName() + "实在太好看了,快来过过瘾吧!-----来自书城客户端!", bookEntity.getArticleName());
                                        } else {
                                            if (NetworkUtils.isConnected(mContext)) {
                                                ToastUtils.toastServiceError();
                                            } else {
                                                ToastUtils.toastNetErrorMsg();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Reading the body can fail with IOException; this is
                                        // reported as a service error, the same as a bad response
                                        // code.
                                        ToastUtils.toastServiceError();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    ToastUtils.toastServiceError();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                }
            });
        } else if (mUrl.contains("inovel/app/userinfo?op=sharebook") || mUrl.contains("inovel/app/userinfo?op=checkins")
                || mUrl.contains("inovel/resources/android/page2.0/editavatar.jsp") || mUrl.contains("inovel/resources/android/page2.0/userinfo.jsp")
                || mUrl.contains("inovel/app/userinfo?op=toMyReview") || mUrl.contains("inovel/app/userinfo?op=toMyMessage")
                || mUrl.contains("inovel/app/userinfo?op=toRegister") || mUrl.contains("inovel/app/userinfo?op=toLogin")
                || mUrl.contains("inovel/app/pay") || mUrl.contains("inovel/app/userinfo?op=toRecharge")
                || mUrl.contains("inovel/app/userinfo?op=toRecode") || mUrl.contains("inovel/resources/ios/page2019/addfriend.jsp")
                || mUrl.contains("inovel/app/userinfo?op=toAutobuy") || mUrl.contains("inovel/app/bookstore?op=articleforuser")
                || mUrl.contains("inovel/app/bookstore?op=fansforuser") || mUrl.contains("inovel/resources/android/page2019/question.jsp")
                || mUrl.contains("inovel/app/userinfo?op=bindPhone") || mUrl.contains("inovel/resources/android/page2.0/bindphone.jsp")
                || mUrl.contains("inovel/resources/android/page2.0/bindsuccess.jsp") || mUrl.contains("inovel/no_move/pay/pay_phoneCard.jsp")
                || mUrl.contains("inovel/app/bookstore?op=searchbook") || mUrl.contains("inovel/app/bookinfo?op=showdirectory")
                || mUrl.contains("inovel/app/help?") || mUrl.contains("inovel/app/bookinfo?op=toaddcomment")
                || mUrl.contains("inovel/app/bookinfo?op=reviews") || mUrl.contains("inovel/app/userinfo?op=tasklist")
                || mUrl.contains("inovel/app/bookinfo?op=dashang") || mUrl.contains("inovel/app/userinfo?op=dashang")
                || mUrl.contains("inovel/app/bookinfo?op=yuepiao") || mUrl.contains("inovel/app/bookinfo?op=tuijian")
                || mUrl.contains("inovel/resources/android/page2.0/agreement.jsp")
                || mUrl.contains("www.novelsite.example/api/ysxy.html") || mUrl.contains("www.novelsite.example/api/sdk.html")
        ) {
            // Account, payment, help, comment, reward and policy pages hide the title-bar icon and
            // leave the bottom bar as the layout set it.
            system_search_iv.setVisibility(View.GONE);
        } else if (mUrl.contains("http://m.novelsite.example/ment/?uid=") || mUrl.contains("http://m.novelsite.example/?controller=yhq")) {
            // Matches both the wrapped ment address and the raw controller=yhq page, and turns the
            // icon into a share button.
            system_search_iv.setVisibility(View.VISIBLE);
            system_search_iv.setImageResource(R.mipmap.share);
            system_search_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + mUrl);
                    Log.d(TAG, "onClick: " + mUrl.replace("http://m.novelsite.example/ment/?uid=" + UserSharedPreferences.getInstance().getUid() + "&jumpurl=http://m.novelsite.example/jump/?jumpurl=", ""));
                    if (!((Activity) mContext).isFinishing()) {
                        // If the WebView has since moved to a page containing
                        // "controller=yhq&method=share", that live URL replaces mUrl, so sharing
                        // uses the current page.
                        if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("controller=yhq&method=share")) {
                            mUrl = webView.getUrl();
                        }
                        // Removing the wrapper prefix, which holds this user's uid, and the nested
                        // jump prefix leaves only the target address. For example, a wrapped URL
                        // ending in ".../jump/?jumpurl=T" shares as "T". The caption and title
                        // come from the WebView's current title.
                        AppUtils.customShareBook(mContext, mUrl.replace("http://m.novelsite.example/ment/?uid=" + UserSharedPreferences.getInstance().getUid() + "&jumpurl=http://m.novelsite.example/jump/?jumpurl=", ""),
                                "https://appdata.novelsite.example/inovel/no_move/img/img2019/novelsite-icon.png", webView.getTitle() + "实在太好看了,快来过过瘾吧!-----来自书城客户端!", webView.getTitle());
                    }
                }
            });
            belowLayout.setVisibility(View.GONE);
        } else {
            // Any other page gets the default search icon, which opens SearchActivity.
            belowLayout.setVisibility(View.GONE);
            system_search_iv.setImageResource(R.mipmap.search_icon);
            system_search_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, SearchActivity.class));
                }
            });
        }

    }

    /** Saves the account the login page hands over, each value trimmed (vip as given). */
    protected static void saveUserInfo(String uName, String nickName, String pass, String hearUrl, String uid, String vip) {
        LoginBean bean = new LoginBean();
        // Each of the five trimmed arguments must be non-null, because trim() on null throws
        // NullPointerException before anything is saved.
        bean.setUname(uName.trim());
        bean.setName(nickName.trim());
        bean.setPass(pass.trim());
        bean.setAvatar(hearUrl.trim());
        bean.setUid(uid.trim());
        bean.setVip(vip);
        UserSharedPreferences.getInstance().saveInfo(bean);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown runs. The share API's per-activity
        // resources are released after it.
        webView.destroy();
        super.onDestroy();
        UMShareAPI.get(this).release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of Back is handled, and it is consumed: the WebView history goes
        // back first, then the activity finishes. Every other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * mainFrameFailed records whether the current top-level load failed. onPageStarted resets it,
     * onReceivedError sets it, and onPageFinished reads it. onPageFinished also fires after a
     * failed load, and without the flag it would hide the error panel.
     */
    private class MyWebViewClient extends WebViewClient {
        private boolean mainFrameFailed = false;

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            if (UrlUtils.isServerPage(url)) {//web url
                return false;
            } else if (url.startsWith("gotourl://")) { //go to url
                String gotoUrl = url.replace("gotourl://", "");
                if (gotoUrl.contains("op=showbookinfo")) {
                    Intent intent = new Intent(mContext, BookAboutActivity.class);
                    intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.novelsite.example/inovel/app/bookinfo?op=showbookinfo&articleid=" + UrlUtils.getValueByName(gotoUrl, "articleid")));
                    mContext.startActivity(intent);
                }
                return true;
            }
            try {
                // Non-web schemes are handed to whatever app handles ACTION_VIEW. When no app
                // does, startActivity throws; the link is still reported as handled, so the
                // WebView never tries to render the unknown scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared on every new page, so an earlier failure does not keep the error panel up
            // after a successful reload.
            mainFrameFailed = false;
            Log.d(TAG, "onPageStarted");
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            if (NetworkUtils.isConnected(mContext)) {
                // Being offline overrides the flag: the panel shows and the network toast appears,
                // whatever the load reported.
                errorLayout.setVisibility(mainFrameFailed ? View.VISIBLE : View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                ToastUtils.toastNetErrorMsg();
            }
            // A null title skips all of this, including ending the refresh and dismissing the
            // dialog. The two policy pages get fixed titles. Login and register pages, judged by
            // mUrl rather than the loaded url, get an empty title.
            if (webView != null && null != webView.getTitle()) {
                Log.d(TAG, "onPageFinished: " + webView.getTitle());
                if (url.contains("www.novelsite.example/api/ysxy.html")) {
                    title.setText("隐私政策");
                } else if (url.contains("www.novelsite.example/api/sdk.html")) {
                    title.setText("第三方SDK收集使用信息说明");
                } else {
                    if (mUrl.contains("inovel/app/userinfo?op=toLogin") || mUrl.contains("inovel/app/userinfo?op=toRegister")) {
                        title.setText("");
                    } else {
                        title.setText(webView.getTitle());
                    }
                }
                smartRefreshLayout.finishRefresh();
                if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The failure title replaces only the placeholder or an empty title. A subresource
            // error after a page title has been set leaves that title alone.
            if ("内容获取中...".contentEquals(title.getText()) || TextUtils.isEmpty(title.getText())) {
                title.setText("获取失败");
            }
            // Only a failure of the main document marks the page failed and shows the panel; image
            // or script errors do not. This overload is called only on API 23 and later.
            if (request != null && request.isForMainFrame()) {
                mainFrameFailed = true;
                errorLayout.setVisibility(View.VISIBLE);
            }
            // Any error ends the refresh and closes the dialog, so neither keeps spinning after a
            // failure.
            smartRefreshLayout.finishRefresh();
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 默认实现会取消加载
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            Log.d(TAG, "onReceivedSslError: ");
        }
    }


    /**
     * Each override only calls super, so this client behaves like the default WebChromeClient.
     */
    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }

    /**
     * 添加JS接口
     */
    public abstract void addJavaScriptInterface();

    /**
     * API 26+: if the launcher supports pinning, it asks to pin a shortcut that opens
     * BookAboutActivity with mShortcutUrl. It does nothing when pinning is unsupported. Older
     * versions send the legacy install-shortcut broadcast instead, with duplicates disallowed.
     */
    @SuppressLint("NewApi")
    public void addShortcut(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //O及以上用ShortcutManager管理
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Intent actionIntent = new Intent(context, BookAboutActivity.class);
                actionIntent.setAction(Intent.ACTION_VIEW);
                // Uses mShortcutUrl, the URL as first received, so the shortcut never stores a
                // rewritten or wrapped address.
                actionIntent.putExtra("url", mShortcutUrl);
                //当添加快捷方式的确认弹框弹出来时，将被回调
                PendingIntent shortcutCallbackIntent =
                        PendingIntent.getBroadcast(context, 0, new Intent(context, MyShortcutReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, "The only id") //桌面快捷方式的ID
                                .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))//快捷方式显示的图标
                                .setShortLabel("Short Label") //设置快捷方式的短文本描述
                                .setIntent(actionIntent) //设置快捷方式的Intent
                                .build();
                shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
            }
        } else {
            // 通过发送广播的方式创建快捷方式
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 是否允许重复创建
            add.putExtra("duplicate", false);
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Shortcut Name"); // 设置名字
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context,
                    R.mipmap.ic_launcher);
            // 设置图标
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            Intent myIntent = new Intent();
            // The same target activity and "url" extra as the API 26+ path, so both kinds of
            // shortcut open the same page.
            myIntent.setClass(context, BookAboutActivity.class);
            myIntent.putExtra("url", mShortcutUrl);
            // 设置启动程序
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
            // 发送广播
            context.sendBroadcast(add);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar, the reload button and the bottom book bar. The book actions all
        // work on the articleId that loadWeb extracted.
        switch (v.getId()) {
            case R.id.system_back:
                if (!TextUtils.isEmpty(mUrl)) {
                    // Login and register pages ignore web history entirely. The activity finishes,
                    // then an EventMessage with code 34 goes out on the default EventBus.
                    if (mUrl.contains("inovel/app/userinfo?op=toLogin") || mUrl.contains("inovel/app/userinfo?op=toRegister")) {
                        finish();
                        EventBus.getDefault().post(new EventMessage(34, null));
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.reload:
                // Offline, the error panel stays up and nothing loads. Online, the dialog is shown
                // and onPageFinished hides the panel once the page loads.
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                    loadingDialog.show();
                }
                loadWeb();
                break;
            case R.id.addBookStore_rl:
                // A book already in the local database only gets a toast. Otherwise, if online,
                // BookAboutPresenter fetches and adds it.
                if (!TextUtils.isEmpty(articleId) && DataBaseManager.getInstance().queryBookInfo(articleId) != null) {
                    ToastUtils.showToast(R.string.added_bookshelf);
                } else {
                    if (NetworkUtils.isConnected(mContext)) {
                        new BookAboutPresenter().getBookInfo(mContext, articleId);
                    }
                    else {
                        ToastUtils.toastNetErrorMsg();
                    }
                }
                break;
            case R.id.downloadBook_tv:
                if (NetworkUtils.isConnected(mContext)) {
                    // Needs a network connection, a login and an articleId. A missing articleId
                    // also ends in the login toast.
                    if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(articleId)) {
                        DownLoadBookDialog.getInstance(mContext, articleId).showView();
                    }
                    else {
                        ToastUtils.toastLogin();
                    }
                }
                else {
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.startRead_tv:
                // Three paths. A local book of type 2 re-fetches its details and goes through
                // pdfCheckIsBuy. Another local type opens the reader at the last-read chapter id
                // and order stored in ReadSettingSharedPreferences. A book not in the database is
                // fetched first and then routed by its remote type.
                if (!TextUtils.isEmpty(articleId)) {
                    if (DataBaseManager.getInstance().queryBookInfo(articleId) != null) {
                        if (DataBaseManager.getInstance().queryBookInfo(articleId).getBookType() == 2) {
                            if (NetworkUtils.isConnected(mContext)) {
                                BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                    }

                                    @Override
                                    public void onNext(@NonNull ResponseBody response) {
                                        try {
                                            BookEntity response1 = BookEntity.parse(new String(response.bytes()));
                                            // A non-"0000" code or an empty dataList shows the
                                            // network toast. Errors from the request itself are
                                            // dropped silently.
                                            if ("0000".equals(response1.getCode()) && response1.dataList != null && response1.dataList.size() > 0) {
                                                BookEntity bookEntity = response1.dataList.get(0);
                                                pdfCheckIsBuy(bookEntity);
                                            }
                                            else {
                                                ToastUtils.toastNetErrorMsg();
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
                            } else {
                                ToastUtils.toastNetErrorMsg();
                            }
                        } else {
                            // The database is queried again for the type and name; they match the
                            // record checked above unless the shelf changes in between.
                            OpenReadBookTask.getInstance(mContext).readBook(DataBaseManager.getInstance().queryBookInfo(articleId).getBookType(), articleId, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleId), ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId), null, DataBaseManager.getInstance().queryBookInfo(articleId).getArticleName());
                        }
                    } else {
                        if (NetworkUtils.isConnected(mContext)) {
                            BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull ResponseBody response) {
                                    try {
                                        BookEntity response1 = BookEntity.parse(new String(response.bytes()));
                                        if ("0000".equals(response1.getCode()) && response1.dataList != null && response1.dataList.size() > 0) {
                                            BookEntity bookEntity = response1.dataList.get(0);
                                            // Remote type 2 goes through the same purchase check
                                            // as a local type-2 book; other types open at the
                                            // stored last-read position.
                                            if (bookEntity.getBookType() == 2) {
                                                pdfCheckIsBuy(bookEntity);
                                            } else {
                                                OpenReadBookTask.getInstance(mContext).readBook(bookEntity.getBookType(), articleId, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleId), ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId), null, bookEntity.getArticleName());
                                            }
                                        } else {
                                            ToastUtils.toastNetErrorMsg();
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
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    }
                }
                break;

            case R.id.system_home:// 回到首页
                AppManager.getAppManager().cleanActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Wholesale "0" opens the book at chapter 0, order 0, with its pdf URL straight away. Any
     * other value needs a logged-in server check, or the user is sent to the login page as in
     * configViews.
     */
    private void pdfCheckIsBuy(BookEntity bookEntity) {
        if ("0".equals(bookEntity.getWholesale())) {
            OpenReadBookTask.getInstance(mContext).readBook(bookEntity.getBookType(), String.valueOf(bookEntity.getArticleId()), 0, 0, bookEntity.getPdfurl(), bookEntity.getArticleName());
        } else {
            if (UserSharedPreferences.getInstance().isLogin()) {
                BookApis.getInstance().checkIsBuy(String.valueOf(bookEntity.getArticleId()), "", new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(new String(response.bytes()));
                            // A body that is not a JSON object, or has no "code", shows the
                            // service-error toast. Any code besides "0000" and "0500" does
                            // nothing.
                            if (jsonObject != null && jsonObject.getString("code") != null) {
                                if (jsonObject.getString("code").equals("0000")) {
                                    OpenReadBookTask.getInstance(mContext).readBook(bookEntity.getBookType(), articleId, 0, 0, bookEntity.getPdfurl(), bookEntity.getArticleName());
                                } else if (jsonObject.getString("code").equals("0500")) {
                                    ToastUtils.showToast("《" + bookEntity.getArticleName() + "》书籍您未购买，请购买后阅读！");
                                    // On "0500", WholeBookPurchaseActivity receives everything
                                    // needed to open the book afterwards: chapterId 1,
                                    // chapterOrder 0, wholesale, type, name and pdf URL.
                                    startActivity(new Intent(mContext, WholeBookPurchaseActivity.class).
                                            putExtra("articleId", String.valueOf(bookEntity.getArticleId())).
                                            putExtra("chapterId", 1).putExtra("chapterOrder", 0).
                                            putExtra("wholesale", bookEntity.getWholesale()).
                                            putExtra("bookType", bookEntity.getBookType()).
                                            putExtra("articleName", bookEntity.getArticleName()).putExtra("pdfUrl", bookEntity.getPdfurl()));
                                }
                            } else {
                                ToastUtils.toastServiceError();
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
            } else {
                ToastUtils.toastLogin();
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("url",
                        UrlUtils.makeWebUrl("https://appdata.novelsite.example/inovel/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance()
                                .getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
            }
        }
    }


    /**
     * Confirming the permission dialog re-runs the request. A denial that still allows a rationale
     * shows that dialog again with this same listener, so asking can repeat until granted or
     * permanently denied.
     */
    OnClickPermissionListener permissionListener = new OnClickPermissionListener() {
        @SuppressLint("CheckResult")
        @Override
        public void permissionObtain() {
            grantedPermission();
        }
    };

    @SuppressLint("CheckResult")
    private void grantedPermission() {
        // requestEach emits one Permission per requested name, here only external storage write.
        // Granted only logs. A denial that still allows asking shows the explanation dialog, and a
        // permanent denial opens this app's system settings page.
        new RxPermissions((FragmentActivity) mContext).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Log.e(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.e(TAG, permission.name + " is denied. More info should be provided.");
                    PermissionObtainDialog.getInstance(mContext, permissionListener, getString(R.string.write_external_permission)).show();
                } else {
                    Log.e(TAG, permission.name + " is denied.");
                    Intent intent = new Intent();
                    // The intent starts from a non-activity context path and is launched in a new
                    // task, as the settings screen belongs to another app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName());
                    }
                    startActivity(intent);
                }
            }
        });
    }
}
