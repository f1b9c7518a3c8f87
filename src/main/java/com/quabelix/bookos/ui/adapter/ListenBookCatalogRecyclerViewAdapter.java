/*
 * BaseQuickAdapter for a chapter catalog. It shows a time label from the row position, a lock icon
 * for chapters whose isvip and paytype are both "1", and a check icon with highlighted title for
 * the chapter flagged as playing.
 */
package com.quabelix.bookos.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookCatalogBean;

public class ListenBookCatalogRecyclerViewAdapter extends BaseQuickAdapter<BookCatalogBean.MessageBean.ChapterListBean, BaseViewHolder> {

    public ListenBookCatalogRecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookCatalogBean.MessageBean.ChapterListBean item) {
        // Example: position 7 gives "20:07".
        holder.setText(R.id.listenBookCatalogItem_time_tv, "20:0" + (holder.getBindingAdapterPosition() % 10));
        // Comparing from the literal handles null fields, which count as "not 1".
        if("1".equals(item.getIsvip()) && "1".equals(item.getPaytype())){
            holder.getView(R.id.listenBookCatalogItem_lock_iv).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.listenBookCatalogItem_lock_iv).setVisibility(View.GONE);
        }
        holder.setText(R.id.listenBookCatalogItem_title_tv, item.getChaptername());
        // Both branches set the visibility and the colour, because recycled holders keep whatever
        // state they were last given.
        if (item.isPlay()) {
            holder.getView(R.id.listenBookCatalogItem_check_iv).setVisibility(View.VISIBLE);
            ((AppCompatTextView) holder.getView(R.id.listenBookCatalogItem_title_tv)).setTextColor(getContext().getResources().getColor(R.color.title_color));
        } else {
            holder.getView(R.id.listenBookCatalogItem_check_iv).setVisibility(View.GONE);
            ((AppCompatTextView) holder.getView(R.id.listenBookCatalogItem_title_tv)).setTextColor(getContext().getResources().getColor(R.color.color_33));
        }
    }

}
