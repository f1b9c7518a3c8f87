/*
 * FrameLayout that places itself between an activity's decor view and its content root, giving
 * that root the theme's window background.
 */
package com.quabelix.bookos.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ShuBaseLayout extends FrameLayout {
    public ShuBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToActivity(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowBackground
        });
        // Yields 0 when the theme has no window background resource, and setBackgroundResource(0)
        // then clears the root's background.
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView.getChildAt(0);
        rootView.setBackgroundResource(background);
        // The root must leave the decor before addView, since a view that already has a parent
        // cannot be added to another one.
        decorView.removeView(rootView);
        addView(rootView);
        decorView.addView(this);
    }
}
