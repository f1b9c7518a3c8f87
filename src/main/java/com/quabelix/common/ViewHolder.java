/*
 * Caches an inflated list-row layout and its child views so an adapter can rebind recycled rows
 * without repeated lookups. get either inflates a new row and tags its root with the holder, or
 * recovers the holder from a recycled view's tag. getView resolves each child id once and caches
 * it in a SparseArray. The setters fetch a child by id, change it and return the holder so calls
 * can be chained.
 */
package com.quabelix.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelix.bookos.R;

public class ViewHolder {

	private View mConverView;
	/**
	 * Child views keyed by id, filled lazily by getView.
	 */
	private final SparseArray<View> mViews;

	/**
	 * Inflated with attachToRoot false so the adapter can return the row itself; the tag set on
	 * the root is what get reads back later.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mViews = new SparseArray<View>();
		mConverView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		this.mConverView.setTag(this);
	}

	/**
	 * A recycled convertView is expected to carry a ViewHolder tag set by this class, since its
	 * tag is cast without a check.
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		} else {
			return (ViewHolder) convertView.getTag();
		}

	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
	 * the caller's assignment. A null lookup is cached as null, so an absent id is searched again
	 * on the next call.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = this.mViews.get(viewId);
		if (view == null) {
			view = mConverView.findViewById(viewId);
			this.mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return this.mConverView;
	}

	/**
	 * Applies a fixed color constant before setting the text.
	 */
	public ViewHolder setTextBlack(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setTextColor(0xff0b0a0d);
		tv.setText(text);
		return this;
	}

	/**
	 * Sets the bookname_bg drawable as the background and then the text.
	 */
	public ViewHolder setTextBackground(int viewId, String text, int color) {
		TextView tv = getView(viewId);
		tv.setBackgroundResource(R.drawable.bookname_bg);
		tv.setText(text);
		return this;
	}

	public ViewHolder setTextTrans(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * Wraps the text in a red font tag, appends a fixed Chinese suffix meaning "days until
	 * expiry", and renders the result through Html.fromHtml. Any markup inside text is therefore
	 * parsed as HTML.
	 */
	public ViewHolder setTextHtml(int viewId, String text) {
		TextView tv = getView(viewId);
		String content = "<font color='red'>" + text + "</font>";
		tv.setText(Html.fromHtml(content + "天后过期"));
		return this;
	}

	/**
	 * When status is false the box is set to GONE, so it takes no layout space.
	 */
	public ViewHolder setCheckBox(int viewId, boolean isCheck, boolean status) {
		CheckBox cb = getView(viewId);
		cb.setChecked(isCheck);
		if (status) {
			cb.setVisibility(View.VISIBLE);
		} else {
			cb.setVisibility(View.GONE);
		}
		return this;
	}

	public ViewHolder setCheckBox(int viewId, boolean isCheck) {
		CheckBox cb = getView(viewId);
		cb.setChecked(isCheck);
		return this;
	}

	/**
	 * Blanks the text and swaps in the trans_bg background rather than changing visibility, so the
	 * view keeps its space.
	 */
	@SuppressLint("ResourceAsColor")
	public ViewHolder hideText(int viewId) {
		TextView tv = getView(viewId);
		tv.setBackgroundResource(R.drawable.trans_bg);
		tv.setText("");
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView iv = getView(viewId);
		iv.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setLayoutResource(int viewId, int drawableId) {
		RelativeLayout layout = getView(viewId);
		layout.setBackgroundResource(drawableId);
		return this;
	}

	/**
	 * Status 1 shows trans_bg and any other value shows the new_update drawable; the List variant
	 * below differs only in using new_update_list.
	 */
	public ViewHolder setImageViewStatue(int viewId, int statue) {
		ImageView iv = getView(viewId);
		if (statue == 1) {
			iv.setImageResource(R.drawable.trans_bg);
		} else {
			iv.setImageResource(R.drawable.new_update);
		}
		return this;
	}

	public ViewHolder setImageViewStatueList(int viewId, int statue) {
		ImageView iv = getView(viewId);
		if (statue == 1) {
			iv.setImageResource(R.drawable.trans_bg);
		} else {
			iv.setImageResource(R.drawable.new_update_list);
		}
		return this;
	}

}
