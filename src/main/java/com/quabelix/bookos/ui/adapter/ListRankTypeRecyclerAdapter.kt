/*
 * Shows category tabs in which one row is highlighted in title_color on white and the rest are
 * black on color_f2. The highlight follows selectPosition, which is set from outside through
 * setSelectPosition. Until a selection is made, the first row is highlighted by default.
 */
package com.quabelix.bookos.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.ListTypeBean

class ListRankTypeRecyclerAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<ListTypeBean, BaseViewHolder>(layoutResId){
    /**
     * Compared with each holder's layoutPosition, and stays -1 until setSelectPosition is called.
     */
    private var selectPosition = -1
    private var defaultSelectOne = true


    override fun convert(holder: BaseViewHolder, item: ListTypeBean) {
        if (selectPosition == holder.layoutPosition) {
            holder.setTextColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.title_color,null))
            holder.setBackgroundColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.white,null))
        } else {
            holder.setTextColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.black,null))
            holder.setBackgroundColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.color_f2,null))
        }

        // Row 0 gets the highlighted look while no position has been chosen. For example, on first
        // display selectPosition is -1, so row 0 turns white and defaultSelectOne becomes false.
        // After setSelectPosition(2), only row 2 matches.
        if (defaultSelectOne || selectPosition == -1){
            if (holder.layoutPosition == 0){
                defaultSelectOne = false
                holder.setTextColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.title_color,null))
                holder.setBackgroundColor(R.id.listRankTypeItem_tv,context.resources.getColor(R.color.white,null))
            }
        }

        holder.setText(R.id.listRankTypeItem_tv,item.typeName)

    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously highlighted row is redrawn in the
     * plain colors.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

}
