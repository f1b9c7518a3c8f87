/*
 * Concrete web page component that loads a signed URL into the shared WebView and exposes a
 * JavaScript bridge named demo to the page. Each bridge method posts its work to the main-thread
 * Handler from the base class, because WebView invokes bridge methods off the UI thread. Through
 * the bridge the page can request data, open the reader at a saved or given chapter, show toasts,
 * open login, book detail, personal, pay, settings, invite and external-browser screens, or reload
 * itself. loadWeb strips an empty uuid placeholder before signing the URL, and refreshPerson
 * clears history and cache before loading the user-info page.
 */
package com.quabelix.bookos.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.FeedBackWebViewActivity;
import com.quabelix.bookos.ui.activity.InviteFriendActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.PayAboutActivity;
import com.quabelix.bookos.ui.activity.PersonAboutActivity;
import com.quabelix.bookos.ui.activity.PersonalInformationActivity;
import com.quabelix.bookos.ui.dialog.InputInviteCodeDialog;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class ComponentsWebView extends BaseWbView {

    private static final String TAG = ComponentsWebView.class.getSimpleName();

    /**
     * The base constructor has already inflated the layout, configured the WebView and attempted a
     * load; this repeats the connectivity check and calls loadWeb.
     */
    public ComponentsWebView(Context context, String url) {
        super(context, url, ComponentsWebView.class.getSimpleName());
        if (!NetworkUtils.isConnected(mContext)) {
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
            return;
        }
        loadWeb();
    }

    @Override
    public void addJavaScriptInterface() {
        // Every method below runs only when script in the loaded page calls demo.<name>(...);
        // arguments arrive as JavaScript values converted to Java strings.
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void loadData() {
                // Replies to the page by calling its global waves() function with the JSON text
                // built by UrlUtils.makeJsonText, passed as a literal argument.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mWebView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void addStore(final String articleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            public void readBook(final String articleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the reader at the chapter id and order last saved for this article
                        // in the reading preferences.
                        OpenReadBookTask.getInstance(mContext).
                                readBook(0, articleid,
                                        ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                                        ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid), null, null);
                    }
                });
            }

            @JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder, final String isvip) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                            return;
                        }
                        try {
                            OpenReadBookTask.getInstance(mContext).
                                    readBook(0, articleid,
                                            Integer.parseInt(chaptered),
                                            Integer.parseInt(chapterorder), null, null);
                            // After the reader is opened, the host Activity is finished so that
                            // going back does not return to this page.
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).finish();
                            }
                        } catch (NumberFormatException e) {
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
                        mWebView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "alert: " + message);
                        ToastUtils.showToast(message);
                        // Besides the toast, this one specific message opens the login screen with
                        // stored credentials in the URL, but only when the user is not already
                        // logged in.
                        if ("\u8bf7\u767b\u5f55!".equals(message) && !UserSharedPreferences.getInstance().isLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra("url",
                                    UrlUtils.makeWebUrl("https://appdata.bookapp.example/ibookapp/app/userinfo?op=toLogin&uname=" +
                                            Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass="
                                            + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "gotobookdetail: " + vurl);
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", UrlUtils.markSignUrl(vurl));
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
                        Intent intent = null;
                        // Dispatches on substrings of the URL: login, then feedback, otherwise the
                        // personal screen. An empty URL or an addfriend URL opens nothing, since
                        // intent stays null.
                        if (vurl.contains("ishuhai/app/userinfo?op=toLogin")) {
                            intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("url", UrlUtils.markSignUrl(vurl));
                        } else if (vurl.contains("ishuhai/app/userinfo?op=feedback")) {
                            intent = new Intent(mContext, FeedBackWebViewActivity.class);
                            intent.putExtra("url", UrlUtils.markSignUrl(vurl));
                        } else if (!TextUtils.isEmpty(vurl) && !vurl.contains("ishuhai/app/userinfo?op=addfriend")) {
                            intent = new Intent(mContext, PersonAboutActivity.class);
                            intent.putExtra("url", UrlUtils.markSignUrl(vurl));
                        }
                        if (intent != null) {
                            mContext.startActivity(intent);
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
                        // The pay URL is built from the stored VIP level alone and then signed.
                        String url = "https://appdata.bookapp.example/ibookapp/app/pay?" +
                                "&vip=" + UserSharedPreferences.getInstance().getVipLevel();
                        intent.putExtra("url", UrlUtils.markSignUrl(url));
                        mContext.startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty URLs are ignored; a failure to parse or to find an activity for
                        // ACTION_VIEW is printed and swallowed.
                        if (!TextUtils.isEmpty(vurl)) {
                            try {
                                Uri uri = Uri.parse(vurl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                mContext.startActivity(intent);
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoCommunity() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            public void gotosetting() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The settings screen opens only while the network is connected; otherwise
                        // a network error toast is shown.
                        if (NetworkUtils.isConnected(mContext)) {
                            mContext.startActivity(new Intent(mContext, PersonalInformationActivity.class));
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void invitefriends(String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mContext.startActivity(new Intent(mContext, InviteFriendActivity.class));
                    }
                });
            }

            @JavascriptInterface
            public void inputinvitecode() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the invite code dialog from the instance that getInstance returns
                        // for this context.
                        InputInviteCodeDialog.getInstance(mContext).showView();
                    }
                });
            }

        }, "demo");
    }

    @Override
    public View getLayout() {
        return layout;
    }

    @Override
    public void loadWeb() {
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }
        // When the uuid parameter has no value, the bare placeholder text is removed, for example
        // page?x=1&uuid= becomes page?x=1, before the URL is signed and loaded.
        if (TextUtils.isEmpty(UrlUtils.getValueByName(mUrl, "uuid"))) {
            // The stripped URL is written back to mUrl, so later reloads and refreshes reuse the
            // cleaned form.
            mUrl = mUrl.replace("&uuid=", "");
        }
        Log.d(TAG, "loadWeb: " + UrlUtils.markSignUrl(mUrl));
        mWebView.loadUrl(UrlUtils.markSignUrl(mUrl));
    }

    @Override
    public void refreshPerson() {
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }
        // Unlike the base version, this clears back-history and the cache, including disk files,
        // so the user page is fetched fresh and back navigation cannot return to stale pages.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        String url  = "https://appdata.bookapp.example/ibookapp/app/userinfo?op=showInitUser&themeid=" + UserSharedPreferences.getInstance().getThemeId();
        mWebView.loadUrl(UrlUtils.markSignUrl(url));
    }

    @Override
    public int getLayoutId() {
        // Must hold the ids the base class looks up, among them webView, smartRefreshLayout,
        // view_load_fail, reload and window_title.
        return R.layout.fragemnt_boutique;
    }
}
