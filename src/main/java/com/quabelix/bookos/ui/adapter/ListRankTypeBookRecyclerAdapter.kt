/*
 * Binds a ranked-list book row: the intro with its first web address and its line breaks removed,
 * a rounded cover loaded by Glide, the name, the author, a serial or finished badge chosen from
 * fullFlag, and the category text. The intro is trimmed before URL matching, so leading and
 * trailing spaces never reach the view.
 */
package com.quabelix.bookos.ui.adapter

import android.util.Patterns
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.BookEntity

class ListRankTypeBookRecyclerAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<BookEntity, BaseViewHolder>(layoutResId){
    override fun convert(holder: BaseViewHolder, item: BookEntity) {
        //url过滤
        val handledContent = item.intro
            .trim()        // 去除首尾空格

        // Patterns.WEB_URL is searched only once, so only the first address is found and a second,
        // different address stays in the shown intro.
        val matcher = Patterns.WEB_URL.matcher(handledContent)
        val urlText = if (matcher.find()) matcher.group() else ""

        // replace drops every occurrence of that first matched address, not just the spot where it
        // was found.
        val withoutUrl = handledContent.replace(urlText,"")
        // Carriage returns and newlines are deleted rather than turned into spaces, so two lines
        // "ab" and "cd" show as "abcd".
        holder.setText(R.id.listRankTypeBookItem_introTv,withoutUrl.replace("\r","").replace("\n",""))

        //封面
        Glide.with(context)
            .load(item.cover)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.default_cover)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.getView<ImageView>(R.id.listRankTypeBookItem_iv))
        //书名
        holder.setText(R.id.listRankTypeBookItem_nameTv,item.articleName)
        //作者
        holder.setText(R.id.listRankTypeBookItem_authorTv,item.author)
        //连载还是完结
        if (item.fullFlag == 0){
            holder.setText(R.id.listRankTypeBookItem_statusTv,"连载")
            holder.setTextColor(R.id.listRankTypeBookItem_statusTv,context.resources.getColor(R.color.color_FE5779,null))
            holder.setBackgroundResource(R.id.listRankTypeBookItem_statusTv,R.drawable.list_rank_type_book_serial_tv_bg)
        }else if (item.fullFlag == 1){
            holder.setText(R.id.listRankTypeBookItem_statusTv,"完结")
            holder.setTextColor(R.id.listRankTypeBookItem_statusTv,context.resources.getColor(R.color.title_color,null))
            holder.setBackgroundResource(R.id.listRankTypeBookItem_statusTv,R.drawable.list_rank_type_book_end_tv_bg)
        }
        //类型
        holder.setText(R.id.listRankTypeBookItem_typeTv,item.sort)
    }
}
