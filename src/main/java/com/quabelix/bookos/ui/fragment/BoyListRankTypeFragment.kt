/*
 * Shows a two-list ranking screen: a vertical list of six ranking categories and, beside it, a
 * paged list of books for the chosen one. Position 0 loads through getFengShenBang, which calls
 * BookApis.block, and positions 1 to 5 load through getTop, which calls BookApis.top with type
 * taken from the tapped category's id. Both loaders share page, pagesize and mBookAdapter. A
 * refresh, a reload or a category change resets page to 1 so the response replaces the list, and
 * load-more increments page so the response is appended. selectPosition decides which loader the
 * refresh, load-more and reload handlers call, and the loading dialog is borrowed from the host
 * ListRankTypeActivity in onAttach.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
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
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val HOT_KEY_PARAM = "hotkey"

class BoyListRankTypeFragment : BaseBindingFragment() {
    /**
     * Assigned in getViewBinding, and every other method reads it, so they may only run after the
     * view has been inflated.
     */
    private lateinit var viewBinding: FragmentListRankTypeBinding
    /**
     * Created in configView; each loader clears its data on page 1 and appends to it on later
     * pages.
     */
    private lateinit var mBookAdapter: ListRankTypeBookRecyclerAdapter
    private val TAG = "ListRankTypeFragment"

    /**
     * Only the indices of this array drive the loop in configView; the labels shown come from the
     * ListTypeBean entries built there.
     */
    private val boyTitle = arrayOf(
        "佳作榜",
        "推荐榜",
        "销售榜",
        "收藏榜",
        "字数榜",
        "点击榜"
    )

    /**
     * Passed unchanged to block on every getFengShenBang call; nothing in this class changes it.
     */
    private var bid = 1

    /**
     * Ranking id sent to top. Picking position 2 sets it to 1, the id of that ListTypeBean. The
     * starting value 2 equals the id at position 1.
     */
    private var type = 2

    /**
     * date, sortid, tagid and fullflag are sent unchanged to top on every getTop call; nothing in
     * this class changes them.
     */
    private var date = 2

    private var sortid = 13

    private var tagid = ""

    private var fullflag = ""

    /**
     * 第几页
     * 默认=1
     */
    private var page = 1

    /**
     * 每页条数
     * 默认=10
     */
    private var pagesize = 10

    /**
     * Returns the inflated binding and caches it in viewBinding as a side effect.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentListRankTypeBinding.inflate(inflater, container, false).also { viewBinding = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be ListRankTypeActivity; any other host throws
        // ClassCastException here.
        loadingDialog = (context as ListRankTypeActivity).loadingDialog
    }

    /**
     * First load uses page 1 and the position 0 loader, which matches the initial selectPosition
     * of 0.
     */
    override fun initData() {
        getFengShenBang()
    }

    override fun configView() {
        viewBinding.viewLoadFail.reload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reload restarts the current category from page 1, choosing the loader the same
                // way the refresh handler does.
                if (NetworkUtils.isConnected(activity)) {
                    page = 1
                    if (selectPosition == 0) {
                        getFengShenBang()
                    } else {
                        getTop()
                    }
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }

        })

        // When offline at start, the failure view is shown, but the rest of configView still runs,
        // so the category list and handlers are set up for a later reload.
        if (!NetworkUtils.isConnected(activity)) {
            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
            ToastUtils.toastNetErrorMsg()
            viewBinding.smartRefreshLayout.finishRefresh()
        }
        val list: MutableList<ListTypeBean> = ArrayList<ListTypeBean>()
        for (i in boyTitle.indices) {
            // 榜单名称和对应的榜单id
            when (i) {
                // This id of -1 is never sent anywhere, because position 0 loads through
                // getFengShenBang and never sets type.
                0 -> list.add(ListTypeBean("佳作榜", -1))
                1 -> list.add(ListTypeBean("推荐榜", 2))
                2 -> list.add(ListTypeBean("销售榜", 1))
                3 -> list.add(ListTypeBean("收藏榜", 3))
                4 -> list.add(ListTypeBean("字数榜", 6))
                5 -> list.add(ListTypeBean("点击榜", 4))
                else -> {}
            }
        }

        viewBinding.listRankTypeFragmentRv.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)

        val mAdapter = ListRankTypeRecyclerAdapter(R.layout.list_rank_type_item)
        mAdapter.addData(list)

        viewBinding.listRankTypeFragmentRv.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == selectPosition) return@setOnItemClickListener
            // The dialog is shown only while the activity is not finishing; each loader's onNext
            // or onError dismisses it under the same check.
            if (loadingDialog != null && mContext != null) {
                if (!(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                    loadingDialog.show()
                }
            }
            // Starting from page 1 makes the loader's onNext clear the previous category's books
            // before adding the new ones.
            page = 1
            when (position) {
                0->{
                    if (position != selectPosition) {
                        // Scrolling to the top stops the new category's list from opening at the
                        // old scroll offset.
                        viewBinding.listRankTypeFragmentBookRV.scrollToPosition(0)
                        getFengShenBang()
                    }
                }
                1,2,3,4,5->{
                    if (position != selectPosition) {
                        viewBinding.listRankTypeFragmentBookRV.scrollToPosition(0)
                        // type must be set before getTop runs, because getTop reads it when it
                        // builds the request.
                        type = (mAdapter.getItem(position) as ListTypeBean).id
                        getTop()
                    }
                }
                else->{}
            }
            // Updated after the request starts; the loaders do not read selectPosition, but later
            // refresh, load-more and reload calls do.
            selectPosition = position
            mAdapter.setSelectPosition(selectPosition)
        }

        viewBinding.listRankTypeFragmentBookRV.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)

        mBookAdapter = ListRankTypeBookRecyclerAdapter(R.layout.list_rank_type_book_item)
        viewBinding.listRankTypeFragmentBookRV.adapter = mBookAdapter

        // Opens BookAboutActivity with a signed book-info URL in the "url" extra, built from the
        // articleId of the tapped book in mBookAdapter.data.
        mBookAdapter.setOnItemClickListener { _, view, position ->
            startActivity(
                Intent(
                    mContext, BookAboutActivity::class.java
                ).putExtra(
                    "url",
                    UrlUtils.markSignUrl("https://appdata.bookstore.example/ibook/app/bookinfo?op=showbookinfo&articleid=" + mBookAdapter.data[position].articleId)
                )
            )
        }

        initSmartRefreshLayout()
    }

    /**
     * Index of the highlighted category: 0 routes requests to getFengShenBang, and any other value
     * routes them to getTop.
     */
    private var selectPosition = 0

    private fun initSmartRefreshLayout() {
        // The cast assumes the layout's refresh header is a ClassicsHeader.
        val header = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader
        //更新时间的时间格式
        header.setLastUpdateTime(Date(System.currentTimeMillis()))
        header.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        header.setTimeFormat(TimeFormatUtil("更新于 %s"))
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            // A pull-to-refresh reloads from the first page, so onNext replaces the list instead
            // of appending to it.
            page = 1
            if (selectPosition == 0) {
                getFengShenBang()
            } else {
                getTop()
            }
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            if (!NetworkUtils.isConnected(activity)) {
                viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // page is advanced before the request; onError steps it back so that a retry asks for
            // the same page again.
            page++
            if (selectPosition == 0) {
                getFengShenBang()
            } else {
                getTop()
            }
        }
    }

    private fun getFengShenBang() {
        BookApis.getInstance().block(page, pagesize, bid, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseBody) {
                // Reads the whole response body into a string and hands it to BookEntity.parse; a
                // null dataList is treated as having no data.
                val bookEntity = BookEntity.parse(String(t.bytes()))
                val bookList = bookEntity.dataList
                if (bookList != null) { //成功请求到了数据

                    // The page value decides the mode: 1 means replace the list and finish the
                    // refresh animation, and any other value means append and finish load-more.
                    when (page) {
                        1 -> {
                            viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                            viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                            // Clearing the data before addData makes page 1 replace the old rows
                            // rather than add to them.
                            if (!mBookAdapter.data.isNullOrEmpty()) {
                                mBookAdapter.data.clear()
                            }
                            viewBinding.smartRefreshLayout.finishRefresh()
                        }
                        else -> {
                            viewBinding.smartRefreshLayout.finishLoadMore()
                        }
                    }

                    //请求的数据量小于10，则表示没有更多数据了，通知RefreshLayout
                    if (bookEntity.dataList.size < 10) {
                        // The literal 10 matches the default pagesize. For example, 7 books
                        // returned for page 3 mark the end, so load-more stops being offered.
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    mBookAdapter.addData(bookList)
                } else {
                    //如果page等于1的话，从前面的接口可以判断是初始化页面还是刷新页面
                    if (page == 1) {
                        // An empty first page hides the list and shows the failure view with its
                        // reload button.
                        viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                        viewBinding.smartRefreshLayout.visibility = View.GONE
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                        //没有请求到数据，则表示没有更多数据了，通知RefreshLayout
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The dialog is dismissed on both the data and no-data paths of onNext.
                if (loadingDialog != null && mContext != null) {
                    if (!(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                        loadingDialog.dismiss()
                    }
                }
            }

            // The error path does not know whether a refresh or a load-more started it, so it
            // finishes both. A failed load-more steps the page counter back.
            override fun onError(e: Throwable) {
                // For example, a failed load-more for page 4 sets page back to 3; page 1 is never
                // reduced below 1.
                if (page > 1) page--
                viewBinding.smartRefreshLayout.finishRefresh()
                viewBinding.smartRefreshLayout.finishLoadMore()
                if (loadingDialog != null && mContext != null) {
                    if (!(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                        loadingDialog.dismiss()
                    }
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Handles responses the same way as getFengShenBang, page by page, but calls top with type,
     * date, sortid, tagid, fullflag, page and pagesize.
     */
    private fun getTop() {
        BookApis.getInstance()
            .top(type, date, sortid, tagid, fullflag, page, pagesize, object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBody) {
                    val bookEntity = BookEntity.parse(String(t.bytes()))
                    val bookList = bookEntity.dataList
                    if (bookList != null) {
                        when (page) {
                            1 -> {
                                viewBinding.viewLoadFail.viewLoadFail.visibility = View.GONE
                                viewBinding.smartRefreshLayout.visibility = View.VISIBLE
                                if (!mBookAdapter.data.isNullOrEmpty()) {
                                    mBookAdapter.data.clear()
                                }
                                viewBinding.smartRefreshLayout.finishRefresh()
                            }
                            else -> {
                                viewBinding.smartRefreshLayout.finishLoadMore()
                            }
                        }
                        //请求的数据量小于10，则表示没有更多数据了，通知RefreshLayout
                        if (bookEntity.dataList.size < 10) {
                            viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        mBookAdapter.addData(bookList)
                    } else {
                        //如果page等于1的话，从前面的接口可以判断是初始化页面还是刷新页面
                        if (page == 1) {
                            viewBinding.viewLoadFail.viewLoadFail.visibility = View.VISIBLE
                            viewBinding.smartRefreshLayout.visibility = View.GONE
                            viewBinding.smartRefreshLayout.finishRefresh()
                        } else {
                            viewBinding.smartRefreshLayout.finishLoadMore()
                            //没有请求到数据，则表示没有更多数据了，通知RefreshLayout
                            viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    if (loadingDialog != null && mContext != null) {
                        if (!(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                            loadingDialog.dismiss()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (page > 1) page--
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    if (loadingDialog != null && mContext != null) {
                        if (!(mContext as Activity).isFinishing && !mContext.isRestricted()) {
                            loadingDialog.dismiss()
                        }
                    }
                }

                override fun onComplete() {
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(hotKey: String): BoyListRankTypeFragment {
            // Returns a new fragment whose arguments bundle holds hotKey under the key "hotkey".
            val boyBookTypeFragment = BoyListRankTypeFragment()
            val bundle = Bundle()
            bundle.putString("hotkey", hotKey)
            boyBookTypeFragment.arguments = bundle
            return boyBookTypeFragment
        }
    }


}
