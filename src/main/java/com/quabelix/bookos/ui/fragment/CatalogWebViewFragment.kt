/*
 * Shows a book's chapter directory page in a WebView and passes the page's chapter selection to
 * the rest of the app through EventBus. initData builds the signed directory URL from the
 * articleId and chapterOrder arguments. readBookFromChp posts an EventMessage with code 19 that
 * carries the chosen chapter id and order.
 */
package com.quabelix.bookos.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.base.BaseWebViewFragment
import com.quabelix.bookos.databinding.FragmentCatalogWebviewBinding
import com.quabelix.bookos.utils.UrlUtils
import io.com.quabelix.easylib.bean.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * path com.quabelix.bookos.ui.fragment
 */
class CatalogWebViewFragment : BaseWebViewFragment() {
    private lateinit var viewBinding: FragmentCatalogWebviewBinding
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        viewBinding = FragmentCatalogWebviewBinding
            .inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        super.initData()
        // requireArguments throws if the fragment has no arguments. A missing key puts the text
        // "null" into the query, for example articleid=null.
        mUrl = UrlUtils.markSignUrl(
            "bookinfo?op=showdirectory&articleid=${requireArguments().getString("articleId")}" +
                    "&chapterorder=${requireArguments().getString("chapterOrder")}")
    }

    override fun addJavaScriptInterface() {
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun readBookFromChp(articleId: String, chapterId: String, chapterOrder: String) {
                // The event is posted from the handler's thread rather than the bridge thread, and
                // chapterId and chapterOrder are passed on as unparsed strings.
                mHandler.post(object : Runnable {
                    override fun run() {
                        // 19: 从目录跳转到阅读界面
                        EventBus.getDefault().post(EventMessage(
                            19,
                            chapterId, chapterOrder))
                    }
                })
            }
        }, "demo")
    }
}
