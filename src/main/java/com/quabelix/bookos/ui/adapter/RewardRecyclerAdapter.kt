/*
 * Holds RewardBean rows in the given layout. setSelectPosition stores a position and calls
 * notifyDataSetChanged so every row is rebound.
 */
package com.quabelix.bookos.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.bean.RewardBean

class RewardRecyclerAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<RewardBean, BaseViewHolder>(layoutResId){

    /**
     * Stays -1 until setSelectPosition is called.
     */
    private var selectPosition = -1

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: RewardBean) {
    }

}
