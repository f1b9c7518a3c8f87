/*
 * RecyclerView adapter for a list of book chapters with checkboxes. Each row's checkbox and title
 * colour come from the chapter's isCheck flag. Taps are forwarded to an optional listener with the
 * row position, and addData replaces the whole list.
 */
package com.quabelix.bookos.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookCatalogBean;
import com.quabelix.bookos.databinding.ItemListenBookBatchSubscribeListBinding;

import java.util.ArrayList;
import java.util.List;

public class ListenBookBatchSubscribeRecyclerViewAdapter extends RecyclerView.Adapter<ListenBookBatchSubscribeRecyclerViewAdapter.ViewHolder> {
    /**
     * Final and never null; addData swaps its contents in place.
     */
    private final List<BookCatalogBean.MessageBean.ChapterListBean> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_book_batch_subscribe_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookCatalogBean.MessageBean.ChapterListBean bean = datas.get(position);
        // The checkbox and title colour only reflect isCheck; changing that flag is left to the
        // click listener.
        holder.viewBinding.listenBookBatchSubscribeItemCK.setChecked(bean.isCheck());
        if (bean.isCheck()) {
            holder.viewBinding.listenBookBatchSubscribeItemTitleTv.setTextColor(holder.itemView.getResources().getColor(R.color.title_color));
        } else {
            holder.viewBinding.listenBookBatchSubscribeItemTitleTv.setTextColor(holder.itemView.getResources().getColor(R.color.color_33));
        }
        holder.viewBinding.listenBookBatchSubscribeItemTitleTv.setText(bean.getChaptername());
        // Example: the row at position 13 shows "20.03".
        holder.viewBinding.listenBookBatchSubscribeItemTimeTv.setText("20.0" + (holder.getBindingAdapterPosition() % 10));

        // The listener is attached only while binding, so one set after rows are bound takes
        // effect only once they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes null for the adapter argument and reads the layout position when the
                    // click happens, not the position at bind time.
                    mOnItemClickListener.onItemClick(null, holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Clears the list and copies every item of newData, so this replaces rather than appends; a
     * null newData makes addAll throw.
     */
    public void addData(List<BookCatalogBean.MessageBean.ChapterListBean> newData) {
        datas.clear();
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemListenBookBatchSubscribeListBinding viewBinding;

        ViewHolder(View itemView) {
            super(itemView);
            viewBinding = ItemListenBookBatchSubscribeListBinding.bind(itemView);
        }
    }
}
