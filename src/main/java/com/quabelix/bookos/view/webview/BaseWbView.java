package com.quabelix.bookos.view.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.BookTypeActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseWbView {

    private static final String TAG = BaseWbView.class.getSimpleName();

    public Context mContext;

    protected String mUrl;

    /**
     * Simple class name of the concrete subclass; when it equals ComponentsWebView's name, the
     * window title view is bound and later filled from the page title.
     */
    private String type;

    public View layout;

    public WebView mWebView;

    protected LinearLayoutCompat errorLayout;

    private AppCompatTextView windowTitle;

    private SmartRefreshLayout smartRefreshLayout;

    protected Handler mHandler;

    public abstract int getLayoutId();

    /**
     * Shown when a page starts and dismissed, then set to null, when a page finishes or an SSL
     * error occurs; once null, later page starts no longer show it.
     */
    public Dialog loadingDialog;

    /**
     * Order matters: the layout must be inflated before any findViewById, and the WebView must be
     * configured and given its clients before loadWeb runs at the end.
     */
    BaseWbView(Context context, String url, String type) {
        this.mContext = context;
        this.mUrl = url;
        this.type = type;
        // getLayoutId is called from this constructor, before subclass fields are initialised, so
        // implementations must return a constant rather than read their own fields.
        layout = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mHandler = new Handler(Looper.getMainLooper());
        loadingDialog = LoadingDialog.make(mContext, new LoadingCallback())
                .create();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        // windowTitle is only looked up here, so every later use of it sits behind the same type
        // check.
        if (ComponentsWebView.class.getSimpleName().equals(type)) {
            initView();
        }
        errorLayout = layout.findViewById(R.id.view_load_fail);
        // The reload button re-runs the subclass's loadWeb, or keeps the error panel visible and
        // shows a network toast when offline.
        layout.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                loadWeb();
            }
        });
        // Runs before mWebView is assigned; this is fine because the refresh listener only touches
        // the WebView once a refresh gesture fires.
        initSmartRefreshLayout();
        mWebView = layout.findViewById(R.id.webView);
        webSetting();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyChromeClient());
        // Offline at construction leaves the error panel showing and skips the first load; the
        // user can retry through the reload button or a pull-to-refresh.
        if (!NetworkUtils.isConnected(mContext)) {
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
            return;
        }
        loadWeb();
    }

    /**
     * Sets up pull-to-refresh only; load-more is switched off because each refresh just reloads
     * the page through loadWeb.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout = layout.findViewById(R.id.smartRefreshLayout);
        ClassicsHeader refreshHeader = (ClassicsHeader) smartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            refreshHeader.setTimeFormat(new TimeFormatUtil("更新于 %s"));
        }
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is needed on the offline path, because no page load will follow to
                // stop the spinner in onPageFinished.
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                loadWeb();
            }
        });
    }

    public View getLayout() {
        return layout;
    }

    private void initView() {
        windowTitle = layout.findViewById(R.id.window_title);
        windowTitle.setText("内容获取中...");
    }

    private void webSetting() {
        WebSettings webSettings = mWebView.getSettings();
        // Mixed-content modes only exist from API 21; compatibility mode lets an HTTPS page load
        // some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setFocusable(true);
        // Alpha 0x00 makes the WebView fully transparent, so the layout background shows through.
        mWebView.setBackgroundColor(0x00ffffff);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge is registered before the first loadUrl, so pages can call it as soon as they
        // load.
        addJavaScriptInterface();
    }

    /**
     * Reloads the user-info page for the stored theme id through the signing helper; it does
     * nothing when offline.
     */
    public void refreshPerson() {
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }
        String url  = "https://appdata.bookapp.example/ibookapp/app/userinfo?op=showInitUser&themeid=" + UserSharedPreferences.getInstance().getThemeId();
        mWebView.loadUrl(UrlUtils.markSignUrl(url));
    }

    public void refreshRecommend() {
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }
        mWebView.loadUrl(UrlUtils.markSignUrl("https://appdata.bookapp.example/ibookapp/app/bookstore?op=tuijian"));
    }

    public abstract void loadWeb();

    public abstract void addJavaScriptInterface();

    /**
     * WebView 的Chrome配置
     */
    private class MyChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only logs when a page title contains error in any case; the title is not otherwise
            // used here.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                Log.d(TAG, "onReceivedTitle: ");
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
     * WebView 的Client配置
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            try {
                if (url.startsWith("loaddata://")) {
                    return true;
                } else if (url.startsWith("gotourl://")) {
                    String startUrl = url.replace("gotourl://", "");
                    if (startUrl.contains("op=toLogin")) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // The login page gets the stored user name and password, URI-encoded, in
                        // its query, and the result is wrapped by makeWebUrl.
                        String path = "https://appdata.bookapp.example/ibookapp/app/userinfo?op=toLogin&uname="
                                + Uri.encode(UserSharedPreferences.getInstance().getUserName()) +
                                "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass());
                        intent.putExtra("url", UrlUtils.makeWebUrl(path));
                        mContext.startActivity(intent);
                    } else if (startUrl.contains("op=showbookinfo")) {
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        String path = "https://appdata.bookapp.example/ibookapp/app/bookinfo?op=showbookinfo&articleId=" +
                                UrlUtils.getValueByName(startUrl, "articleId");
                        path = UrlUtils.makeUserUrl(path);
                        intent.putExtra("url", path);
                        mContext.startActivity(intent);
                    }
                    Log.d(TAG, "startsWith: " + startUrl);
                    return true;
                } else if (!UrlUtils.isServerPage(url)) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }catch (Exception e){
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted: " + url);
            // Throws ClassCastException if the context is not an Activity; the isFinishing check
            // avoids showing a dialog over a closing window.
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.show();
            }
            // A hotbook page load also opens the category screen. A hotkey of boy_end is passed on
            // unchanged; any other value, including none, becomes girl_end.
            if (url.contains("op=hotbook")) {
                Intent intent = new Intent(mContext, BookTypeActivity.class);
                String hotKey = UrlUtils.getValueByName(url, "hotkey");
                if ("boy_end".equals(hotKey)) {
                    intent.putExtra("hotkey", "boy_end");
                } else {
                    intent.putExtra("hotkey", "girl_end");
                }
                mContext.startActivity(intent);
            }
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            // Skipped entirely while the page has no title, so the spinner and dialog are only
            // cleared once a title exists.
            if (mWebView != null && mWebView.getTitle() != null) {
                Log.d(TAG, "onPageFinished: " + s);
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                } else {
                    errorLayout.setVisibility(View.GONE);
                    if (ComponentsWebView.class.getSimpleName().equals(type)) {
                        // Example: a 25-character title blanks the header, while an 8-character
                        // title is shown as is; an empty title is also shown, which clears the
                        // text.
                        if (!mWebView.getTitle().equals("") && mWebView.getTitle().length() > 20) {
                            windowTitle.setText("");
                        } else {
                            windowTitle.setText(mWebView.getTitle());
                        }
                    }
                }
                smartRefreshLayout.finishRefresh();
                // The dialog is dropped after its first dismissal; isRestricted additionally rules
                // out a restricted context.
                if (loadingDialog != null && mContext != null &&
                        !((Activity) mContext).isFinishing() && !((Activity) mContext).isRestricted()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(TAG, "errorCode: " + errorCode + "description:" + description + "failingUrl:" + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            sslErrorHandler.cancel();
            smartRefreshLayout.finishRefresh();
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
