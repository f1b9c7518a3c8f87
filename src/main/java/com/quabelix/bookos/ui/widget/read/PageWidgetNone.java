/*
 * Page view with no turn animation. Touch events only record the down and latest x positions and a
 * moving flag, and each event posts a redraw. onDraw paints the current page and then the next
 * page over it at the same origin, so the next bitmap shows wherever it covers the view.
 */
package com.quabelix.bookos.ui.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class PageWidgetNone extends FlipPageWidget {

	private float XDownLast;
	private float XUpLast;

	private boolean isMove = false;
	private int mCornerX = 1; // 拖拽点对应的页脚

	public PageWidgetNone(Context context, int w, int h) {
		super(context, w, h);
	}

	public void calcCornerXY(float x, float y) {
		// Swipes wider than 20 px choose the corner by direction; otherwise the half of the screen
		// holding x decides.
		if (XDownLast - XUpLast < 0 && Math.abs(XDownLast - XUpLast) > 20) {
			mCornerX = 0;
		} else if (XDownLast - XUpLast > 0
				&& Math.abs(XDownLast - XUpLast) > 20) {
			mCornerX = mScreenWidth;
		} else {
			if (x <= (mScreenWidth / 2))
				mCornerX = 0;
			else if (x >= mScreenWidth / 2)
				mCornerX = mScreenWidth;
		}
	}

	public boolean doTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			XDownLast = event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			XUpLast = event.getX();
			isMove = true;
			break;
		case MotionEvent.ACTION_UP:
			XUpLast = event.getX();
			isMove = false;
			break;
		}
		// Redraws after every action, including actions not matched above.
		postInvalidate();
		return super.onTouchEvent(event);
	}

	private void drawPageArea(Canvas canvas, Bitmap bitmap) {
		canvas.save();
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFAAAAAA);

		drawPageArea(canvas, mCurPageBitmap);

		drawPageArea(canvas, mNextPageBitmap);
	}

	@Override
	public boolean DragToRight() {
		// Unlike isMove, any leftward movement, however small, counts as not dragging right.
		if (XDownLast - XUpLast > 0) {
			return false;
		} else if (mCornerX == 0) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public void startAnimation(int delayMillis) {
		int dx, dy;
		// Direction comes from the stored down x against half the width; the scroll starts from
		// touch_down, but this class draws without reading the scroller position.
		if (actiondownX > mScreenWidth / 2) {
			dx = (int) -(mScreenWidth + touch_down);

			mScroller.startScroll((int) (mScreenWidth + touch_down),
					(int) mTouch.y, dx, 0, delayMillis);
		} else {
			dx = (int) (mScreenWidth - touch_down);

			mScroller.startScroll((int) (touch_down),
					(int) mTouch.y, dx, 0, delayMillis);
		}

	}
	@Override
	public boolean isMove() {
		if (Math.abs(XDownLast - XUpLast) > 20 && isMove) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Returns false to report that no automatic turn was started.
	 */
	public boolean autoAnimtaion(int vx, int vy) {
		return false;
	}

	public boolean canDragOver() {
		return false;
	}

}
