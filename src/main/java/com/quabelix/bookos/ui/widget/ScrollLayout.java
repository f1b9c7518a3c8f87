package com.quabelix.bookos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Layout whose content slides smoothly by a given distance, e.g. to make room for the shelf
 * menu while it is open.
 */
public class ScrollLayout extends LinearLayout {

    private static final int DURATION = 300;

    private final Scroller mScroller;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Slides the content by dy pixels from where it is now: positive moves it up, negative back
     * down.
     */
    public void scroll(int dy) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            scrollTo(mScroller.getFinalX(), mScroller.getFinalY());
        }
        mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
