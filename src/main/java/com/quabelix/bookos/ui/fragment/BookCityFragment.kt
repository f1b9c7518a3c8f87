/*
 * Shows the book-city web page in a WebView fragment and gives its JavaScript native actions under
 * the name "demo". initData takes the page URL from the arguments, and configView hides the back
 * button and wires the search box. Both configView and loadWeb call getTips, which fills a marquee
 * from a BookApis tips request. Most bridge methods post to mHandler and then open reading,
 * detail, ranking, person, pay, login, browser or web screens, or add a book to the local shelf
 * after fetching it. Actions that need a login first call isStartLoginActivity, which opens
 * LoginActivity and returns true when the user is logged out.
 */
package com.quabelix.bookos.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseWebViewFragment
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.databinding.FragmentBookCityBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.BookAboutActivity
import com.quabelix.bookos.ui.activity.BookTypeActivity
import com.quabelix.bookos.ui.activity.ListRankTypeActivity
import com.quabelix.bookos.ui.activity.LoginActivity
import com.quabelix.bookos.ui.activity.MainActivity
import com.quabelix.bookos.ui.activity.PayAboutActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.activity.SearchActivity
import com.quabelix.bookos.ui.activity.WebViewActivity
import com.quabelix.bookos.ui.dialog.EveryMinuteCountDialog
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.net.URLEncoder
import kotlin.text.Charsets
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

private const val URL_PARAM = "url"
private const val TITLE_PARAM = "title"

class BookCityFragment : BaseWebViewFragment() {
    /**
     * This is assigned in getViewBinding. configView and the tips callback both read it, so it
     * must be inflated before either runs.
     */
    private lateinit var viewBinding: FragmentBookCityBinding

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        viewBinding = FragmentBookCityBinding.inflate(inflater, container, false)
        return viewBinding
    }


    override fun initData() {
        super.initData()
        // Copies the "url" argument into the base class's mUrl. With no arguments, mUrl keeps
        // whatever value the base class set.
        arguments?.run {
            mUrl = getString("url")
        }
    }

    override fun configView() {
        super.configView()
        viewBinding.bookShopTitleBack.visibility = View.GONE
        viewBinding.searchTv.setOnClickListener {
            startActivity(
                Intent(mContext, SearchActivity::class.java)
            )
        }

        getTips()
    }

    /**
     * Each web load also refetches the tips, so the marquee is refreshed along with the page.
     */
    override fun loadWeb() {
        super.loadWeb()
        getTips()
    }

    private val TAG = "BookCityFragment"

    /**
     * Requests tips with the fixed argument "535" and turns their titles into marquee text. onNext
     * reads the body as UTF-8 and parses it with fastjson. It only goes on when "code" is
     * non-empty and equal to "0000" and the "message" array is non-empty. onSubscribe, onError and
     * onComplete are empty, so a failed request leaves the marquee as it was.
     */
    private fun getTips() {
        BookApis.getInstance().tips("535",
            object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBody) {
                    val obj = JSON.parseObject(t.bytes().toString(charset = Charsets.UTF_8))
                    Log.d(TAG, "onNext: " + obj)
                    if (null != obj) {
                        val code: String? = obj.getString("code")
                        if (!code.isNullOrEmpty() && code == "0000") {
                            val jsonArray = obj.getJSONArray("message")
                            if (null != jsonArray && !jsonArray.isEmpty()) {
                                var venue = ""
                                // Each array element is cast to JSONObject, so an entry that is
                                // not an object throws inside onNext.
                                for (json in jsonArray) {
                                    val objJson: JSONObject = json as JSONObject
                                    val title = objJson.getString("title")
                                    if (!title.isNullOrEmpty()) {
                                        // Each non-empty title is followed by a fixed run of tabs
                                        // and spaces. For example, titles "A" and "B" give "A",
                                        // padding, "B", padding.
                                        venue =
                                            venue.plus(objJson.getString("title"))
                                                .plus("\t\t\t\t\t\t\t\t                ")
                                    }
                                }
                                // The tips row is only ever made visible here. With no titles, its
                                // visibility stays as the layout set it.
                                if (venue.isNotEmpty()) {
                                    viewBinding.bookCityFragmentRL.visibility = View.VISIBLE
                                    viewBinding.marqueeView.setText(venue)
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavaScriptInterface() {
        webView.addJavascriptInterface(object :Any() {

            @JavascriptInterface
            fun loadData() {
                mHandler.post {
                    try {
                        // A javascript: URL calls the page's waves function, passing the JSON text
                        // from UrlUtils.makeJsonText. Any exception is only printed.
                        webView.loadUrl(("javascript:waves(" + UrlUtils.makeJsonText()).toString() + ")")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            @JavascriptInterface
            fun addStore(id: String) {
                //加入书架，同时进行操作提醒
                mHandler.post {
                    // A book is added to the local shelf only if queryBookInfo finds no row for
                    // this id. A known id just shows the already-on-shelf toast.
                    if (null == DataBaseManager.getInstance()
                            .queryBookInfo(id)
                    ) {
                        BookApis.getInstance().getBookInfo(id,  object : Observer<ResponseBody> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            // The response body is read as UTF-8 and parsed by BookEntity.parse. A
                            // null result is reported as a service error when online or as a
                            // network error when offline, and nothing is stored.
                            override fun onNext(responseBody: ResponseBody) {
                                try {
                                    val body = responseBody.bytes().toString(charset = Charsets.UTF_8)
                                    val entity =
                                        BookEntity.parse(body)
                                    if (null == entity) {
                                        if (NetworkUtils.isConnected(mContext)) {
                                            ToastUtils.toastServiceError()
                                        } else {
                                            ToastUtils.toastNetErrorMsg()
                                        }
                                        return
                                    }

                                    // Only a "0000" code with at least one data item stores
                                    // anything, and only the first item is inserted. Any other
                                    // code is silently ignored.
                                    if ("0000" == entity.code && entity.dataList.size > 0) {
                                        val time: Long = DataBaseManager.getInstance()
                                            .insertBookInfo(entity.dataList[0])
                                        // insertBookInfo returns -1 when the insert fails. On
                                        // success, an EventMessage with 2 is posted on the default
                                        // EventBus before the success toast.
                                        if (time != -1L) {
                                            EventBus.getDefault()
                                                .post(EventMessage(2, null))
                                            ToastUtils.showToast(R.string.bkstore_add_success)
                                        } else {
                                            ToastUtils.showToast(R.string.bkstore_add_fail)
                                        }
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    ToastUtils.showToast(R.string.bkstore_add_fail)
                                }
                            }

                            // Request errors are split the same way: a service error when a
                            // connection exists, a network error otherwise.
                            override fun onError(e: Throwable) {
                                if (NetworkUtils.isConnected(mContext)) {
                                    ToastUtils.toastServiceError()
                                } else {
                                    ToastUtils.toastNetErrorMsg()
                                }
                            }

                            override fun onComplete() {
                            }

                        })
                    } else {
                        ToastUtils.showToast(getString(R.string.added_bookshelf))
                    }
                }
            }

            @JavascriptInterface
            fun readBook(aId: String) {
                //进入阅读界面
                mHandler.post {
                    // Opens reading at the chapter id and order last saved for this article in
                    // ReadSettingSharedPreferences, without any network check.
                    OpenReadBookTask.getInstance(mContext).readBook(
                        0,
                        aId,
                        ReadSettingSharedPreferences.getInstance()
                            .getLastReadChapterId(aId),
                        ReadSettingSharedPreferences.getInstance()
                            .getLastReadChapterOrder(aId), null, null
                    )
                }
            }

            // This four-argument form opens the given chapter directly, without fetching book
            // info, and isvip is not read. Offline callers get the network toast. cId and order
            // must parse as decimal ints: "12" works, while "12a" or "" makes the posted block
            // return without any message.
            @JavascriptInterface
            fun readBookFromChp(aId: String, cId: String, order: String,isvip:String) {
                //进入阅读界面
                mHandler.post {
                    if (NetworkUtils.isConnected(mContext)) {
                        val chapterId = cId.toIntOrNull() ?: return@post
                        val chapterOrder = order.toIntOrNull() ?: return@post
                        OpenReadBookTask.getInstance(mContext)
                            .readBook(
                                0,
                                aId,
                                chapterId,
                                chapterOrder,
                                null, null
                            )
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                }
            }

            @JavascriptInterface
            fun refresh() {
                mHandler.post { webView.reload() }
            }

            @JavascriptInterface
            fun alert(msg: String) {
                // Every message is toasted. Only when it equals the exact login prompt text and
                // the user is not logged in does it also open LoginActivity. The login URL is
                // built from the stored user name and pass, each passed through Uri.encode.
                mHandler.post {
                    Log.d(TAG, "alert: " + msg)
                    ToastUtils.showToast(msg)
                    //请登陆应该跳转到账号登陆界面
                    if ("请登录" == msg) {
                        if (!UserSharedPreferences.getInstance().isLogin()) {
                            startActivity(
                                Intent(
                                    mContext,
                                    LoginActivity::class.java
                                ).putExtra(
                                    "url",
                                    UrlUtils.makeWebUrl(
                                        "https://appdata.novelsite.example/ireader/app/userinfo?op=toLogin&uname="
                                                + Uri.encode(UserSharedPreferences.getInstance().getUserName())
                                                + "&pass=" + Uri.encode(UserSharedPreferences.getInstance()
                                            .getPass())
                                    )
                                )
                            )
                        }
                    }
                }
            }

            @JavascriptInterface
            fun gotobookdetail(url: String) {
                // Routes by URL content in this order. A URL containing "op=hotbook" is dispatched
                // on its hotkey value; otherwise an op of "paihang" opens ListRankTypeActivity;
                // otherwise BookAboutActivity gets the raw URL. Under hotbook, the hotkeys
                // "newbook", "boy_end" and "girl_end" open BookAboutActivity with the URL. "boy"
                // and "girl" open BookTypeActivity with only that hotkey, and any other hotkey
                // opens nothing. For example, "...?op=hotbook&hotkey=girl" opens BookTypeActivity
                // with hotkey "girl".
                mHandler.post {
                    Log.d(TAG, "gotobookdetail: " + url)
                    if (url.contains("op=hotbook")) {
                        if ("newbook" == UrlUtils.getValueByName(url, "hotkey")) {
                            startActivity(
                                Intent(
                                    mContext,
                                    BookAboutActivity::class.java
                                ).putExtra("url", url)
                            )
                        } else if ("boy" == UrlUtils.getValueByName(url, "hotkey")) {
                            startActivity(
                                Intent(
                                    mContext,
                                    BookTypeActivity::class.java
                                ).putExtra("hotkey", "boy")
                            )
                        } else if ("girl" == UrlUtils.getValueByName(url, "hotkey")) {
                            startActivity(
                                Intent(
                                    mContext,
                                    BookTypeActivity::class.java
                                ).putExtra("hotkey", "girl")
                            )
                        } else if ("boy_end" == UrlUtils.getValueByName(url, "hotkey")) {
                            startActivity(
                                Intent(
                                    mContext,
                                    BookAboutActivity::class.java
                                ).putExtra("url", url)
                            )
                        } else if ("girl_end" == UrlUtils.getValueByName(url, "hotkey")) {
                            startActivity(
                                Intent(
                                    mContext,
                                    BookAboutActivity::class.java
                                ).putExtra("url", url)
                            )
                        }
                    } else if ("paihang" == UrlUtils.getValueByName(url, "op")) {
                        startActivity(
                            Intent(
                                mContext,
                                ListRankTypeActivity::class.java
                            )
                        )
                    } else {
                        startActivity(
                            Intent(
                                mContext,
                                BookAboutActivity::class.java
                            ).putExtra("url", url)
                        )
                    }
                }
            }

            @JavascriptInterface
            fun gotoperson(url: String?) {
                //我的
                mHandler.post {
                    Log.d(TAG, "gotoperson: " + url)
                    // The URL, which may be null, is passed through UrlUtils.markSignUrl before
                    // PersonAboutActivity receives it.
                    startActivity(
                        Intent(
                            mContext,
                            PersonAboutActivity::class.java
                        ).putExtra("url", UrlUtils.markSignUrl(url))
                    )
                }
            }

            @JavascriptInterface
            fun gotopay(url: String) {
                //会员
                mHandler.post {
                    Log.d(TAG, "gotopay: " + url)
                    // The url argument is only logged. The pay page URL is rebuilt from the stored
                    // VIP level and signed.
                    startActivity(
                        Intent(
                            mContext,
                            PayAboutActivity::class.java
                        ).putExtra(
                            "url", UrlUtils.markSignUrl(
                                "https://appdata.novelsite.example/ireader/app/pay?&vip=" +
                                        UserSharedPreferences.getInstance().getVipLevel()
                            )
                        )
                    )
                }
            }

            @JavascriptInterface
            fun gotoBrowserOut(url: String) {
                mHandler.post {
                    // Only non-empty strings starting with "http", which also covers "https", open
                    // an ACTION_VIEW intent. Anything else is dropped silently.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        Log.d(TAG, "gotoBrowserOut: " + url)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
            }

            @JavascriptInterface
            fun gotoWebViewActivity(url: String) {
                Log.d(TAG, "gotoWebViewActivity: " + url)
                // The login check runs on the bridge thread before anything is posted. When it
                // opens the login screen, WebViewActivity is not started.
                if (isStartLoginActivity()) {
                    return
                }
                mHandler.post {
                    // A URL containing "?" is encoded whole with URLEncoder's default-charset
                    // form, so "a?b=1" is sent as "a%3Fb%3D1". A URL without "?" is passed
                    // unchanged.
                    if (url.contains("?")) {
                        startActivity(
                            Intent(
                                mContext,
                                WebViewActivity::class.java
                            ).putExtra("url", URLEncoder.encode(url))
                        )
                    } else {
                        startActivity(
                            Intent(
                                mContext,
                                WebViewActivity::class.java
                            ).putExtra("url", url)
                        )
                    }
                }
            }

            @JavascriptInterface
            fun gotoCommunity() {
                mHandler.post {
                }
            }


            @JavascriptInterface
            fun secondGrabDialogShow() {//弹窗显示需要登录后才能显示
                // The countdown dialog is shown only for a logged-in user. Otherwise
                // isStartLoginActivity has already opened the login screen.
                if (isStartLoginActivity()) {
                    return
                }
                mHandler.post { EveryMinuteCountDialog.getInstance(mContext).show() }
            }


            // This three-argument form first fetches the book info, unlike the four-argument one,
            // so the reader can receive the article name. The chapter strings must parse as ints,
            // as in the other form, and offline callers only get the network toast.
            @JavascriptInterface
            fun readBookFromChp(aId: String, cId: String, order: String) {
                Log.d(
                    TAG,
                    "readBookFromChp: " + "articleId：" + aId +
                            "---- chapterId：" + cId + "----- chapterOrder：" + order
                )
                mHandler.post {
                    if (NetworkUtils.isConnected(mContext)) {
                        val chapterId = cId.toIntOrNull() ?: return@post
                        val chapterOrder = order.toIntOrNull() ?: return@post
                        BookApis.getInstance().getBookInfo(
                            aId,
                            object : Observer<ResponseBody> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onNext(responseBody: ResponseBody) {
                                    try {
                                        val body = responseBody.bytes().toString(charset = Charsets.UTF_8)
                                        val entity =
                                            BookEntity.parse(body)
                                        // A "0000" code with no data items shows a fixed message
                                        // instead of opening the book, and any other code shows
                                        // the service error. An IOException while reading the body
                                        // is only printed.
                                        if ("0000" == entity.code) {
                                            if (entity.dataList != null && entity.dataList.size > 0) {
                                                // Only the first item's articleName is passed on;
                                                // the chapter id and order come from the parsed
                                                // strings.
                                                OpenReadBookTask
                                                    .getInstance(mContext)
                                                    .readBook(
                                                        0,
                                                        aId,
                                                        chapterId,
                                                        chapterOrder,
                                                        null,
                                                        entity.dataList[0].articleName
                                                    )
                                            } else {
                                                ToastUtils.showToast("对不起，该文章未经审核!")
                                            }
                                        } else {
                                            ToastUtils.toastServiceError()
                                        }
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError()
                                    } else {
                                        ToastUtils.toastNetErrorMsg()
                                    }
                                }

                                override fun onComplete() {
                                }

                            })
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                }
            }
        }, "demo")
    }

    /**
     * Returns true after starting LoginActivity when the user is not logged in, which tells the
     * caller to stop. Returns false, with no side effect, for a logged-in user. The login URL
     * carries the stored user name and pass, each passed through Uri.encode, and is wrapped by
     * UrlUtils.makeWebUrl.
     */
    private fun isStartLoginActivity(): Boolean {
        //如果未登录,进入登录界面
        if (!UserSharedPreferences.getInstance().isLogin()) {
            startActivity(
                Intent(
                    mContext,
                    LoginActivity::class.java
                ).putExtra(
                    "url",
                    UrlUtils.makeWebUrl(
                        "https://appdata.novelsite.example/ireader/app/userinfo?op=toLogin&uname="
                                + Uri.encode(UserSharedPreferences.getInstance().getUserName())
                                + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass())
                    )
                )
            )
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be MainActivity, whose loadingDialog this fragment borrows. Attaching to
        // any other activity fails the cast.
        loadingDialog = (context as MainActivity).loadingDialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun newInstance(url: String, title: String) =
            BookCityFragment().apply {
                // Packs the page URL under "url", the key initData reads back, along with the
                // title.
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("title", title)
                }
            }
    }
}
