package com.quabelix.bookos.ui.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Slide turn: the two pages move side by side, the page being left pushed out by the new one.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnim() {
        super.startAnim();
        int dis = getMoveOffset();
        int target;
        if (isCancel) {
            target = 0;
        } else {
            target = mDirection == Direction.NEXT ? -mViewWidth : mViewWidth;
        }
        int dx = target - dis;
        int duration = 400 * Math.abs(dx) / mViewWidth;
        mScroller.startScroll((int) mStartX + dis, 0, dx, 0, duration);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        int dis = getMoveOffset();
        if (mDirection == Direction.NEXT) {
            canvas.drawBitmap(mCurBitmap, dis, 0, null);
            canvas.drawBitmap(mNextBitmap, dis + mViewWidth, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, dis - mViewWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, dis, 0, null);
        }
    }
}
