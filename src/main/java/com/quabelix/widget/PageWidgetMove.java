/*
 * Sliding page turn: the current page bitmap is drawn shifted by the finger's horizontal travel,
 * over the next page bitmap, with a drop shadow on its trailing edge. calcCornerXY picks the
 * direction from the half of the screen the touch began in. doTouchEvent clamps movement to that
 * direction, and on release starts a Scroller run whose X computeScroll feeds back into the touch
 * X. Once the offset passes 99% of the width during that run, the next draw makes the next page
 * current.
 */
package com.quabelix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.quabelix.bookos.util.LogUtil;

public class PageWidgetMove extends FlipPageWidget {

	private static final String TAG = "PageWidgetMove";
	/**
	 * Holds 0 when the touch began in the left half and mScreenWidth otherwise; other code tests
	 * only whether it is above 0.
	 */
	private int mCornerX = 1;
	/**
	 * start marks a running scroll animation; end is set once the slide is nearly off screen, and
	 * onDraw consumes it.
	 */
	private boolean start = false;
	private boolean end = false;
	/**
	 * Shift of the current page, mTouchX minus startTouchX; a negative value slides the page left.
	 */
	private float offerSetX = 0;
	private boolean isMove = false; // 判断手指是否移动了
	private float mTouchX = -1;// 触摸的XY点
	/**
	 * -1 means no drag origin yet, so the next move or up event takes its own X as the origin.
	 */
	private float startTouchX = -1;

	private Paint shadowPaint = new Paint(); // 阴影paint
	

	public PageWidgetMove(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}

	/**
	 * Only x is used. On a 480-wide screen, x=240 gives 0 (the page slides right) and x=241 gives
	 * 480.
	 */
	@Override
	public void calcCornerXY(float x, float y) {
		// 判断正在翻的是左翻页还是右翻页
		if (x <= (mScreenWidth / 2)) {
			mCornerX = 0;
		} else {
			mCornerX = mScreenWidth;
		}
	}

	@Override
	public boolean doTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchX = event.getX();
			startTouchX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMove = true;
			mTouchX = event.getX();
			if (startTouchX < 0) {
				startTouchX = mTouchX;
			} else {
				// The clamp lets the page move only away from the touched side. For a right-half
				// start at 400, a move to 420 is held at 400, which gives zero offset.
				if (mCornerX > 0) {
					if (mTouchX > startTouchX) {
						mTouchX = startTouchX;
					}
				} else {
					if (mTouchX < startTouchX) {
						mTouchX = startTouchX;
					}
				}
			}
			this.postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mTouchX = event.getX();
			if (startTouchX < 0) {
				startTouchX = mTouchX;
			} else {
				// Release applies the same clamp, then animates the page off screen over 700 ms.
				if (mCornerX > 0) {
					if (mTouchX > startTouchX) {
						mTouchX = startTouchX;
					}
				} else {
					if (mTouchX < startTouchX) {
						mTouchX = startTouchX;
					}
				}
			}
			startAnimation(700);
			this.postInvalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean autoAnimtaion(int dx, int dy) {
		// Turns a page without a drag: start and current X are both dx, so the slide begins at
		// zero offset. dy is unused.
		mTouchX = dx;
		startTouchX = dx;
		start = true;
		end = false;
		isMove = true;
		startAnimation(700);
		this.postInvalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xffaaaaaa);
		if (isMove) {// 判断是否移动了
			// After completion, the drag state is reset so the next gesture starts fresh, and the
			// next bitmap becomes current.
			if (start && end) {// 如果自动翻页完成,则设置当前页bitmap为下一页bitmap
				start = false;
				end = false;
				isMove = false;
				startTouchX = -1;
				mCurPageBitmap = mNextPageBitmap;
				drawPage(canvas, mNextPageBitmap);
			} else {
				calcPoints();
				// The next page is drawn first so the shifted current page covers it.
				drawPage(canvas, mNextPageBitmap);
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

	private void drawCurrentPageAreaAndShadow(Canvas canvas, Bitmap bitmap) {
		canvas.save();
		shadowPaint.setColor(android.graphics.Color.BLACK);
		// The shadow is blurred 20 px and offset 16 px toward the trailing edge of the sliding
		// page.
		if (DragToRight()) {// 内容翻动到右边
			shadowPaint.setShadowLayer(20, -16, 0, Color.BLACK);
		} else { // 内容翻动到左边
			shadowPaint.setShadowLayer(20, 16, 0, Color.BLACK);
		}
		canvas.drawBitmap(bitmap, offerSetX, 0, shadowPaint);
		canvas.restore();
	}

	@Override
	void startAnimation(int delayMillis) {
		int dx;
		if (mCornerX > 0) {
			// dx is chosen so the scroll ends with the offset at exactly one screen width. With
			// width 480, a start of 400 and a release at 300, dx is -380, the end X is -80 and the
			// offset is -480.
			dx = -(int) (mTouchX + mScreenWidth - startTouchX);
		} else {
			dx = (int) (mScreenWidth - mTouchX + startTouchX);
		}
		// Any running scroll is cancelled so the new one starts from the current touch X.
		mScroller.forceFinished(true);
		mScroller.startScroll((int) mTouchX, 0, dx, 0, delayMillis);
		start = true;
		end = false;
		isMove = true;
	}

	/**
	 * Also the completion test: with width 480, the offset's magnitude must exceed 475.2. end is
	 * set only while start is true, and startAnimation sets start.
	 */
	private void calcPoints() {
		offerSetX = mTouchX - startTouchX;
		LogUtil.i(TAG, "offerSetX:" + offerSetX);
		if ((offerSetX > mScreenWidth * 0.99) || (offerSetX < (-mScreenWidth * 0.99))) {
			if (start) {
				end = true;
			}
		}
	};

	/**
	 * While the Scroller runs, its X replaces the touch X and another redraw is posted, so each
	 * frame advances the slide until the scroll finishes.
	 */
	@Override
	public void computeScroll() {
		// 调用startScroll的时候scroller.computeScrollOffset()返回true，
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			mTouchX = mScroller.getCurrX();
			this.postInvalidate();
		}
	}

	@Override
	public boolean canDragOver() {
		return true;
	}

	@Override
	public boolean DragToRight() {
		if (mCornerX > 0) {
			return false;
		}
		return true;
	}

}
