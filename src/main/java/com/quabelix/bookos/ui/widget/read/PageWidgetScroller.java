/*
 * Turns pages by sliding them vertically. On touch it records a start Y and clamps the finger Y so
 * the page moves in one direction. A scroller then carries that Y a full screen height. Each draw
 * shifts the current page by the distance travelled and places the next page directly above or
 * below it. Once the shift passes 99% of the height, the next bitmap becomes the current one and
 * the state resets.
 */
package com.quabelix.bookos.ui.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class PageWidgetScroller extends FlipPageWidget {
	// 上次y
	private float YDownLast;
	private float YUpLast;

	// 高度
	private int mCornerY = 1;

	private boolean start = false;
	private boolean end = false;
	private float offerSetY = 0;

	private boolean isMove = false;

	// 拖动的y座标
	private float mTouchY = -1;
	private float startTouchY = -1;

	private Paint shadowPaint = new Paint();

	public PageWidgetScroller(Context context, int w, int h) {
		super(context, w, h);
	}

	@Override
	public void calcCornerXY(float x, float y) {

		// A vertical swipe of more than 20 px sets the direction; otherwise the tap position does,
		// with the left half sliding down and the right half sliding up.
		if ((YDownLast - YUpLast) < 0
				&& Math.abs(YDownLast - YUpLast) > 20) {
			mCornerY = 0;
		} else if ((YDownLast - YUpLast) > 0
				&& Math.abs(YDownLast - YUpLast) > 20) {
			mCornerY = mScreenHeight;
		} else {

			if (x <= mScreenWidth / 2) {
				mCornerY = 0;
			} else if (x >= mScreenWidth / 2) {
				mCornerY = mScreenHeight;
			}
		}

	}

	@Override
	public boolean doTouchEvent(android.view.MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchY = event.getY();
			startTouchY = event.getY();
			YDownLast = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMove = true;
			mTouchY = event.getY();
			if (startTouchY < 0) {
				startTouchY = mTouchY;
			} else {
				// When sliding up, Y is capped at the start, so the offset stays at zero or below;
				// the other branch keeps it at zero or above.
				if (mCornerY > 0) {
					mTouchY = mTouchY > startTouchY ? startTouchY : mTouchY;
				} else {
					mTouchY = mTouchY < startTouchY ? startTouchY : mTouchY;
				}
			}
			YUpLast = event.getY();

			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			mTouchY = event.getY();
			if (startTouchY < 0) {
				startTouchY = mTouchY;
			} else {
				if (mCornerY > 0) {
					mTouchY = mTouchY > startTouchY ? startTouchY : mTouchY;
				} else {
					mTouchY = mTouchY < startTouchY ? startTouchY : mTouchY;
				}
			}
			startAnimation(700);

			YUpLast = event.getY();

			postInvalidate();
		}
		// 继续传递事件
		return super.onTouchEvent(event);
	}

	@Override
	public boolean autoAnimtaion(int x, int y) {

		// Starts at y with no offset and scrolls in whatever direction mCornerY holds.
		startTouchY = y;
		mTouchY = y;
		start = true;
		end = false;
		isMove = true;
		startAnimation(700);
		postInvalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xffaaaaaa);
		if (isMove) {
			// 判断是否正在动画过程中（既动画是否结束了）
			if (start && end) {
				start = false;
				end = false;
				isMove = false;
				// -1 marks that no start is anchored, so the next move event anchors again.
				startTouchY = -1;
				mCurPageBitmap = mNextPageBitmap;
				drawPage(canvas, mNextPageBitmap);
			} else {
				calcPoints();
				drawNextPageArea(canvas, mNextPageBitmap);
				drawCurrentPageAreaAndShadow(canvas, mCurPageBitmap);
			}
		} else {
			drawPage(canvas, mCurPageBitmap);
		}

	}

	private void drawPage(Canvas canvas, Bitmap bitmap) {
		canvas.save();

		canvas.drawBitmap(bitmap, 0, 0, null);

		canvas.restore();
	}

	/**
	 * 画当前页和它的阴影
	 * 
	 */
	private void drawCurrentPageAreaAndShadow(Canvas canvas, Bitmap bitmap) {
		canvas.save();

		canvas.drawBitmap(bitmap, 0, offerSetY, shadowPaint);

		canvas.restore();
	}

	private void drawNextPageArea(Canvas canvas, Bitmap bitmap) {
		canvas.save();
		if (DragToRight()) {
			// A downward drag shows the next page above the current one; otherwise it sits below.
			canvas.drawBitmap(bitmap, 0, offerSetY - mScreenHeight, shadowPaint);
		} else {
			canvas.drawBitmap(bitmap, 0, offerSetY + mScreenHeight, shadowPaint);
		}
		canvas.restore();
	}

	@Override
	public void startAnimation(int delayMillis) {
		int dy;
		if (mCornerY > 0) {
			// Example: H=1000, start 300 and Y 200 give dy -900, so the scroll ends at -700, one
			// full height above the start.
			dy = -(int) (mTouchY + mScreenHeight - startTouchY);
		} else {
			dy = (int) (mScreenHeight - mTouchY + startTouchY);
		}
		mScroller.forceFinished(true);
		mScroller.startScroll(0, (int) mTouchY, 0, dy, delayMillis);
		start = true;
		end = false;
		isMove = true;
	}

	private void calcPoints() {
		offerSetY = mTouchY - startTouchY;

		// The 0.99 margin lets the finish be detected before the offset reaches exactly one
		// height.
		if ((offerSetY > mScreenHeight * 0.99 || offerSetY < -mScreenHeight * 0.99)
				&& start) {
			end = true;
		}

	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		if (mScroller.computeScrollOffset()) {
			// Each scroller step becomes the new touch Y, so calcPoints derives the offset from
			// it.
			mTouchY = mScroller.getCurrY();
			postInvalidate();
		}

	}

	@Override
	public boolean DragToRight() {
		// 右拖
		// 判断上次y 是否大 下次y 判断上拉或者下拉
		return !(YDownLast - YUpLast > 0) && mCornerY == 0;

	}

	@Override
	public boolean isMove() {
		// 拖动距离超过阈值且正在移动
		return Math.abs(YDownLast - YUpLast) > 20
				&& isMove;

	}

	@Override
	public boolean canDragOver() {

		return true;
	}

}
