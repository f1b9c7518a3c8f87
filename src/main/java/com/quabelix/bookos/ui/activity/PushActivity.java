/*
 * A web-view screen whose page drives native actions through a JavaScript bridge registered as
 * "demo". initData takes the page address from the launching Intent, and configViews creates the
 * Handler that most bridge methods post their work to, so that Handler must exist before the page
 * calls into the bridge. Bridge calls can add a book to the local shelf through the network and
 * database, open the reader, start other web-view activities, share a book, or switch MainActivity
 * to one of its tabs. The back key, like the tab jumps, uses AppManager to unwind the activity
 * stack, while onResume and onPause pair the MobclickAgent page tracking.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseWVActivity;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.net.callback.ApiCallback;
import com.quabelix.bookos.net.exception.ApiException;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.quabelix.bookos.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushActivity extends BaseWVActivity {
    private Handler myHandler;
    /**
     * Page address read by initData; it stays null when neither extra is present.
     */
    private String url;

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        // Falls back to the extras bundle when the "url" extra is missing or empty.
        if (url == null || "".equals(url)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each pass reads the same key, so the result is just the value of "article_url",
                // or null if that key is absent; an empty bundle leaves url unchanged.
                for (String key : bundle.keySet()) {
                    url = bundle.getString("article_url");
                }
            }
        }
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void configViews() {
        myHandler = new Handler();
    }

    private void setLastUpdateTime() {
        TimeFormatUtil.newInstance().formatDateTime(System.currentTimeMillis());
    }

    @Override
    public void addJavaScriptInterface() {
        // Only the public methods marked @JavascriptInterface are exposed, and page script reaches
        // them through the "demo" name, for example demo.addStore(id).
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void loadData() {

                myHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The JSON text is pasted as a literal argument to the page's waves
                            // function, so it must form a valid JavaScript expression or the call
                            // fails inside the page.
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                        } catch (Exception e) {
                            // Failures are only printed; the page gets no callback telling it that
                            // loading failed.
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

                myHandler.post(new Runnable() {

                    public void run() {
                        // The local database is checked first, so a book already stored shows the
                        // "added" toast without any network request.
                        if (DataBaseManager.getInstance().queryBookInfo(articleid) == null) {
                            BookApis.getInstance().getBookInfo(articleid, new ApiCallback<String>() {
                                @Override
                                public void onError(ApiException ex) {
                                    // The connectivity state chooses the message: when connected,
                                    // the failure is reported as a server error; otherwise a
                                    // network error is shown.
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError();
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNext(String s) {
                                    BookEntity mBookEntity = BookEntity.parse(s);
                                    // An unparseable response gets the same two error toasts as
                                    // onError.
                                    if (mBookEntity == null) {
                                        if (NetworkUtils.isConnected(mContext)) {
                                            ToastUtils.toastServiceError();
                                        } else {
                                            ToastUtils.toastNetErrorMsg();
                                        }
                                        return;
                                    }
                                    // Only code "0000" counts as success. Any other code, or an
                                    // empty dataList, ends without a toast.
                                    if ("0000".equals(mBookEntity.getCode())) {
                                        if (mBookEntity.dataList.size() > 0) {
                                            // Only the first entry is stored, and a return value
                                            // of -1 is treated as a failed insert.
                                            long is = DataBaseManager.getInstance().insertBookInfo(mBookEntity.dataList.get(0));
                                            if (is != -1) {
                                                // Sends an in-process broadcast with action
                                                // MAIN_REFRESH_FILTER and refresh type 2, so
                                                // listeners can reload their book lists after the
                                                // insert.
                                                LocalBroadcastManager.getInstance(Utils.getAppContext()
                                                        .getApplicationContext())
                                                        .sendBroadcast
                                                                (new
                                                                        Intent()
                                                                        .setAction
                                                                                ("com.quabelix.bookos.MAIN_REFRESH_FILTER").
                                                                        putExtra("com.quabelix.bookos.MAIN_REFRESH_TYPE",
                                                                                2));
                                                ToastUtils.showToast(R.string.bkstore_add_success);
                                            } else {
                                                ToastUtils.showToast(R.string.bkstore_add_fail);
                                            }

                                        }
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showToast("已添加书架");
                        }

                    }
                });
            }

            @JavascriptInterface
            public void readBook(final String articleid) {
                myHandler.post(new Runnable() {
                    public void run() {
                        // Resumes at the chapter id and order that ReadSetting recorded for this
                        // book. Unlike readBookFromChp, there is no connectivity check here.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid,
                                ReadSetting.getInstance().getLastReadChapterId(articleid), ReadSetting.getInstance().getLastReadOrd
                                        (articleid), null, null);
                    }
                });
            }

            @JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder) {
                myHandler.post(new Runnable() {
                    public void run() {
                        // Starting at a given chapter is refused while offline.
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                            return;
                        }
                        // Both strings must be decimal integers. For example, "12" and "3" open
                        // chapter 12 at order 3, while "12a" makes parseInt throw
                        // NumberFormatException inside the posted Runnable.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid,
                                Integer.parseInt(chaptered), Integer.parseInt(chapterorder), null, null);
                    }
                });
            }


            @JavascriptInterface
            public void refresh() {
                myHandler.post(new Runnable() {
                    public void run() {
                        webView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void alert(final String message) {
                myHandler.post(new Runnable() {
                    public void run() {
                        // Page alerts are shown as native toasts, not dialogs.
                        ToastUtils.showToast(message);
                    }
                });
            }

            @JavascriptInterface
            public void finishCurActivty() {
                myHandler.post(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                myHandler.post(new Runnable() {
                    public void run() {
                        // The page address is handed to the next screen under the "url" extra key.
                        Intent bookenIntent = new Intent(mContext, BookAboutActivity.class);
                        bookenIntent.putExtra("url", vurl);
                        mContext.startActivity(bookenIntent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoperson(final String vurl) {
                myHandler.post(new Runnable() {
                    public void run() {
                        Intent pagerIntent = new Intent(mContext, PersonAboutActivity.class);
                        pagerIntent.putExtra("url", vurl);
                        mContext.startActivity(pagerIntent);
                    }
                });
            }

            @JavascriptInterface
            public void gotopay(final String vurl) {
                myHandler.post(new Runnable() {
                    public void run() {
                        Intent payIntent = new Intent(mContext, PayAboutActivity.class);
                        payIntent.putExtra("url", vurl);
                        mContext.startActivity(payIntent);
                    }
                });
            }


            @JavascriptInterface
            public void bookDownLoad(final String varticleid) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Connectivity is checked first. After that, a missing login and an empty
                        // article id both produce the same not-logged-in toast.
                        if (NetworkUtils.isConnected(mContext)) {
                            if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(varticleid)) {
                                DownLoadBookDialog.getInstance(mContext, varticleid).showView();
                            } else {
                                ToastUtils.showToast(R.string.not_login_prompt);
                            }
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void bookShare(final String vurl, final String vimg, final String vintro, final String articlename) {
                myHandler.post(new Runnable() {
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(vintro)) {
                                // The intro is URL-decoded twice, so doubly encoded text is
                                // restored; for example, "%2520" becomes "%20" and then a space.
                                // An empty intro shares nothing and shows no message.
                                String intro = java.net.URLDecoder.decode(java.net.URLDecoder.decode(vintro, "utf-8"), "utf-8");
                                AppUtils.customShareBook(mContext, vurl, vimg, intro, articlename);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexStore() {
                myHandler.post(new Runnable() {
                    public void run() {
                        // Clears AppManager's tracked activities, then switches tabs only if a
                        // MainActivity is still found; if none is found, nothing else happens.
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkStore();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexShop() {
                myHandler.post(new Runnable() {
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
                myHandler.post(new Runnable() {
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
                myHandler.post(new Runnable() {
                    public void run() {
                        // If no installed app handles ACTION_VIEW for this Uri, startActivity
                        // throws ActivityNotFoundException.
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
        // Starts page tracking under the class's simple name; onPause ends it under the same name,
        // so the two calls must stay paired.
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
        // Back never steps through the web history; it always leaves through toBKshop and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBKshop();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView's child views before destroying it, after the base class has
        // finished its own teardown.
        webView.removeAllViews();
        webView.destroy();
    }

    private void toBKshop() {
        // If the first activity tracked by AppManager is a MainActivity, clearing the stack is
        // enough to land on it. Otherwise MainActivity is started before the clean and finish, so
        // the user still ends up there.
        if (AppManager.getAppManager().getFirstActivity() instanceof MainActivity) {
            AppManager.getAppManager().cleanActivity();
        } else {
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, MainActivity.class);
            startActivity(mainIntent);
            AppManager.getAppManager().cleanActivity();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout supplied to the base class, which is expected to contain the webView used
        // throughout this activity.
        return R.layout.activity_push;
    }


}
