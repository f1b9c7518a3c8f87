/*
 * Loads a web page in a WebView fragment and gives the page a JavaScript bridge named "demo"
 * through which it drives native actions. newInstance stores a url and title in the arguments, and
 * initData reads them into mUrl and the title bar. Each bridge method runs on the WebView's bridge
 * thread and posts its work to mHandler, so toasts, view calls and activity starts run on the
 * handler's thread. The page uses these calls to add or read books, open the login, detail,
 * personal, pay, settings and invite screens, open an external browser, or reload itself.
 */
package com.quabelix.bookos.ui.fragment

import android.app.Activity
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
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseWebViewFragment
import com.quabelix.bookos.databinding.FragemntBoutiqueBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.ui.activity.BookAboutActivity
import com.quabelix.bookos.ui.activity.FeedBackWebViewActivity
import com.quabelix.bookos.ui.activity.InviteFriendActivity
import com.quabelix.bookos.ui.activity.LoginActivity
import com.quabelix.bookos.ui.activity.PayAboutActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.activity.PersonalInformationActivity
import com.quabelix.bookos.ui.dialog.InputInviteCodeDialog
import com.quabelix.bookos.ui.presenter.BookAboutPresenter
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val URL_PARAM = "url"
private const val TITLE_PARAM = "title"

/**
 * path com.quabelix.bookos.ui.fragment
 */
class BoutiqueFragment : BaseWebViewFragment() {
    private lateinit var viewBinding: FragemntBoutiqueBinding
    /**
     * Log tag used by the alert, gotobookdetail and gotoperson handlers.
     */
    private val TAG = "BoutiqueFragment"
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Assigns the lateinit viewBinding, so initData and configView must run after this or the
        // property access throws. attachToParent is false because the returned root is attached by
        // the fragment machinery.
        viewBinding = FragemntBoutiqueBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        super.initData()
        // With no arguments, mUrl keeps whatever value the base class holds and the title is left
        // as laid out.
        val bundle = arguments
        if (bundle != null) {
            mUrl = bundle.getString("url")
            // A missing "title" yields null, which the TextView shows as empty text.
            viewBinding.titleBookshop.windowTitle.text = bundle.getString("title")
        }
    }

    override fun addJavaScriptInterface() {
        // Only the methods marked @JavascriptInterface on this anonymous object can be called from
        // page script, as window.demo.<method>.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun loadData() {
                mHandler.post {
                    try {
                        // Calls the page's waves function with the JSON from UrlUtils.makeJsonText
                        // inserted as its argument; the try stops a failure here from crashing the
                        // handler thread.
                        webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 方法1 收藏
            @JavascriptInterface
            fun addStore(articleid: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // A book already in the local database only gets a toast; otherwise a new
                        // BookAboutPresenter fetches its info by articleid.
                        if (DataBaseManager.getInstance().queryBookInfo(articleid) != null) {
                            ToastUtils.showToast(R.string.added_bookshelf)
                        } else {
                            BookAboutPresenter().getBookInfo(mContext, articleid)
                        }
                    }
                })
            }

            // 方法2 阅读
            @JavascriptInterface
            fun readBook(articleid: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // The first argument is 0, and the chapter id and order come from the
                        // values saved for this book, so reading resumes at the last chapter read.
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid,
                            ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                            ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid),
                            null, null)
                    }
                })
            }

            //从目录跳转到阅读界面
            @JavascriptInterface
            fun readBookFromChp(articleid: String, chaptered: String, chapterorder: String, isvip: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // An offline device gets the network error toast, and neither the reader
                        // nor finish is reached.
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg()
                            return
                        }
                        // Non-numeric ids end the call silently; for example "12a" gives null and
                        // returns before readBook.
                        val chapterId = chaptered.toIntOrNull() ?: return
                        val chapterOrder = chapterorder.toIntOrNull() ?: return
                        OpenReadBookTask.getInstance(mContext).readBook(0, articleid,
                            chapterId, chapterOrder,
                            null, null)
                        // The host is finished only when mContext is an Activity, and only after
                        // readBook has been called.
                        if (mContext is Activity) {
                            (mContext as Activity).finish()
                        }
                    }
                })
            }


            // 刷新
            @JavascriptInterface
            fun refresh() {
                mHandler.post(object : Runnable {
                    override fun run() {
                        webView.reload()
                    }
                })
            }

            @JavascriptInterface
            fun alert(message: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        Log.d(TAG, "alert: $message")
                        ToastUtils.showToast(message)
                        // The toast shows for every message, but the login screen opens only when
                        // the message equals the fixed login prompt and the user is not logged in.
                        // The stored user name and pass are each run through Uri.encode so
                        // characters such as & or spaces cannot break the query, and the whole URL
                        // then goes through UrlUtils.makeWebUrl.
                        if ("请登录!" == message && !UserSharedPreferences.getInstance().isLogin) {
                            mContext.startActivity(Intent(mContext, LoginActivity::class.java)
                                .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookos.example/" +
                                        "ishuhai/app/userinfo?op=toLogin&uname=${Uri.encode(UserSharedPreferences
                                            .getInstance().userName)}&pass=${Uri.encode(UserSharedPreferences
                                            .getInstance().pass)}")))
                        }
                    }
                })
            }

            //跳转到书籍详情界面
            @JavascriptInterface
            fun gotobookdetail(vurl: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        Log.d(TAG, "gotobookdetail: $vurl")
                        // The page's URL is passed through UrlUtils.markSignUrl before
                        // BookAboutActivity receives it.
                        mContext.startActivity(Intent(mContext, BookAboutActivity::class.java).putExtra("url", UrlUtils.markSignUrl(
                            vurl)))
                    }
                })
            }

            //跳转到个人相关界面
            @JavascriptInterface
            fun gotoperson(vurl: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        Log.d(TAG, "gotoperson: $vurl")
                        var intent: Intent? = null
                        // Branch order matters. A URL containing the toLogin marker goes to
                        // LoginActivity, and one containing the feedback marker goes to
                        // FeedBackWebViewActivity, even though either would also match the last
                        // branch. An empty URL or an addfriend URL leaves intent null.
                        if (vurl.contains("ishuhai/app/userinfo?op=toLogin")) {
                            intent = Intent(mContext, LoginActivity::class.java)
                            intent.putExtra("url", vurl)
                        } else if (vurl.contains("ishuhai/app/userinfo?op=feedback")) {
                            intent = Intent(mContext, FeedBackWebViewActivity::class.java)
                            intent.putExtra("url", vurl)
                        } else if (!TextUtils.isEmpty(vurl) && !vurl.contains("ishuhai/app/userinfo?op=addfriend")) {
                            intent =
                                Intent(mContext, PersonAboutActivity::class.java)
                            intent.putExtra("url", vurl)
                        }
                        // Nothing starts when no branch matched.
                        if (intent != null) {
                            mContext.startActivity(intent)
                        }
                    }
                })
            }

            //跳转充值界面
            @JavascriptInterface
            fun gotopay(vurl: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // The pay URL is built from the stored vipLevel and signed with
                        // markSignUrl before PayAboutActivity receives it.
                        mContext.startActivity(
                            Intent(
                                mContext, PayAboutActivity::class.java
                            ).putExtra(
                                "url", UrlUtils.markSignUrl(
                                    "https://appdata.bookos.example/" + "ishuhai/app/pay?&vip=" +
                                            UserSharedPreferences.getInstance().vipLevel
                                )
                            )
                        )
                    }
                })
            }

            //点击跳转外部浏览器
            @JavascriptInterface
            fun gotoBrowserOut(vurl: String?) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // A null or empty URL does nothing. An exception while starting
                        // ACTION_VIEW, such as when no app can handle the URI, is caught and
                        // printed.
                        if (!TextUtils.isEmpty(vurl)) {
                            try {
                                val uri = Uri.parse(vurl)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                mContext.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            }

            @JavascriptInterface
            fun gotoCommunity() {
                mHandler.post(object : Runnable {
                    override fun run() {
                    }
                })
            }

            //跳转个人信息界面
            @JavascriptInterface
            fun gotosetting() {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // The settings screen opens only when a network connection is present.
                        if (!NetworkUtils.isConnected(mContext)) {
                            ToastUtils.toastNetErrorMsg()
                            return
                        }
                        mContext.startActivity(
                            Intent(
                                mContext,
                                PersonalInformationActivity::class.java
                            )
                        )
                    }
                })
            }

            @JavascriptInterface
            fun invitefriends(url: String) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        mContext.startActivity(
                            Intent(mContext, InviteFriendActivity::class.java)
                        )
                    }
                })
            }

            @JavascriptInterface
            fun inputinvitecode() {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // The dialog comes from InputInviteCodeDialog.getInstance for this context
                        // and is shown at once.
                        InputInviteCodeDialog.getInstance(mContext).showView()
                    }
                })
            }
        }, "demo")
    }

    override fun configView() {
        super.configView()
        // Runs after the base configuration and hides the title bar's back button.
        viewBinding.titleBookshop.bookShopTitleBack.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String): BoutiqueFragment {
            // The "url" and "title" keys set here must match the keys initData reads.
            val fragment = BoutiqueFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
