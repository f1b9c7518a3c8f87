package com.quabelix.bookos.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Vertical scrolling. The text area between the top and bottom margins shows up to two page
 * bitmaps stacked on each other, over a full-screen background bitmap that holds the title, page
 * count, battery and time. When a gap opens below (or above) the listener is asked for the next
 * (or previous) page, which PageLoader draws into getNextBitmap. A page scrolled out again on the
 * side it came from cancels its turn.
 */
public class ScrollPageAnim extends PageAnimation {

    private static final int VELOCITY_DURATION = 1000;
    private static final int PAGE_SCROLL_DURATION = 400;

    private VelocityTracker mVelocity;
    private final Bitmap mBgBitmap;
    private Bitmap mNextBitmap;
    private final ArrayDeque<BitmapView> mScrapViews = new ArrayDeque<>(2);
    private final ArrayList<BitmapView> mActiveViews = new ArrayList<>(2);
    /**
     * While true, filling the area takes the bitmaps as they are instead of turning the page.
     */
    private boolean isRefresh = true;
    private boolean isMove = false;
    /**
     * The touch y the views were last laid out at; each draw moves them by the distance since.
     */
    private float mLayoutY;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        mBgBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
        for (int i = 0; i < 2; ++i) {
            BitmapView bitmapView = new BitmapView();
            bitmapView.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
            bitmapView.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
            bitmapView.destRect = new Rect(0, 0, mViewWidth, mViewHeight);
            mScrapViews.push(bitmapView);
        }
        resetBitmap();
    }

    /**
     * Puts a single page back at the top of the text area; its bitmap becomes getNextBitmap, for
     * PageLoader to draw the current page into.
     */
    public void resetBitmap() {
        isRefresh = true;
        mScrapViews.addAll(mActiveViews);
        mActiveViews.clear();
        fillDown(0, 0);
        mDirection = Direction.NONE;
        isRefresh = false;
    }

    /**
     * Scrolls by one text-area height, down to the following text or up to the preceding one.
     */
    public void scrollPage(boolean isNext) {
        abortAnim();
        setTouchPoint(0, (int) mTouchY);
        mLayoutY = mTouchY;
        isRunning = true;
        mScroller.startScroll(0, (int) mTouchY, 0, isNext ? -mViewHeight : mViewHeight, PAGE_SCROLL_DURATION);
        mView.postInvalidate();
    }

    private void layoutViews() {
        int offset = (int) (mTouchY - mLayoutY);
        mLayoutY += offset;
        if (offset == 0 || mActiveViews.isEmpty()) {
            return;
        }
        if (offset > 0) {
            fillUp(mActiveViews.get(0).top, offset);
        } else {
            fillDown(mActiveViews.get(mActiveViews.size() - 1).bottom, offset);
        }
    }

    /**
     * Moves the views up by -offset, drops those gone past the top and fills the gap below.
     */
    private void fillDown(int bottomEdge, int offset) {
        Iterator<BitmapView> it = mActiveViews.iterator();
        while (it.hasNext()) {
            BitmapView view = it.next();
            view.moveBy(offset);
            if (view.bottom <= 0) {
                mScrapViews.add(view);
                it.remove();
                // The page that came in at the top went out again there.
                if (mDirection == Direction.UP) {
                    mListener.pageCancel();
                    mDirection = Direction.NONE;
                }
            }
        }
        int realEdge = bottomEdge + offset;
        while (realEdge < mViewHeight && mActiveViews.size() < 2) {
            BitmapView view = mScrapViews.getFirst();
            Bitmap cancelBitmap = mNextBitmap;
            mNextBitmap = view.bitmap;
            if (!isRefresh && !mListener.hasNext()) {
                // The last page stops flush with the area.
                mNextBitmap = cancelBitmap;
                snapViews();
                return;
            }
            mScrapViews.removeFirst();
            mActiveViews.add(view);
            mDirection = Direction.DOWN;
            view.moveTo(realEdge);
            realEdge += view.bitmap.getHeight();
        }
    }

    /**
     * Moves the views down by offset, drops those gone past the bottom and fills the gap above.
     */
    private void fillUp(int topEdge, int offset) {
        Iterator<BitmapView> it = mActiveViews.iterator();
        while (it.hasNext()) {
            BitmapView view = it.next();
            view.moveBy(offset);
            if (view.top >= mViewHeight) {
                mScrapViews.add(view);
                it.remove();
                if (mDirection == Direction.DOWN) {
                    mListener.pageCancel();
                    mDirection = Direction.NONE;
                }
            }
        }
        int realEdge = topEdge + offset;
        while (realEdge > 0 && mActiveViews.size() < 2) {
            BitmapView view = mScrapViews.getFirst();
            Bitmap cancelBitmap = mNextBitmap;
            mNextBitmap = view.bitmap;
            if (!isRefresh && !mListener.hasPrev()) {
                mNextBitmap = cancelBitmap;
                snapViews();
                return;
            }
            mScrapViews.removeFirst();
            mActiveViews.add(0, view);
            mDirection = Direction.UP;
            view.moveTo(realEdge - view.bitmap.getHeight());
            realEdge -= view.bitmap.getHeight();
        }
    }

    /**
     * No page further on: the views are stacked from the top of the area and scrolling stops.
     */
    private void snapViews() {
        int top = 0;
        for (BitmapView view : mActiveViews) {
            view.moveTo(top);
            top = view.bottom;
        }
        abortAnim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                isRunning = false;
                isMove = false;
                setStartPoint(x, y);
                mLayoutY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                isRunning = true;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    // Keeps going with the speed the finger left at.
                    mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                    isRunning = true;
                    mScroller.fling(0, (int) mTouchY, 0, (int) mVelocity.getYVelocity(), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    mView.invalidate();
                } else {
                    scrollPage(x >= mScreenWidth / 2);
                }
                mVelocity.recycle();
                mVelocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                isRunning = false;
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        layoutViews();
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
        canvas.save();
        canvas.translate(0, mMarginHeight);
        canvas.clipRect(0, 0, mViewWidth, mViewHeight);
        for (int i = 0; i < mActiveViews.size(); ++i) {
            BitmapView view = mActiveViews.get(i);
            canvas.drawBitmap(view.bitmap, view.srcRect, view.destRect, null);
        }
        canvas.restore();
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                isRunning = false;
            }
            mView.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    private static class BitmapView {
        Bitmap bitmap;
        Rect srcRect;
        Rect destRect;
        int top;
        int bottom;

        void moveTo(int newTop) {
            top = newTop;
            bottom = newTop + bitmap.getHeight();
            destRect.top = top;
            destRect.bottom = bottom;
        }

        void moveBy(int offset) {
            moveTo(top + offset);
        }
    }
}
