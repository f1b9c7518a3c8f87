/*
 * Shows a book-information web page in a WebView and lets that page drive the app through a
 * JavaScript bridge. initData builds a signed page URL from the launching intent's "articleid"
 * extra and stores it in the inherited mUrl. addJavaScriptInterface registers an object under the
 * name "demo". Each bridge method posts its work to mHandler rather than acting on the thread the
 * JavaScript call arrives on; the methods add books to the shelf, open the reader, start other
 * screens, download, share or open an external browser. The back icon and the hardware back key
 * both go through startMain, which uses the AppManager activity stack to return to MainActivity.
 */
package com.quabelix.bookos.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.databinding.ActivityPushBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.activity.PayAboutActivity;
import com.quabelix.bookos.ui.activity.PersonAboutActivity;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Web page screen whose layout, WebView, back icon, mHandler and mContext come from
 * BaseBindingWebViewActivity; this class supplies the binding, the URL and the bridge.
 */
public class PushActivity extends BaseBindingWebViewActivity {
    private static final String TAG = "PushActivity";

    @Override
    public ViewBinding getViewBinding() {
        // Inflates the push screen's layout binding, which the base activity uses as its content.
        return ActivityPushBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this activity with AppManager so that cleanActivity and getFirstActivity in
        // startMain and the gotoIndex bridge methods take it into account.
        AppManager.getAppManager().addActivity(this);

        // There are three outcomes: a non-empty "articleid" extra is used as given, a missing or
        // empty extra falls back to id "0", and a null intent falls back to id "1". Each result is
        // passed through markSignUrl.
        if (getIntent() != null) {
            String articleid = getIntent().getStringExtra("articleid");
            if (!TextUtils.isEmpty(articleid)) {
                // Uri.encode escapes the id before it is appended, so reserved characters cannot
                // add query parameters. For example, "5&op=x" becomes "5%26op%3Dx".
                mUrl = UrlUtils.markSignUrl("https://appdata.bookapp.example/ibook/app/bookinfo?op=showbookinfo&articleid=" + Uri.encode(articleid));
            } else {
                String defaultId = "0";
                mUrl = UrlUtils.markSignUrl("https://appdata.bookapp.example/ibook/app/bookinfo?op=showbookinfo&articleid=" + defaultId);
            }
            Log.d(TAG, "articleid: " + articleid);
            Log.d(TAG, "initData: " + mUrl);
        } else {
            String defaultId = "1";
            mUrl = UrlUtils.markSignUrl("https://appdata.bookapp.example/ibook/app/bookinfo?op=showbookinfo&articleid=" + defaultId);
        }

    }

    /**
     * Handles push-notification extras by logging them and, if an article id is present, opening
     * BookAboutActivity. It reads "articleId" with a capital I, which is a different key from the
     * "articleid" read in initData, and it builds the URL with makeWebUrl instead of markSignUrl.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            String articleId = intent.getStringExtra("articleId");
            String cmd = intent.getStringExtra("_push_cmd_type");
            // -1 is the value when the notification id extra is absent.
            int notifyId = intent.getIntExtra("_push_notifyid", -1);

            Bundle extra = intent.getExtras();
            if (extra != null) {
                Set<String> keys = extra.keySet();
                for (String key : keys) {
                    // Bundle.getString returns null for keys whose value is not a String, so those
                    // keys are logged with content null.
                    String value = extra.getString(key);
                    Log.i(TAG, "receive data from push, key = " + key + ", content = " + value);
                }
            }
            Log.i(TAG, "receive data from push, articleid = " + articleId + ", cmd = " + cmd + ", notifyId = " + notifyId);
            // With an empty or missing article id, the extras are only logged and no screen is
            // opened.
            if (!TextUtils.isEmpty(articleId)) {
                startActivity(new Intent(this, BookAboutActivity.class)
                        .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/ibook/app/bookinfo?op=showbookinfo&articleid=" + Uri.encode(articleId))));
            }
        } else {
            Log.i(TAG, "intent = null");
        }
    }

    @Override
    public void configViews() {
        super.configViews();
        // The on-screen back icon uses the same return-to-main path as the hardware back key in
        // onKeyDown.
        system_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMain();
            }
        });
    }

    /**
     * 访问webview与js通信
     */
    @Override
    public void addJavaScriptInterface() {
        // WebView invokes these methods on a separate bridge thread. Each one therefore posts a
        // Runnable to mHandler so that the WebView, toast and activity calls happen there instead.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // Calls the page's waves function with the JSON text from makeJsonText
                            // as its argument. Any exception is only printed.
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

            }

            @JavascriptInterface
            public void addStore(final String articleid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // A book already stored locally skips the network request and only shows
                        // the "already on bookshelf" toast.
                        if (DataBaseManager.getInstance().queryBookInfo(articleid) == null) {// 防止重复加入
                            BookApis.getInstance().getBookInfo(articleid, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // The response bytes are turned into text with the
                                        // platform default charset before they are parsed.
                                        String bookInfoJson = new String(responseBody.bytes());
                                        BookEntity entity = BookEntity.parse(bookInfoJson);
                                        // A parse failure shows a service-error toast when the
                                        // device is connected, and a network-error toast
                                        // otherwise.
                                        if (entity == null) {
                                            if (NetworkUtils.isConnected(mContext)) {
                                                ToastUtils.toastServiceError();
                                            } else {
                                                ToastUtils.toastNetErrorMsg();
                                            }
                                            return;
                                        }
                                        // Only code "0000" with at least one entry stores
                                        // anything, and only the first entry is inserted. Other
                                        // codes or an empty list end with no message.
                                        if ("0000".equals(entity.getCode())) {
                                            if (entity.dataList.size() > 0) {
                                                long count = DataBaseManager.getInstance().insertBookInfo(entity.dataList.get(0));
                                                // An insert result of -1 counts as failure. On
                                                // success, an EventMessage with code 2 is posted on
                                                // the default EventBus so that subscribers can react
                                                // to the new shelf entry.
                                                if (count != -1) {
                                                    EventBus.getDefault().post(new EventMessage(2, null));
                                                    ToastUtils.showToast(R.string.bkstore_add_success);
                                                } else {
                                                    ToastUtils.showToast(R.string.bkstore_add_fail);
                                                }
                                            }
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failure to read the body is reported to the user as a
                                        // failed add.
                                        ToastUtils.showToast(R.string.bkstore_add_fail);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showToast(R.string.bkstore_add_fail);

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                        } else {
                            ToastUtils.showToast(getString(R.string.added_bookshelf));
                        }
                    }
                });
            }

            @JavascriptInterface
            public void readBook(final String articleid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Opens the reader at the chapter id and order last saved for this article
                        // in ReadSettingSharedPreferences. Unlike readBookFromChp, this path does
                        // no network check first.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid), ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid),
                                null, null);
                    }
                });
            }

            @JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // When there is no connection, this shows the network-error toast and
                        // returns without opening the reader.
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                            return;
                        }

                        try {
                            // Both chapter values arrive as strings and are parsed here.
                            // Non-numeric text such as "abc" throws NumberFormatException, which
                            // is printed, and nothing opens.
                            OpenReadBookTask.getInstance(mContext).readBook(0, articleid, Integer.parseInt(chaptered), Integer.parseInt(chapterorder),
                                    null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Reloads whatever page the WebView currently shows, which is not
                        // necessarily the mUrl built in initData.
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
                        // Lets the page close this screen directly, without going through
                        // startMain.
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // The page-supplied URL is passed unchanged as the "url" extra to the
                        // target activity. gotoperson and gotopay use the same pattern.
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(mContext, PersonAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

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

            @JavascriptInterface
            public void bookDownLoad(final String varticleid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (NetworkUtils.isConnected(mContext)) {
                            // Downloading requires both a logged-in user and a non-empty article
                            // id. If either one fails, the login toast is shown, even when the
                            // user is logged in but the id is empty.
                            if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(varticleid)) {
                                DownLoadBookDialog.getInstance(mContext, varticleid).showView();
                            } else {
                                ToastUtils.toastLogin();
                            }
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void bookShare(final String vurl, final String vimg, final String vintro, final String articlename) {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(vintro)) {
                                // The intro is URL-decoded twice because the page encodes it
                                // twice. For example, "%2520" becomes "%20" and then a space. An
                                // empty intro skips sharing without any message.
                                String share_detail = URLDecoder.decode(URLDecoder.decode(vintro, "utf-8"), "utf-8");
                                AppUtils.customShareBook(mContext, vurl, vimg, share_detail, articlename);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Clears the AppManager stack first and then looks up MainActivity. If
                        // none is held any more, nothing further happens. The Shop and Person
                        // variants below follow the same order.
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

            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Hands the page-supplied address to whichever installed app handles
                        // ACTION_VIEW for it, usually an external browser.
                        Uri uri = Uri.parse(vurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
            }
        }, "demo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with the page end and pause calls in onPause, so that
        // Umeng analytics times this screen.
        MobclickAgent.onPageStart(PushActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PushActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to startMain, so the default finish-on-back
        // behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView's child views and then destroys it, releasing its resources after
        // the base class has finished its own teardown.
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Returns the user to MainActivity. If AppManager's first activity is already MainActivity,
     * only cleanActivity is called and this method does not call finish itself.
     */
    private void startMain() {
        Activity activity=AppManager.getAppManager().getFirstActivity();
        if(activity instanceof  MainActivity){
            AppManager.getAppManager().cleanActivity();
        }else {
            // Otherwise, MainActivity is started before the stack is cleared and this activity
            // finishes, so the app is not left without a screen.
            Intent intent=new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            AppManager.getAppManager().cleanActivity();
            finish();
        }

    }


}
