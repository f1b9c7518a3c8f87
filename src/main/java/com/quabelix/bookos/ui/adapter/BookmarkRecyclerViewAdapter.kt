/*
 * Binds each bookmark into one row showing the chapter name, the saved text and the mark time,
 * with drag support added through the library's DraggableModule.
 */
package com.quabelix.bookos.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.BookMarkEntity
import com.quabelix.bookos.utils.TimeFormatUtil
import java.util.Date

/**
 * 书签
 */
class BookmarkRecyclerViewAdapter(layoutResId: Int) :
    BaseQuickAdapter<BookMarkEntity, BaseViewHolder>(layoutResId), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: BookMarkEntity) {
        holder.setText(R.id.mark_name, item.chapterName)
        holder.setText(R.id.mark_work, item.word)
        // Date reads item.time as epoch milliseconds before it is formatted.
        holder.setText(R.id.mark_time, TimeFormatUtil.dateToString(Date(item.time)))
    }
}
