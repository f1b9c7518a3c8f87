/*
 * Shows a web page in a WebView, taking its address from the "url" intent extra and signing it
 * with UrlUtils.markSignUrl before loading. Pages talk back through a JavaScript bridge named
 * "demo". Its methods post to the main thread to reload, toast, close, open native screens, or
 * swap between the login and register pages by updating mUrl and calling loadWeb. MyWebViewClient
 * keeps server pages inside the WebView and sends other links out. It also dismisses the loading
 * dialog that initData shows. MyChromeClient tracks progress, title, permission requests and image
 * picking; the activity's onActivityResult feeds the picker result back to it.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityFeedbackWebviewBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class FeedBackWebViewActivity extends BaseBindingActivity {
    private static final String TAG = "FeedBackWebViewActivity";
    private ActivityFeedbackWebviewBinding viewBinding;
    /**
     * Bound to the main looper. Bridge methods are invoked on a WebView thread, so each one posts
     * its work here before touching views or starting activities.
     */
    private Handler mHandler;
    /**
     * Current page address. gotoperson and registerStatue test it for the login or register path,
     * and both replace it before calling loadWeb.
     */
    private String mUrl;
    /**
     * Kept in a field so the activity's onActivityResult can hand picker results to this client.
     */
    private MyChromeClient client;

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityFeedbackWebviewBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        // Registering with AppManager lets cleanActivity, called by the gotoIndex bridge methods,
        // close this screen too.
        AppManager.getAppManager().addActivity(this);
        // This dialog is dismissed and set to null by MyWebViewClient when a page finishes or
        // fails.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        mUrl = getIntent().getStringExtra("url");

        mHandler = new Handler(Looper.getMainLooper());
        webSetting();

        viewBinding.webView.setWebViewClient(new MyWebViewClient());
        client = new MyChromeClient(this, new ProgressBar(mContext), new TextView(mContext));
        viewBinding.webView.setWebChromeClient(client);
        // Cache and history are cleared before the first load, so the page is fetched fresh and
        // back navigation starts empty.
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        viewBinding.webView.loadUrl(UrlUtils.markSignUrl(mUrl));
    }

    @Override
    public void configViews() {
        viewBinding.titleBaseHead.systemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.titleBaseHead.windowTitle.setText(getString(R.string.menu_main_feedback));
        viewBinding.titleBaseHead.systemSearch.setVisibility(View.GONE);

    }

    private void webSetting() {
        WebSettings webSettings = viewBinding.webView.getSettings();
        //设置WebView属性，能够执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        viewBinding.webView.setFocusable(true);
        viewBinding.webView.setBackgroundColor(0xffffff);
        viewBinding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Only methods marked @JavascriptInterface on this object are reachable from page scripts,
        // under the name "demo".
        viewBinding.webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // Calls the page's waves function, passing the text from
                            // UrlUtils.makeJsonText as its argument. Any exception is only
                            // printed.
                            viewBinding.webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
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
                    public void run() {
                        // Reloads the current page without clearing cache, unlike loadWeb.
                        viewBinding.webView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void alert(final String msg) {
                mHandler.post(new Runnable() {
                    public void run() {
                        ToastUtils.showToast(msg);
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

            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "gotobookdetail: " + vurl);
                        Intent bookAboutIntent = new Intent(mContext, BookAboutActivity.class);
                        bookAboutIntent.putExtra("url", vurl);
                        mContext.startActivity(bookAboutIntent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "gotoperson: " + vurl);
                        // On the login or register page, the link replaces mUrl and loads in this
                        // WebView. Anywhere else it opens PersonAboutActivity with the link. For
                        // example, when mUrl contains "ishuhai/app/userinfo?op=toLogin", vurl is
                        // loaded right here.
                        if (mUrl.contains("ishuhai/app/userinfo?op=toLogin")|| mUrl.contains("ishuhai/app/userinfo?op=toRegister")) {
                            mUrl = vurl;
                            loadWeb();
                        } else {
                            Intent personAboutIntent = new Intent(mContext, PersonAboutActivity.class);
                            personAboutIntent.putExtra("url", vurl);
                            mContext.startActivity(personAboutIntent);
                        }

                    }
                });
            }

            @JavascriptInterface
            public void gotopay(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Intent payAboutIntent = new Intent(mContext, PayAboutActivity.class);
                        payAboutIntent.putExtra("url", vurl);
                        mContext.startActivity(payAboutIntent);

                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    public void run() {
                        // AppManager's activity stack is cleared first. If a MainActivity is still
                        // registered, it is switched to its store view; the cast relies on
                        // getActivity returning that MainActivity instance.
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
                        // Same sequence as gotoIndexStore, but switches MainActivity to its shop
                        // view.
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
                        // Same sequence again, ending on MainActivity's person view.
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toPerson();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Uri uri = Uri.parse(vurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The browsable category limits the view intent to apps that accept links
                        // opened from a browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mContext.startActivity(intent);

                    }
                });
            }

            @JavascriptInterface
            public void registerStatue(final String state, final String uname, final String name, final String pass, final String avatar, final String uid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        //注册成功，直接登录
                        if (mUrl.contains("ishuhai/app/userinfo?op=toRegister")) {
                            mUrl = UrlUtils.makeWebUrl("https://appdata.bookapp.example/ishuhai/app/userinfo?op=toLogin&uname=" +
                                    Uri.encode(uname) + "&pass=" +
                                    Uri.encode(pass));
                            loadWeb();
                        }
                    }
                });
            }
        }, "demo");
    }

    /**
     * Callers set mUrl first; this clears cache and history, then loads the signed mUrl.
     */
    public void loadWeb() {
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        // the URL may carry the user's password, so it is not logged
        Log.d(TAG, "loadWeb");
        viewBinding.webView.loadUrl(UrlUtils.markSignUrl(mUrl));

    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            if (!UrlUtils.isServerPage(url)) {
                if (url.startsWith("gotourl://")) {
                    String gotoUrl = url.replace("gotourl://", "");
                    if (gotoUrl.contains("op=showbookinfo")) {
                        Intent bookIntent = new Intent(mContext, BookAboutActivity.class);
                        bookIntent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.bookapp.example/ishuhai/app/bookinfo?op=showbookinfo&articleid="
                                + UrlUtils.getValueByName(gotoUrl, "articleid")));
                        mContext.startActivity(bookIntent);
                    }
                    return true;
                } else {
                    // Other schemes go to whatever app handles them; if startActivity throws, the
                    // link is silently consumed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        return true;
                    }
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Nulling the dialog means later page loads, such as a reload or loadWeb, skip this
            // step.
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(TAG, "onReceivedSslError: ");
            // Cancelling stops the load, so a page with a certificate error is never shown.
            handler.cancel();
        }
    }


    /**
     * 创建 WebChromeClient 子类的实例。处理网站标题、加载进度、文件选择等。
     */
    public static class MyChromeClient extends WebChromeClient {

        /**
         * Tag on the picker request; onActivityResult checks it before delivering a picked file.
         */
        private static final int CHOOSE_REQUEST_CODE = 0x9001;
        private ProgressBar bar;
        private Activity mActivity;
        /**
         * Pending callback from the openFileChooser overloads; it is cleared once a value is
         * delivered.
         */
        private ValueCallback<Uri> uploadFile;
        /**
         * Pending callback from onShowFileChooser; it is cleared once a value is delivered.
         */
        private ValueCallback<Uri[]> uploadFiles;
        private TextView mTitle;

        public MyChromeClient(Activity mActivity, ProgressBar bar, TextView title) {
            this.mActivity = mActivity;
            this.bar = bar;
            this.mTitle = title;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Below that it is made visible again if needed and set to
            // the current value.
            if (newProgress == 100) {
                bar.setVisibility(View.INVISIBLE); // 不可见
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE); // 可见
                }
                bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle.setText(title);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Every requested resource is granted only when UrlUtils.isServerPage accepts the
            // request's origin; otherwise the request is denied.
            if (UrlUtils.isServerPage(request.getOrigin().toString())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
            uploadFile = uploadMsgs;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            // Returning true tells the WebView the chooser is handled and filePathCallback will be
            // answered later.
            return true;
        }

        private void openFileChooseProcess() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker is limited to images, whatever accept types the page asks for.
            i.setType("image/*");
            mActivity.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
        }

        /**
         * With RESULT_OK and the matching code, the picked URI, or null when there is no intent,
         * goes to whichever callback is pending. With RESULT_CANCELED, null goes to both, whatever
         * the request code. Any other result code leaves both callbacks pending.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            Log.d("requestCode===", requestCode + "====");
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CHOOSE_REQUEST_CODE) {
                    if (null != uploadFile) {
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (null != uploadFiles) {
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                        // A single-element array; when no URI came back, that one element is null.
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is forwarded to the client first; the client ignores request codes other
        // than its own on success.
        client.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
