/*
 * Shows a book's detail page in a WebView under a native audio-player header. onCreate loads the
 * page, the cover images, a playlist and a rotating disc animation, then wires the click handlers.
 * The page drives the app through a JavaScript object registered as "demo", and each of its
 * methods hops to the main thread through mHandler before it touches views or starts activities.
 * MyWebViewClient routes links, keeps the load-failure view in step with mainFrameFailed, and
 * shares loadingDialog with the bridge's loadData; whichever dismisses it first also sets it to
 * null. Player callbacks from MusicManager start, pause and re-seat rotationAnimator and swap the
 * round cover image.
 */
package com.quabelix.bookos.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cn.skin.manager.loader.SkinManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lzx.starrysky.manager.MediaSessionConnection;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.ActivityListenBookInfoWebviewBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.presenter.BookAboutPresenter;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Registered as a MusicManager player listener in onCreate and removed in onDestroy, so the
 * OnPlayerEventListener callbacks below arrive only between those two points, and only if onCreate
 * got past the network check.
 */
public class ListenBookInfoWebViewActivity extends AppCompatActivity implements OnPlayerEventListener, View.OnClickListener {
    private static final String TAG = "ListenBookInfoWebViewAc";
    /**
     * Page address from the "url" extra, or the fixed book-info page when the extra is missing or
     * empty; loadWeb signs it before each load.
     */
    private String mUrl;
    private Context mContext;
    private ActivityListenBookInfoWebviewBinding viewBinding;
    /**
     * Main-looper handler that every JavaScript bridge method posts to, because those methods are
     * not called on the UI thread.
     */
    private Handler mHandler;
    private final BookAboutPresenter presenter = new BookAboutPresenter();
    /**
     * Shown on page start and dismissed by the first of onPageFinished, onReceivedError or the
     * bridge's loadData, which then nulls it, so it appears only for the first page load of this
     * activity.
     */
    private Dialog loadingDialog;
    /**
     * Filled in onPageStarted from the articleid query value of any URL containing
     * op=showbookinfo; it keeps the last such value.
     */
    private String articleId;
    /**
     * Spins the round cover image; it stays null when onCreate returns early for lack of network,
     * which is why onPause and onResume check it first.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Player queue handed to MusicManager; the start-play button plays entry 0 when nothing is
     * playing.
     */
    private ArrayList<SongInfo> songInfoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityListenBookInfoWebviewBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        mContext = this;
        loadingDialog = LoadingDialog.make(this, new LoadingCallback())
                .create();
        loadingDialog.setCancelable(true); //是否可以取消加载用户按'返回'
        loadingDialog.setCanceledOnTouchOutside(true); //是否点击外部取消加载

        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true)
                .init();
        // An empty string counts the same as a missing extra here, since TextUtils.isEmpty is true
        // for both.
        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "https://appdata.reader.example/iread/app/bookinfo?op=showbookinfo&articleid=52557";
        }
        // With no network, initWebView shows the failure view and returns true, and returning here
        // skips the images, playlist, animator and click listeners below.
        if (initWebView()) return;

        // The same image is fetched twice: once straight into the cover view with a fallback
        // avatar on error, and once as a raw bitmap for the blurred background, which has no error
        // image and stays empty if that load fails.
        Glide.with(this)
                .asBitmap()
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561868640063&di=7cd80fc995c05787c49087a63577c502&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fblog%2F201503%2F14%2F20150314165126_RK4Yd.jpeg")
                .error(R.mipmap.default_avatar)
                .into(viewBinding.listenInfoActivityBookImgIv);


        Glide.with(this)
                .asBitmap()
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561868640063&di=7cd80fc995c05787c49087a63577c502&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fblog%2F201503%2F14%2F20150314165126_RK4Yd.jpeg")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The blur is built from the loaded bitmap, so the background is set only
                        // after the download completes and can arrive after the cover image.
                        viewBinding.listenInfoActivityBgIv.setImageDrawable(ImageUtils.createBlurredImageFromBitmap(resource, ListenBookInfoWebViewActivity.this, 3));
                    }
                });

        // The loop below fills 360 entries with ids "0" to "359"; entry i takes the metadata of
        // case i % 6, so id 7 gets case 1 and each of the six cases appears 60 times.
        songInfoList = new ArrayList<>();

        // sample playlist
        for (int i = 0; i < 360; i++) {
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(Long.toString(i));
            switch (i % 6) {
                case 0:
                    songInfo.setAlbumName("如也");
                    songInfo.setSongName("易燃易爆炸");
                    songInfo.setArtist("陈粒");
                    songInfo.setSongCover("http://img.jammyfm.com/wordpress/wp-content/uploads/2017/07/201707261110447854.jpg");
                    songInfo.setSongUrl("http://image.gqfxcn.com/attachment/mp3/21/1560745095.mp3");
                    break;
                case 1:
                    songInfo.setAlbumName("最美的期待");
                    songInfo.setSongName("最美的期待");
                    songInfo.setArtist("周笔畅");
                    songInfo.setSongCover("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561868640063&di=7cd80fc995c05787c49087a63577c502&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fblog%2F201503%2F14%2F20150314165126_RK4Yd.jpeg");
                    songInfo.setSongUrl("http://sc1.111ttt.cn:8282/2018/1/03m/13/396131229550.m4a?tflag=1519095601&pin=6cd414115fdb9a950d827487b16b5f97#.mp3");
                    break;
                case 2:
                    songInfo.setAlbumName("江湖再见");
                    songInfo.setSongName("江湖再见");
                    songInfo.setArtist("胡彦斌");
                    songInfo.setSongCover("https://gss1.bdstatic.com/9vo3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike92%2C5%2C5%2C92%2C30/sign=dadfbeb60823dd54357eaf3ab060d8bb/728da9773912b31ba19d0ffb8718367adbb4e16b.jpg");
                    songInfo.setSongUrl("http://dl.stream.qqmusic.qq.com/M500003C2Nqj1OQrnp.mp3?vkey=49111F02726A834768CF630B288497EA42A669A7E0C6033A8B168290A7E94FB96E0AA1DD0970BAA52B8CBA96E3FC66B68A8462373536DB36&guid=5150825362&fromtag=1");
                    break;
                case 3:
                    songInfo.setAlbumName("让酒");
                    songInfo.setSongName("让酒");
                    songInfo.setArtist("摩登兄弟");
                    songInfo.setSongCover("https://gss2.bdstatic.com/-fo3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike150%2C5%2C5%2C150%2C50/sign=bf13eb383ad3d539d53007915bee8235/203fb80e7bec54e74028d1d8b5389b504ec26a34.jpg");
                    songInfo.setSongUrl("http://dl.stream.qqmusic.qq.com/M500002OZ9wm0EhjEO.mp3?vkey=0DB131837903DF88E3CB768A5C73FAD2782A14104131256C221E91DE992385641F5C3EA8116935AC70642A72B5A1020D838C41A936BFBED3&guid=5150825362&fromtag=1");
                    break;
                case 4:
                    songInfo.setAlbumName("长安醉");
                    songInfo.setSongName("长安醉");
                    songInfo.setArtist("徐海乔");
                    songInfo.setSongCover("https://gss0.bdstatic.com/94o3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike72%2C5%2C5%2C72%2C24/sign=4b5d7bd071f0f736ccf344536b3cd87c/e850352ac65c1038b37a836dbb119313b07e891d.jpg");
                    songInfo.setSongUrl("http://dl.stream.qqmusic.qq.com/M500000QOlXn0IMkDC.mp3?vkey=570D9B733AE116CA65BDD60192072B8036B2F22959652D2819A63278C1A19D846D9C749E1745334DCFD21804743A8AC75D9F0712BC405AF4&guid=5150825362&fromtag=1");
                    break;
                case 5:
                    songInfo.setAlbumName("起风了");
                    songInfo.setSongName("起风了");
                    songInfo.setArtist("买辣椒也用券");
                    songInfo.setSongCover("https://gss3.bdstatic.com/-Po3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike72%2C5%2C5%2C72%2C24/sign=31cb5233dcca7bcb6976cf7ddf600006/cdbf6c81800a19d8fffbeff538fa828ba71e4641.jpg");
                    songInfo.setSongUrl("http://dl.stream.qqmusic.qq.com/M5000004jPDk2eB2dt.mp3?vkey=F18234751F72112E678ACBA90B95FC75DB3DCD0DA560B539C19834EAE9E364B9FCC4FEF0D83774414FD1ED802B69602112EFFA8075E2AAA7&guid=5150825362&fromtag=1");
                    break;
            }
            songInfoList.add(songInfo);
        }

        // The playlist is handed to MusicManager before this activity registers as a listener, so
        // player events start flowing only once both steps are done.
        MusicManager.getInstance().updatePlayList(songInfoList);
        MusicManager.getInstance().addPlayerEventListener(this);
        Log.d(TAG, "onCreate: " + MediaSessionConnection.getInstance().isConnected());

        // One full turn from 0 to 360 degrees every 8000 ms with linear timing, which is a steady
        // 45 degrees per second; onPlayerStart may later shift this range to continue from a
        // paused angle.
        rotationAnimator = ObjectAnimator.ofFloat(viewBinding.listenInfoRoundImgIv, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置动画重复次数
        rotationAnimator.setDuration(8000); // 设置动画时间
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        viewBinding.listenInfoActivityBackIv.setOnClickListener(this);
        viewBinding.listenInfoActivityAddBookStoreRl.setOnClickListener(this);
        viewBinding.listenInfoActivityBatchSubscribeRl.setOnClickListener(this);
        viewBinding.listenInfoActivityStartPlayTv.setOnClickListener(this);
        viewBinding.listenInfoRoundImgIv.setOnClickListener(this);
    }

    /**
     * Creates mHandler before webSetting registers the JavaScript bridge, so bridge calls from the
     * page always find a handler to post to. It returns true (show the failure view, toast, load
     * nothing) when there is no network, and false after starting the load.
     */
    private boolean initWebView() {
        mHandler = new Handler(Looper.getMainLooper());
        webSetting();
        viewBinding.webView.setWebViewClient(new MyWebViewClient());
        viewBinding.webView.setWebChromeClient(new MyChromeClient());

        if (!NetworkUtils.isConnected(mContext)) {
            viewBinding.viewLoadFail.viewLoadFail.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
            return true;
        }
        loadWeb();
        return false;
    }

    public void loadWeb() {
        // Passing true also clears disk-cached files, and clearing history means back navigation
        // cannot return to pages from an earlier load.
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        //处理URL
        Log.d(TAG, "loadWeb: " + mUrl);
        // The URL is passed through UrlUtils.markSignUrl for the load and again for the log line,
        // so the logged value comes from a second call.
        viewBinding.webView.loadUrl(UrlUtils.markSignUrl(mUrl));
        Log.d(TAG, "loadWeb: " + UrlUtils.markSignUrl(mUrl));
    }

    /**
     * Turns on JavaScript and pop-up windows, then registers the bridge; these settings must be in
     * place before loadWeb is called from initWebView.
     */
    private void webSetting() {
        WebSettings webSettings = viewBinding.webView.getSettings();

        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, so older devices keep their
        // platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        viewBinding.webView.setFocusable(true);

        // 0xFFFFFF as an int has alpha 0 (it is 0x00FFFFFF), so this makes the WebView background
        // fully transparent, not white.
        viewBinding.webView.setBackgroundColor(0xFFFFFF);

        viewBinding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        addJavaScriptInterface();
    }


    private void addJavaScriptInterface() {
        viewBinding.webView.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void loadData() {
                // Called by the page once it is ready for data: it pushes JSON from
                // UrlUtils.makeJsonText into the page's waves function, tells checkuse the current
                // theme name, then ends the loading dialog if it is still held.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = UrlUtils.makeJsonText();
                            viewBinding.webView.loadUrl("javascript:waves(" + data + ")");
                            viewBinding.webView.loadUrl("javascript:checkuse('" + UserSharedPreferences.getInstance().getThemeName() + "')");
                            // Nulling the dialog after dismiss keeps onPageFinished and
                            // onReceivedError from dismissing it a second time.
                            if (loadingDialog != null && !isFinishing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void addStore(final String articleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A book already found in the local database only triggers an "already on
                        // the bookshelf" toast; otherwise the presenter fetches its info.
                        if (DataBaseManager.getInstance().queryBookInfo(articleid) != null) {
                            ToastUtils.showToast(R.string.added_bookshelf);
                        } else {
                            presenter.getBookInfo(mContext, articleid);
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void readBook(final String articleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reopens the book at the chapter id and order last saved for this article
                        // in the read settings.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                                ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid), null, null);
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both chapter values arrive as strings; a value such as "12a" throws
                            // NumberFormatException, which is caught, and the reader is not
                            // opened.
                            OpenReadBookTask.getInstance(mContext).readBook(0, articleid, Integer.parseInt(chaptered), Integer.parseInt(chapterorder), null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the current page, which runs onPageStarted and onPageFinished
                        // again; the loading dialog is already null by then, so none is shown.
                        viewBinding.webView.reload();
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(message);
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void finishCurActivty() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: " + vurl);
                        // Opens BookAboutActivity with the page-supplied URL as its "url" extra,
                        // the same extra this activity reads for its own page.
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PersonAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            @android.webkit.JavascriptInterface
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

            @android.webkit.JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty or null URLs are ignored; a parse or start failure, such as no app
                        // able to handle the VIEW intent, is caught and printed.
                        if (!TextUtils.isEmpty(vurl)) {
                            try {
                                Uri uri = Uri.parse(vurl);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void bookDownLoad(final String varticleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network is checked first, then login; a missing article id also falls
                        // into the login toast branch, not a separate message.
                        if (NetworkUtils.isConnected(mContext)) {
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

            @android.webkit.JavascriptInterface
            public void bookShare(final String vUrl, final String vImg, final String vIntro, final String articleName) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The intro is URL-decoded twice, so a doubly encoded value like
                            // "%2520" becomes "%20" and then a space; nothing is shared when the
                            // intro is empty.
                            if (!TextUtils.isEmpty(vIntro)) {
                                String str = URLDecoder.decode(vIntro, "utf-8");
                                str = URLDecoder.decode(str, "utf-8");
                                AppUtils.customShareBook(mContext, vUrl, vImg, str, articleName);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // cleanActivity runs before the lookup, and the tab switch happens only if
                        // AppManager still returns a MainActivity instance.
                        AppManager.getAppManager().cleanActivity();
                        if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                            ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkStore();
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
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

            @android.webkit.JavascriptInterface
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

            @android.webkit.JavascriptInterface
            public void usedefaulttheme() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the skin, then stores an empty theme file and name with theme id
                        // "0", so the checkuse call below sends an empty name to the page.
                        SkinManager.getInstance().restoreDefaultTheme();
                        UserSharedPreferences.getInstance().setThemeFile("");
                        UserSharedPreferences.getInstance().setThemeName("");
                        UserSharedPreferences.getInstance().setThemeId("0");
                        //回滚状态
                        viewBinding.webView.loadUrl("javascript:checkuse('" + UserSharedPreferences.getInstance().getThemeName() + "')");
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void downloadtheme(final String themeName, final String themeId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                        }
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void gotoCommunity() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void invitefriendshare(String title, String content, String url, String urlImg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Arguments are passed in a different order than received: url and urlImg
                        // first, content as the intro and title in the article-name slot; unlike
                        // bookShare, content is not URL-decoded.
                        AppUtils.customShareBook(mContext, url, urlImg, content, title);
                    }
                });
            }
        }, "demo");
    }


    /**
     * Each override only calls the WebChromeClient default, and the class is static because it
     * uses nothing from the activity.
     */
    private static class MyChromeClient extends WebChromeClient {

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
     * Keeps per-load state in mainFrameFailed, which must be reset on start, set on error and read
     * on finish in that order for the failure view to match the load that just ended.
     */
    private class MyWebViewClient extends WebViewClient {
        private boolean mainFrameFailed = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load server pages itself; every other URL is
            // consumed by returning true below.
            if (UrlUtils.isServerPage(url)) {
                return false;
            }
            if (url.startsWith("gotourl://")) {

                url = url.replace("gotourl://", "");
                if (url.contains("op=showbookinfo")) {
                    Intent intent = new Intent(mContext, BookAboutActivity.class);
                    intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.reader.example/iread/app/bookinfo?op=showbookinfo&articleid=" + UrlUtils.getValueByName(url, "articleid")));
                    mContext.startActivity(intent);
                }
                return true;
            } else {
                try {
                    // Any non-server, non-gotourl URL is handed to the system as a VIEW intent; if
                    // no app accepts it the exception is swallowed, and true still keeps the
                    // WebView from loading it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing the flag here keeps an error from an earlier load from showing the failure
            // view after a later successful one.
            mainFrameFailed = false;
            Log.d(TAG, "onPageStarted: " + url);
            if (url.contains("op=showbookinfo")) {
                articleId = UrlUtils.getValueByName(url, "articleid");
            }
            // The casts work because mContext is this activity; the isFinishing check avoids
            // showing a dialog on an activity that is closing.
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.show();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (NetworkUtils.isConnected(mContext)) {
                // With network, the failure view follows whatever onReceivedError recorded for
                // this load; without network it is always shown and a toast is raised.
                viewBinding.viewLoadFail.viewLoadFail.setVisibility(mainFrameFailed ? View.VISIBLE : View.GONE);
            } else {
                viewBinding.viewLoadFail.viewLoadFail.setVisibility(View.VISIBLE);
                ToastUtils.toastNetErrorMsg();
            }
            if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // this overload is only called for main-frame errors
            mainFrameFailed = true;
            viewBinding.viewLoadFail.viewLoadFail.setVisibility(View.VISIBLE);
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Calling super leaves the default WebViewClient behaviour, which cancels the load on
            // a certificate error.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        if (rotationAnimator != null) {
            rotationAnimator.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Runs only while music is playing and the animator is either not started or paused, so an
        // animator that is already running is never restarted.
        if (rotationAnimator != null && MusicManager.getInstance().isPlaying()
                && (!rotationAnimator.isStarted() || rotationAnimator.isPaused())) {
            if (rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            } else {
                rotationAnimator.start();
            }
            viewBinding.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
            // Refreshes the round cover from the song playing now, since track changes may have
            // happened while this activity was in the background.
            onMusicSwitch(MusicManager.getInstance().getNowPlayingSongInfo());
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; removing the listener afterwards stops
        // the MusicManager singleton from calling back into this finished activity.
        viewBinding.webView.destroy();
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.listenInfoActivity_addBookStore_rl:
                // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are
                // set from its minimum size before it is placed on the left; this click changes
                // only the icon and stores nothing.
                viewBinding.listenInfoActivityAddBookStoreTv.setCompoundDrawables(null, null, null, null);
                Drawable drawableRight = getResources().getDrawable(R.mipmap.listen_book_info_check_ic);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                viewBinding.listenInfoActivityAddBookStoreTv.setCompoundDrawables(drawableRight, null, null, null);
                break;
            case R.id.listenInfoActivity_back_iv:
                finish();
                break;
            case R.id.listenInfoActivity_batchSubscribe_rl:
                startActivity(new Intent(this, ListenBookBatchSubscribeActivity.class));
                break;
            case R.id.listenInfoActivity_startPlay_tv:
                // The player screen is opened first; if nothing is playing, the first playlist
                // entry (id "0") is started, so an already playing track keeps going.
                startActivity(new Intent(this, ListenBookActivity.class));
                if (!MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().playMusicByInfo(songInfoList.get(0));
                }
                break;
            case R.id.listenInfo_roundImg_iv:
                // 播放界面
                startActivity(new Intent(this, ListenBookActivity.class));
                break;
        }
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Glide.with throws on a destroyed activity, so late track-change callbacks after the
        // activity is gone are ignored; the cover is circle-cropped, with the default avatar on
        // error.
        if (songInfo != null && !isDestroyed() && !isFinishing()) {
            Glide.with(this)
                    .load(songInfo.getSongCover())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.default_avatar)
                    .into(viewBinding.listenInfoRoundImgIv);
        }
    }

    @Override
    public void onPlayerStart() {
        // After a pause, the animation is rebuilt to run from the current angle to one turn beyond
        // it, so it continues without a jump. For example, paused at 90 degrees, it is reset to 90
        // to 450 and started.
        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.cancel();
            float currentValue = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(currentValue, currentValue + 360f);
        }
        rotationAnimator.start();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerPause() {
        // Pausing rather than cancelling keeps the angle that onPlayerStart reads when playback
        // resumes; the round image is hidden while paused.
        rotationAnimator.pause();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerStop() {
        Log.d(TAG, "onPlayerStop: ");
        // Handled like a pause: the angle is kept and the disc hidden, so a later start continues
        // from the same angle.
        rotationAnimator.pause();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.d(TAG, "onPlayCompletion: ");
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(TAG, "onError: ");
    }
}
