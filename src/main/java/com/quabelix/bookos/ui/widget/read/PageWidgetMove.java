/*
 * Slides the current page off sideways over the next one. Touch events track a horizontal offset
 * from the first touch point, and startAnimation hands the remaining distance to the Scroller.
 * computeScroll feeds the scroller position back into mTouchX, and onDraw draws the next page with
 * the shifted current page and its shadow on top. Once the offset passes 99% of the screen width
 * during an animation, the next draw makes the next bitmap current and clears the flags.
 */
package com.quabelix.bookos.ui.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class PageWidgetMove extends FlipPageWidget {


	private float XDownLast;
	private float XUpLast;

	/**
	 * 0 means the left edge and mScreenWidth the right edge; it decides which way the page may
	 * slide.
	 */
	private int mCornerX = 1; 

	private boolean start = false;
	private boolean end = false;
	private float offerSetX = 0;
	private boolean isMove = false;

	private float mTouchX = -1;
	private float startTouchX = -1;

	private Paint shadowPaint = new Paint();

	public PageWidgetMove(Context context, int w, int h) {
		super(context, w, h);
	}

	public void calcCornerXY(float x, float y) {
		// A swipe wider than 20 px picks the corner by direction: down at 300 and last at 100
		// gives 200 > 0, so the right corner. Shorter swipes fall back to which half of the screen
		// x lies in.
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
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			XDownLast = event.getX();
			mTouchX = event.getX();
			startTouchX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMove = true;

			float curX = event.getX();
			mTouchX = curX;
			if(startTouchX < 0){
				startTouchX = curX;
			}else {
				
				// Clamps the finger so a right-corner turn only moves left of the start point and
				// a left-corner turn only moves right: with the right corner, start 500 and finger
				// 620, mTouchX stays 500.
				if(mCornerX > 0){
					mTouchX = curX > startTouchX ? startTouchX : curX;
				}else {
					mTouchX = curX < startTouchX ? startTouchX : curX;
				}
			}
			XUpLast = event.getX();
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			float curX = event.getX();
			mTouchX = curX;
			if(startTouchX < 0){
				startTouchX = curX;
			}else {
				
				if(mCornerX > 0){
					mTouchX = curX > startTouchX ? startTouchX : curX;
				}else {
					mTouchX = curX < startTouchX ? startTouchX : curX;
				}
			}
			XUpLast = event.getX();
			startAnimation(700);
			postInvalidate();

		}

		return super.onTouchEvent(event);

	}

	@Override
	public boolean autoAnimtaion(int vx, int vy) {
		mTouchX = vx;
		startTouchX = vx;
		start = true;
		end = false;
		isMove = true;
		startAnimation(700);
		postInvalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFAAAAAA);

		if (isMove) {

			// Both flags set means calcPoints saw the slide finish, so the next bitmap is promoted
			// and the state reset for a fresh gesture.
			if (start && end) {
				start = false;
				end = false;
				isMove = false;
				startTouchX = -1;
				mCurPageBitmap = mNextPageBitmap;

				drawPage(canvas, mNextPageBitmap);
			} else {
				calcPoints();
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
		shadowPaint.setColor(Color.BLACK);
		// The shadow is offset 16 px toward the side the page is leaving, onto the revealed next
		// page.
		if(DragToRight()){
			shadowPaint.setShadowLayer(20, -16, 0, Color.BLACK);
		}else{
			shadowPaint.setShadowLayer(20, 16, 0, Color.BLACK);
		}
		
		canvas.drawBitmap(bitmap, offerSetX, 0, shadowPaint);
		canvas.restore();
	}

	public void startAnimation(int delayMillis) {
		int dx, dy;
		// dx 水平方向滑动的距离，负值会使滚动向左滚动 
        // dy 垂直方向滑动的距离，负值会使滚动向上滚动 
		if (mCornerX > 0) {
			// Scrolls the rest of the way to a full-width offset: width 1080, start 800 and touch
			// 600 give dx = -(1080 - 200) = -880, ending at -280, which is an offset of -1080.
			dx = (int) -(mScreenWidth + mTouchX - startTouchX);
		} else {
			dx = (int) (mScreenWidth - mTouchX + startTouchX);
		}
		dy = 0;

		// Stops any running scroll so the new one starts from the current touch position.
		mScroller.forceFinished(true);
		mScroller.startScroll((int) mTouchX, 0, dx, dy, delayMillis);
		start = true;
		end = false;
		isMove = true;
	}

	/**
	 * 计算滑动的距离
	 */
	private void calcPoints() {
		
		offerSetX = mTouchX - startTouchX;
		// The end only counts when start is set, which happens in startAnimation or autoAnimtaion.
		if(( (offerSetX > mScreenWidth * 0.99 )|| offerSetX < -mScreenWidth * 0.99 )&& start){
			end = true;
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		if (mScroller.computeScrollOffset()) {
			// Each frame moves the drag point to the scroller position and redraws, which runs
			// calcPoints again.
			mTouchX = mScroller.getCurrX();

			postInvalidate();
		}

	}

	@Override
	public boolean DragToRight() {

		// A leftward swipe over 20 px is never a drag to the right; otherwise the left corner
		// means rightward.
		if (XDownLast - XUpLast > 20) {
			return false;
		} else if (mCornerX == 0) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean isMove() {
		// Only swipes wider than 20 px count as movement, so a tap is not treated as a page drag.
		if (Math.abs(XDownLast - XUpLast) > 20 && isMove) {
			return true;
		} else {
			return false;
		}
	}

	public boolean canDragOver() {
		return true;
	}

}
