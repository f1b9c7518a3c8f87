/*
 * Shows a remote page in a WebView under a titled header, with a loading dialog shown at start and
 * dismissed once a page finishes or fails. Page script calls back into the app through a bridge
 * object registered as "demo". Each bridge method posts its work to the main thread, then opens
 * another screen, reloads, toasts, finishes, switches a MainActivity tab, or replaces mUrl and
 * reloads through loadWeb. Link clicks pass through MyWebViewClient, which keeps server pages
 * inside the WebView and sends every other URL elsewhere.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityPdfWebviewBinding;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class PdfWebViewActivity extends BaseBindingActivity {
    private ActivityPdfWebviewBinding viewBinding;
    /**
     * The page currently meant to be shown. initData sets it from the "url" extra, and gotoperson
     * and registerStatue both read and replace it. It must therefore be set before any bridge
     * callback can run.
     */
    private String mUrl;
    /**
     * Main-looper handler. Bridge methods are called on a WebView thread rather than the UI
     * thread, so each one posts its work here before touching views or starting activities.
     */
    private Handler mHandler;
    private static final String TAG = "PdfWebViewActivity";
    @Override
    public ViewBinding getViewBinding() {
        // Stores the binding as well as returning it. initData, configViews and loadWeb all read
        // viewBinding, so they depend on this having run first.
        return viewBinding = ActivityPdfWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Registers this screen with AppManager, whose activity registry the gotoIndex bridge
        // methods later query for MainActivity.
        AppManager.getAppManager().addActivity(this);
        // The dialog is shown only if one exists and the screen is not closing. onPageFinished and
        // onReceivedError dismiss it and set it to null, so it appears only for the first load and
        // not for later loadWeb calls.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        mUrl = getIntent().getStringExtra("url");
        mHandler = new Handler(Looper.getMainLooper());
        // Settings, clients and the bridge must be installed before loadUrl, or the first page
        // would load without JavaScript, the "demo" object or the custom link routing.
        webSetting();
        // Cache and history are cleared before loading, so the page is fetched fresh and the
        // WebView has no earlier entries to go back to.
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        viewBinding.webView.loadUrl(mUrl);
    }

    @Override
    public void configViews() {
        viewBinding.titleBaseHead.systemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header title comes from the "bookName" extra supplied by the caller.
        viewBinding.titleBaseHead.windowTitle.setText(getIntent().getStringExtra("bookName"));
        viewBinding.titleBaseHead.systemSearch.setVisibility(View .GONE);
    }
    private void webSetting() {
        WebSettings webSettings = viewBinding.webView.getSettings();
        // JavaScript must be enabled for the page to call the "demo" bridge and for loadData to
        // invoke the page's waves function.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // The wide viewport combined with overview mode lays the page out at its own viewport
        // width and zooms it out to fit the screen. The built-in zoom controls then let the user
        // zoom back in.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        viewBinding.webView.requestFocus();
        viewBinding.webView.setFocusable(true);

        viewBinding.webView.setBackgroundColor(0xffffff);
        viewBinding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        viewBinding.webView.setWebViewClient(new MyWebViewClient());
        viewBinding.webView.setWebChromeClient(new MyChromeClient());
        //设置可以是JS与APP交互的高度封装方法
        viewBinding.webView.addJavascriptInterface(new Object() {
            // Only methods carrying this annotation are visible to page script as demo.methodName.
            // Each one runs off the UI thread, which is why its body is posted to mHandler.
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //APP调用JS代码
                            viewBinding.webView.loadUrl("javascript:waves("+ UrlUtils.makeJsonText()+ ")");
                            Log.d(TAG, "loadData: " + UrlUtils.makeJsonText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads whatever the WebView is currently showing, which may differ from
                        // mUrl.
                        viewBinding.webView.reload();
                    }
                });
            }
            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(message);
                    }
                });
            }
            @JavascriptInterface
            public void finishCurActivty() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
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
                        // The page-supplied URL is passed unchanged as the "url" extra for the
                        // detail screen.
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
                        // While the current page is not the login or register page, the person URL
                        // opens in a new PersonAboutActivity. On either of those pages it instead
                        // replaces mUrl and reloads in this same screen.
                        if ((!mUrl.contains("ishuhai/app/userinfo?op=toLogin")) && (!mUrl.contains("ishuhai/app/userinfo?op=toRegister"))) {
                            Intent intent = new Intent(mContext, PersonAboutActivity.class);
                            intent.putExtra("url", vurl);
                            mContext.startActivity(intent);
                        } else {
                            mUrl = vurl;
                            loadWeb();
                        }
                    }
                });
            }
            @JavascriptInterface
            public void gotopay(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PayAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }
            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The MainActivity lookup happens after cleanActivity, so a tab switches
                        // only if MainActivity is still registered at that point; otherwise
                        // nothing more happens. The same pattern applies to the shop and person
                        // variants.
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
                    @Override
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
                    @Override
                    public void run() {
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toPerson();
                        }
                    }
                });
            }
            /**
             *   用外部浏览器打开链接
             */
            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is handed to the system as a browsable ACTION_VIEW intent, so an
                        // external app such as a browser opens it instead of this WebView.
                        Uri uri = Uri.parse(vurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mContext.startActivity(intent);
                    }
                });
            }
            /**
             * 注册完成后回调；当前为注册页时改用注册返回的账号登录
             */
            @JavascriptInterface
            public void registerStatue(final String state, final String uname, final String name, final String pass, final String avatar, final String uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only while the register page is shown and otherwise does nothing.
                        // Of the arguments, only uname and pass are read, to build a login URL
                        // that replaces the register page.
                        if (mUrl.contains("ishuhai/app/userinfo?op=toRegister")) {
                            // Uri.encode percent-escapes reserved characters so they cannot break
                            // the query. For example, the uname "a b&c" becomes "a%20b%26c"
                            // instead of starting a new parameter.
                            String url = "https://appdata.readerapp.example/ishuhai/app/userinfo?op=toLogin&uname=" + Uri.encode(uname) + "&pass=" + Uri.encode(pass);
                            mUrl = UrlUtils.makeWebUrl(url);
                            loadWeb();
                        }
                    }
                });
            }


        }, "demo");

    }

    /**
     * Callers set mUrl first and then call this method. Clearing the cache and history each time
     * means the new page is fetched fresh and Back has no earlier WebView pages to return to. It
     * must run on the main thread, which the bridge callers ensure through mHandler.
     */
    public void loadWeb() {
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        Log.d(TAG, "loadWeb");
        viewBinding.webView.loadUrl(mUrl);
    }




    /**
     * 负责WebView控件处理JS键盘等各种触发事件
     */
    private class MyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each override only forwards to WebChromeClient, so progress and window requests get
            // the default handling.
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
     * 负责WebView控件处理页面链接、中断等支持方法处理
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load server pages itself.
            if (UrlUtils.isServerPage(url)) {
                return false;
            }
            if (url.startsWith("gotourl://")) {
                String param = url.replace("gotourl://","");
                //书籍详情
                if (param.contains("op=showbookinfo")) {
                    Intent intent = new Intent(mContext, BookAboutActivity.class);
                    String url1 = "https://appdata.readerapp.example/ishuhai/app/bookinfo?op=showbookinfo&articleid=" + UrlUtils.getValueByName(param, "articleid");
                    intent.putExtra("url", UrlUtils.makeUserUrl(url1));
                    mContext.startActivity(intent);
                }
                return true;
            } else {
                // Any other URL goes to the system as ACTION_VIEW. Failures such as having no
                // handler app are swallowed, and true is returned in both cases, so the WebView
                // never loads such a URL.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs for every page, but the dialog is set to null after the first dismissal,
            // so later pages skip this block.
            if (loadingDialog != null && !((Activity)mContext).isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Dismisses the dialog on a load failure as well, so a failed first load does not
            // leave it showing.
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(TAG, "onReceivedSslError: ");
            // Cancelling stops the load of any page whose certificate fails, rather than showing
            // it.
            handler.cancel();//出现证书错误的时候，取消加载页面
        }
    }
}
