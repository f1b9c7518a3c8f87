/*
 * Runs a book search screen whose results are web pages rendered in a WebView, alongside a grid of
 * hot search words fetched from BookApis and a tag cloud of saved search history read from
 * DataBaseManager. Every search path (hot word tap, history tag tap, keyboard search action,
 * search icon) builds the same signed URL into mUrl, calls loadWeb and stores the keyword as a
 * SearchRecordEntity. Pages call back into the activity through a JavaScript bridge registered as
 * "demo", and every bridge method posts its work to the main-looper MyHandler. History deletion is
 * a two-step exchange: a long press or the clear-all icon stores state and opens CommonDialog with
 * mHandler, and MyHandler performs the delete when it receives what 0 or 8. History refreshes go
 * through a listener registered with DataBaseManager in initData and removed in onDestroy.
 */
package com.quabelix.bookos.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.skin.manager.loader.SkinManager
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.bean.SearchRecordEntity
import com.quabelix.bookos.databinding.ActivitySearchBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.AppManager
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.net.api.BookApis

import com.quabelix.bookos.ui.adapter.HotSearchRecyclerAdapter
import com.quabelix.bookos.ui.dialog.BookDetailRewardDialog
import com.quabelix.bookos.ui.dialog.CommonDialog
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog
import com.quabelix.bookos.ui.listener.NotifyDataChanged
import com.quabelix.bookos.ui.presenter.BookAboutPresenter
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody

/**
 * Screen-level controller; it also implements View.OnClickListener so that one onClick handles the
 * back, search, reload and clear-all views wired in configViews.
 */
class SearchActivity : BaseBindingActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivitySearchBinding
    private val presenter = BookAboutPresenter()
    private lateinit var mHandler: MyHandler
    /**
     * Current results URL; reassigned by every search path and reused unchanged by pull-to-refresh
     * and the reload button, so a refresh repeats the last search.
     */
    private lateinit var mUrl: String
    private lateinit var mHotSearchAdapter: HotSearchRecyclerAdapter
    private lateinit var mRecordsAdapter: TagAdapter<SearchRecordEntity>
    /**
     * Backing list shared by the history TagAdapter, the tag click handler and MyHandler; it is
     * only replaced wholesale in getSearchRecordList on the main thread.
     */
    private val searchRecordList = ArrayList<SearchRecordEntity>()
    /**
     * Index into searchRecordList of the last long-pressed tag, read later by MyHandler case 0; it
     * starts at -1 until a tag is long-pressed.
     */
    private var position = -1

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivitySearchBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Order matters here: initSearchRecordAdapter must run before getSearchRecordList, because the
     * list callback calls mRecordsAdapter, which is lateinit and would throw if still unset.
     */
    override fun initData() {
        AppManager.getAppManager().addActivity(this)
        // The loading dialog opened here is dismissed by the hot-word request in
        // initHotSearchAdapter, on success or on error.
        if (loadingDialog != null && !(mContext as Activity).isFinishing) {
            loadingDialog.show()
        }
        mHandler = MyHandler(this)
        mUrl = UrlUtils.markSignUrl("https://appdata.bookreader.example/ireader/app/bookstore?op=search")
        // Whenever DataBaseManager invokes this listener, the history tags are reloaded from the
        // database; inserts and deletes elsewhere in this class rely on it to update the tag
        // cloud.
        DataBaseManager.getInstance().setNotifyDataChanged(object : NotifyDataChanged {
            override fun notifyDataChanged() {
                getSearchRecordList()
            }
        })
        initHotSearchAdapter()
        initSearchRecordAdapter()
        getSearchRecordList()
    }

    private fun initHotSearchAdapter() {
        // Two-column vertical grid of hot search words.
        viewBinding.searchActivityRV.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        viewBinding.searchActivityRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each cell gets 10dp above and below, so two adjacent rows end up 20dp apart.
                outRect.top = ScreenUtils.dip2px(mContext, 10f)
                outRect.bottom = ScreenUtils.dip2px(mContext, 10f)
            }

        })
        mHotSearchAdapter = HotSearchRecyclerAdapter(R.layout.item_hot_search_list)
        viewBinding.searchActivityRV.adapter = mHotSearchAdapter
        // Tapping a hot word runs a full search: it fills the box with the word, places the cursor
        // at its end, loads the results and records the keyword.
        mHotSearchAdapter.setOnItemClickListener { _, _, i ->
            loadingDialog.show()
            viewBinding.smartRefreshLayout.visibility = View.VISIBLE
            viewBinding.searchActivityEt.setText(mHotSearchAdapter.data[i])
            viewBinding.searchActivityEt.setSelection(mHotSearchAdapter.data[i].length)
            // The keyword is appended after the signed base URL with Uri.encode; for example "red
            // star" becomes "&con=red%20star", so spaces and reserved characters cannot break the
            // query string.
            mUrl = UrlUtils.makeUserUrl("https://appdata.bookreader.example/ireader/app/bookstore?op=searchbook") +
                    "&con=" + Uri.encode(mHotSearchAdapter.data[i])
            loadWeb()
            DataBaseManager.getInstance().insertSearchRecord(SearchRecordEntity().apply {
                userName = UserSharedPreferences.getInstance().userName
                keyword = viewBinding.searchActivityEt.text.toString().trim()
                time = TimeFormatUtil.getCurrentDateTime()
            })
        }
        // Hot words arrive as one response body that is parsed into MessageBean; only code "0000"
        // with a non-null message counts as success.
        BookApis.getInstance().hotSearchWord(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(responseBody: ResponseBody) {
                val string = String(responseBody.bytes(), Charsets.UTF_8)
                val messageBean = FastJsonUtils.toBean(string, MessageBean::class.java)
                if (messageBean != null && messageBean.code == "0000" && messageBean.message != null) {
                    val hotSearchStr = messageBean.message
                    // The message holds the words joined by "|"; for example "a|b|c" adds three
                    // grid items in that order.
                    mHotSearchAdapter.addData(hotSearchStr.split("|"))
                } else {
                    // On a failed response the server message, if any, is shown as a toast
                    // instead.
                    ToastUtils.showToast(messageBean?.message)
                }
                loadingDialog.dismiss()
            }

            override fun onError(e: Throwable) {
                loadingDialog.dismiss()
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Reads all search records on the IO scheduler and delivers them on the main thread, where
     * they replace searchRecordList.
     */
    private fun getSearchRecordList() {
        Observable.create(ObservableOnSubscribe<List<SearchRecordEntity>> { emitter ->
            emitter.onNext(DataBaseManager.getInstance().querySearchRecords())
        })
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<SearchRecordEntity>> {
                override fun accept(t: List<SearchRecordEntity>) {
                    searchRecordList.clear()
                    if (t.isNotEmpty()) {
                        searchRecordList.addAll(t)
                    }
                    // The whole history block is hidden when there are no records; otherwise the
                    // adapter is handed the list again and told to redraw its tags.
                    if (searchRecordList.size > 0) {
                        viewBinding.searchActivityRecordCL.visibility = View.VISIBLE
                        mRecordsAdapter.setData(searchRecordList)
                        mRecordsAdapter.notifyDataChanged()
                    } else {
                        viewBinding.searchActivityRecordCL.visibility = View.GONE
                    }
                }
            })
    }

    private fun initSearchRecordAdapter() {
        // Each history tag is a TextView inflated from item_search_record that shows the record
        // keyword; a null entry shows empty text.
        mRecordsAdapter = object : TagAdapter<SearchRecordEntity>(searchRecordList) {
            override fun getView(parent: FlowLayout?, position: Int, t: SearchRecordEntity?): View {
                val textView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_search_record, parent, false) as TextView
                textView.text = t?.keyword
                return textView
            }
        }
        viewBinding.searchActivityTagFlowLayout.adapter = mRecordsAdapter
        viewBinding.searchActivityTagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            // The tag position indexes searchRecordList directly, so the list and the adapter must
            // hold the same entries in the same order.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?) {
                viewBinding.searchActivityEt.setText(searchRecordList[position].keyword)
                viewBinding.searchActivityEt.setSelection(viewBinding.searchActivityEt.length())
                loadingDialog.show()
                AppUtils.hideSoftKeyboard(this@SearchActivity)
                mUrl = UrlUtils.makeUserUrl("https://appdata.bookreader.example/ireader/app/bookstore?op=searchbook") +
                        "&con=" + Uri.encode(searchRecordList[position].keyword)
                loadWeb()
                viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                // The keyword is stored again even though it came from history; whether that
                // creates a duplicate row depends on DataBaseManager.insertSearchRecord.
                DataBaseManager.getInstance().insertSearchRecord(SearchRecordEntity().apply {
                    userName = UserSharedPreferences.getInstance().userName
                    keyword = viewBinding.searchActivityEt.text.toString().trim()
                    time = TimeFormatUtil.getCurrentDateTime()
                })
            }
        })
        // A long press only remembers the position and opens the confirmation dialog; the actual
        // delete happens in MyHandler case 0.
        viewBinding.searchActivityTagFlowLayout.setOnLongClickListener(object : TagFlowLayout.OnLongClickListener{
            override fun onLongClick(view: View?, position: Int) {
                this@SearchActivity.position = position
                CommonDialog.getInstance(mContext,mHandler, "确定要删除该条历史记录?", "deleteSearchRecord").showView()
            }
        })
    }

    /**
     * Wires the click views, then sets up the WebView, the search box and the refresh layout; when
     * offline it shows the load-failure view immediately.
     */
    override fun configViews() {
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.searchIv.setOnClickListener(this)
        viewBinding.viewLoadFail.reload.setOnClickListener(this)
        viewBinding.searchActivityClearAllIv.setOnClickListener(this)
        webSetting()
        initEditText()
        initSmartRefreshLayout()
        if (!NetworkUtils.isConnected(mContext)) {
            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
        }
    }

    /**
     * The refresh header shows when it was last updated; the TimeFormatUtil format is set after
     * the SimpleDateFormat one.
     */
    private fun initSmartRefreshLayout() {
        val refreshHeader = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader?
        if (refreshHeader != null) {
            refreshHeader.setLastUpdateTime(Date(System.currentTimeMillis()))
            refreshHeader.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
            refreshHeader.setTimeFormat(TimeFormatUtil("更新于 %s"))
        }
        // Only pull-down refresh is used; load-more is turned off.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            if (!NetworkUtils.isConnected(mContext)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            loadWeb()
        }
    }

    private fun initEditText() {
        // Only the keyboard search action is handled; it searches when the trimmed text is not
        // empty, hides the keyboard either way and returns true to consume the event.
        viewBinding.searchActivityEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                if (TextUtils.isEmpty(viewBinding.searchActivityEt.text.toString().trim())) {
                    ToastUtils.showToast("请先输入搜索关键词")
                } else {
                    loadingDialog.show()
                    mUrl = UrlUtils.makeUserUrl("https://appdata.bookreader.example/ireader/app/bookstore?op=searchbook") +
                            "&con=" + Uri.encode(viewBinding.searchActivityEt.text.toString().trim())

                    loadWeb()
                    viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                    DataBaseManager.getInstance().insertSearchRecord(SearchRecordEntity().apply {
                        userName = UserSharedPreferences.getInstance().userName
                        keyword = viewBinding.searchActivityEt.text.toString().trim()
                        time = TimeFormatUtil.getCurrentDateTime()
                    })
                }
                //隐藏软键盘
                AppUtils.hideSoftKeyboard(this@SearchActivity)
                return@setOnEditorActionListener true
            }
            // Any other IME action returns false, so the EditText keeps its default behaviour.
            return@setOnEditorActionListener false
        }
        viewBinding.searchActivityEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webSetting() {
        val webSettings = viewBinding.webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some insecure resources inside secure
            // pages; the property only exists from Lollipop onward, hence the version check.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.javaScriptEnabled = true
        viewBinding.webView.isFocusable = true
        // A colour with a zero alpha byte makes the WebView background transparent.
        viewBinding.webView.setBackgroundColor(0x00FFFFFF)
        viewBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        viewBinding.webView.webViewClient = MyWebViewClient()
        viewBinding.webView.webChromeClient = MyChromeClient()
        addJavaScriptInterface()
    }

    private fun addJavaScriptInterface() {
        // Bridge methods are invoked on a WebView background thread rather than the UI thread, so
        // each one posts its body to mHandler, whose looper is the main one, before touching views
        // or starting activities.
        viewBinding.webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun loadData() {
                mHandler.post(Runnable {
                    try {
                        viewBinding.webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")")
                        viewBinding.webView.loadUrl(
                            "javascript:checkuse('" +
                                    UserSharedPreferences.getInstance().themeName + "')"
                        )
                        if (loadingDialog != null && !isFinishing) {
                            loadingDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }

            @JavascriptInterface
            fun addStore(articleid: String?) {
                mHandler.post(Runnable {
                    if (DataBaseManager.getInstance().queryBookInfo(articleid) != null) {
                        ToastUtils.showToast(R.string.added_bookshelf)
                    } else {
                        presenter.getBookInfo(mContext, articleid)
                    }
                })
            }

            @JavascriptInterface
            fun readBook(articleid: String?) {
                mHandler.post(Runnable {
                    OpenReadBookTask.getInstance(mContext).readBook(
                        0, articleid,
                        ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                        ReadSettingSharedPreferences.getInstance()
                            .getLastReadChapterOrder(articleid), null, null
                    )
                })
            }

            @JavascriptInterface
            fun readBookFromChp(articleid: String?, chaptered: String?, chapterorder: String?) {
                mHandler.post(Runnable {
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastNetErrorMsg()
                        return@Runnable
                    }
                    val chapterId = chaptered?.toIntOrNull() ?: return@Runnable
                    val chapterOrder = chapterorder?.toIntOrNull() ?: return@Runnable
                    OpenReadBookTask.getInstance(mContext)
                        .readBook(
                            0, articleid, chapterId,
                            chapterOrder, null, null
                        )
                })
            }

            @JavascriptInterface
            fun refresh() {
                mHandler.post(Runnable {
                    viewBinding.webView.reload()
                })
            }

            @JavascriptInterface
            fun alert(message: String?) {
                mHandler.post(Runnable { ToastUtils.showToast(message) })
            }

            @JavascriptInterface
            fun finishCurActivty() {
                mHandler.post(Runnable { finish() })
            }

            @JavascriptInterface
            fun gotobookdetail(vurl: String) {
                mHandler.post(Runnable {
                    Log.d("gotobookdetail", "run: $vurl")
                    mContext.startActivity(
                        Intent(mContext, BookAboutActivity::class.java).putExtra(
                            "url",
                            vurl
                        )
                    )
                })
            }

            @JavascriptInterface
            fun gotoperson(vurl: String?) {
                mHandler.post(Runnable {
                    mContext.startActivity(
                        Intent(mContext, PersonAboutActivity::class.java).putExtra(
                            "url",
                            vurl
                        )
                    )
                })
            }

            @JavascriptInterface
            fun gotopay(vurl: String?) {
                mHandler.post(Runnable {
                    mContext.startActivity(
                        Intent(mContext, PayAboutActivity::class.java).putExtra(
                            "url",
                            vurl
                        )
                    )
                })
            }

            @JavascriptInterface
            fun gotoBrowserOut(vurl: String?) {
                mHandler.post(Runnable {
                    if (!TextUtils.isEmpty(vurl)) {
                        try {
                            val content_url = Uri.parse(vurl)
                            val intent = Intent(Intent.ACTION_VIEW, content_url)
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }

            @JavascriptInterface
            fun bookDownLoad(varticleid: String?) {
                mHandler.post(Runnable {
                    if (NetworkUtils.isConnected(mContext)) {
                        if (!UserSharedPreferences.getInstance().isLogin || TextUtils.isEmpty(
                                varticleid
                            )
                        ) {
                            ToastUtils.toastLogin()
                        } else {
                            DownLoadBookDialog.getInstance(mContext, varticleid).showView()
                        }
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                })
            }

            @JavascriptInterface
            fun bookShare(vUrl: String?, vImg: String?, vIntro: String?, articleName: String?) {
                mHandler.post(Runnable {
                    try {
                        if (!TextUtils.isEmpty(vIntro)) {
                            AppUtils.customShareBook(
                                mContext,
                                vUrl,
                                vImg,
                                URLDecoder.decode(URLDecoder.decode(vIntro, "utf-8"), "utf-8"),
                                articleName
                            )
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                })
            }

            @JavascriptInterface
            fun gotoIndexStore() {
                mHandler.post(Runnable {
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toBkStore()
                    }
                })
            }

            @JavascriptInterface
            fun gotoIndexShop() {
                mHandler.post(Runnable {
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toBkShop()
                    }
                })
            }

            @JavascriptInterface
            fun gotoIndexPerson() {
                mHandler.post(Runnable {
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toPerson()
                    }
                })
            }

            @JavascriptInterface
            fun usedefaulttheme() {
                mHandler.post(Runnable {
                    SkinManager.getInstance().restoreDefaultTheme()
                    UserSharedPreferences.getInstance().setThemeFile("")
                    UserSharedPreferences.getInstance().themeName = ""
                    UserSharedPreferences.getInstance().setThemeId("0")
                    viewBinding.webView.loadUrl(
                        "javascript:checkuse('" +
                                UserSharedPreferences.getInstance().themeName + "')"
                    )
                })
            }

            @JavascriptInterface
            fun downloadtheme(themeName: String?, themeId: String?) {
                mHandler.post(Runnable {
                    if (NetworkUtils.isConnected(mContext)) {
                        presenter.getThemePackage(mContext, themeName, themeId)
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                })
            }

            @JavascriptInterface
            fun gotoCommunity() {
                mHandler.post(Runnable {

                })
            }

            @JavascriptInterface
            fun opensystemdialog(egold: String?, word: String?) {
                mHandler.post(Runnable {
                    val bookDetailRewardDialog = BookDetailRewardDialog(mContext, egold, word)
                    bookDetailRewardDialog.show()
                })
            }

            @JavascriptInterface
            fun showtingbookdetail(articleId: String?) {
                mHandler.post(Runnable {
                    startActivity(Intent(this@SearchActivity,ListenBookInfoActivity::class.java)
                        .putExtra("articleId",articleId))
                })
            }
        }, "demo")
    }

    /**
     * Each load first clears the WebView cache, including disk files, and its back history, so
     * results are fetched fresh and going back cannot return to an earlier search.
     */
    private fun loadWeb() {
        Log.d("initData", mUrl)
        viewBinding.webView.clearCache(true)
        viewBinding.webView.clearHistory()
        // When offline the failure view is shown and nothing is loaded; the loading dialog shown
        // by the caller is not dismissed on this path.
        if (!NetworkUtils.isConnected(mContext)) {
            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            return
        }
        viewBinding.webView.loadUrl(mUrl)
    }

    /**
     * A nested, non-inner handler on the main looper that reaches the activity only through a
     * WeakReference, so queued messages do not keep a destroyed activity alive; if the activity
     * has been collected, messages are ignored.
     */
    class MyHandler(activity: SearchActivity) : Handler(Looper.getMainLooper()) {
        private val mActivty = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity: SearchActivity? = mActivty.get()
            super.handleMessage(msg)
            if (activity != null) {
                when (msg.what) {
                    0 -> {
                        // Deletes the record at the position saved by the last long press,
                        // identified by its keyword.
                        DataBaseManager.getInstance().deleteSearchRecord(activity.searchRecordList[activity.position].keyword)
                    }
                    8 -> {
                        // Removes every stored search record.
                        DataBaseManager.getInstance().deleteAllSearchRecords()
                    }
                }
            }
        }

    }

    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Set when the main frame fails to load and cleared when a new page starts, so
         * onPageFinished can tell a failed load from a good one.
         */
        private var mainFrameFailed = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mainFrameFailed = false
        }

        /**
         * Link routing: http and https links that UrlUtils.isServerPage accepts stay in the
         * WebView by returning false, and other web links open in an external viewer.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (UrlUtils.isServerPage(url)) {
                    return false
                }
                // True is returned even if no app can open the link, so the WebView never tries to
                // load it itself.
                return try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                } catch (ex: Exception) {
                    true
                }
            }
            if (url.startsWith("gotourl://")) {
                if (url.contains("op=showbookinfo")) {
                    val replaceUrl = url.replace("gotourl://", "")
                    val intent = Intent(mContext, BookAboutActivity::class.java)
                    intent.putExtra(
                        "url",
                        UrlUtils.makeUserUrl(
                            "https://appdata.bookreader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" +
                                    UrlUtils.getValueByName(replaceUrl, "articleid")
                        )
                    )
                    mContext.startActivity(intent)
                    return true
                }
            }
            return try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                true
            } catch (ex: Exception) {
                true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The failure view follows the flag set in onReceivedError for this load.
            viewBinding.viewLoadFail.viewLoadFail.visibility = if (mainFrameFailed) View.VISIBLE else View.GONE
            // When the page has no title yet, the method returns before the refresh spinner is
            // finished and the loading dialog is cancelled.
            if (viewBinding.webView.title.isNullOrEmpty()) {
                return
            }
            viewBinding.smartRefreshLayout.finishRefresh()
            LoadingDialog.cancel()
        }

        /**
         * This overload is only called on API 23 and above. Only main-frame failures show the
         * failure view, while any failed resource still stops the refresh spinner.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (request?.isForMainFrame == true) {
                mainFrameFailed = true
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            }
            viewBinding.smartRefreshLayout.finishRefresh()
            if (loadingDialog != null && !isFinishing) {
                LoadingDialog.cancel()
            }
        }

        override fun onReceivedSslError(
            webView: WebView,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError
        ) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
            // On any certificate error the load is cancelled rather than continued.
            sslErrorHandler.cancel()
        }
    }

    private inner class MyChromeClient : WebChromeClient() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setNotifyDataChanged in initData, so the listener set there is removed once
        // this activity is destroyed.
        DataBaseManager.getInstance().removeNotifyDataChanged()
    }

    override fun onClick(v: View?) {
        // The non-null assertion throws if a click arrives with a null view.
        when (v!!.id) {
            R.id.system_back -> finish()
            // The search icon follows the same steps as the keyboard search action: reject empty
            // trimmed text, hide the keyboard, load the results and store the keyword.
            R.id.search_iv -> {
                if (TextUtils.isEmpty(viewBinding.searchActivityEt.text.toString().trim())) {
                    ToastUtils.showToast("请先输入搜索关键词")
                    return
                }
                loadingDialog.show()
                AppUtils.hideSoftKeyboard(this)
                mUrl = UrlUtils.makeUserUrl("https://appdata.bookreader.example/ireader/app/bookstore?op=searchbook") +
                        "&con=" + Uri.encode(viewBinding.searchActivityEt.text.toString().trim())
                loadWeb()
                viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                DataBaseManager.getInstance().insertSearchRecord(SearchRecordEntity().apply {
                    userName = UserSharedPreferences.getInstance().userName
                    keyword = viewBinding.searchActivityEt.text.toString().trim()
                    time = TimeFormatUtil.getCurrentDateTime()
                })
            }
            // The explicit connection check duplicates the one in loadWeb; either way, an offline
            // tap only shows the failure view and a toast.
            R.id.reload -> {
                if (!NetworkUtils.isConnected(mContext)) {
                    viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                    ToastUtils.toastNetErrorMsg()
                    return
                }
                loadWeb()
            }
            R.id.searchActivity_clearAll_iv -> {
                // Clearing all history is confirmed first; the deletion itself is MyHandler case
                // 8.
                CommonDialog.getInstance(mContext,mHandler, "确定要删除全部历史记录?", "deleteAllSearchRecord").showView()
            }
        }
    }
}
