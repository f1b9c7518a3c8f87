/*
 * Binds each gift-coin record to one row: the granted and still unused coin counts, a source label
 * picked from the type code, and the start and end dates passed through
 * TimeFormatUtil.formatTimeDay. Every value comes from the single item handed to convert.
 */
package com.quabelix.bookos.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.GiftRecordBean
import com.quabelix.bookos.utils.TimeFormatUtil

class GiftRecordRecyclerAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<GiftRecordBean.MessageBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: GiftRecordBean.MessageBean) {
        //赠币数量
        holder.setText(R.id.listGiftRecordItem_giftNumberTv,"赠币数量: ${item.coin}")
        //未使用
        holder.setText(R.id.listGiftRecordItem_unUseTv,"未使用: ${item.usablecoin}")
        //来源判断
        // 来源：1：充值赠送，2：签到奖励，3：活动
        when(item.type){
            "1" ->{
                // Only the codes "1", "2" and "3" set a label. Any other type leaves the source
                // view with the text it already had, which for a reused holder is an earlier
                // item's label.
                holder.setText(R.id.listGiftRecordItem_sourceTv,"来源: 充值赠送")
            }
            "2" ->{
                holder.setText(R.id.listGiftRecordItem_sourceTv,"来源: 签到奖励")
            }
            "3" ->{
                holder.setText(R.id.listGiftRecordItem_sourceTv,"来源: 活动")
            }
        }
        //获得时间
        holder.setText(R.id.listGiftRecordItem_getTimeTv,"获得时间: ${TimeFormatUtil.formatTimeDay(item.begindate)}")
        //过期时间
        if (item.enddate == "0"){
            // An enddate of "0" is shown as permanent use instead of being formatted as a date.
            holder.setText(R.id.listGiftRecordItem_expiredTimeTv,"过期时间: 永久使用")
        }else{
            holder.setText(R.id.listGiftRecordItem_expiredTimeTv,"过期时间: ${TimeFormatUtil.formatTimeDay(item.enddate)}")
        }
    }
}
