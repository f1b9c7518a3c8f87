/*
 * ViewPager that stops intercepting touches while the attached web view is zoomed past about
 * double scale. This lets a gesture pan the zoomed page instead of swiping the pager.
 */
package com.quabelix.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决webview与viewpager之间的事件冲突
 */
public class MyViewpager extends ViewPager {

	private  MyWebView mCurrentPageWebView;

	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewpager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Scale is compared as a percentage. A scale of 2.0 gives 200, so interception stays on. A
		// scale of 2.05 gives 205, so it is turned off. With no web view set, the pager behaves
		// normally.
		if (mCurrentPageWebView != null && mCurrentPageWebView.getScale() * 100 > 201) {
			requestDisallowInterceptTouchEvent(true);
		} else {
			if (mCurrentPageWebView != null) {

			}
			requestDisallowInterceptTouchEvent(false);
		}

		return super.onInterceptTouchEvent(ev);
	}

	public MyWebView getCurrentPageWebView() {
		return mCurrentPageWebView;
	}

	/**
	 * The zoom check reads only this reference, so it has to be updated whenever the visible page
	 * changes.
	 */
	public void setCurrentPageWebView(MyWebView mCurrentPageWebView) {
		this.mCurrentPageWebView = mCurrentPageWebView;
	}

}
