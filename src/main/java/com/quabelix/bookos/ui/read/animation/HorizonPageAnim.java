package com.quabelix.bookos.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Template of the sideways page turns. mCurBitmap holds the page being left and mNextBitmap the
 * page being turned to; PageLoader draws into mNextBitmap, and changePage swaps the two first, so
 * the page on screen becomes mCurBitmap. A drag to the left turns to the next page, a drag to the
 * right to the previous one, and moving back against the turn before lifting cancels it. A tap
 * turns by the half of the screen it lands in.
 */
public abstract class HorizonPageAnim extends PageAnimation {

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    /**
     * The turn was given up; cleared once the animation back has ended and mNextBitmap again
     * holds the page shown before the turn.
     */
    protected boolean isCancel = false;

    private boolean isMove = false;
    private boolean isNext = false;
    /**
     * The drag asked for a page that does not exist, so the rest of the gesture is ignored.
     */
    private boolean noNext = false;
    private float mMoveX = 0;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mCurBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
    }

    /**
     * Called before PageLoader draws the new page: the page on screen moves to mCurBitmap and the
     * old one is reused for the new page.
     */
    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    /**
     * The page left once a turn has ended: the old one when the turn was cancelled, else the new one.
     */
    public void drawStatic(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    /**
     * Scrolls the turn from where the finger left it on to its end, or back when cancelled, taking
     * msPerWidth for a whole page width.
     */
    protected void scrollTurn(int msPerWidth) {
        int dis = getMoveOffset();
        int target;
        if (isCancel) {
            target = 0;
        } else {
            target = mDirection == Direction.NEXT ? -mViewWidth : mViewWidth;
        }
        int dx = target - dis;
        mScroller.startScroll((int) mStartX + dis, 0, dx, 0, msPerWidth * Math.abs(dx) / mViewWidth);
    }

    public abstract void drawMove(Canvas canvas);

    /**
     * How far the turn has gone, from the start point: 0 to -width for NEXT, 0 to width for PRE.
     */
    protected int getMoveOffset() {
        int dis = (int) (mTouchX - mStartX);
        if (mDirection == Direction.NEXT) {
            return Math.max(-mViewWidth, Math.min(0, dis));
        }
        return Math.max(0, Math.min(mViewWidth, dis));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A running turn is finished first, so its cancel is settled before the flags
                // reset.
                abortAnim();
                setTouchPoint(x, y);
                setStartPoint(x, y);
                isMove = false;
                isNext = false;
                noNext = false;
                isCancel = false;
                isRunning = false;
                mMoveX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                setTouchPoint(x, y);
                if (!isMove) {
                    int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                    if (!isMove) {
                        break;
                    }
                    // The first real move decides the direction and turns the page at once.
                    isNext = x < mStartX;
                    setDirection(isNext ? Direction.NEXT : Direction.PRE);
                    noNext = !(isNext ? mListener.hasNext() : mListener.hasPrev());
                } else if (!noNext) {
                    isCancel = isNext ? x - mMoveX > 0 : x - mMoveX < 0;
                }
                if (!noNext) {
                    mMoveX = x;
                    isRunning = true;
                    mView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                setTouchPoint(x, y);
                if (!isMove) {
                    isNext = x >= mScreenWidth / 2;
                    setDirection(isNext ? Direction.NEXT : Direction.PRE);
                    if (!(isNext ? mListener.hasNext() : mListener.hasPrev())) {
                        return true;
                    }
                } else if (noNext) {
                    return true;
                }
                if (isCancel) {
                    mListener.pageCancel();
                }
                startAnim();
                // A turn without a scroller (no animation) is over at once.
                if (mScroller.isFinished()) {
                    finishAnim();
                }
                mView.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                finishAnim();
            }
            mView.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            finishAnim();
            mView.postInvalidate();
        }
    }

    /**
     * After a cancelled turn the page shown again is the one in mCurBitmap; it is copied back to
     * mNextBitmap, where PageLoader repaints the time and battery and where the next turn starts.
     */
    private void finishAnim() {
        isRunning = false;
        if (isCancel) {
            new Canvas(mNextBitmap).drawBitmap(mCurBitmap, 0, 0, null);
            isCancel = false;
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }
}
