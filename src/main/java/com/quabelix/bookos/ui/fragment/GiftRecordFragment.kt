/*
 * Shows a paged list of gift records for one record type, given by the flag argument, inside a
 * pull-to-refresh layout. initData sets up the RecyclerView and reads the flag, then either
 * requests page 1 or, when offline, shows the load-fail view. configView wires the reload button
 * and the refresh and load-more listeners, which reset or advance page before calling
 * getMyFreelyCoin. That method's observer parses the JSON body, replaces the adapter data on page
 * 1 or appends it on later pages, and then closes the refresh or load-more state. The loading
 * dialog comes from the host activity in onAttach and is dismissed when a response or an error
 * arrives.
 */
package com.quabelix.bookos.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.GiftRecordBean
import com.quabelix.bookos.databinding.FragmentGiftRecordBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.GiftRecordActivity
import com.quabelix.bookos.ui.adapter.GiftRecordRecyclerAdapter
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody

/**
 * Bundle key under which newInstance stores the record type and initData reads it back.
 */
private const val FLAG_PARAM = "flag"

/**
 * A simple [Fragment] subclass.
 * Use the [GiftRecordFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GiftRecordFragment: BaseBindingFragment() {
    /**
     * Page number sent with each request, starting at 1; refresh and reload reset it to 1,
     * load-more increments it, and a failed load-more steps it back.
     */
    private var page: Int = 1
    private var pageSize: Int = 10
    /**
     * Record type passed to the API; it stays "1" unless the arguments replace it in initData.
     */
    private var flag: String = "1"
    private lateinit var viewBinding: FragmentGiftRecordBinding
    private lateinit var mGiftRecordAdapter: GiftRecordRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a GiftRecordActivity and throws ClassCastException for
        // any other activity; the fragment reuses that activity's loading dialog.
        loadingDialog = (context as GiftRecordActivity).loadingDialog
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding{
        viewBinding = FragmentGiftRecordBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        viewBinding.giftRecordFragmentRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mGiftRecordAdapter = GiftRecordRecyclerAdapter(R.layout.list_gift_record_item)
        viewBinding.giftRecordFragmentRV.adapter = mGiftRecordAdapter

        arguments?.let {
            // A Bundle without the flag key makes getString return null and the !! throws; with no
            // arguments at all, flag keeps its default.
            flag = it.getString(FLAG_PARAM)!!
        }

        if (NetworkUtils.isConnected(activity)) {
            getMyFreelyCoin()
        } else {
            // The dialog is dismissed only while the host activity is not finishing and the
            // context is not restricted.
            if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted)
            {
                loadingDialog!!.dismiss()
            }
            viewBinding.viewLoadFail.root.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            viewBinding.smartRefreshLayout.finishRefresh()
        }
    }

    private fun getMyFreelyCoin() {
        // Each call requests a single page for the current flag, page and pageSize, so callers
        // must set page before calling.
        BookApis.getInstance().myFreelyCoin(flag, page, pageSize, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseBody) {
                // Reads the whole body into memory and decodes it as UTF-8.
                val result = String(t.bytes())
                val jsonResult: JSONObject? = JSON.parseObject(result)
                // First check: if the body is not a JSON object or its code is not "0000", it
                // counts as no data. On page 1 the list is hidden and the empty-data view is
                // shown; on a later page the footer is closed and marked as having no more data.
                if (jsonResult == null || jsonResult.getString("code") != "0000")
                {
                    if (page == 1) {
                        viewBinding.smartRefreshLayout.visibility = View.GONE
                        viewBinding.root.findViewById<LinearLayoutCompat>(R.id.view_empty_data).visibility = View.VISIBLE
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    // Second check maps the same text onto GiftRecordBean; a null or empty message
                    // list also counts as failure, but on page 1 this branch only hides the list
                    // and does not show the empty view.
                    val giftRecordBean = JSON.parseObject(result, GiftRecordBean::class.java)
                    if (giftRecordBean == null || giftRecordBean.code.isNullOrEmpty() || giftRecordBean.code != "0000" || giftRecordBean.message.isNullOrEmpty()) {
                        if (page == 1) {
                            viewBinding.smartRefreshLayout.visibility = View.GONE
                            viewBinding.smartRefreshLayout.finishRefresh()
                        } else {
                            viewBinding.smartRefreshLayout.finishLoadMore()
                            viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        if (page == 1) {
                            viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                            // Clearing before addData makes a refresh replace the list instead of
                            // appending to it.
                            mGiftRecordAdapter.data.clear()
                            viewBinding.smartRefreshLayout.finishRefresh()
                        }
                        else
                            viewBinding.smartRefreshLayout.finishLoadMore()

                        // a page shorter than 10 entries is the last one
                        if (giftRecordBean.message.size < 10)
                            viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()

                        mGiftRecordAdapter.addData(giftRecordBean.message)
                    }
                }
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted) {
                    loadingDialog!!.dismiss()
                }
            }

            // Any error shows the load-fail view. A failed load-more steps page back, so a failed
            // request for page 3 leaves page at 2 and the next load-more asks for 3 again.
            override fun onError(e: Throwable) {
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted) {
                    loadingDialog!!.dismiss()
                }
                viewBinding.viewLoadFail.root.visibility = View.VISIBLE
                if (page == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    page--
                    viewBinding.smartRefreshLayout.finishLoadMore()
                }
            }

            override fun onComplete() {
            }

        })
    }

    override fun configView() {
        // Reload works only when online: it restarts from page 1, then hides the load-fail view
        // and shows the list while the request is still pending.
        viewBinding.viewLoadFail.reload.setOnClickListener {
            if (NetworkUtils.isConnected(mContext)) {
                page = 1
                getMyFreelyCoin()
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                viewBinding.smartRefreshLayout.visibility = View.VISIBLE
            }
            else
                ToastUtils.toastNetErrorMsg()
        }

        initSmartRefreshLayout()
    }

    private fun initSmartRefreshLayout() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; the !! on the next
        // line throws if no header is set.
        val classicsHeader = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader?
        classicsHeader!!.setLastUpdateTime(Date(System.currentTimeMillis()))
        classicsHeader.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        // This second setTimeFormat call replaces the SimpleDateFormat set just above, so
        // TimeFormatUtil decides the text that is shown.
        classicsHeader.setTimeFormat(TimeFormatUtil("更新于 %s"))

        // When offline, pull-to-refresh shows the load-fail view and ends the refresh at once;
        // when online, it restarts from page 1.
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            page = 1
            getMyFreelyCoin()
        }

        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Incrementing before the request means the observer sees page > 1 and appends rather
            // than replaces.
            page++
            getMyFreelyCoin()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param flag Record type flag.
         * @return A new instance of fragment GiftRecordFragment.
         */
        @JvmStatic
        fun newInstance(flag: String) =
            GiftRecordFragment().apply {
                // Storing the flag in arguments keeps it available to initData when the fragment
                // is recreated from saved state.
                arguments = Bundle().apply {
                    putString(FLAG_PARAM, flag)
                }
            }
    }
}
