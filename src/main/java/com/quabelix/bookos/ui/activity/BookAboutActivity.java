/*
 * Shows a web page in the inherited WebView and gives the page a JavaScript bridge named "demo",
 * through which it drives native actions: adding to the bookshelf, opening the reader, moving to
 * other screens, sharing, downloads and theme changes. Every bridge method posts its work to
 * mHandler, so calls that arrive on the WebView's script thread run there before they touch views
 * or start activities. initData attaches the presenter and registers with EventBus, and onDestroy
 * unregisters. EventBus messages with codes 1, 4 or 21 reload the page through loadUrl, and the
 * bridge itself posts code 21 after a comment succeeds.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.viewbinding.ViewBinding;

import cn.skin.manager.loader.SkinManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.databinding.ActivityWebviewBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.contract.BookAboutContract;
import com.quabelix.bookos.ui.dialog.BookDetailRewardDialog;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.presenter.BookAboutPresenter;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.RegularExpression;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.tencent.tauth.Tencent;

import io.com.quabelix.easylib.bean.EventMessage;
import io.com.quabelix.easylib.login.loginstrategy.TencentLoginAuthStrategy;
import io.com.quabelix.easylib.share.sharestrategy.QqShareStrategy;
import io.com.quabelix.easylib.share.sharestrategy.SinaDoShare;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区详情
 */
public class BookAboutActivity extends BaseBindingWebViewActivity implements BookAboutContract.View {

    private static final String TAG = BookAboutActivity.class.getSimpleName();
    private ActivityWebviewBinding viewBinding;
    /**
     * Created together with the activity and attached in initData; bridge methods call
     * getBookInfo, userLogin and getThemePackage on it, and its results come back through the
     * BookAboutContract.View callbacks.
     */
    private final BookAboutPresenter presenter = new BookAboutPresenter();

    @Override
    public ViewBinding getViewBinding() {
        // Keeps the inflated binding while returning it, so that configViews and the code 22
        // branch of onEventMessage use the same view tree.
        return viewBinding = ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        AppManager.getAppManager().addActivity(this);
        // EventBus throws if an already registered subscriber registers again, so registration
        // happens only when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.attachView(this);
    }

    @Override
    public void configViews() {
        super.configViews();
        // The help page only hides the search icon, and the shop index page swaps that icon for
        // the search and "more" text buttons; every other URL keeps the layout's default
        // visibility.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("help?&packagename=com.quabelix.bookos")) {
            system_search_iv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mUrl) && mUrl.contains("ishuhai/app/tinghome?op=shopindex")) {
            viewBinding.searchTv.setVisibility(View.VISIBLE);
            viewBinding.moreTv.setVisibility(View.VISIBLE);
            system_search_iv.setVisibility(View.GONE);
        }
        viewBinding.searchTv.setOnClickListener(v -> {
            //跳转搜索页面
            startActivity(new Intent(mContext, SearchActivity.class));
        });
        viewBinding.moreTv.setOnClickListener(v -> {
            // The "more" button opens a new instance of this same activity, passing a fixed
            // category listing URL in the "url" extra.
            startActivity(new Intent(mContext, BookAboutActivity.class).putExtra("url", "https://appdata.bookcity.example/ishuhai/app/bookstore?op=fenlei&booktype=1"));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so that EventBus keeps no reference to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 注册供网页 JS 调用的本地接口
     */
    @Override
    public void addJavaScriptInterface() {
        // The page can call only the methods of this anonymous object that carry
        // @JavascriptInterface, reaching them as demo.name(...); they run off the main thread,
        // which is why each one posts to mHandler.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // Passes the JSON from UrlUtils.makeJsonText to the page function
                            // waves, then the stored theme name to checkuse so the page can mark
                            // the theme in use; any exception is printed and the rest is skipped.
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                            webView.loadUrl("javascript:checkuse('" + UserSharedPreferences.getInstance().getThemeName() + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void addStore(final String articleid) {
                // Checks the local database first: a book already stored only produces the
                // already-on-shelf toast, and otherwise the presenter fetches its info.
                mHandler.post(() -> {
                    //判断是否加入书架
                    if (DataBaseManager.getInstance().queryBookInfo(articleid) != null) {
                        ToastUtils.showToast(R.string.added_bookshelf);
                    } else {
                        presenter.getBookInfo(mContext, articleid);
                    }
                });
            }

            @JavascriptInterface
            public void readBook(final String articleId) {
                /** 阅读书籍 */
                mHandler.post(() -> {
                    // Resumes at the chapter id and chapter order last saved for this article.
                    OpenReadBookTask.getInstance(mContext).readBook(0, articleId, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleId), ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId), null, null);
                });
            }

            /**
             * 从任一已下章节开始阅读
             */
            @JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder) {
                mHandler.post(() -> {
                    try {
                        // Chapter id and order arrive as strings; a value such as "12a" throws
                        // NumberFormatException, which is printed, and no book opens.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid, Integer.parseInt(chaptered), Integer.parseInt(chapterorder), null, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                });
            }

            /**刷新页面*/
            @JavascriptInterface
            public void refresh() {
                mHandler.post(() -> {
                    webView.reload();
                });
            }

            /**url 提示*/
            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(() -> {
                    Log.d(TAG, "alert: " + message);
                    ToastUtils.showToast(message);
                    // The message is always shown as a toast first. Only two exact texts lead to
                    // more: the login prompt opens LoginActivity when no user is logged in, with
                    // the stored name and password each Uri-encoded into the URL; comment success
                    // posts code 21 only when this page is the add-comment page.
                    if ("请登录".equals(message)) {
                        if (!UserSharedPreferences.getInstance().isLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookcity.example/ishuhai/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                        }
                    } else if ("评论成功!".equals(message)) {
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("ishuhai/app/bookinfo?op=toaddcomment")) {
                            // Code 21 reaches every registered instance of this activity, this one
                            // included, and each reloads its page in onEventMessage.
                            EventBus.getDefault().post(new EventMessage(21, null));
                        }
                    }
                });
            }

            /**关闭本页*/
            @JavascriptInterface
            public void finishCurActivty() {
                mHandler.post(() -> {
                    finish();
                    Log.d(TAG, "finishCurActivty: ");
                });
            }

            /** 推荐点击具体的书件 */
            @JavascriptInterface
            public void gotobookdetail(final String vurl) {
                mHandler.post(() -> {
                    Log.d(TAG, "gotobookdetail: " + vurl);
                    // A null or empty URL is ignored.
                    if (TextUtils.isEmpty(vurl)) return;
                    /*点击投评，跳转到投评交易详情*/
                    if (vurl.contains("ishuhai/app/bookinfo?op=yuepiao") || vurl.contains("ishuhai/app/bookinfo?op=tuijian")
                            || vurl.contains("ishuhai/app/bookinfo?op=dashang")) {
                        // The vote, recommend and reward pages are not opened directly: with a
                        // network, the stored password plus the articleid and op parsed from vurl
                        // go to presenter.userLogin; offline, only the network error toast shows.
                        if (NetworkUtils.isConnected(mContext)) {
                            presenter.userLogin(UserSharedPreferences.getInstance().getPass(), UrlUtils.getValueByName(vurl, "articleid"), UrlUtils.getValueByName(vurl, "op"));
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    } else {
                        // Any other URL opens in a new instance of this activity.
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", vurl);
                        mContext.startActivity(intent);
                    }
                });
            }

            /**社区富创人信息*/
            @JavascriptInterface
            public void gotoperson(final String vurl) {
                mHandler.post(() -> {
                    Log.d(TAG, "gotoperson: " + vurl);
                    Intent intent = new Intent(mContext, PersonAboutActivity.class);
                    intent.putExtra("url", vurl);
                    mContext.startActivity(intent);
                });
            }

            //推荐付钱
            @JavascriptInterface
            public void gotopay(final String vurl) {
                mHandler.post(() -> {
                    if (TextUtils.isEmpty(vurl)) return;
                    Log.d(TAG, "gotopay: " + vurl);
                    Intent intent = new Intent(mContext, PayAboutActivity.class);
                    intent.putExtra("url", vurl);
                    mContext.startActivity(intent);
                });
            }

            //打开自带浏览器
            @JavascriptInterface
            public void gotoBrowserOut(final String vurl) {
                mHandler.post(() -> {
                    // Hands the URL to whichever app handles ACTION_VIEW in the BROWSABLE
                    // category; a failure, such as no matching app, is printed and swallowed.
                    if (!TextUtils.isEmpty(vurl)) {
                        try {
                            Uri uri = Uri.parse(vurl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            //书籍下载
            @JavascriptInterface
            public void bookDownLoad(final String varticleid) {
                mHandler.post(() -> {
                    // Requires a network, a logged-in user and a non-empty id; without a network
                    // the network toast shows, and with a missing login or an empty id the login
                    // toast shows.
                    if (NetworkUtils.isConnected(mContext)) {
                        // 判断登录
                        if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(varticleid)) {
                            // 下载对话框
                            DownLoadBookDialog.getInstance(mContext, varticleid).showView();
                        } else {
                            ToastUtils.toastLogin();
                        }
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                });
            }

            /**
             * js 调用本地分享
             * @param vUrl 分享书籍单章的url
             * @param vImg 文章图片链接
             * @param vIntro 内容简介
             * @param articleName 书名
             */
            @JavascriptInterface
            public void bookShare(final String vUrl, final String vImg, final String vIntro, final String articleName) {
                mHandler.post(() -> {
                    try {
                        if (!TextUtils.isEmpty(vIntro)) {
                            // The intro is URL-decoded twice as UTF-8, so "a%2520b" becomes
                            // "a%20b" and then "a b"; an empty intro skips the share entirely.
                            String intro = URLDecoder.decode(URLDecoder.decode(vIntro, "utf-8"), "utf-8");
                            AppUtils.customShareBook(mContext, vUrl, vImg, intro, articleName);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexStore() {
                mHandler.post(() -> {
                    // Runs AppManager.cleanActivity first, then switches tabs on MainActivity only
                    // if AppManager still holds one; otherwise only the cleanup happens.
                    AppManager.getAppManager().cleanActivity();
                    // 跳转到书城
                    if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                        ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkStore();
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexShop() {
                mHandler.post(() -> {
                    // Same sequence as gotoIndexStore, ending on MainActivity.toBkShop.
                    AppManager.getAppManager().cleanActivity();
                    // 跳转到积分商城
                    if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                        ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toBkShop();
                    }
                });
            }

            @JavascriptInterface
            public void gotoIndexPerson() {
                mHandler.post(() -> {
                    // Same sequence as gotoIndexStore, ending on MainActivity.toPerson.
                    AppManager.getAppManager().cleanActivity();
                    // 跳转到个人中心
                    if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                        ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).toPerson();
                    }
                });
            }

            @JavascriptInterface
            public void usedefaulttheme() {
                mHandler.post(() -> {
                    //使用默认皮肤
                    SkinManager.getInstance().restoreDefaultTheme();
                    UserSharedPreferences.getInstance().setThemeFile("");
                    UserSharedPreferences.getInstance().setThemeName("");
                    UserSharedPreferences.getInstance().setThemeId("0");
                    //调用js
                    webView.loadUrl("javascript:checkuse('" + UserSharedPreferences.getInstance().getThemeName() + "')");
                });
            }

            @JavascriptInterface
            public void downloadtheme(final String themeName, final String themeId) {
                mHandler.post(() -> {
                    // Theme download goes through the presenter only when online; otherwise the
                    // network error toast shows.
                    if (NetworkUtils.isConnected(mContext)) {
                        presenter.getThemePackage(mContext, themeName, themeId);
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                });
            }

            @JavascriptInterface
            public void gotoCommunity() {
                mHandler.post(() -> {
                });
            }

            /**
             * 呼起第三方分享面板
             *
             * @param title  文章标题
             * @param content 文章内容
             * @param url  URL
             * @param urlImg 文章图片链接
             */
            @JavascriptInterface
            public void invitefriendshare(String title, String content, String url, String urlImg) {
                mHandler.post(() -> {
                    // Unlike bookShare, nothing here is decoded or checked for emptiness; title
                    // takes the book-name argument and content takes the intro argument.
                    AppUtils.customShareBook(mContext, url, urlImg, content, title);
                });
            }

            @JavascriptInterface
            public void opensystemdialog(final String egold, final String word) {
                mHandler.post(() -> {
                    // Opens a reward dialog built from the two strings sent by the page.
                    new BookDetailRewardDialog(mContext, egold, word).show();
                });
            }

            /**有声书*/
            @JavascriptInterface
            public void showtingbookdetail(final String articleId) {
                mHandler.post(() -> {
                    startActivity(new Intent(BookAboutActivity.this, ListenBookInfoActivity.class).putExtra("articleId", articleId));
                });
            }

            //绑定手机号返回
            @JavascriptInterface
            public void bindphoneresult(final String result) {
                mHandler.post(() -> {
                    Log.d(TAG, "bindphoneresult: ");
                    // The success toast shows only if the result passes
                    // RegularExpression.isMobile, but the page closes in either case.
                    if (RegularExpression.isMobile(result)) {
                        ToastUtils.showToast("绑定成功");
                    }
                    //绑定手机后关闭页面
                    finish();

                });
            }

        }, "demo");
    }

    /**
     * The presenter's completion report causes no action on this screen.
     */
    @Override
    public void complete() {

    }

    /**
     * Presenter errors are not shown here.
     */
    @Override
    public void showError(String errMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the Tencent SDK result to the listener for the request code: 11101 to the login
        // listener, 10103 and 10104 to the QQ share listener; any other code is ignored.
        switch (requestCode) {
            case 11101:
                // 请确保mIUiListener是初始化时传进来的实例
                Tencent.onActivityResultData(requestCode, resultCode, data, TencentLoginAuthStrategy.mIUiListener);
                break;
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, QqShareStrategy.mUIUiListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A result delivered as a new intent is passed to SinaDoShare, with this activity, for
        // handling.
        SinaDoShare.doResultIntent(intent, this);
    }

    private void loadUrl() {
        // Cache and history are cleared before the network check, so even offline the back stack
        // is dropped. Offline, the error layout and a toast appear; with an empty mUrl nothing
        // loads; otherwise the URL signed by UrlUtils.markSignUrl is loaded.
        webView.clearCache(true);
        webView.clearHistory();
        if (!NetworkUtils.isConnected(mContext)) { //网络断开
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
            return;
        }
        /**获取Url地址*/
        if (TextUtils.isEmpty(mUrl)) return;
        webView.loadUrl(UrlUtils.markSignUrl(mUrl));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(final EventMessage event) {
        switch (event.getCode()) {
            case 1:
            case 4:
            case 21:
                // The loading dialog shows only when online, when it exists and when the host is
                // not finishing, but loadUrl runs in every case, so offline it falls through to
                // the error layout.
                if (NetworkUtils.isConnected(mContext) && loadingDialog != null
                        && !((Activity) mContext).isFinishing()) {
                    loadingDialog.show();
                }
                loadUrl();
                break;
            case 22:
                // Code 22 switches the add-to-shelf label to the checked icon and the
                // already-on-shelf text; any code not listed is ignored.
                Drawable drawable = getResources().getDrawable(R.mipmap.listen_book_info_check_ic);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first or it would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewBinding.addBookStoreTv.setCompoundDrawables(drawable, null, null, null);
                viewBinding.addBookStoreTv.setText(R.string.already_book_store);
                break;
        }
    }
}
