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
        scrollTurn(400);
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
