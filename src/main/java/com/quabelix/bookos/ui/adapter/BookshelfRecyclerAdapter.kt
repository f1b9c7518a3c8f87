/*
 * Binds bookshelf rows in three layouts chosen by bookType: -1 uses a fixed local cover, 2 marks a
 * PDF book, and any other type shows the update, serial-status, review and listening indicators.
 * Rows with articleId 0 are drawn as an empty slot with the add-books image. One download at a
 * time is tracked: setProgress stores an articleId and a percentage and rebinds every row, so only
 * the matching row shows the bar. Read progress comes from ReadSettingSharedPreferences, either as
 * a stored percent or as a chapter ratio worked out in getReadProgress.
 */
package com.quabelix.bookos.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.ui.widget.HorizontalProgressBarWithNumber
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * @describe 书架
 */
class BookshelfRecyclerAdapter(layoutResId: Int) : BaseQuickAdapter<BookEntity, BaseViewHolder>(layoutResId) {

    /**
     * Checkbox visibility for edit mode; it is only stored, so it takes effect on the next bind.
     */
    private var isShowCb = false

    private var progress = 0

    /**
     * Article whose download bar is shown; -1 means none.
     */
    private var articleId = -1L

    fun setIsShowCheckBox(isShowCb: Boolean) {
        this.isShowCb = isShowCb
    }

    fun setProgress(articleId: Long, progress: Int) {
        this.articleId = articleId
        this.progress = progress
        // A full rebind is needed because any row may gain or lose the bar.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: BookEntity) {


        // For local books the read percent comes straight from preferences, and the update,
        // status, listen and PDF markers are hidden.
        if (item.bookType == -1) {
            holder.setGone(R.id.book_is_check, !isShowCb)
            holder.getView<AppCompatCheckBox>(R.id.book_is_check).isChecked = item.isCheck
            holder.setGone(R.id.new_update, true)

            Glide.with(context)
                .load(R.mipmap.frame_book_shop_cover_local)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(holder.getView<ImageView>(R.id.book_image))

            holder.setGone(R.id.full_flag_prompt, true)

            holder.setText(
                R.id.read_progress,
                "已读: " + ReadSettingSharedPreferences.getInstance().getReadPercent(item.articleId.toString()) + "%"
            )

            holder.setText(
                R.id.book_name,
               item.articleName
            )

            holder.setGone(R.id.item_listenBook, true)

            holder.setGone(R.id.item_contentReview, true)

            holder.setGone(R.id.pdfBook_iv, true)
        } else if (item.bookType == 2) {
            //PDF书
            holder.setGone(R.id.book_is_check, !isShowCb)
            holder.getView<AppCompatCheckBox>(R.id.book_is_check).isChecked = item.isCheck
            holder.setGone(R.id.new_update, true)

            holder.setGone(R.id.full_flag_prompt, true)

            holder.setText(
                R.id.read_progress, "已读: " + ReadSettingSharedPreferences.getInstance().getReadPercent(item.articleId.toString()) + "%"
            )

            holder.setText(
                R.id.book_name, item.articleName
            )

            holder.setGone(R.id.item_listenBook, true)

            holder.setGone(R.id.item_contentReview, true)

            // Only this branch shows the PDF marker; its cover comes from item.cover and falls
            // back to default_cover on failure.
            holder.setGone(R.id.pdfBook_iv, false)

            Glide.with(context)
                .load(item.cover)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .error(R.mipmap.default_cover)
                .into(holder.getView<ImageView>(R.id.book_image))
        } else {
            holder.setGone(R.id.book_is_check, !isShowCb)
            holder.getView<AppCompatCheckBox>(R.id.book_is_check).isChecked = item.isCheck

            // The update badge shows while the last read chapter order is below the chapter count,
            // for example 5 of 12.
            if (item.lastReadChapterOrder < item.chapters &&  item.articleId.toString() != "0") {
                holder.setGone(R.id.new_update, false)
            } else {
                holder.setGone(R.id.new_update, true)
            }

            holder.setGone(R.id.full_flag_prompt, false)

            // fullFlag 1 and 0 pick the end and serialize icons, and other values leave the image
            // unchanged.
            if (item.fullFlag == 1) {
                holder.setImageResource(R.id.full_flag_prompt, R.mipmap.fullflag_end)
            } else if (item.fullFlag == 0) {
                holder.setImageResource(R.id.full_flag_prompt, R.mipmap.fullflag_serialize)
            }

            if ( item.articleId.toString() != "0") {
                holder.setText(
                    R.id.read_progress, "已读: " + getReadProgress(item.articleId.toString(),holder.bindingAdapterPosition) + "%"
                )

                holder.setText(
                    R.id.book_name, item.articleName
                )
            } else {
                // For a placeholder row the badges are hidden and the texts blanked, so a recycled
                // view does not keep old book data.
                holder.setGone(R.id.new_update, true)
                holder.setGone(R.id.full_flag_prompt, true)
                holder.setText(R.id.read_progress, "")
                holder.setText(R.id.book_name, "")
            }

            holder.getView<AppCompatImageView>(R.id.book_image)
                .setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            // The review marker is hidden when display is "0".
            holder.setGone(R.id.item_contentReview, "0" == item.display)

            // The placeholder cover is not rounded and falls back to the add-books image, while
            // real books get 10-pixel rounded corners.
            if (item.articleId == 0) {
                holder.setGone(R.id.book_is_check, true)
                Glide.with(context)
                    .load(item.cover)
                    .error(R.mipmap.bkstore_add_books)
                    .into(holder.getView<ImageView>(R.id.book_image))
            } else {
                Glide.with(context)
                    .load(item.cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                    .error(R.mipmap.default_cover)
                    .into(holder.getView<ImageView>(R.id.book_image))
            }

            holder.setGone(R.id.pdfBook_iv, true)

            // Audio books (bookType 1) replace the read label with a listened label that is
            // computed the same way.
            if (item.bookType == 1) {
                holder.setGone(R.id.item_listenBook, false)
                holder.setText(
                    R.id.read_progress, "已听: " + getReadProgress(item.articleId.toString(),holder.layoutPosition) + "%"
                )
            } else {
                holder.setGone(R.id.item_listenBook, true)
            }

            // The bar shows only on the row whose articleId equals the tracked download.
            if (articleId == item.articleId.toLong()) {
                holder.getView<HorizontalProgressBarWithNumber>(R.id.book_down_progress)
                    .setProgress(progress)

                holder.setGone(R.id.book_down_progress, false)
            } else {
                holder.setGone(R.id.book_down_progress, true)
            }

            // An articleId of -1 or a progress of -1 clears the bar on every row and overrides the
            // match above.
            if (articleId == -1L || progress == -1) {
                holder.getView<HorizontalProgressBarWithNumber>(R.id.book_down_progress)
                    .setProgress(0)

                holder.setGone(R.id.book_down_progress, true)
            }
        }
    }

    /**
     * The percent is the last read chapter order divided by the chapters of data[position], times
     * 100, with one decimal and capped at 100, so position must index data directly. For example,
     * order 3 of 8 gives 37.5 and order 1 of 3 gives 33.3, while zero chapters gives "0".
     */
    private fun getReadProgress(articleId: String,position: Int): String {
        val chapter = ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId)

        if (data[position].chapters > 0) {
            // Locale.ROOT keeps '.' as the decimal separator, so toFloat can parse the result.
            val percent =
                DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(((chapter.toDouble() / data[position].chapters) * 100))
            return if (percent.toFloat() > 100) {
                "100"
            } else {
                percent
            }
        }
        return "0"
    }
}
