package com.quabelix.bookos.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paper-like turn without a curl: the turning page is folded along a vertical line. Left of the
 * fold its front stays, the part beyond the fold lies mirrored over it as the back of the sheet,
 * and the page underneath shows right of the fold. Turning forward, the current page folds over
 * to the left; turning back, the previous page unfolds from the left over the current one.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private static final int SHADOW_WIDTH = 40;
    private final GradientDrawable mFoldShadow;
    private final GradientDrawable mBackShadow;
    private final Paint mBackPaint = new Paint();

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x55000000, 0x00000000});
        mBackShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x33000000, 0x00000000});
    }

    @Override
    public void startAnim() {
        super.startAnim();
        scrollTurn(500);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int dis = getMoveOffset();
        if (mDirection == Direction.NEXT) {
            drawFold(canvas, mCurBitmap, mNextBitmap, mViewWidth + dis);
        } else {
            drawFold(canvas, mNextBitmap, mCurBitmap, dis);
        }
    }

    /**
     * @param turning the sheet being turned, lying on the left of the fold
     * @param under   the page it uncovers on the right of the fold
     * @param fold    x of the fold line: the width means flat, 0 means turned over completely
     */
    private void drawFold(Canvas canvas, Bitmap turning, Bitmap under, int fold) {
        // The sheet's right edge, folded back over: as far left of the fold as it was right of it.
        int edge = 2 * fold - mViewWidth;

        canvas.drawBitmap(under, 0, 0, null);

        canvas.save();
        canvas.clipRect(0, 0, fold, mViewHeight);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();

        if (fold >= mViewWidth) {
            return;
        }
        mFoldShadow.setBounds(fold, 0, fold + SHADOW_WIDTH, mViewHeight);
        mFoldShadow.draw(canvas);

        // The back of the sheet: its part right of the fold, mirrored, with the paper colour laid
        // over it so the print shows through faintly.
        canvas.save();
        canvas.clipRect(Math.max(edge, 0), 0, fold, mViewHeight);
        canvas.translate(2 * fold, 0);
        canvas.scale(-1, 1);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();
        int paper = turning.getPixel(mViewWidth - 1, mViewHeight / 2);
        mBackPaint.setColor(Color.argb(0xD0, Color.red(paper), Color.green(paper), Color.blue(paper)));
        canvas.drawRect(Math.max(edge, 0), 0, fold, mViewHeight, mBackPaint);
        mBackShadow.setBounds(Math.max(fold - SHADOW_WIDTH, edge), 0, fold, mViewHeight);
        mBackShadow.draw(canvas);
    }
}
