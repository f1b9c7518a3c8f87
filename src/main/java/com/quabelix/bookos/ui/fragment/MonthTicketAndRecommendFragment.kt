/*
 * Shows a voting panel for either monthly tickets or recommendation tickets, chosen by the type
 * argument, which is expected to be "vipvote" or "vote". newInstance packs the type, the login
 * data and the article id into the arguments. initData reads them back and fills the four grid
 * labels, and only after that can configView request ranking info and bind the grid. When the
 * request succeeds, initBookTopInfo writes three styled lines: votes already cast, the current
 * rank and the vote gap to the previous entry. The host reads the chosen cell through
 * getSelectPosition.
 */
package com.quabelix.bookos.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.BookTopInfoBean
import com.quabelix.bookos.bean.LoginBean
import com.quabelix.bookos.databinding.FragmentMonthTicketAndRecommendBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter
import com.quabelix.bookos.ui.holder.ViewHolder
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.ToastUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import kotlin.text.Charsets

/**
 * Argument keys shared by newInstance and initData. initData spells the same strings inline, so a
 * renamed key has to change in both places.
 */
private const val TYPE_PARAM = "type"

private const val LOGIN_PARAM = "loginBean"

private const val ARTICLE_ID_PARAM = "articleId"

/**
 * @Description 月票 / 推荐票
 */
class MonthTicketAndRecommendFragment : BaseBindingFragment() {

    private lateinit var type: String
    private lateinit var loginBean: LoginBean
    private lateinit var viewBinding: FragmentMonthTicketAndRecommendBinding
    private lateinit var articleId: String
    /**
     * Index of the tapped grid cell, where -1 means no choice yet. Cell 3 is the "send all"
     * choice.
     */
    private var selectPosition = -1
    /**
     * Grid labels for the current type. The list stays empty if type is neither "vipvote" nor
     * "vote".
     */
    private val recommendList = ArrayList<String>()
    /**
     * Held so onDestroyView can cancel the ranking request, which keeps a late onNext from writing
     * into a destroyed view's binding.
     */
    private var topInfoDisposable: Disposable? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        viewBinding =
            FragmentMonthTicketAndRecommendBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
        // The !! operators make a missing argument fail here, so the fragment must be created
        // through newInstance.
        type = requireArguments().getString("type")!!
        loginBean = requireArguments().getParcelable("loginBean")!!
        articleId = requireArguments().getString("articleId")!!

        if (type == "vipvote") {
            recommendList.add("送1张月票")
            recommendList.add("送2张月票")
            recommendList.add("送3张月票")
            recommendList.add("送全部张月票")
        } else if (type == "vote") {
            recommendList.add("送1张推荐票")
            recommendList.add("送2张推荐票")
            recommendList.add("送3张推荐票")
            recommendList.add("送全部推荐票")
        }
    }

    /**
     * Uses the lateinit type and articleId, so initData must have run first or this throws.
     */
    override fun configView() {
        BookApis.getInstance().bookTopInfo(
            type,
            articleId,
            object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    topInfoDisposable = d
                }

                override fun onNext(responseBody: ResponseBody) {
                    val responseString =
                        String(responseBody.bytes(), Charsets.UTF_8)
                    val jsonObject = JSON.parseObject(responseString)
                    if (jsonObject != null) {
                        // Only the code "0000" counts as success. Any other code shows the
                        // server's message, or nothing if that message is empty.
                        if (jsonObject.getString("code") == "0000") {
                            val bookTopInfo = JSON.parseObject(responseString, BookTopInfoBean::class.java)
                            // A success reply without a message object leaves the three text views
                            // untouched.
                            if (bookTopInfo.message != null) {
                                initBookTopInfo(bookTopInfo)
                            }
                        } else {
                            if (!jsonObject.getString("message").isNullOrEmpty()) {
                                ToastUtils.showToast(jsonObject.getString("message"))
                            }
                        }
                    } else {
                        // Parsing gave null, so a generic service error is shown instead.
                        ToastUtils.toastServiceError()
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtils.toastServiceError()
                }

                override fun onComplete() {
                }
            },
        )

        // 绑定Adapter
        val gridAdapter =
            object : BaseCommonAdapter<String>(mContext, recommendList, R.layout.item_month_ticket_list) {
                override fun convert(
                    helper: ViewHolder?,
                    item: String?,
                    position: Int,
                ) {
                    helper?.run {
                        if (item != null) {
                            setText(R.id.monthTicketItem_tv, item)
                            // Every cell is set both ways because grid cells are reused. The
                            // selected cell gets white text on red, and all others get red text on
                            // white.
                            if (selectPosition == position) {
                                (getView(R.id.monthTicketItem_tv) as AppCompatTextView).setTextColor(mContext.resources.getColor(R.color.white, null))
                                (getView(R.id.monthTicketItem_tv) as AppCompatTextView).setBackgroundColor(mContext.resources.getColor(R.color.color_FA4646, null))
                            } else {
                                (getView(R.id.monthTicketItem_tv) as AppCompatTextView).setTextColor(mContext.resources.getColor(R.color.color_FA4646, null))
                                (getView(R.id.monthTicketItem_tv) as AppCompatTextView).setBackgroundColor(mContext.resources.getColor(R.color.white, null))
                            }
                        }
                    }
                }
            }

        // 点击事件
        viewBinding.rewardFragmentGV.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                selectPosition = position
                // selectPosition is updated before refresh() because convert reads it when cells
                // are bound again.
                gridAdapter.refresh()
            }
        viewBinding.rewardFragmentGV.adapter = gridAdapter
    }

    override fun onDestroyView() {
        // Cancels the request if it is still in flight, and the reference is dropped so the
        // disposable is not kept.
        topInfoDisposable?.dispose()
        topInfoDisposable = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun initBookTopInfo(bookTopInfo: BookTopInfoBean) {
        // The span offsets equal the prefix length: "本月已投月票:" is 7 characters, so with 12 votes
        // the red large span covers indices 7 to 9.
        val spannableStringBuilder1 = SpannableStringBuilder()
        val votesSizeSpan = AbsoluteSizeSpan(ScreenUtils.spToPx(36f).toInt())
        val foregroundColor = ForegroundColorSpan(resources.getColor(R.color.color_FA4646, null))
        if (type == "vipvote") {
            spannableStringBuilder1.append("本月已投月票:")
            spannableStringBuilder1.append(loginBean.monthpollvotes.toString())
            // 字号,根据需求自行更改
            spannableStringBuilder1.setSpan(foregroundColor, 7, loginBean.monthpollvotes.toString().length + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder1.setSpan(votesSizeSpan, 7, loginBean.monthpollvotes.toString().length + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (type == "vote") {
            spannableStringBuilder1.append("今天已投推荐票:")
            spannableStringBuilder1.append(loginBean.daypollvotes.toString())
            // The same scheme with the 8-character prefix "今天已投推荐票:". For example, 3 votes gives a
            // span over indices 8 to 9.
            spannableStringBuilder1.setSpan(foregroundColor, 8, loginBean.daypollvotes.toString().length + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder1.setSpan(votesSizeSpan, 8, loginBean.daypollvotes.toString().length + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The unit is appended after the spans are set, and SPAN_INCLUSIVE_EXCLUSIVE keeps it
        // outside the styled number.
        spannableStringBuilder1.append("张")
        viewBinding.recommendFragmentTicketTv.text = spannableStringBuilder1

        /**
         *排名
         */
        val spannableStringBuilder2 = SpannableStringBuilder()
        spannableStringBuilder2.append("排名")
        spannableStringBuilder2.append(bookTopInfo.message.current.pm)
        val rankSizeSpan = AbsoluteSizeSpan(ScreenUtils.spToPx(36f).toInt())
        // The prefix "排名" is 2 characters, so a rank of "15" is styled over indices 2 to 4. The
        // foreground span object is the one already set on the first builder.
        spannableStringBuilder2.setSpan(foregroundColor, 2, bookTopInfo.message.current.pm.length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder2.setSpan(rankSizeSpan, 2, bookTopInfo.message.current.pm.length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        viewBinding.recommendFragmentRankTv.text = spannableStringBuilder2

        /**
         *再大于多少票
         */
        val spannableStringBuilder3 = SpannableStringBuilder()
        spannableStringBuilder3.append("再有")
        // The gap is the previous entry's stat minus the current one. For example, 120 and 100
        // give "再有20票即可超越前一名", with "20" in red at 14sp.
        val rankVote = bookTopInfo.message.prev.stat.toInt() - bookTopInfo.message.current.stat.toInt()
        spannableStringBuilder3.append(rankVote.toString())
        val gapSizeSpan = AbsoluteSizeSpan(ScreenUtils.spToPx(14f).toInt())
        spannableStringBuilder3.setSpan(foregroundColor, 2, rankVote.toString().length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder3.setSpan(gapSizeSpan, 2, rankVote.toString().length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder3.append("票即可超越前一名")
        viewBinding.recommendFragmentTipTv.text = spannableStringBuilder3
    }

    /**
     * Returns -1 when no cell was tapped. Otherwise it is an index into recommendList, where 0 to
     * 2 mean one to three tickets and 3 means all.
     */
    fun getSelectPosition(): Int {
        return selectPosition
    }

    /**
     * The only path that sets the arguments initData depends on.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            type: String,
            loginBean: LoginBean,
            articleId: String,
        ) = MonthTicketAndRecommendFragment().apply {
            arguments =
                Bundle().apply {
                    putString(TYPE_PARAM, type)
                    putParcelable(LOGIN_PARAM, loginBean)
                    putString(ARTICLE_ID_PARAM, articleId)
                }
        }
    }
}
