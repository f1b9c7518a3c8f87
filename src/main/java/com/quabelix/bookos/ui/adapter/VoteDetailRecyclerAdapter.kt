/*
 * Binds one line of a user's reward or vote history. The constructor's type string picks the
 * wording for the book name and the amount, and it applies to every row alike.
 */
package com.quabelix.bookos.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.VoteDetailBean

class VoteDetailRecyclerAdapter(@LayoutRes layoutResId: Int, private val type: String) : BaseQuickAdapter<VoteDetailBean.MessageBean, BaseViewHolder>(layoutResId){
    override fun convert(holder: BaseViewHolder, item: VoteDetailBean.MessageBean) {
        // "reward" shows stat as coins, "vote" as recommendation tickets and "vipvote" as monthly
        // tickets. Any other type sets neither of these two texts.
        when(type){
            "reward" ->{//打赏详情
                holder.setText(R.id.listVoteDetailItem_nameTv,"打赏书籍: 《${item.articlename}》")
                holder.setText(R.id.listVoteDetailItem_rewardTv,"打赏: ${item.stat}书海币")
            }
            "vote" ->{//推荐票详情
                holder.setText(R.id.listVoteDetailItem_nameTv,"投票书籍: 《${item.articlename}》")
                holder.setText(R.id.listVoteDetailItem_rewardTv,"投票数量: ${item.stat}张推荐票")
            }
            "vipvote" ->{//月票详情
                holder.setText(R.id.listVoteDetailItem_nameTv,"投票书籍: 《${item.articlename}》")
                holder.setText(R.id.listVoteDetailItem_rewardTv,"投票数量: ${item.stat}张月票")
            }
        }
        // addtime is shown exactly as received, with no date formatting.
        holder.setText(R.id.listVoteDetailItem_timeTv,"时间: ${item.addtime}")
    }
}
