/*
 * Base fragment that shows a server web page in a WebView inside a pull-to-refresh layout.
 * initData finds the WebView and error view, configures settings and clients, and lets the
 * subclass add JavaScript interfaces. configView creates the loading dialog, wires pull-to-refresh
 * and the reload button, and loads the page unless offline. configView relies on webView and
 * errorLayout already being set by initData. loadWeb builds a signed URL from mUrl. The
 * WebViewClient records whether the main frame failed, so that when loading ends it can show or
 * hide the error view and close the refresh spinner and dialog.
 */
package com.quabelix.bookos.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quabelix.bookos.R
import com.quabelix.bookos.ui.dialog.LoadingCallback
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseWebViewFragment : BaseBindingFragment() {

    private lateinit var errorLayout: LinearLayoutCompat

    private val TAG = BaseWebViewFragment::class.java.simpleName

    /**
     * Bound to the main looper, so anything subclasses post here runs on the UI thread, where
     * WebView calls must be made.
     */
    protected val mHandler = Handler(Looper.getMainLooper())

    protected lateinit var webView: WebView
    /**
     * Path appended to the app's base URL in loadWeb. When null, an empty path is used and the
     * base alone is loaded.
     */
    protected var mUrl: String? = null

    /**
     * Assigned in initSmartRefreshLayout. The WebViewClient callbacks call finishRefresh on it
     * when a load ends or fails.
     */
    protected lateinit var smartRefreshLayout: SmartRefreshLayout

    override fun initData() {
        webView = parentView.findViewById(R.id.webView)
        errorLayout = parentView.findViewById(R.id.view_load_fail)
        initWebSetting()
        addJavaScriptInterface()
    }

    override fun configView() {

        // loadinDialog 初始化
        if (loadingDialog == null && activity != null) {
            // Built only while no dialog exists and the fragment is attached, so repeated
            // configView calls reuse the same dialog.
            loadingDialog = LoadingDialog.make(activity, LoadingCallback()/*自定义一个样式*/).create()
            loadingDialog.setCancelable(true)
            loadingDialog.setCanceledOnTouchOutside(true)
        }

        initSmartRefreshLayout()

        //硬重置
        parentView.findViewById<AppCompatButton>(R.id.reload).setOnClickListener {
            if (!NetworkUtils.isConnected(mContext)) {
                errorLayout.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
            } else {
                // The dialog is closed again by onPageFinished or onReceivedError in
                // MyWebViewClient.
                loadingDialog.show()
                loadWeb()
            }
        }

        // When offline at start, nothing is loaded and the error view stays. The reload button or
        // a pull-down retries.
        if (!NetworkUtils.isConnected(mContext)) {
            loadingDialog.dismiss()
            errorLayout.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            return
        }
        loadWeb()
    }

    private fun initWebSetting() {
        //webview 配置
        val webView = parentView.findViewById<WebView>(R.id.webView)
        val webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources. The setting
            // exists only from LOLLIPOP on.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //设置弹窗
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //开启js开关
        webSettings.javaScriptEnabled = true
        webView.isFocusable = true
        webView.setBackgroundColor(0xffffff)
        //滚动条
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = MyChromeClient()
    }

    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Reset at every page start and set only by a failed main-frame request. onPageFinished
         * reads it so that its own visibility update does not hide an error shown earlier in the
         * same load.
         */
        private var mainFrameFailed = false

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // An http or https link that is not a server page opens in an external app, and
            // returning true stops the WebView from loading it. Server pages and other schemes
            // return false, so the WebView loads them itself.
            if ((url.startsWith("http:") || url.startsWith("https:")) && !UrlUtils.isServerPage(url)) {
                try {
                    // startActivity throws when no app can handle the URL. The exception is
                    // swallowed, so the tap simply does nothing.
                    mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                }
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mainFrameFailed = false
            Log.d(TAG, "onPageStarted: $url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            try {
                errorLayout.visibility = if (mainFrameFailed) View.VISIBLE else View.GONE
                // 关闭下拉刷新
                smartRefreshLayout.finishRefresh()
                // The cast assumes the fragment's context is an Activity. The dismiss is skipped
                // while that Activity is finishing, and any exception here is swallowed by the
                // catch.
                if (!(mContext as Activity).isFinishing) {
                    loadingDialog.dismiss() //loading小圆圈关闭 隐藏
                }
            } catch (e: Exception) {
            }

        }

        /**
         * 加载失败页面要做的事情
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (error != null && request != null) {
                Log.d(TAG, "errorCode: " + error!!.getErrorCode() + "description:" + error!!.getDescription() + "failingUrl:" + request!!.getUrl());
            }

            // Only a failed main-frame request shows the error view. Failed images or scripts
            // leave the page visible.
            if (request?.isForMainFrame == true) {
                mainFrameFailed = true
                errorLayout.visibility = View.VISIBLE
            }

            // Every error, including one on a sub-resource, ends a pull-down refresh that is in
            // progress.
            smartRefreshLayout.finishRefresh()

            if (loadingDialog != null && !(mContext as Activity).isFinishing) {
                loadingDialog.dismiss()
            }
        }

        /**
         * 加载https链接失败时
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // Cancelling aborts the load on a certificate error instead of continuing with the
            // untrusted connection.
            handler?.cancel()
        }
    }

    private inner class MyChromeClient : WebChromeClient()

    private fun initSmartRefreshLayout() {
        smartRefreshLayout = parentView.findViewById(R.id.smartRefreshLayout)
        val refreshHeader = smartRefreshLayout.refreshHeader as ClassicsHeader
        refreshHeader.setLastUpdateTime(Date(System.currentTimeMillis()))
        refreshHeader.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        refreshHeader.setTimeFormat(TimeFormatUtil("更新于 %s"))

        /**
         * Load-more is turned off, so pull-down refresh is the only gesture, and it reloads the
         * whole page.
         */
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            if (!NetworkUtils.isConnected(mContext)) {
                errorLayout.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                smartRefreshLayout.finishRefresh()
            } else {
                loadWeb()
            }
        }
    }

    open fun loadWeb() {
        // Clearing cache and history on each load makes every refresh fetch from the network, and
        // Back has no earlier pages to return to.
        webView.clearCache(true) //清理缓存
        webView.clearHistory() //清理历史记录
        // The page's path goes on the app's base; UrlUtils.markSignUrl signs it and points it at ApiHost.
        val url = UrlUtils.markSignUrl("https://appdata.reader.example/ireader/app/${mUrl ?: ""}")
        Log.d(TAG, "loadWeb: $url")
        webView.loadUrl(url)
    }

    /**
     * 加载JS方法
     */
    abstract fun addJavaScriptInterface()
}
