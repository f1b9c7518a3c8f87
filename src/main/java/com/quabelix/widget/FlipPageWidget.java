/*
 * Abstract page-turn view that holds the current and next page bitmaps, the screen size and a
 * Scroller shared with its subclasses. Callers hand over bitmaps through setBitmaps. Subclasses
 * implement touch handling, direction choice, drawing and the scroll animation. beginAnimation
 * passes 1000 to the subclass's startAnimation and then posts a redraw.
 */
package com.quabelix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public abstract class FlipPageWidget extends View {
	int mScreenWidth = 480;
	int mScreenHeight = 800;
	Bitmap mCurPageBitmap = null; // 当前页
	Bitmap mNextPageBitmap = null;
	Scroller mScroller;

	public FlipPageWidget(Context context, int screenWidth, int screenHeight) {
		super(context);
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
		mScroller = new Scroller(getContext());
	}

	public void setBitmaps(Bitmap curPage, Bitmap nextPage) {
		mCurPageBitmap = curPage;
		mNextPageBitmap = nextPage;
	}

	public void setScreen(int screenWidth, int screenHeight) {
		this.mScreenWidth = screenWidth;
		this.mScreenHeight = screenHeight;
	}

	abstract void startAnimation(int delayMillis);

	public abstract boolean canDragOver();

	public abstract boolean DragToRight();

	/**
	 * Default that allows another drag in every case; subclasses may override it.
	 */
	public boolean nextDrag() {
		return true;
	}

	public abstract boolean autoAnimtaion(int x, int y);

	public abstract boolean doTouchEvent(MotionEvent event);

	public abstract void calcCornerXY(float x, float y);

	/**
	 * Aborting a running Scroller jumps it straight to its final position.
	 */
	public void abortAnimation() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
	}

	public boolean animIsFinish() {
		return mScroller.isFinished();
	}

	public void beginAnimation() {
		startAnimation(1000);
		postInvalidate();
	}

	@Override
	protected abstract void onDraw(Canvas canvas);

}
