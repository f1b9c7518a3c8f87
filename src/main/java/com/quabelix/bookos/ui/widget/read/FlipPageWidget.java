/*
 * Abstract page-turning view that keeps the screen size, the current and next page bitmaps and a
 * Scroller, and leaves drawing, touch handling and the turn animation to subclasses. Callers hand
 * in both bitmaps through setBitmaps before drawing, because subclasses draw them directly. The
 * helpers here only query or stop the shared Scroller. beginAnimation has the subclass start a
 * one-second scroll and then posts a redraw.
 */
package com.quabelix.bookos.ui.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public abstract class FlipPageWidget extends View {

	protected int mScreenWidth;
	int mScreenHeight;
	protected Bitmap mCurPageBitmap = null;
	protected Bitmap mNextPageBitmap = null;
	protected Scroller mScroller;
	
	public FlipPageWidget(Context context, int w, int h) {
		super(context);
		mScreenWidth = w;
		mScreenHeight = h;
		mScroller = new Scroller(getContext());
	}

	public void setBitmaps(Bitmap bm1, Bitmap bm2) {
		mCurPageBitmap = bm1;
		mNextPageBitmap = bm2;
	}

	public void setScreen(int w, int h) {
		mScreenWidth = w;
		mScreenHeight = h;

	}

	public abstract void calcCornerXY(float x, float y);

	protected abstract void onDraw(Canvas canvas);

	public abstract boolean doTouchEvent(MotionEvent event);

	public abstract void startAnimation(int delayMillis);

	public abstract boolean canDragOver();

	public abstract boolean DragToRight();

	public void abortAnimation() {
		if (!mScroller.isFinished())
			mScroller.abortAnimation();
	}

	public boolean animIsFinish() {
		return mScroller.isFinished();
	}

	public void beginAnimation() {
		startAnimation(1000);
		postInvalidate();
	}

	public boolean nextDrag() {
		return true;
	}

	public void restoreAnimation() {
	}

	public void resetTouchPoint() {
		// Moves the touch point just inside the top-left corner and clears touch_down, then lets
		// the subclass recompute its corner from that point.
		mTouch.x = 0.1f;
		mTouch.y = 0.1f;
		touch_down = 0;
		this.calcCornerXY(mTouch.x, mTouch.y);
	}

	public abstract boolean isMove();

	public PointF mTouch = new PointF();
	public float actiondownX;
	public float actiondownY;
	public float touch_down = 0;
	
	public abstract boolean autoAnimtaion(int vx, int vy);
}
