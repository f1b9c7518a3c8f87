/*
 * Shows hot search book names as a ranked list. The rank badge's number and background both come
 * from the row's binding position, while the item itself supplies only the name string.
 */
package com.quabelix.bookos.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R

class HotSearchRecyclerAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId){
    override fun convert(holder: BaseViewHolder, item: String) {
        // Positions 0, 1 and 2 each get their own badge background, and position 3 onward all
        // share item_hot_search_bg3.
        when(holder.bindingAdapterPosition){
            0 ->{
                holder.setBackgroundResource(R.id.hotSearchItem_rank_tv,R.drawable.item_hot_search_bg0)
            }
            1 ->{
                holder.setBackgroundResource(R.id.hotSearchItem_rank_tv,R.drawable.item_hot_search_bg1)
            }
            2 -> {
                holder.setBackgroundResource(R.id.hotSearchItem_rank_tv,R.drawable.item_hot_search_bg2)
            }
            else ->{
                holder.setBackgroundResource(R.id.hotSearchItem_rank_tv,R.drawable.item_hot_search_bg3)
            }
        }
        // The rank is the position plus one, so the first row reads "1" and the fourth reads "4".
        holder.setText(R.id.hotSearchItem_rank_tv,(holder.bindingAdapterPosition+1).toString())
        holder.setText(R.id.hotSearchItem_bookName_tv,item)
    }
}
