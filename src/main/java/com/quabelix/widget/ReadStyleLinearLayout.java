/*
 * LinearLayout that records hit rectangles. After each layout it stores the first child's bounds,
 * and doWork copies a given view's left and right edges into the public beginX and endX.
 */
package com.quabelix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 功能描述   记录当前内容的控件在当前页面上的坐标
 */
public class ReadStyleLinearLayout extends LinearLayout {

    private Rect startRect;
    private Rect endRect;
    public int beginX = 0;
    public int endX = 0;

    public ReadStyleLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ReadStyleLinearLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        startRect = new Rect();
        endRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        // getChildAt(0) returns null with no children, so this layout expects at least one child.
        getChildAt(0).getHitRect(startRect);
    }

    /**
     * getHitRect reports v's bounds relative to v's own parent, so they are in this layout's space
     * only for direct children.
     */
    public void doWork(View v) {
        v.getHitRect(endRect);
        beginX = endRect.left;
        endX = endRect.right;
    }
}
