package com.quabelix.bookos.ui.read.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Cover turn: the page being left slides off to the left over the next page, or the previous
 * page slides in from the left over the current one, with a shadow along the moving edge.
 */
public class CoverPageAnim extends HorizonPageAnim {

    private static final int SHADOW_WIDTH = 30;
    private final GradientDrawable mShadowDrawable;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        mShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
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
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, dis, 0, null);
            addShadow(dis + mViewWidth, canvas);
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, dis - mViewWidth, 0, null);
            addShadow(dis, canvas);
        }
    }

    private void addShadow(int left, Canvas canvas) {
        mShadowDrawable.setBounds(left, 0, left + SHADOW_WIDTH, mScreenHeight);
        mShadowDrawable.draw(canvas);
    }
}
