/*
 * Shows a list of strings in a RecyclerView, one row per string, each row inflated from the
 * batch-subscribe item layout with its text put into the time label. The adapter owns its list,
 * and addData swaps in the whole contents and redraws, so callers pass the complete list each
 * time.
 */
package com.quabelix.bookos.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.ItemListenBookBatchSubscribeListBinding;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    private List<String> datas;

    public TestAdapter() {
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_listen_book_batch_subscribe_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.viewBinding.listenBookBatchSubscribeItemTimeTv.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() :0;
    }

    /**
     * Despite the name this replaces rather than appends: holding [a, b] and passing [c] leaves
     * [c]. notifyDataSetChanged then rebinds every visible row, since no per-item change is
     * computed.
     */
    public void addData(List<String> newData){
        datas.clear();
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemListenBookBatchSubscribeListBinding viewBinding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is made once per holder, so each bind only sets text and does no view
            // lookup.
            viewBinding = ItemListenBookBatchSubscribeListBinding.bind(itemView);
        }
    }
}
