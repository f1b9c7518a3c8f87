package com.quabelix.bookos.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations that PageView draws. An animation owns the bitmaps PageLoader
 * paints into (getNextBitmap for the text, getBgBitmap for the background) and asks the listener
 * to turn the page when a gesture or an automatic turn needs the next or previous one.
 */
public abstract class PageAnimation {

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning = false;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mMarginWidth;
    protected int mMarginHeight;
    /**
     * The area the page content bitmaps cover: the screen less the margins on each side.
     */
    protected int mViewWidth;
    protected int mViewHeight;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;
    protected float mLastX;
    protected float mLastY;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        mViewWidth = mScreenWidth - mMarginWidth * 2;
        mViewHeight = mScreenHeight - mMarginHeight * 2;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(mView.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
        mLastX = mStartX;
        mLastY = mStartY;
    }

    public void setTouchPoint(float x, float y) {
        mLastX = mTouchX;
        mLastY = mTouchY;
        mTouchX = x;
        mTouchY = y;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    /**
     * Subclasses start their scroller after calling this.
     */
    public void startAnim() {
        isRunning = true;
    }

    /**
     * Drops the view; the animation must not draw or invalidate afterwards.
     */
    public void clear() {
        mView = null;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /**
     * Called from PageView.computeScroll to move the animation one frame on.
     */
    public abstract void scrollAnim();

    public abstract void abortAnim();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getNextBitmap();

    public enum Direction {
        NONE, NEXT, PRE, UP, DOWN
    }

    public interface OnPageChangeListener {
        /**
         * Moves the loader to the previous page and draws it; false when there is none.
         */
        boolean hasPrev();

        boolean hasNext();

        /**
         * The turn was given up; the loader goes back to the page shown before it.
         */
        void pageCancel();
    }
}
