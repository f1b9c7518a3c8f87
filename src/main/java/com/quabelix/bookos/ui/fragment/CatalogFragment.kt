/*
 * Shows one article's chapter catalog in pages of 50 chapters, fetched through BookApis and parsed
 * from JSON into BookCatalogBean. configView wires the parts in order: the adapter with its scroll
 * listener, the first request for page 1, the refresh and load-more handlers, then the range
 * picker. Every path that changes page ends by calling getCatalog, which either replaces the list
 * (page 1) or merges the new page into it sorted by chapter order. The first page-1 response fills
 * options1Items with 50-chapter range labels for the picker, and the scroll listener keeps the
 * picker selection and the header label in step with the list. Tapping a chapter that has content
 * posts an EventBus message and closes the hosting activity.
 */
package com.quabelix.bookos.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.BookCatalogBean
import com.quabelix.bookos.bean.ProvinceBean
import com.quabelix.bookos.databinding.FragmentCatalogBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.CatalogAndBookmarkActivity
import com.quabelix.bookos.ui.adapter.CatalogRecyclerAdapter
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val ARTICLE_ID_PARAM = "articleId"

/**
 * @Description: 目录
 */
class CatalogFragment : BaseBindingFragment() {

    /**
     * Tag for the Log.d calls in the scroll listener and the refresh handler.
     */
    private val TAG = "CatalogFragment"

    /**
     * Read from the "articleId" argument in initData; getCatalog converts it with toInt(), so it
     * must hold a numeric string.
     */
    private var articleId: String? = null

    /**
     * One-based page index sent with every catalog request; refresh, load-more and picker
     * selection each set it before calling getCatalog.
     */
    private var page = 1
    private val pageSize = 50
    /**
     * Total pages reported by the server, stored only from a page-1 response; while it is 0 the
     * load-more handler skips its end-of-data check.
     */
    private var sumPage = 0
    /**
     * Total chapter count parsed from sumchp, used to build the picker ranges.
     */
    private var sumChapter = 0

    private lateinit var errorLayout:LinearLayoutCompat
    private lateinit var mAdapter: CatalogRecyclerAdapter

    /**
     * Scratch list used only while merging a page above 1: it is filled, sorted, copied into the
     * adapter and cleared within one response.
     */
    private var chapterList = ArrayList<BookCatalogBean.MessageBean.ChapterListBean>()

    companion object{

        // Creates the fragment with the article id stored under the "articleId" key that initData
        // reads back.
        @JvmStatic
        fun newInstance(articleId:String):CatalogFragment{

            val catalogFragment = CatalogFragment()
            val bundle = Bundle()
            bundle.putString("articleId",articleId)
            catalogFragment.arguments = bundle

            return catalogFragment
        }

    }

    private lateinit var viewBinding: FragmentCatalogBinding

    override fun getViewBinding(    inflater: LayoutInflater,
                                    container: ViewGroup?): ViewBinding
    {
        // Kept in a field so the other methods can reach the views; attachToParent is false
        // because the fragment's root view is attached by the fragment host.
        viewBinding = FragmentCatalogBinding.inflate(inflater, container, false)

        return viewBinding
    }

    override fun initData() {
        articleId = requireArguments().getString("articleId")
    }

    override fun configView() {
        // The load-failure view is shown when the network is down and hidden again by any
        // successful response.
        errorLayout = viewBinding.root.findViewById(R.id.view_load_fail)
        // initAdapter must run before getCatalog, because the response handler writes into
        // mAdapter.
        initAdapter()
        getCatalog()
        initSmartRefreshLayout()
        showPickerView()

        viewBinding.catalogFragmentChapterSwitchTv.setOnClickListener {
            // options1Items stays empty until a page-1 response with chapters arrives, so until
            // then a tap only shows the network error toast.
            if (options1Items.isNotEmpty()){
                pvOptions.show()
            }else{
                ToastUtils.toastNetErrorMsg()
            }

        }

    }

    /**
     * Created in showPickerView; its rows are the range labels in options1Items.
     */
    private lateinit var pvOptions: OptionsPickerView<ProvinceBean>

    private val options1Items = ArrayList<ProvinceBean>()

    /**
     * model counts full 50-chapter ranges and residual the leftover chapters, e.g. 120 chapters
     * give model 2 and residual 20; both are set once, when the picker items are built.
     */
    private var model = 0
    private var residual = 0

    //条件选择器
    private fun showPickerView() {

        // On selection, row index options1 maps to page options1 + 1, e.g. the third row
        // "100–120章" loads page 3; the loading dialog stays up until getCatalog's onNext or
        // onError dismisses it.
        pvOptions = OptionsPickerBuilder(
            mContext,
            OnOptionsSelectListener { options1, options2, options3, v ->

                //返回的分别是三个级别的选中位置

                val opt1tx = if (options1Items.isNotEmpty()) options1Items[options1].pickerViewText else ""

                viewBinding.catalogFragmentChapterSwitchTv.text = opt1tx

                (activity as CatalogAndBookmarkActivity).loadingDialog.show()

                page = 1
                page += options1
                // Clearing first means that, for a page above 1, the merge step in getCatalog
                // sorts only the newly fetched chapters.
                mAdapter.data.clear()
                getCatalog()
            })
            .setTitleText("章节选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build()

        // This is the same options1Items list instance that getCatalog fills after the first
        // page-1 response.
        pvOptions.setPicker(options1Items)

    }


    private fun initAdapter() {
        //竖向布局
        viewBinding.catalogFragmentRV.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        // On each scroll state change, the last visible row picks the picker row, since each
        // picker row covers 50 chapters: row 75 selects index 1.
        viewBinding.catalogFragmentRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                var firstVisibleItemPosition = 0
                var lastVisibleItemPosition = 0
                val layoutManager = viewBinding.catalogFragmentRV.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val manager: LinearLayoutManager = layoutManager
                    // 获取最后一个可见view的位置
                    lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    // 获取第一个可见view的位置
                    firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                    Log.d(TAG, "lastItemPosition:${lastVisibleItemPosition}====firstItemPosition:${firstVisibleItemPosition}")

                    Log.d(TAG, "${(page-1) * 50}-${page * 50}")

                    pvOptions.setSelectOptions(lastVisibleItemPosition/50)

                    // The label shows the range of the current page, not the visible rows: page 3
                    // reads "100–150章"; when the book has fewer than 50 chapters (model 0)
                    // residual is the upper bound, e.g. "0–30章".
                    if (page>=1){

                        if (model == 0 && residual != 0){
                            viewBinding.catalogFragmentChapterSwitchTv.text = "${(page-1) * 50}–${residual}章"

                        }else{
                            viewBinding.catalogFragmentChapterSwitchTv.text = "${(page-1) * 50}–${page * 50}章"

                        }
                    }

                }

            }

        })

        mAdapter = CatalogRecyclerAdapter(R.layout.item_catalog_list)
        viewBinding.catalogFragmentRV.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                // A size_c of "0" marks a chapter without content; any other chapter posts event
                // 19 with its chapter id and order, then closes the activity.
                if (mAdapter.data[position].size_c != "0"){
                    EventBus.getDefault().post(
                        EventMessage(
                            19,
                            mAdapter.data[position].chapterid,
                            mAdapter.data[position].chapterorder
                        )
                    )

                    activity!!.finish()
                }else{
                    ToastUtils.showToast("当前章节无内容，请选择其它可读章节")
                }

            }

        })
    }


    //列表刷新和上拉加载
    private fun initSmartRefreshLayout() {
        // The cast throws if the layout's refresh header is not a ClassicsHeader.
        val header = viewBinding.smartRefreshLayout.refreshHeader as ClassicsHeader
        header.setLastUpdateTime(Date(System.currentTimeMillis()))
        //设置刷新时间的显示格式
        header.setTimeFormat(SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA))
        // Runs after the SimpleDateFormat call and sets the header's time format again, this time
        // with a TimeFormatUtil pattern.
        header.setTimeFormat(TimeFormatUtil("更新于 %s"))

        viewBinding.smartRefreshLayout.setOnRefreshListener {

            // Offline, the refresh ends at once with the error view and a toast, and no request is
            // made.
            if (!NetworkUtils.isConnected(mContext)){
                errorLayout.visibility = View.VISIBLE
                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishRefresh()
                return@setOnRefreshListener
            }

            // Pull-down loads the page before the list's first chapter: a first chapterorder of
            // 100 gives page 2, and anything below 50 gives 0, which is raised to 1; with an empty
            // list page just steps back by one.
            if (page > 1){//下拉增加数据
                if (mAdapter.data.isNotEmpty()){
                    Log.d(TAG, "chapterorder==${mAdapter.data[0].chapterorder}-page:${mAdapter.data[0].chapterorder.toInt()/50}")
                    page = mAdapter.data[0].chapterorder.toInt()/50
                    if (page == 0) page =1
                }else{
                    page -=1
                }
            }else{
                // On page 1 a refresh reloads page 1, which replaces the whole list.
                page = 1
            }

            getCatalog()

        }

        viewBinding.smartRefreshLayout.setOnLoadMoreListener {

            // Stops once page has reached the server's total; the check is skipped while sumPage
            // is still 0.
            if (sumPage!=0 && page >= sumPage){
                ToastUtils.showToast(getString(R.string.data_all_load))
                viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }

            if (!NetworkUtils.isConnected(mContext)){
                errorLayout.visibility = View.VISIBLE

                ToastUtils.toastNetErrorMsg()
                viewBinding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }

            // Incremented only after both checks pass, so a rejected load-more leaves page
            // unchanged.
            page+=1

            getCatalog()

        }

    }


    /**
     * Requests page `page` of pageSize chapters for the article; the observer's onNext and onError
     * both dismiss the loading dialog and end any refresh or load-more in progress.
     */
    private fun getCatalog() {

        BookApis.getInstance().catalog(articleId!!.toInt(), 0, page, pageSize, object : Observer<ResponseBody> { override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(responseBody: ResponseBody) {
                    // Reads the whole body and decodes it as UTF-8 before FastJson parses it into
                    // BookCatalogBean.
                    val tempResponse = responseBody.bytes()
                    val s = String(tempResponse, Charsets.UTF_8)

                    val response = FastJsonUtils.toBean(s, BookCatalogBean::class.java) as BookCatalogBean

                    // Only code "0000" with a non-null message counts as success; any other result
                    // shows the network error toast.
                    if ("0000" == response.code && response.message != null) {
                        errorLayout.visibility = View.GONE
                        if (response.message.chplist != null && response.message.chplist.isNotEmpty()){

                            // A page-1 response records the totals and replaces the list instead
                            // of merging into it.
                            if (page==1) {
                                //请求成功后为总页数
                                sumPage = response.message.sumpage

                                sumChapter = response.message.sumchp.toInt()

                                // The picker ranges are built only once, since options1Items is
                                // never cleared; 120 chapters give "0–50章", "50–100章", "100–120章".
                                if (options1Items.isEmpty()){
                                    //首次加载数据时，显示获取应该显示的章节条件

                                     model = sumChapter / 50
                                     residual = sumChapter % 50

                                    Log.d(TAG, "model:$model====residual:$residual")

                                    if (model > 0) {
                                        for (i in 0 until model){
                                            val provinceBean = ProvinceBean()

                                            provinceBean.name = "${i * 50}–${(i+1) * 50}章"

                                            options1Items.add(provinceBean)
                                        }
                                    }

                                    if (residual!=0){
                                        val provinceBean = ProvinceBean()

                                        provinceBean.name = "${model * 50}–${sumChapter}章"

                                        options1Items.add(provinceBean)
                                    }

                                    if (model == 0 && residual != 0){
                                        viewBinding.catalogFragmentChapterSwitchTv.text = "${(page-1) * 50}–${residual}章"
                                    }
                                    if (model != 0){
                                        viewBinding.catalogFragmentChapterSwitchTv.text = "0–50章"
                                    }


                                }

                                mAdapter.data.clear()
                                mAdapter.addData(response.message.chplist)
                            }else{
                                mAdapter.addData(response.message.chplist)

                                // Moving every row into chapterList and sorting it lets a page
                                // fetched by pull-down, which holds earlier chapters, end up above
                                // the rows already shown.
                                chapterList.addAll(mAdapter.data)

                                mAdapter.data.clear()

                                // The comparator reduces the order difference to -1, 0 or 1, and
                                // needs every chapterorder to parse as an Int.
                                Collections.sort(chapterList) { o1, o2 ->
                                    //正序排列，从小到大
                                    val diff = o1!!.chapterorder.toInt() - o2!!.chapterorder.toInt()
                                    if (diff > 0) {
                                        1
                                    } else if (diff < 0) {
                                        -1
                                    } else {
                                        0
                                    }
                                }

                                mAdapter.addData(chapterList)

                                chapterList.clear()
                            }

                        }else{
                            // A successful response with an empty chapter list is treated as the
                            // end of the data.
                            ToastUtils.showToast(R.string.data_all_load)
                        }
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }

                    // Dismissed only while the fragment is attached; the cast requires the host to
                    // be a CatalogAndBookmarkActivity.
                    if (activity!=null) (activity as CatalogAndBookmarkActivity).loadingDialog.dismiss()

                    // Both finish calls run whichever action started the request, and any
                    // exception they throw is ignored.
                    try {
                        viewBinding.smartRefreshLayout.finishRefresh()
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    } catch (ignored: Exception) {
                    }
                }

                // Errors show no toast and leave the list as it was, while page keeps the value
                // set before the request.
                override fun onError(e: Throwable) {
                    if (activity!=null) (activity as CatalogAndBookmarkActivity).loadingDialog.dismiss()

                    try {
                        viewBinding.smartRefreshLayout.finishRefresh()
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    } catch (ignored: Exception) {
                    }
                }

                override fun onComplete() {

                }

            }
        )
    }


}
