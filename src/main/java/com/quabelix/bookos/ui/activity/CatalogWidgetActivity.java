/*
 * Shows one book's chapter catalog, either as a signed server page in a WebView or as a list read
 * from the local database. The constructor inflates the layout and calls initView, which wires the
 * views, the pull-to-refresh header and the WebView before calling loadData. loadData picks the
 * web page when the device is online and the book is not an imported TXT book; otherwise it fills
 * the ListView from DataBaseManager. JavaScript on the page calls methods exposed under the name
 * "demo", and each one posts its work through mHandler to add the book to the shelf, open the
 * reader or launch other screens. Picking a chapter either opens the reader or, for an imported
 * book, returns the chapter's start offset and finishes the host Activity.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.holder.ViewHolder;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Used by building it with a Context and attaching getLayout() to a parent; it also acts as the
 * click listener for the reload button and the item listener for the local list.
 */
public class CatalogWidgetActivity extends BaseBindingActivity  implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used to build the catalog URL and by isCatalogPage, which compares only its scheme and host
     * against a page's URL.
     */
    private static final String BASE_URL = "https://appdata.example";

    /**
     * Host context, cast to Activity to call finish or setResult; most callbacks check instanceof
     * Activity first.
     */
    private Context mContext;
    private ProgressBar progressBar;
    private LinearLayoutCompat errorLayout;

    private SmartRefreshLayout smartRefreshLayout;
    private View layout;

    /**
     * Zero-based list row of the current chapter, used both to highlight it and to scroll to it.
     */
    private int sortId;

    /**
     * Passed unchanged to the database queries and into the catalog URL's query string.
     */
    private String articleId;
    private String chapterOrder;

    private WebView mWebView;

    /**
     * Backing list for the adapter and for onItemClick; it is cleared and refilled in place, never
     * replaced.
     */
    private List<CatalogEntity> chpList;

    /**
     * Child 0 holds the web catalog and child 1 the local list, as chosen in loadData.
     */
    private ViewSwitcher viewSwitcher;
    private ListView mListView;

    private Handler mHandler;
    /**
     * All setup and the first load run before the constructor returns, so the caller only needs to
     * attach getLayout().
     */
    public CatalogWidgetActivity(Context context,String articlId,String chapterOrder){
        this.mContext = context;
        this.articleId = articlId;
        this.chapterOrder = chapterOrder;
        layout = LayoutInflater.from(context).inflate(R.layout.activity_widget_catalog,null);

        initView();
    }

    public View getLayout(){
        return layout;
    }

    /**
     * The list and handler must exist, and the refresh layout and WebView must be set up, before
     * loadData, because loadData may call finishRefresh, loadUrl or fill chpList.
     */
    private void initView(){
        // Replaced in webSetting by a handler on the looper of the thread that runs it.
        mHandler = new Handler(Looper.getMainLooper());
        chpList = new ArrayList<>();
        progressBar = layout.findViewById(R.id.web_progressbar);
        errorLayout = layout.findViewById(R.id.view_load_fail);

        viewSwitcher = layout.findViewById(R.id.catalog_view_switch);
        mListView = layout.findViewById(R.id.local_catalog);
        mListView.setOnItemClickListener(this);
        layout.findViewById(R.id.reload).setOnClickListener(this);

        initSmartRefreshLayout();
        webSetting();
        loadData();
    }

    private void initSmartRefreshLayout(){
        smartRefreshLayout = layout.findViewById(R.id.smartRefreshLayout);
        // If there is no header, the update-time setup is skipped.
        ClassicsHeader header = (ClassicsHeader) smartRefreshLayout.getRefreshHeader();
        if (header!=null){
            header.setLastUpdateTime(new Date(System.currentTimeMillis()));
            header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            // This second setTimeFormat replaces the SimpleDateFormat set just above, so the
            // header text uses the TimeFormatUtil pattern.
            header.setTimeFormat(new TimeFormatUtil("更新于 %s"));
        }

        // Only pull-down refresh is offered; the catalog is not paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the error view is shown and the spinner stops at once; when
                // online, the web path stops it later in onPageFinished or onReceivedError.
                if (!NetworkUtils.isConnected(mContext)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.toastNetErrorMsg();
                    smartRefreshLayout.finishRefresh();
                } else {
                    loadData();
                }
            }
        });
    }

    private void loadData(){
        // For example, an online server book shows the web page, while an imported TXT book, or
        // any book while offline, shows the local list.
        if (NetworkUtils.isConnected(mContext) && !isLocalBook()){
            // Switches child only when needed, so the ViewSwitcher does not re-select the child
            // already on screen.
            if (viewSwitcher.getDisplayedChild()!=0){
                viewSwitcher.setDisplayedChild(0);
            }
            loadUrl();
        }else {
            if (viewSwitcher.getDisplayedChild()!=1){
                viewSwitcher.setDisplayedChild(1);
            }
            loadLocalCatalog();
            // The local load runs synchronously, so the refresh can end right away.
            smartRefreshLayout.finishRefresh();
        }
    }

    private void loadLocalCatalog(){
        try {
            // If the query throws, the list stays empty, but the adapter is still set below.
            chpList.clear();
            chpList.addAll(DataBaseManager.getInstance().findCatalog(articleId));
            Log.d("loadLocalCatalog", "loadLocalCatalog: "+chpList);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The stored sort id is treated as one-based: a stored 5 highlights and scrolls to row
            // 4. If the lookup throws, row 0 is used.
            sortId = DataBaseManager.getInstance().getCatalogSortId(articleId, chapterOrder);
            sortId = sortId - 1;
        }catch (Exception e){
            e.printStackTrace();
            sortId = 0;
        }

        // A new adapter over the shared chpList is built on each local load.
        BaseCommonAdapter<CatalogEntity> adapter = new BaseCommonAdapter<CatalogEntity>(mContext, chpList, R.layout.item_read_catalog) {
            @Override
            public void convert(ViewHolder helper, CatalogEntity item,int postion) {
                // Only the row matching sortId gets the red text colour; every other row gets
                // black.
                if (postion==sortId){
                    helper.setTextColor(R.id.chapter_name, item.getChpInfo().getChapterName(),"FF0000");
                }else {
                    helper.setTextColor(R.id.chapter_name, item.getChpInfo().getChapterName(),"000000");
                }
                helper.setText(R.id.chapter_name, item.getChpInfo().getChapterName());
            }
        };
        mListView.setAdapter(adapter);
        // Scrolls the list so the current chapter is in view.
        mListView.setSelection(sortId);
    }

    private void webSetting() {
        // Handler() binds to the looper of the calling thread, so every JavaScript callback below
        // runs its work on that thread.
        mHandler = new Handler();
        mWebView = (WebView) layout.findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load http subresources; this setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // Cached copies are used even when stale, which is why loadUrl clears the cache when the
        // book differs from the last one read.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置 缓存模式

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Methods called from the catalog page's JavaScript as "demo"
        mWebView.addJavascriptInterface(new Object() {
            // WebView calls these methods on its own background thread, so each one only posts a
            // Runnable to mHandler for the view and database work.
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page's JSON data is injected only while the WebView is still on the
                        // catalog host, so it never reaches an outside page.
                        String currentUrl = mWebView.getUrl();
                        if (currentUrl != null && isCatalogPage(Uri.parse(currentUrl))) {
                            mWebView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                        }
                        // Clearing the field after dismissal lets onPageStarted create a new
                        // dialog for the next load.
                        if (loadingDialog != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void addStore(final String articleid) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A book already stored locally only gets a toast; otherwise its info is
                        // fetched from the server.
                        BookEntity info = DataBaseManager.getInstance().queryBookInfo(articleid);
                        if (info != null) {
                            ToastUtils.showToast(R.string.added_bookshelf);
                        } else {
                            BookApis.getInstance().getBookInfo(articleid, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {}

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        BookEntity book = BookEntity.parse(new String(responseBody.bytes()));
                                        if (book != null) {
                                            // The book is inserted only when the code is "0000"
                                            // and dataList is not empty, and only its first entry
                                            // is used. insertBookInfo returning -1 counts as
                                            // failure; on success an EventMessage with id 2 is
                                            // posted on EventBus. Any other code ends with no
                                            // toast.
                                            if ("0000".equals(book.getCode()) && book.dataList.size() > 0) {
                                                long orderId = DataBaseManager.getInstance().insertBookInfo(book.dataList.get(0));
                                                if (orderId != -1) {
                                                    EventBus.getDefault().post(new EventMessage(2, null));
                                                    ToastUtils.showToast(R.string.bkstore_add_success);
                                                } else {
                                                    ToastUtils.showToast(R.string.bkstore_add_fail);
                                                }
                                            }
                                        } else {
                                            // A null parse result gives the service-error toast
                                            // when online and the network-error toast when
                                            // offline, the same choice as in onError.
                                            if (NetworkUtils.isConnected(mContext)) {
                                                ToastUtils.toastServiceError();
                                            } else {
                                                ToastUtils.toastNetErrorMsg();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failure while reading the response body is reported as
                                        // a failed add.
                                        ToastUtils.showToast(R.string.bkstore_add_fail);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError();
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                }

                                @Override
                                public void onComplete() {}
                            });
                        }
                    }
                });
            }

            @JavascriptInterface
            public void readBook(final String articleid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the reader at the last read chapter id and order stored for this
                        // article, then finishes the host Activity; nothing happens beyond a toast
                        // when offline.
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                        } else {
                            OpenReadBookTask.getInstance(mContext).readBook(0, articleid, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                                    ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid), null, null);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).finish();
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void readBookFromChp(final String articleid, final String chaptered, final String chapterorder) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg();
                        } else {
                            try {
                                // The page sends chapter id and order as strings; if either fails
                                // to parse, the exception is only logged and the Activity stays
                                // open.
                                OpenReadBookTask.getInstance(mContext).readBook(0, articleid, Integer.parseInt(chaptered), Integer.parseInt(chapterorder), null, null);
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).finish();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the page already in the WebView rather than rebuilding the
                        // signed URL.
                        mWebView.reload();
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
                    }
                });
            }

            @JavascriptInterface
            public void gotobookdetail(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // gotobookdetail, gotoperson and gotopay differ only in the target
                        // Activity; each passes the page's URL as the "url" extra.
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoperson(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PersonAboutActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void gotopay(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PayAboutActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void gotoBrowserOut(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the URL to whatever app handles ACTION_VIEW for it.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
            }

        }, "demo");
    }

    @Override
    public void initData() {

    }

    /**
     * Returns null; this class finds its views on the inflated layout instead.
     */
    @Override
    public ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void onClick(View v) {
        // The retry button calls loadUrl directly, so it does not change the ViewSwitcher child or
        // check isLocalBook.
        switch (v.getId()) {
            case R.id.reload:
                loadUrl();
                break;
            default:
                break;
        }
    }

    private void loadUrl() {
        // When this article is not the last one read, the cache and back history are cleared
        // before loading.
        if (!ReadSettingSharedPreferences.getInstance().getLastReadArticleId().equals(articleId)) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
        // The error view shown when offline is hidden again only by a later onPageFinished without
        // a main-frame error.
        if (!NetworkUtils.isConnected(mContext)) {
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.toastNetErrorMsg();
        } else {
            // For articleId 12 and chapterOrder 3, the base is BASE_URL +
            // "/ishuhai/app/bookinfo?op=showdirectory&articleid=12&chapterorder=3", which then
            // goes through makeUserUrl and markSignUrl before loading.
            String userUrl = UrlUtils.makeUserUrl(BASE_URL + "/ishuhai/app/bookinfo?" +
                    "op=showdirectory" +
                    "&articleid=" + articleId +
                    "&chapterorder=" + chapterOrder);
            String signUrl = UrlUtils.markSignUrl(userUrl);
            mWebView.loadUrl(signUrl);
        }
    }

    /**
     * An imported TXT book (bookType -1) has only the catalog parsed from its file.
     */
    private boolean isLocalBook() {
        // The database is queried on every call; a book not found there counts as not local.
        BookEntity book = DataBaseManager.getInstance().queryBookInfo(articleId);
        return book != null && book.getBookType() == -1;
    }

    private static boolean isCatalogPage(Uri uri) {
        // The path is ignored and case does not matter: a URL with the same scheme and host and
        // any path counts as a catalog page, while another host does not.
        Uri base = Uri.parse(BASE_URL);
        return base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps directly onto chpList, because the adapter is built on that list.
        CatalogEntity catalog = chpList.get(position);
        ChapterEntity chapter = catalog.getChpInfo();
        // An imported book is not opened again; the reader gets the chapter's start offset as
        // "catalog_begin" with RESULT_OK.
        if (isLocalBook()) {
            // 本地书籍：把章节在文件中的起始位置交回阅读页
            Intent intent = new Intent();
            intent.putExtra("catalog_begin", catalog.getBegin());
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        } else if (chapter != null) {
            // Server books open the reader at the tapped chapter, passing the article id as a
            // decimal string.
            OpenReadBookTask.getInstance(mContext).readBook(0, Integer.toString(chapter.getArticleId()), chapter.getChapterId(),chapter.getChapterOrder(),null,null);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and drives the progress bar directly.
            progressBar.setProgress(newProgress);
            progressBar.postInvalidate();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Reset in onPageStarted and set in onReceivedError, it lets onPageFinished, which still
         * runs after a failed load, keep the error view visible.
         */
        private boolean mainFrameFailed = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Returning true in both branches means catalog-host links are loaded by this WebView
            // and all other links go to an outside app. If no app handles a link, it is ignored.
            if (isCatalogPage(uri)) {
                view.loadUrl(url);
            } else {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameFailed = false;
            progressBar.setVisibility(View.VISIBLE);

            // A dialog is created only when none exists, so one dialog covers a chain of page
            // starts until it is dismissed.
            if (loadingDialog == null && mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                loadingDialog = LoadingDialog.make(mContext, new LoadingCallback()).create();
                loadingDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error view is hidden only when no main-frame error happened during this load.
            errorLayout.setVisibility(mainFrameFailed ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
            // Ends the pull-down spinner for loads started from onRefresh.
            smartRefreshLayout.finishRefresh(true);
            if (loadingDialog != null && mContext != null) {
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // this overload is only called for main-frame errors
            mainFrameFailed = true;
            errorLayout.setVisibility(View.VISIBLE);
            // Stops the spinner and dismisses the dialog here as well, so a failed load does not
            // leave either one showing.
            smartRefreshLayout.finishRefresh(true);
            if (loadingDialog != null && mContext!=null) {
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }
    }
}
