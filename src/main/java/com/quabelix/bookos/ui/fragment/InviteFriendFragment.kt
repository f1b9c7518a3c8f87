/*
 * Hosts an invite-friends web page in a WebView fragment and gives the page a JavaScript bridge
 * for native actions. newInstance stores the page address under the "url" argument, and initData
 * reads it back into mUrl. onAttach borrows the loading dialog from the host activity, so the
 * fragment must be attached to an InviteFriendActivity. The page calls the bridge methods on a
 * WebView background thread. Each one posts its work to mHandler, which then opens the reader or
 * another screen, reloads the page, copies the invite code or starts a share.
 */
@file:JvmName("InviteFriendFragmentKt")

package com.quabelix.bookos.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.base.BaseWebViewFragment
import com.quabelix.bookos.databinding.FragmentInviteFriendBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.ui.activity.BookAboutActivity
import com.quabelix.bookos.ui.activity.InviteFriendActivity
import com.quabelix.bookos.ui.activity.PayAboutActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils

private const val URL_PARAM = "url"

class InviteFriendFragment : BaseWebViewFragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String) = InviteFriendFragment().apply {
            arguments = Bundle().apply {
                // This key must match the lookup in initData, or mUrl ends up null.
                putString("url", url)
            }
        }
    }

    private lateinit var viewBinding: FragmentInviteFriendBinding
    private val TAG = "InviteFriendFragment"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        loadingDialog = (context as InviteFriendActivity).loadingDialog
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        viewBinding = FragmentInviteFriendBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        super.initData()
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments. A bundle without the key yields null.
        mUrl = requireArguments().getString("url")
    }

    override fun addJavaScriptInterface() {
        // Methods callable from the page's JavaScript through the "demo" object
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun loadData() {
                mHandler.post {
                    try {
                        // Calls the page's waves function, passing the text from
                        // UrlUtils.makeJsonText as its argument. Any exception is printed and the
                        // call is dropped.
                        webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            @JavascriptInterface
            fun addStore(articleid: String?) {
                mHandler.post { }
            }

            @JavascriptInterface
            fun readBook(articleid: String?) {
                mHandler.post {
                    // Resumes the article at the chapter id and order last saved for it in the
                    // read settings.
                    OpenReadBookTask.getInstance(mContext).readBook(0, articleid,
                            ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleid),
                            ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleid), null, null)
                }
            }

            @JavascriptInterface
            fun readBookFromChp(articleid: String?, chaptered: String?, chapterorder: String?, isvip: String?) {
                mHandler.post {
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastNetErrorMsg()
                        return@post
                    }
                    // Null or non-numeric values end the call without opening anything. For
                    // example, "12" becomes 12, but "12a" gives null, so the handler returns.
                    val chapterId = chaptered?.toIntOrNull() ?: return@post
                    val chapterOrder = chapterorder?.toIntOrNull() ?: return@post
                    OpenReadBookTask.getInstance(mContext).readBook(0, articleid, chapterId, chapterOrder, null, null)
                    // The host activity is closed only after the reader has been asked to open,
                    // and only when the context is an Activity.
                    if (mContext is Activity) {
                        (mContext as Activity).finish()
                    }
                }
            }

            @JavascriptInterface
            fun refresh() {
                mHandler.post { webView.reload() }
            }

            @JavascriptInterface
            fun alert(message: String?) {
                mHandler.post { ToastUtils.showToast(message) }
            }

            @JavascriptInterface
            fun gotobookdetail(vurl: String?) {
                mHandler.post {
                    val intent = Intent(mContext, BookAboutActivity::class.java)
                    // The page address is passed through markSignUrl before it goes into the "url"
                    // extra. Person pages use the same pattern.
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
                    // The vurl argument is not used here. The pay address is built from a fixed
                    // base with the user's current VIP level appended, and then signed.
                    intent.putExtra("url", UrlUtils.markSignUrl("https://appdata.reader.example/ireader/app/pay?&vip=" + UserSharedPreferences.getInstance().getVipLevel()))
                    mContext.startActivity(intent)
                }
            }

            @JavascriptInterface
            fun gotoBrowserOut(vurl: String?) {
                mHandler.post {
                    // Null or empty addresses do nothing. Parse failures and failures to start,
                    // such as no app handling the URI, are printed and swallowed.
                    if (!TextUtils.isEmpty(vurl)) {
                        try {
                            var uri = Uri.parse(vurl)
                            var intent = Intent(Intent.ACTION_VIEW, uri)
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            @JavascriptInterface
            fun gotoCommunity() {
                mHandler.post { }
            }

            @JavascriptInterface
            fun copyinvitecode(code: String?) {
                mHandler.post {
                    var mConnectivityManager =
                            mContext.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                    // Puts a plain-text clip labelled "Label" on the clipboard, replacing the
                    // current primary clip. The toast afterwards confirms the copy.
                    var mClipData = ClipData.newPlainText("Label", code)
                    mConnectivityManager.setPrimaryClip(mClipData)
                    ToastUtils.showToast("已复制到剪贴板")
                }
            }

            @JavascriptInterface
            fun invitefriendshare(title: String?, content: String?, url: String?, urlImg: String?) {
                // The arguments reach customShareBook in a different order: url, image, content,
                // then title.
                mHandler.post { AppUtils.customShareBook(mContext, url, urlImg, content, title) }
            }
        }, "demo")
    }
}
