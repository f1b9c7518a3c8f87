/*
 * A WebView subclass that passes both of its constructors straight to WebView and adds no
 * behaviour of its own.
 */
package com.quabelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面中的webview，MyViewpager 根据它的缩放比例决定是否拦截滑动
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}

}
