/*
 * Shows a category page in a WebView for one audience chosen by the "hotkey" argument, with eight
 * tab texts above it that switch the page. initData picks the "boy" or "girl" title array and
 * start URL. configView wires the tabs and highlights the first one. onClick rewrites mUrl,
 * re-highlights the tapped tab and calls loadWeb. The page reaches native code through the "demo"
 * bridge, whose methods post their work to mHandler to open reading, detail, person, pay or
 * browser screens, or to add a book to the shelf.
 */
package com.quabelix.bookos.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseWebViewFragment
import com.quabelix.bookos.databinding.FragmentBookTypeBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.ui.activity.BookAboutActivity
import com.quabelix.bookos.ui.activity.BookTypeActivity
import com.quabelix.bookos.ui.activity.PayAboutActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.presenter.BookAboutPresenter
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils

private const val HOT_KEY_PARAM = "hotkey"

class BookTypeFragment : BaseWebViewFragment(), View.OnClickListener {

    private val TAG = "BookTypeFragment"

    private lateinit var viewBinding: FragmentBookTypeBinding

    /**
     * This is null until initData runs. Any value other than "boy", null included, selects the
     * girl titles and URLs here and in onClick.
     */
    private var hotKey: String? = null

    private val boyTitle = arrayOf("全部", "都市小说", "玄幻小说", "武侠小说", "军事小说", "网游科技", "恐怖小说", "其它")

    /**
     * This array has ten entries, but only indices 0 to 7 are placed on the eight tab views, so
     * this class never shows the last two.
     */
    private val girlTitle = arrayOf("全部", "古代言情", "现代言情", "仙侠幻情", "同人小说", "穿越小说", "青春小说", "其它", "灵异小说", "纯爱小说")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BookTypeActivity. Its loadingDialog is borrowed and shown by onClick
        // on every tab tap.
        loadingDialog = (context as BookTypeActivity).loadingDialog
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        viewBinding = FragmentBookTypeBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        super.initData()
        // requireArguments throws if the fragment was created without arguments, so it has to be
        // built through newInstance or given a Bundle with "hotkey".
        hotKey = requireArguments().getString("hotkey")
        if ("boy" == hotKey) {
            mUrl = "bookstore?op=hotbook&hotkey=boy"
            viewBinding.bookTypeFragment0Tv.text = boyTitle[0]
            viewBinding.bookTypeFragment1Tv.text = boyTitle[1]
            viewBinding.bookTypeFragment2Tv.text = boyTitle[2]
            viewBinding.bookTypeFragment3Tv.text = boyTitle[3]
            viewBinding.bookTypeFragment4Tv.text = boyTitle[4]
            viewBinding.bookTypeFragment5Tv.text = boyTitle[5]
            viewBinding.bookTypeFragment6Tv.text = boyTitle[6]
            viewBinding.bookTypeFragment7Tv.text = boyTitle[7]
        } else {
            mUrl = "bookstore?op=hotbook&hotkey=girl"
            viewBinding.bookTypeFragment0Tv.text = girlTitle[0]
            viewBinding.bookTypeFragment1Tv.text = girlTitle[1]
            viewBinding.bookTypeFragment2Tv.text = girlTitle[2]
            viewBinding.bookTypeFragment3Tv.text = girlTitle[3]
            viewBinding.bookTypeFragment4Tv.text = girlTitle[4]
            viewBinding.bookTypeFragment5Tv.text = girlTitle[5]
            viewBinding.bookTypeFragment6Tv.text = girlTitle[6]
            viewBinding.bookTypeFragment7Tv.text = girlTitle[7]
        }
    }

    override fun configView() {
        super.configView()
        viewBinding.bookTypeFragment0Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment1Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment2Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment3Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment4Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment5Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment6Tv.setOnClickListener(this)
        viewBinding.bookTypeFragment7Tv.setOnClickListener(this)
        // Tab 0 starts highlighted to match the hotbook start URL set in initData.
        viewBinding.bookTypeFragment0Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
    }

    // Methods called from the web page through the "demo" bridge
    override fun addJavaScriptInterface() {
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun loadData() {
                mHandler.post {
                    try {
                        // Calls the page's waves function with the JSON from
                        // UrlUtils.makeJsonText. Any failure is only printed.
                        webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            @JavascriptInterface
            fun addStore(articleid: String?) {
                mHandler.post {
                    // A book already in the local database only gets a toast; otherwise
                    // BookAboutPresenter fetches and handles it.
                    if (DataBaseManager.getInstance().queryBookInfo(articleid) != null) {
                        ToastUtils.showToast(R.string.added_bookshelf)
                    } else {
                        BookAboutPresenter().getBookInfo(mContext, articleid)
                    }
                }
            }

            @JavascriptInterface
            fun readBook(articleId: String?) {
                mHandler.post {
                    // Resumes from the chapter id and order last saved for this article in
                    // ReadSettingSharedPreferences.
                    OpenReadBookTask.getInstance(mContext)
                            .readBook(0, articleId, ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleId), ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId), null, null)
                }
            }

            @JavascriptInterface
            fun readBookFromChp(articleid: String?, chaptered: String?, chapterorder: String?, isvip: String?) {
                mHandler.post {
                    // Offline callers get a toast and nothing is opened. isvip is not read.
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastNetErrorMsg()
                        return@post
                    }
                    // Both chapter values must be non-null decimal integer strings, or nothing
                    // opens.
                    val chapterId = chaptered?.toIntOrNull() ?: return@post
                    val chapterOrder = chapterorder?.toIntOrNull() ?: return@post
                    OpenReadBookTask.getInstance(mContext).readBook(0, articleid, chapterId, chapterOrder, null, null)
                }
            }

            @JavascriptInterface
            fun refresh() {
                mHandler.post {
                    webView.reload()
                }
            }

            @JavascriptInterface
            fun alert(message: String?) {
                mHandler.post {
                    ToastUtils.showToast(message)
                }
            }

            @JavascriptInterface
            fun gotobookdetail(vurl: String?) {
                mHandler.post {
                    val intent = Intent(mContext, BookAboutActivity::class.java)
                    // Unlike the book-city bridge, this passes the detail URL through markSignUrl
                    // before handing it to BookAboutActivity.
                    intent.putExtra("url", UrlUtils.markSignUrl(vurl))
                    mContext.startActivity(intent)
                }
            }

            @JavascriptInterface
            fun gotoperson(vurl: String?) {
                mHandler.post {
                    val intent = Intent(mContext, PersonAboutActivity::class.java)
                    intent.putExtra("url", UrlUtils.markSignUrl(vurl))
                    mContext.startActivity(intent)
                }
            }

            @JavascriptInterface
            fun gotopay(vurl: String?) {
                mHandler.post {
                    val intent = Intent(mContext, PayAboutActivity::class.java)
                    // The vurl argument is ignored. The pay page URL is built from the stored VIP
                    // level and signed.
                    intent.putExtra("url", UrlUtils.markSignUrl("https://appdata.bookstore.example/ireader/app/pay?&vip=" + UserSharedPreferences.getInstance().vipLevel))
                    mContext.startActivity(intent)
                }
            }

            @JavascriptInterface
            fun gotoBrowserOut(vurl: String?) {
                mHandler.post {
                    if (!TextUtils.isEmpty(vurl)) {
                        try {
                            val uri = Uri.parse(vurl)
                            val scheme = uri.scheme
                            // Only http or https URIs, compared case-insensitively, reach an
                            // external viewer. Other schemes and empty strings are dropped, and a
                            // failed start, such as no matching app, is caught and printed.
                            if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                mContext.startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            @JavascriptInterface
            fun gotoCommunity() {
                mHandler.post {
                }
            }
        }, "demo")
    }

    companion object {

        @JvmStatic
        fun newInstance(hotKey: String) =
                BookTypeFragment().apply {
                    // Only "hotkey" is stored; initData reads it back with requireArguments.
                    arguments = Bundle().apply {
                        putString("hotkey", hotKey)
                    }
                }
    }

    override fun onClick(v: View?) {
        // Order matters here. All eight tabs are reset to the normal color before the tapped one
        // is recolored, so only the tapped tab ends up highlighted.
        loadingDialog.show()
        resetAppCompatTextViewColor(viewBinding.bookTypeFragment0Tv, viewBinding.bookTypeFragment1Tv, viewBinding.bookTypeFragment2Tv, viewBinding.bookTypeFragment3Tv, viewBinding.bookTypeFragment4Tv, viewBinding.bookTypeFragment5Tv, viewBinding.bookTypeFragment6Tv, viewBinding.bookTypeFragment7Tv)
        when (v!!.id) {
            R.id.bookTypeFragment_0Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=hotbook&hotkey=boy" else "bookstore?op=hotbook&hotkey=girl"
                viewBinding.bookTypeFragment0Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            // Tabs 1 to 6 load a booklist page with a per-audience id and the tab's title appended
            // as is. For example, girl tab 3 yields
            // "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=103&title=" followed by
            // girlTitle[3].
            R.id.bookTypeFragment_1Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=2&title=" + boyTitle[1] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=101&title=" + girlTitle[1]
                viewBinding.bookTypeFragment1Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_2Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=1&title=" + boyTitle[2] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=102&title=" + girlTitle[2]
                viewBinding.bookTypeFragment2Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_3Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=6&title=" + boyTitle[3] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=103&title=" + girlTitle[3]
                viewBinding.bookTypeFragment3Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_4Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=9&title=" + boyTitle[4] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=104&title=" + girlTitle[4]
                viewBinding.bookTypeFragment4Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_5Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=4&title=" + boyTitle[5] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=105&title=" + girlTitle[5]
                viewBinding.bookTypeFragment5Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_6Tv -> {
                mUrl = if ("boy" == hotKey) "bookstore?op=booklist&hotkey=boy&flag=fenlei&id=10&title=" + boyTitle[6] else "bookstore?op=booklist&hotkey=girl&flag=fenlei&id=106&title=" + girlTitle[6]
                viewBinding.bookTypeFragment6Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            R.id.bookTypeFragment_7Tv -> {
                // Tab 7 loads the same hotbook URL as tab 0.
                mUrl = if ("boy" == hotKey) "bookstore?op=hotbook&hotkey=boy" else "bookstore?op=hotbook&hotkey=girl"
                viewBinding.bookTypeFragment7Tv.setTextColor(mContext.resources.getColor(R.color.book_store_bar_select, null))
            }
            else -> {
                // An unknown id keeps the current mUrl and leaves every tab in the reset color,
                // yet loadWeb still runs.
                Unit
            }
        }
        // Reloads the web view with the mUrl chosen above.
        loadWeb()
    }

    /**
     * Every argument must be non-null, because the !! throws on a null entry.
     */
    private fun resetAppCompatTextViewColor(vararg textViews: AppCompatTextView?) {
        for (textView in textViews) {
            textView!!.setTextColor(mContext.resources.getColor(R.color.color_66, null))
        }
    }
}
