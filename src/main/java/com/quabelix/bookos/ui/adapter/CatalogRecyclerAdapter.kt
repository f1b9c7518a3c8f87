/*
 * Binds one chapter row of a book catalog. chaptertype picks the segment marker and the title
 * color, isvip and paytype pick the pay icon, and the time text is the current date and time at
 * bind rather than a value from the item.
 */
package com.quabelix.bookos.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.BookCatalogBean
import com.quabelix.bookos.utils.TimeFormatUtil

class CatalogRecyclerAdapter(layoutResId: Int) :
    BaseQuickAdapter<BookCatalogBean.MessageBean.ChapterListBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: BookCatalogBean.MessageBean.ChapterListBean) {

        // chaptertype "1" shows the segment view in the title color and hides the pay icon, but
        // the isvip block below runs afterwards and can show the icon again.
        if (item.chaptertype == "0") {
            holder.setGone(R.id.catalogItem_segment_tv, true)
            holder.setTextColor(
                R.id.catalogItem_chapterName_tv,
                context.resources.getColor(R.color.black, null)
            )
        } else if (item.chaptertype == "1") {
            holder.setGone(R.id.catalogItem_segment_tv, false)
            holder.setTextColor(
                R.id.catalogItem_chapterName_tv,
                context.resources.getColor(R.color.title_color, null)
            )
            holder.setGone(R.id.catalogItem_payType_iv, true)

        }


        if (item.isvip == "1") {
            holder.setGone(R.id.catalogItem_payType_iv, false)
            // paytype 0 shows the no-payment icon and paytype 1 shows the payment icon.
            if (item.paytype == "0") {
                holder.setImageResource(R.id.catalogItem_payType_iv, R.mipmap.catalog_noneedpay_ic)
            } else if (item.paytype == "1") {
                holder.setImageResource(R.id.catalogItem_payType_iv, R.mipmap.catalog_needpay_ic)
            }
        } else if (item.isvip == "0") {
            holder.setGone(R.id.catalogItem_payType_iv, true)
        }
        holder.setText(R.id.catalogItem_chapterName_tv, item.chaptername)
        holder.setText(R.id.catalogItem_time_tv, TimeFormatUtil.getCurrentDateTime())
    }
}
