/*
 * Wraps one inflated list-item view and caches its child views by id, so adapters can bind data
 * without repeated lookups. The holder is stored as the inflated view's tag. get either inflates a
 * new view with a new holder, or reads the holder back from a recycled view's tag, so a recycled
 * view must have been created by this class. Every setter goes through getView, which fills the
 * SparseArray cache on first access, and returns the holder so calls can be chained.
 * getConvertView hands the inflated root back to the adapter.
 */
package com.quabelix.bookos.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.HorizontalProgressBarWithNumber;

/**
 * 适配器模板 viewholder
 */
public class ViewHolder {

    /**
     * Maps a view id to its child view. An id that findViewById cannot resolve is stored as null,
     * so the next call looks it up again.
     */
    private final SparseArray<View> mViews;
    private View mConverView;

    /**
     * Inflating with attachToRoot false lets the parent supply layout params while the adapter
     * adds the row itself. Setting the tag to this holder is what lets get recover it later.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<>();
        mConverView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConverView.setTag(this);
    }


    /**
     * A null convertView means no recycled row is available. Otherwise the tag is cast back, so a
     * convertView inflated elsewhere, or tagged with another object, throws ClassCastException.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            return (ViewHolder) convertView.getTag();
        }


    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id walks the view tree, and later lookups hit the cache. The
        // cast to T is unchecked, so asking for the wrong widget type fails at the caller's
        // assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConverView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;

    }

    /**
     * 设置文本内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置文本串颜色
     *
     * @param viewId
     * @param txt
     * @param color
     * @return
     */
    public ViewHolder setTextColor(int viewId, String txt, String color) {

        TextView tv = getView(viewId);
        // The color comes without its leading '#', so "FF0000" becomes "#FF0000". Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        tv.setTextColor(Color.parseColor("#" + color));
        return this;
    }

    /**
     * 设置ck
     *
     * @param viewId
     * @param ischeck
     * @param status
     * @return
     */
    public ViewHolder setCheckBox(int viewId, boolean ischeck, boolean status) {
        CheckBox ck = getView(viewId);
        ck.setChecked(ischeck);
        // Visibility is set separately from the checked state. GONE removes the box from the
        // layout entirely.
        if (status) {
            ck.setVisibility(View.VISIBLE);
        } else {
            ck.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 是否显示图片
     *
     * @param viewId
     * @param b
     * @return
     */
    public ViewHolder isShowImage(int viewId, boolean b) {


        ImageView iv = getView(viewId);
        if (b) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 是否显示文本
     *
     * @param viewId
     * @param b
     * @return
     */
    public ViewHolder isShowText(int viewId, boolean b) {

        TextView tv = getView(viewId);
        if (b) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 是否显示textview
     *
     * @param viewId
     * @param b
     * @return
     */
    public ViewHolder isShowAudit(int viewId, boolean b) {

        TextView tv = getView(viewId);
        if (b) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 设置进度
     *
     * @param viewId
     * @param pro
     * @return
     */
    public ViewHolder setProgress(int viewId, int pro) {

        HorizontalProgressBarWithNumber tv = getView(viewId);
        tv.setProgress(pro);


        return this;
    }

    /**
     * 设置是否显示进度
     *
     * @param viewId
     * @param status
     * @return
     */
    public ViewHolder setShowProgress(int viewId, boolean status) {

        HorizontalProgressBarWithNumber tv = getView(viewId);
        if (status) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        return this;
    }

    /*
        设置完结标记
     */
    public ViewHolder setFullFlag(int viewId, int type) {
        ImageView iv = getView(viewId);
        // Only 1 and 0 change the image. Any other type leaves whatever image the recycled view
        // showed last.
        if (type == 1) {
            iv.setImageResource(R.mipmap.fullflag_end);
        } else if (type == 0) {
            iv.setImageResource(R.mipmap.fullflag_serialize);
        }

        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible){
        // INVISIBLE keeps the view's space in the layout, unlike the GONE used by the other show
        // and hide setters.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }


    public View getConvertView() {
        return mConverView;
    }

}
