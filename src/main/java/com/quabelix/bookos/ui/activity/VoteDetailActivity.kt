/*
 * Shows a paged list of records of the kind named by the intent's "type" extra, fetched through
 * BookApis.voteDetail and shown by VoteDetailRecyclerAdapter inside a pull-to-refresh layout.
 * getViewBinding stores the binding that every other method reads. configViews sets up the title,
 * the reload button and the refresh and load-more listeners, and initData builds the list and asks
 * for the first page. Every request goes through getVoteDetail, which reads the shared page
 * counter: refresh and reload set it to 1, load-more raises it, and a failed later page lowers it
 * again. The response observer either fills the list or shows the empty view and stops paging,
 * then dismisses the loading dialog.
 */
package com.quabelix.bookos.ui.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.VoteDetailBean
import com.quabelix.bookos.databinding.ActivityVoteDetailBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.adapter.VoteDetailRecyclerAdapter
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VoteDetailActivity : BaseBindingActivity() {
    /**
     * One-based page number sent with each request; page 1 means the list is replaced rather than
     * appended to.
     */
    private var page = 1
    /**
     * Page size sent to the server; the check for a short last page in onNext compares against the
     * literal 10, not this field.
     */
    private val pageSize = 10

    private lateinit var mVoteDetailAdapter: VoteDetailRecyclerAdapter
    private lateinit var viewBinding: ActivityVoteDetailBinding

    /**
     * Keeps the inflated binding in a field because configViews, initData and the observer all use
     * viewBinding, so this must run before any of them.
     */
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityVoteDetailBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun configViews() {
        with(viewBinding) {
            titleBaseHead.apply {
                systemSearch.visibility = View.GONE
                systemBack.setOnClickListener { finish() }
            }
            // Only "vipvote", "vote" and "reward" set a title; any other type, or a missing extra,
            // leaves the layout's default title text.
            if (intent.getStringExtra("type") == "vipvote") {
                titleBaseHead.windowTitle.text = "月票记录"
            } else if (intent.getStringExtra("type") == "vote") {
                titleBaseHead.windowTitle.text = "推荐票记录"
            } else if (intent.getStringExtra("type") == "reward") {
                titleBaseHead.windowTitle.text = "打赏记录"
            }
            // Retrying from the failure view starts over at page 1 and shows the list again; while
            // offline it only shows a toast and keeps the failure view.
            viewLoadFail.reload.setOnClickListener {
                if (NetworkUtils.isConnected(mContext)) {
                    page = 1
                    getVoteDetail()
                    viewLoadFail.apply {
                        root.visibility = View.GONE
                    }
                    smartRefreshLayout.visibility = View.VISIBLE
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }
            initSmartRefreshLayout()
        }
    }


    override fun initData() {
        viewBinding.voteDetailActivityRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The "type" extra is required here: the !! throws if the intent lacks it, and the adapter
        // gets the same type that is sent to the server.
        mVoteDetailAdapter = VoteDetailRecyclerAdapter(R.layout.list_vote_detail_item, intent.getStringExtra("type")!!)
        viewBinding.voteDetailActivityRV.adapter = mVoteDetailAdapter
        if (NetworkUtils.isConnected(mContext)) {
            // loadingDialog is declared by the base class; the !! assumes the base class creates
            // it before initData runs.
            loadingDialog!!.show()
            getVoteDetail()
        } else {
            // When offline at start no request is made, so the loading dialog is never shown and
            // the failure view's reload button is the way to fetch.
            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            viewBinding.smartRefreshLayout.finishRefresh()
        }
    }


    private fun initSmartRefreshLayout() {

        // The cast requires the layout's refresh header to be a ClassicsHeader, or it throws
        // ClassCastException.
        val header = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader
        header.setLastUpdateTime(Date(System.currentTimeMillis()))
        header.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        header.setTimeFormat(TimeFormatUtil("更新于 %s"))

        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            if (!NetworkUtils.isConnected(mContext)) {
                viewBinding.viewLoadFail.apply {
                    root.visibility = View.VISIBLE
                }
                ToastUtils.toastNetErrorMsg()
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            page = 1
            getVoteDetail()
        }

        viewBinding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            if (!NetworkUtils.isConnected(mContext)) {
                viewBinding.viewLoadFail.apply {
                    root.visibility = View.VISIBLE
                }
                ToastUtils.toastNetErrorMsg()
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            page++
            getVoteDetail()

        }
    }

    private fun getVoteDetail() {

        BookApis.getInstance().voteDetail(intent.getStringExtra("type"),
                page,
                pageSize,
                object : Observer<ResponseBody> {

                    override fun onSubscribe(d: Disposable) {
                        /* 当调用subscribe方法时，在subscribe()方法里后会回调
                         * 在该回调方法参数中获得Disposable类，用于在任何时候取消订阅
                         * 常用于在任何时候想取消订阅时，在onNext()与onError()前添加判断条件*/

                    }

                    override fun onNext(responseBody: ResponseBody) {
                        // bytes() reads the whole body into memory, and String() decodes it with
                        // the platform default charset.
                        val response = String(responseBody.bytes())
                        val jsonObject = JSON.parseObject(response)
                        // The loading dialog is dismissed after every outcome, including a filled page
                        run handleResult@{
                            // The body is first parsed loosely so that a missing or non-"0000"
                            // code is caught before mapping onto VoteDetailBean.
                            if (jsonObject != null && jsonObject.getString("code") == "0000") {
                                val voteDetailBean = JSON.parseObject(response,
                                        VoteDetailBean::class.java)
                                if (voteDetailBean != null) {
                                    if (!voteDetailBean.code.isNullOrEmpty() && voteDetailBean.code == "0000") {
                                        if (!voteDetailBean.message.isNullOrEmpty()) {
                                            if (page == 1) {
                                                viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                                                // A first-page result replaces the whole list, so
                                                // pull-to-refresh does not add duplicate rows.
                                                mVoteDetailAdapter.data.clear()
                                                viewBinding.smartRefreshLayout.finishRefresh()
                                            } else {
                                                viewBinding.smartRefreshLayout.finishLoadMore()
                                            }
                                            // A page shorter than a full page ends paging: with 7
                                            // items, load-more is turned off after those 7 are
                                            // added.
                                            if (voteDetailBean.message.size < 10) {
                                                viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                            }
                                            mVoteDetailAdapter.addData(voteDetailBean.message)
                                            return@handleResult
                                        }
                                    }
                                }
                                // Reached when the bean, its code or its message list is null or
                                // empty; on page 1 the list is hidden in favour of the empty view.
                                if (page == 1) {
                                    viewBinding.smartRefreshLayout.visibility = View.GONE
                                    viewBinding.viewEmptyData.root.visibility = View.VISIBLE
                                    viewBinding.smartRefreshLayout.finishRefresh()
                                } else {
                                    viewBinding.smartRefreshLayout.finishLoadMore()
                                    // An empty later page is read as the end of the data, so no
                                    // more load-more requests follow.
                                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                }

                            } else {
                                if (page == 1) {
                                    viewBinding.smartRefreshLayout.visibility = View.GONE
                                    viewBinding.viewEmptyData.root.visibility = View.VISIBLE
                                    viewBinding.smartRefreshLayout.finishRefresh()
                                } else {
                                    viewBinding.smartRefreshLayout.finishLoadMore()
                                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                }
                            }
                        }
                        if (loadingDialog != null && mContext != null) {
                            val mActivity = mContext as Activity
                            // The dialog is dismissed only while the activity is not finishing,
                            // because the response can arrive after the screen is closed.
                            if (!mActivity.isFinishing && !mContext.isRestricted) {
                                loadingDialog!!.dismiss()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (page == 1) {
                            viewBinding.smartRefreshLayout.finishRefresh()
                        } else {
                            // Undoing the increment from load-more means the next load-more asks
                            // for the same page again: a failure on page 3 sets page back to 2,
                            // and the next attempt asks for 3.
                            page--
                            viewBinding.smartRefreshLayout.finishLoadMore()
                        }
                        // Errors show neither the empty view nor the failure view; only the
                        // spinners are stopped and the dialog closed.
                        if (loadingDialog != null && mContext != null) {
                            val mActivity = mContext as Activity
                            if (!mActivity.isFinishing && !mContext.isRestricted) {
                                loadingDialog!!.dismiss()
                            }
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }
}
