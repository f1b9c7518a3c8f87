package com.quabelix.bookos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quabelix.bookos.ui.holder.ViewHolder;

import java.util.List;

/**
 * List/grid adapter over one row layout; subclasses fill each row in
 * {@link #convert(ViewHolder, Object, int)}.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    /**
     * Redraws the rows after the list or a row's state changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list; callers refresh afterwards.
     */
    public void setList(List<T> datas) {
        mDatas = datas;
    }
}
