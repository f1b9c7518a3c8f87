/*
 * Hosts a web page inside an activity and gives it a JavaScript bridge, so the page can add books
 * to the shelf, open the reader, start downloads, share, and switch to other screens. initData
 * builds the start URL and registers the activity with AppManager and EventBus. configViews and
 * onKeyDown share one back rule: go back in the web history before closing. The WebView calls each
 * bridge method on its own background thread, and the method forwards its work through
 * mHandler.post. EventBus messages can reload the page or close the activity.
 */
package com.quabelix.bookos.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingWebViewActivity
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.databinding.ActivityPushBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.AppManager
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseBindingWebViewActivity() {

    private val TAG = "WebViewActivity"
    /**
     * Inflates a fresh ActivityPushBinding on each call and returns it as a plain ViewBinding, so
     * the caller sees no typed view fields.
     */
    override fun getViewBinding(): ViewBinding {
        val binding = ActivityPushBinding.inflate(layoutInflater)
        return binding
    }

    override fun initData() {
        super.initData()
        // Pairs with the finishActivity calls in onDestroy, the back icon and onKeyDown, which
        // close this screen through AppManager rather than by calling finish() directly.
        AppManager.getAppManager().addActivity(this)

        // The isRegistered check keeps a repeated initData call from registering twice, which
        // EventBus rejects with an exception. Registration is what lets onEventMessage receive
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (intent != null) {
            val url = intent.getStringExtra("url")
            // Only a non-empty "url" extra sets mUrl. The extra is appended after the uid without
            // encoding, so an extra of "book/1" ends the address with &jumpurl=book/1.
            if (!url.isNullOrEmpty()) {
                mUrl =
                    "https://m.bookhost.example/ment/?uid=" + UserSharedPreferences.getInstance().uid + "&jumpurl=" + intent.getStringExtra(
                        "url"
                    )

                // Returning here skips the connectivity check below, so the offline toast only
                // appears when no usable url extra was passed.
                return
            }
        }
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastNetErrorMsg()
        }
    }

    override fun configViews() {
        super.configViews()

        // Uses the same rule as onKeyDown: step back through the WebView history while there is
        // any, and only then close the activity through AppManager.
        system_back_iv.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                AppManager.getAppManager().finishActivity(WebViewActivity::class.java)
            }
        }
    }

    public override fun addJavaScriptInterface() {
        // Exposes this object to page scripts under the name "demo", so the page calls for example
        // window.demo.readBook("12"). Only methods marked @JavascriptInterface are reachable from
        // the page.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun loadData() {
                // WebView calls bridge methods on its own background thread, while calls such as
                // loadUrl belong on the thread that owns the view. That is why each method hands
                // its work to mHandler instead of acting directly.
                mHandler.post {
                    try {
                        // Answers the page by calling its waves function, with the text from
                        // UrlUtils.makeJsonText inserted directly as the argument. That text must
                        // therefore be a valid JavaScript expression.
                        webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")")
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                }
            }

            //加入书架
            @JavascriptInterface
            fun addStore(articleId: String) {
                mHandler.post {
                    // A book already in the local database is not fetched again; the page only
                    // gets the already-added toast.
                    val mBook =
                        DataBaseManager.getInstance().queryBookInfo(articleId)
                    if (mBook == null) {
                        BookApis.getInstance().getBookInfo(articleId,
                            object : io.reactivex.rxjava3.core.Observer<ResponseBody> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(responseBody: ResponseBody) {
                                    try {
                                        // bytes() reads the whole body, and Kotlin's
                                        // String(ByteArray) decodes it as UTF-8 before
                                        // BookEntity.parse sees it.
                                        val result = BookEntity.parse(
                                            String(responseBody.bytes())
                                        )
                                        // A null parse result is reported as a server error when
                                        // the device is online and as a network error otherwise,
                                        // the same split used in onError.
                                        if (result == null) {
                                            if (NetworkUtils.isConnected(mContext)) {
                                                ToastUtils.toastServiceError()
                                            } else {
                                                ToastUtils.toastNetErrorMsg()
                                            }
                                            return
                                        }
                                        // Only code "0000" with at least one entry leads to an
                                        // insert, and only the first entry is stored. Any other
                                        // code, or an empty list, ends without a toast.
                                        if ("0000" == result.code) {
                                            if (result.dataList.size > 0) {
                                                //成功请求
                                                if (DataBaseManager.getInstance()
                                                        .insertBookInfo(result.dataList[0]) != -1L
                                                ) {
                                                    // insertBookInfo returning -1L counts as failure. On
                                                    // success, EventMessage code 2 is broadcast to
                                                    // subscribers elsewhere before the success toast.
                                                    EventBus.getDefault().post(
                                                        EventMessage(
                                                            2, null
                                                        )
                                                    )
                                                    ToastUtils.showToast(R.string.bkstore_add_success)
                                                } else {
                                                    ToastUtils.showToast(R.string.bkstore_add_fail)
                                                }
                                            }
                                        }
                                    } catch (e: IOException) {
                                        // Reading the body can throw IOException; that case is
                                        // shown as a failed add rather than as a network error.
                                        e.printStackTrace()
                                        ToastUtils.showToast(R.string.bkstore_add_fail)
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
                        ToastUtils.showToast(getString(R.string.added_bookshelf))
                    }
                }
            }

            @JavascriptInterface
            fun readBook(articleId: String) {
                mHandler.post {
                    // Resumes the book from the chapter id and order saved in
                    // ReadSettingSharedPreferences for this articleId. Unlike readBookFromChp,
                    // there is no connectivity check here.
                    OpenReadBookTask.getInstance(mContext).readBook(
                        0, articleId,
                        ReadSettingSharedPreferences.getInstance().getLastReadChapterId(
                            articleId
                        ),
                        ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(
                            articleId
                        ), null, null
                    )
                }
            }

            @JavascriptInterface
            fun readBookFromChp(
                articleId: String,
                chaptered: String,
                chapterorder: String
            ) {
                mHandler.post {
                    // Connectivity is checked before parsing, so an offline call only shows the
                    // network toast.
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastNetErrorMsg()
                        return@post
                    }
                    // Both strings must be whole integers. "12a" or "" makes toIntOrNull return
                    // null, and the call ends silently without opening the reader.
                    val chapterid = chaptered.toIntOrNull() ?: return@post
                    val offset = chapterorder.toIntOrNull() ?: return@post
                    OpenReadBookTask.getInstance(mContext)
                        .readBook(
                            0,
                            articleId,
                            chapterid,
                            offset,
                            null,
                            null
                        )
                }
            }

            @JavascriptInterface
            fun refresh() {
                mHandler.post {
                    webView.reload()
                }
            }

            @JavascriptInterface
            fun alert(message: String) {
                // The message comes straight from the page and is shown as a toast, not as a
                // dialog.
                mHandler.post {
                    ToastUtils.showToast(message)
                }
            }

            @JavascriptInterface
            fun finishCurActivty() {
                mHandler.post {
                    // Closes with finish() directly, unlike the back paths, which go through
                    // AppManager.
                    finish()
                }
            }

            //书籍详情 js调用
            @JavascriptInterface
            fun gotobookdetail(url: String) {
                mHandler.post {
                    // The url is passed on unchanged in the "url" extra; gotoperson and gotopay
                    // below do the same for their own activities.
                    startActivity(
                        Intent(mContext, BookAboutActivity::class.java)
                            .putExtra("url", url)
                    )
                }
            }

            //个人中心 js调用
            @JavascriptInterface
            fun gotoperson(url: String) {
                mHandler.post {
                    startActivity(
                        Intent(
                            mContext,
                            PersonAboutActivity::class.java
                        ).putExtra("url", url)
                    )
                }
            }

            //支付记录 js调用
            @JavascriptInterface
            fun gotopay(url: String) {
                mHandler.post {
                    startActivity(
                        Intent(
                            mContext,
                            PayAboutActivity::class.java
                        ).putExtra("url", url)
                    )
                }
            }

            @JavascriptInterface
            fun bookDownLoad(articleId: String) {
                mHandler.post {
                    if (NetworkUtils.isConnected(mContext)) {
                        // Download needs a connection, a logged-in user and a non-empty articleId.
                        // An empty articleId while logged in also falls through to the login
                        // toast.
                        if (UserSharedPreferences.getInstance().isLogin && !TextUtils.isEmpty(
                                articleId
                            )
                        ) {
                            DownLoadBookDialog.getInstance(mContext, articleId).showView()
                        } else {
                            ToastUtils.toastLogin()
                        }
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                }
            }

            @JavascriptInterface
            fun bookShare(url: String, img: String, intro: String, articleName: String) {
                mHandler.post {
                    try {
                        // An empty intro cancels the share completely. The intro is URL-decoded
                        // twice, so text the page encoded twice comes out plain: "%2520" becomes
                        // "%20" and then a space.
                        if (!TextUtils.isEmpty(intro)) {
                            val decode = URLDecoder.decode(
                                URLDecoder.decode(intro, "utf-8"),
                                "utf-8"
                            )
                            AppUtils.customShareBook(
                                mContext,
                                url,
                                img,
                                decode,
                                articleName
                            )
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }

            //主页书籍找书 js调用
            @JavascriptInterface
            fun gotoIndexStore() {
                mHandler.post {
                    // cleanActivity runs before the lookup. The tracked MainActivity is then
                    // switched to its store screen, and nothing more happens when none is tracked.
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toBkStore()
                    }
                }
            }

            //主页商城 js调用
            @JavascriptInterface
            fun gotoIndexShop() {
                mHandler.post {
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toBkShop()
                    }
                    // When isShortcuts is true, the flag is cleared first, all tracked activities
                    // are finished and a new MainActivity is started. The event is posted sticky,
                    // so a subscriber that registers after this post still receives code 24.
                    if (isShortcuts!!) {
                        isShortcuts = false
                        AppManager.getAppManager().finishAllActivity()
                        startActivity(Intent(mContext, MainActivity::class.java))
                        EventBus.getDefault()
                            .postSticky(EventMessage(24, null))
                    }
                }
            }

            //个人中心 js调用
            @JavascriptInterface
            fun gotoIndexPerson() {
                mHandler.post {
                    AppManager.getAppManager().cleanActivity()
                    if (AppManager.getAppManager().getActivity(MainActivity::class.java) != null) {
                        (AppManager.getAppManager().getActivity(MainActivity::class.java) as MainActivity).toPerson()
                    }
                    // Follows the same shortcut path as gotoIndexShop, differing only in the
                    // toPerson switch and the sticky event code 25.
                    if (isShortcuts!!) {
                        isShortcuts = false
                        AppManager.getAppManager().finishAllActivity()
                        startActivity(Intent(mContext, MainActivity::class.java))
                        EventBus.getDefault()
                            .postSticky(EventMessage(25, null))
                    }
                }
            }

            //快捷支付 js调用
            @JavascriptInterface
            fun gotoIndexPay() {
                mHandler.post {
                    // Opens the pay screen with a fixed pay address whose vip parameter is the
                    // stored vipLevel, rather than with a URL supplied by the page.
                    startActivity(
                        Intent(
                            mContext,
                            PayAboutActivity::class.java
                        ).putExtra(
                            "url",
                            "https://appdata.bookhost.example/ireader/app/pay?vip="
                                    + UserSharedPreferences.getInstance().vipLevel
                        )
                    )
                }
            }

            //在browser中打开 js调用
            @JavascriptInterface
            fun gotoBrowserOut(url: String) {
                mHandler.post {
                    // Hands the page-supplied url to any app that can view it; CATEGORY_BROWSABLE
                    // limits the match to activities that accept browser links.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        ).addCategory(Intent.CATEGORY_BROWSABLE)
                    )
                }
            }
        }, "demo")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and pairs with addActivity in initData; finishActivity is
        // given the class rather than this instance.
        AppManager.getAppManager().finishActivity(WebViewActivity::class.java)
    }

    //返回键监听控制
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result = false
        // Only the ACTION_DOWN of the back key is handled here, using the same history-first rule
        // as the back icon. It returns true, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN
        ) {
            //判断是否还有上一个页面 如果有跳转掉上一个页面
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                AppManager.getAppManager().finishActivity(WebViewActivity::class.java)
            }
            result = true
        } else {
            // Every other key, and the ACTION_UP of the back key, goes to the default handling.
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so loadWeb and finish can run
     * directly. Code 1 reloads via loadWeb, code 34 closes the activity, and all other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        when (event.code) {
            1 -> loadWeb()

            34 -> finish()
        }
    }

}
