/*
 * Base class for list screens that fetch data page by page through a pull-to-refresh layout.
 * configViews finds the error view, lets the subclass set up its list, then wires the refresh and
 * load-more listeners. Those listeners adjust page and call the subclass's getRefreshDataList.
 * initData makes the first fetch. Subclasses read page and limit when fetching and set totalPage.
 * While totalPage is 0, load-more keeps asking for further pages.
 */
package com.quabelix.bookos.base

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quabelix.bookos.R
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseRefreshActivity : BaseBindingActivity() {

    private lateinit var errorLayout: LinearLayoutCompat

    private val TAG = BaseRefreshActivity::class.java.simpleName

    /**
     * 总页数
     */
    protected var totalPage = 0

    /**
     * 页码
     */
    protected var page: Int = 1

    /**
     * 每页加载条数
     */
    protected var limit = "10"

    override fun initData() {
        getRefreshDataList()
    }

    override fun configViews() {
        errorLayout = findViewById(R.id.view_load_fail)
        initRecyclerView()
        initSmartRefreshLayout()
    }

    private fun initSmartRefreshLayout() {
        val smartRefreshLayout: SmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        // The cast requires the layout's header to be a ClassicsHeader, otherwise it throws
        // ClassCastException.
        val refreshHeader = smartRefreshLayout.refreshHeader as ClassicsHeader
        refreshHeader.setLastUpdateTime(Date(System.currentTimeMillis()))
        refreshHeader.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        // This second call replaces the SimpleDateFormat set on the line above, so only this
        // formatter takes effect.
        refreshHeader.setTimeFormat(TimeFormatUtil("更新于 %s"))
        smartRefreshLayout.setOnRefreshListener {
            if (!NetworkUtils.isConnected(this@BaseRefreshActivity)) {
                errorLayout.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                // Without this, the refresh spinner would keep turning, because no fetch is made
                // that could end it.
                smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }

            // A pull-down always restarts from the first page, so the subclass should replace its
            // list rather than append to it.
            page = 1
            getRefreshDataList()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // With totalPage 3 and page 2, page becomes 3 and is fetched. On the next pull, page 3
            // is not below 3, so the else branch reports that all data is loaded. On success these
            // listeners do not call finishRefresh or finishLoadMore, so the subclass must.
            if (0 == totalPage || page < totalPage) {
                if (!NetworkUtils.isConnected(this@BaseRefreshActivity)) {
                    errorLayout.visibility = View.VISIBLE
                    ToastUtils.toastNetErrorMsg()
                    smartRefreshLayout.finishLoadMore()
                    return@setOnLoadMoreListener
                }

                page++
                getRefreshDataList()
            } else {
                ToastUtils.showToast(getString(R.string.data_all_load))
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * 获取刷新的数据
     */
    abstract fun getRefreshDataList()

    /**
     * 初始化recyclerView
     */
    abstract fun initRecyclerView()
}
