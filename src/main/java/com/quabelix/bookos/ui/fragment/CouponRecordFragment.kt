/*
 * Shows a paged, pull-to-refresh list of coupon records fetched from the network for the integer
 * type passed in through newInstance. initData reads that type and starts the first request, while
 * configView builds the adapter and the refresh and load-more listeners. Every fetch goes through
 * getCouponList, whose observer fills the adapter, switches between the empty, failed and list
 * views, and closes the refresh or load-more animation. The page field is shared state: refresh
 * and the event handler reset it to 1, load-more increments it before requesting, and a failed
 * request steps it back. The fragment registers with EventBus in initData and unregisters in
 * onDestroyView.
 */
package com.quabelix.bookos.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.CouponBean
import com.quabelix.bookos.databinding.FragmentCouponRecordBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.CouponActivity
import com.quabelix.bookos.ui.activity.PayAboutActivity
import com.quabelix.bookos.ui.adapter.CouponRecordRecyclerAdapter
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle key that newInstance writes the type under and initData reads it back from.
 */
private const val TYPE_PARAM = "type"

/**
 * Use the [CouponRecordFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CouponRecordFragment : BaseBindingFragment() {
    /**
     * Passed to both the API call and the adapter; it stays 0 when no argument is set, and only
     * type 1 gets item clicks and event-driven refreshes.
     */
    private var type = 0;
    private lateinit var viewBinding: FragmentCouponRecordBinding

    /**
     * 1-based number of the page to request next; page 1 replaces the list, later pages append to
     * it.
     */
    private var page = 1;
    private lateinit var mCouponAdapter: CouponRecordRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reuses the host activity's dialog, so this fragment must be attached to a CouponActivity
        // or the cast throws ClassCastException.
        loadingDialog = (context as CouponActivity).loadingDialog
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Kept in a field because every view lookup in this class goes through it.
        viewBinding = FragmentCouponRecordBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        arguments?.let {
            type = it.getInt(TYPE_PARAM)
        }
        // With type 0 or no network the request is skipped, and the else branch shows the failure
        // view and the network toast in both cases.
        if (type != 0 && NetworkUtils.isConnected(activity)) {
            getCouponList()
        } else {
            // Dismisses only while the host activity is still alive, since dismissing a dialog of
            // a finishing activity can fail.
            if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted){
                loadingDialog!!.dismiss()
            }
            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            viewBinding.smartRefreshLayout.finishRefresh()
        }
    }

    override fun configView() {
        // Reload requests whatever page value is current rather than resetting it to 1.
        viewBinding.viewLoadFail.reload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (NetworkUtils.isConnected(activity)) {
                    getCouponList()
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }

        })

        viewBinding.couponRecordFragmentRV.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mCouponAdapter = CouponRecordRecyclerAdapter(R.layout.list_coupon_record_item, type)
        // Only type 1 rows open the payment screen; other types get no click listener.
        if (type == 1) {
            mCouponAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The url extra carries the stored user VIP level as a query parameter.
                    startActivity(
                        Intent(activity, PayAboutActivity::class.java)
                            .putExtra(
                                "url",
                                "https://pay.example/app/pay?vip=${UserSharedPreferences.getInstance()
                                    .vipLevel}"
                            )
                    )
                }

            })
        }
        viewBinding.couponRecordFragmentRV.adapter = mCouponAdapter
        initSmartRefreshLayout()
    }

    private fun initSmartRefreshLayout() {
        // The cast assumes the layout declares a ClassicsHeader as refresh header; any other
        // header type throws here.
        val classicsHeader: ClassicsHeader = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader
        classicsHeader.setLastUpdateTime(Date(System.currentTimeMillis()))
        classicsHeader.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        classicsHeader.setTimeFormat(TimeFormatUtil("更新于 %s"))

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            // Refresh restarts at page 1 so that onNext clears the adapter before adding rows.
            page = 1

            getCouponList()
        }

        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Incremented before the request and undone by onError, e.g. a failed request for page
            // 3 sets page back to 2, so the next load-more asks for 3 again.
            page++

            getCouponList()
        }
    }

    private fun getCouponList() {
        BookApis.getInstance().couponList(type, page, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseBody) {
                // bytes() consumes the body once, and the resulting string is parsed twice: first
                // loosely to check the code and rows, then into CouponBean.
                val body = String(t.bytes(), Charsets.UTF_8)
                val result = JSON.parseObject(body)
                // Success requires the code field to equal the fixed string exactly; any other
                // code, a missing message or empty rows fall through to the empty-result handling
                // below.
                if (result != null && !TextUtils.isEmpty(result.getString("code")) && result.getString("code") == "0000"){
                    if (result.getJSONObject("message") != null){
                        val array = result.getJSONObject("message").getJSONArray("rows")
                        if (!array.isNullOrEmpty()){
                            val bean = JSON.parseObject(body, CouponBean::class.java)

                            viewBinding.couponRecordFragmentNullDataIV.visibility = View.GONE
                            viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                            viewBinding.smartRefreshLayout.visibility = View.VISIBLE

                            if (page == 1) {
                                mCouponAdapter.data.clear()
                                viewBinding.smartRefreshLayout.finishRefresh()
                            } else {
                                viewBinding.smartRefreshLayout.finishLoadMore()
                            }
                            // Fewer than 10 rows is taken as the last page, e.g. 7 rows on page 2
                            // are appended and load-more is then disabled; exactly 10 rows leaves
                            // load-more on even if nothing follows.
                            if (bean.message!!.rows.size < 10) {
                                viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            mCouponAdapter.addData(bean.message!!.rows)
                            if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted){
                                loadingDialog!!.dismiss()
                            }
                            // Returns early so the empty-result branch below does not hide the
                            // list that was just filled.
                            return
                        }
                    }
                }
                // An empty first page shows the empty-data image and hides the list; an empty
                // later page keeps the loaded rows and only stops further load-more.
                if (page == 1){
                    viewBinding.couponRecordFragmentNullDataIV.visibility = View.VISIBLE
                    viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                    viewBinding.smartRefreshLayout.visibility = View.GONE
                    viewBinding.smartRefreshLayout.finishRefresh()
                }else {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted){
                    loadingDialog!!.dismiss()
                }
            }

            override fun onError(e: Throwable) {
                // Page 1 is never decremented, so page stays at least 1.
                if (page > 1) {
                    page--
                }
                // Both finish calls run because the observer does not know whether a refresh or a
                // load-more started the request.
                viewBinding.smartRefreshLayout.finishRefresh()
                viewBinding.smartRefreshLayout.finishLoadMore()
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext!!.isRestricted){
                    loadingDialog!!.dismiss()
                }
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        //解注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 刷新代金券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        // Only type 1 reacts, and only to event code 23, reloading from page 1 the same way a
        // pull-to-refresh does.
        if (event.code == 23 && type == 1) {
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return
            }
            page = 1

            getCouponList()
        }
    }

    companion object {
        /**
         * JvmStatic exposes newInstance as a static method for Java callers.
         */
        @JvmStatic
        fun newInstance(param: Int) =
            CouponRecordFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_PARAM, param)
                }
            }
    }
}
