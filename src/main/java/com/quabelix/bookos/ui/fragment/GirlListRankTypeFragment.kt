/*
 * Shows book rankings as a column of six rank tabs beside a book list. The first tab is fed by the
 * block endpoint and the others by the top endpoint with a rank type. configView builds the tabs,
 * the book adapter, the reload button and the refresh and load-more listeners; each of these sets
 * page and then calls getFengShenBang or getTop depending on selectPosition. Both request methods
 * handle responses the same way: page 1 replaces the book list, later pages are appended, and a
 * page with fewer than 10 books ends loading more. The host ListRankTypeActivity supplies the
 * loading dialog, which is shown when the tab changes and dismissed on a response or an error.
 */
package com.quabelix.bookos.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.bean.ListTypeBean
import com.quabelix.bookos.databinding.FragmentListRankTypeBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.BookAboutActivity
import com.quabelix.bookos.ui.activity.ListRankTypeActivity
import com.quabelix.bookos.ui.adapter.ListRankTypeBookRecyclerAdapter
import com.quabelix.bookos.ui.adapter.ListRankTypeRecyclerAdapter
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody

private const val HOT_KEY_PARAM = "hotkey"

class GirlListRankTypeFragment : BaseBindingFragment() {
    private val TAG = "ListRankTypeFragment"
    private lateinit var mBookAdapter: ListRankTypeBookRecyclerAdapter
    private lateinit var viewBinding: FragmentListRankTypeBinding
    private val boyTitle = arrayOf("佳作榜","推荐榜","销售榜","收藏榜","字数榜","点击榜")
    /**
     * Index of the tab whose books are shown; 0 routes requests to getFengShenBang and any other
     * index routes them to getTop.
     */
    private var selectPosition = 0 // 默认选中第一个

    /**
     * Block id sent by getFengShenBang; nothing in this class changes it.
     */
    private var bid = 2 // 佳作榜区块 id
    /**
     * Overwritten with the tapped tab's ListTypeBean id; for example, index 2 carries id 1, so
     * getTop then requests type 1.
     */
    private var type = 2 // 榜单类型 1销售榜，2推荐榜，3收藏榜，4点击榜，6字数榜
    /**
     * date, sortid, tagid and fullflag are sent unchanged with every getTop request.
     */
    private var date = 2 // rank 时间段
    private var sortid = 14 // Rank排行频道
    private var tagid = "" // rank 标签
    private var fullflag = "" // rank 完结标记
    /**
     * Shared by both endpoints. It is reset to 1 on a tab change, refresh or reload, incremented
     * by load-more, and stepped back when a later page fails.
     */
    private var page = 1 // rank 页码
    private var pagesize = 10 // rank 每页数量

    companion object {
        @JvmStatic
        fun newInstance(hotKey: String): GirlListRankTypeFragment {
            val args = Bundle()
            args.putString("hotkey", hotKey)
            val fragment = GirlListRankTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a ListRankTypeActivity and throws for any other
        // activity.
        loadingDialog = (context as ListRankTypeActivity).loadingDialog
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        viewBinding = FragmentListRankTypeBinding.inflate(inflater,container,false)
        return viewBinding
    }

    override fun initData() {
        // Only the first tab's books are requested at start, which matches the default
        // selectPosition of 0.
        getFengShenBang()
    }

    override fun configView() {

        // Reload repeats the request for the selected tab from the first page.
        viewBinding.viewLoadFail.reload.setOnClickListener {
            if (NetworkUtils.isConnected(activity)){
                page = 1
                if (selectPosition == 0){
                    getFengShenBang()
                }else{
                    getTop()
                }
            }else{
                ToastUtils.toastNetErrorMsg()
            }
        }

        // When offline at setup, this only shows the load-fail view and a toast; the tabs and
        // adapters below are still built, so reload and refresh can work later.
        if (!NetworkUtils.isConnected(activity)){
            viewBinding.viewLoadFail.viewLoadFail.visibility =View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            viewBinding.smartRefreshLayout.finishRefresh()
        }

        // Tab ids follow the type codes listed at the type field. The first tab's -1 is never
        // sent, because that tab uses the block endpoint instead of getTop.
        val list = ArrayList<ListTypeBean>()
        list.add(ListTypeBean("佳作榜",-1))
        list.add(ListTypeBean("推荐榜",2))
        list.add(ListTypeBean("销售榜",1))
        list.add(ListTypeBean("收藏榜",3))
        list.add(ListTypeBean("字数榜",6))
        list.add(ListTypeBean("点击榜",4))
        viewBinding.listRankTypeFragmentRv.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        val mAdapter = ListRankTypeRecyclerAdapter(R.layout.list_rank_type_item)
        mAdapter.addData(list)
        viewBinding.listRankTypeFragmentRv.adapter =mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == selectPosition) return@setOnItemClickListener
            if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                loadingDialog.show()
            }
            page = 1
            // Index 0 loads the block list; indexes 1 to 5 copy the tab's id into type and load
            // from the top endpoint. Scrolling to position 0 first keeps the new list from opening
            // at the old offset.
            when(position){
                0 -> {
                    if (position != selectPosition){
                        viewBinding.listRankTypeFragmentBookRV.scrollToPosition(0)
                        getFengShenBang()
                    }
                }
                1,2,3,4,5 -> {
                    if (position != selectPosition){
                        viewBinding.listRankTypeFragmentBookRV.scrollToPosition(0)
                        type = mAdapter.getItem(position).id
                        getTop()

                    }
                }
            }

            // Storing the index keeps later refresh, load-more and reload calls on this tab's
            // endpoint; the adapter also receives it to mark the tab as selected.
            selectPosition = position
            mAdapter.setSelectPosition(selectPosition)

        }

        viewBinding.listRankTypeFragmentBookRV.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        mBookAdapter = ListRankTypeBookRecyclerAdapter(R.layout.list_rank_type_book_item)
        viewBinding.listRankTypeFragmentBookRV.adapter = mBookAdapter
        mBookAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, BookAboutActivity::class.java)
            // Opens BookAboutActivity with the url extra produced by UrlUtils.markSignUrl from a
            // detail address ending in the tapped book's articleId.
            startActivity(intent.putExtra("url", UrlUtils.markSignUrl("https://appdata.bookstore.example/ibookstore/app/bookinfo?op=showbookinfo&articleid=" + mBookAdapter.data[position].articleId)))
        }

        initSmartRefreshLayout()

    }

    private fun initSmartRefreshLayout() {
        // This is a non-null cast, so it throws if the header is missing or is not a
        // ClassicsHeader; the second setTimeFormat call below replaces the first.
        val header = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader
        header.setLastUpdateTime(Date(System.currentTimeMillis()))
        header.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))

        header.setTimeFormat(TimeFormatUtil("更新于 %s"))
        // Refresh restarts the selected tab from page 1, or ends at once with the load-fail view
        // when offline.
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            if (!NetworkUtils.isConnected(activity)){
                viewBinding.viewLoadFail.viewLoadFail.visibility =View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            page = 1
            if (selectPosition == 0){
                getFengShenBang()
            }else{
                getTop()
            }
        }
        // Load-more advances page and then asks the endpoint of the selected tab for it.
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            if (!NetworkUtils.isConnected(activity)){
                viewBinding.viewLoadFail.viewLoadFail.visibility =View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            page++
            if (selectPosition == 0){
                getFengShenBang()
            }else{
                getTop()
            }
        }
    }

    /**
     * 佳作榜
     */
    private fun getFengShenBang() {
        // Fetches one page of the block identified by bid, with pagesize entries per page.
        BookApis.getInstance().block(page, pagesize, bid, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: ResponseBody) {
                val result = String(t.bytes())
                // A null dataList counts as failure: on page 1 the load-fail view is shown and the
                // list hidden; on a later page loading more is marked as finished.
                val entity = BookEntity.parse(result)
                val dataList = entity.dataList
                if (dataList != null) {
                    if (page == 1) {
                        viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                        viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                        // Clearing on page 1 makes a refresh or tab change replace the previous
                        // books instead of appending to them.
                        mBookAdapter.data.clear()
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    }
                    // With pagesize 10, a reply of 7 books marks the end. A reply of exactly 10
                    // keeps load-more enabled, and an empty next page then ends it.
                    if (entity.dataList.size < 10) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    mBookAdapter.addData(dataList)
                } else {
                    if (page == 1) {
                        viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                        viewBinding.smartRefreshLayout.visibility = View.GONE
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                    loadingDialog.dismiss()
                }
            }

            override fun onError(e: Throwable) {
                // Steps page back only above 1; a failed page 4 leaves page at 3. Both the refresh
                // and load-more states are ended, because the failing request may have come from
                // either.
                if (page > 1) page--
                viewBinding.smartRefreshLayout.finishRefresh()
                viewBinding.smartRefreshLayout.finishLoadMore()
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                    loadingDialog.dismiss()
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 推荐榜、销售榜、收藏榜、点击榜、字数榜
     */
    private fun getTop() {
        // Handles responses the same way as getFengShenBang, but calls the top endpoint with the
        // tab-chosen type and the fixed date, sortid, tagid and fullflag values.
        BookApis.getInstance().top(type, date, sortid, tagid, fullflag, page, pagesize,  object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseBody) {
                val result = String(t.bytes())
                val entity = BookEntity.parse(result)
                val dataList = entity.dataList
                if (dataList != null) {
                    if (page == 1) {
                        viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                        viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                        mBookAdapter.data.clear()
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    }
                    // The same short-page rule applies here: fewer than 10 books means no further
                    // pages are requested.
                    if (entity.dataList.size < 10) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    mBookAdapter.addData(dataList)
                } else {
                    if (page == 1) {
                        viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                        viewBinding.smartRefreshLayout.visibility = View.GONE
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                    loadingDialog.dismiss()
                }
            }

            override fun onError(e: Throwable) {
                // Same rollback as the block request, so a retried load-more asks again for the
                // page that failed.
                if (page > 1) page--
                viewBinding.smartRefreshLayout.finishRefresh()
                viewBinding.smartRefreshLayout.finishLoadMore()
                if (loadingDialog != null && mContext != null && !(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                    loadingDialog.dismiss()
                }
            }

            override fun onComplete() {

            }
        })
    }

}
