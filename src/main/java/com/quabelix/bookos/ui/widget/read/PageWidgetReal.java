package com.quabelix.bookos.ui.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

/**
 * Paper-like flip for the legacy readers, without a curl: the page is folded along a vertical
 * line that follows the finger. Turning forward (right corner) the current page folds over to
 * the left and uncovers the next bitmap; turning back (left corner) the next bitmap, which then
 * holds the previous page, unfolds from the left over the current one. A released turn always
 * completes, as in the other widgets.
 */
public class PageWidgetReal extends FlipPageWidget {

	private static final int SHADOW_WIDTH = 40;

	private float XDownLast;
	private float XUpLast;

	private int mCornerX = 1; // 拖拽点对应的页脚, 0 or mScreenWidth

	private boolean isMove = false;
	/** The fold is drawn, from the first move of a drag until the turn has finished. */
	private boolean mTurning = false;
	/** The scroller is finishing a turn. */
	private boolean start = false;

	private final GradientDrawable mFoldShadow;
	private final GradientDrawable mBackShadow;
	private final Paint mBackPaint = new Paint();

	public PageWidgetReal(Context context, int w, int h) {
		super(context, w, h);
		mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x55000000, 0x00000000});
		mBackShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x33000000, 0x00000000});
	}

	public void calcCornerXY(float x, float y) {
		// A swipe over 20 px sets the corner by its direction; otherwise the half x lies in does.
		if (XDownLast - XUpLast < 0 && Math.abs(XDownLast - XUpLast) > 20) {
			mCornerX = 0;
		} else if (XDownLast - XUpLast > 0 && Math.abs(XDownLast - XUpLast) > 20) {
			mCornerX = mScreenWidth;
		} else {
			if (x <= (mScreenWidth / 2))
				mCornerX = 0;
			else
				mCornerX = mScreenWidth;
		}
	}

	public boolean doTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			abortAnimation();
			actiondownX = x;
			actiondownY = y;
			XDownLast = x;
			XUpLast = x;
			isMove = false;
			// Until the finger moves, the half it went down in is the corner.
			mCornerX = x <= mScreenWidth / 2 ? 0 : mScreenWidth;
			mTouch.set(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMove = true;
			mTurning = true;
			mTouch.set(x, y);
			XUpLast = x;
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			XUpLast = x;
			// A tap turns the whole page from its edge.
			mTouch.set(isMove ? x : mCornerX, y);
			startAnimation(700);
			postInvalidate();
		}
		return true;
	}

	@Override
	public boolean autoAnimtaion(int vx, int vy) {
		// Turns a whole page from the edge vx is nearer to.
		mCornerX = vx < mScreenWidth / 2 ? 0 : mScreenWidth;
		mTouch.set(mCornerX, vy);
		startAnimation(700);
		postInvalidate();
		return true;
	}

	public void startAnimation(int delayMillis) {
		// Forward the touch runs to -width, where the fold reaches the left edge; back it runs to
		// the width, where the previous page lies flat.
		int dx = (int) ((mCornerX > 0 ? -mScreenWidth : mScreenWidth) - mTouch.x);
		mScroller.forceFinished(true);
		mScroller.startScroll((int) mTouch.x, (int) mTouch.y, dx, 0, delayMillis);
		mTurning = true;
		start = true;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			mTouch.x = mScroller.getCurrX();
			if (mScroller.isFinished()) {
				endTurn();
			}
			postInvalidate();
		}
	}

	@Override
	public void abortAnimation() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			endTurn();
			postInvalidate();
		}
	}

	/**
	 * The turned-to page becomes the current one until the reader sets new bitmaps.
	 */
	private void endTurn() {
		if (start) {
			start = false;
			mTurning = false;
			mCurPageBitmap = mNextPageBitmap;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurPageBitmap == null) {
			return;
		}
		if (!mTurning || mNextPageBitmap == null) {
			canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
			return;
		}
		if (mCornerX > 0) {
			// The finger holds the page's right edge, so the fold lies half way to the spine side.
			drawFold(canvas, mCurPageBitmap, mNextPageBitmap, (int) ((mTouch.x + mScreenWidth) / 2));
		} else {
			drawFold(canvas, mNextPageBitmap, mCurPageBitmap, (int) mTouch.x);
		}
	}

	/**
	 * @param turning the sheet being turned, on the left of the fold
	 * @param under   the page uncovered on the right of the fold
	 * @param fold    x of the fold: the width means flat, 0 means turned over completely
	 */
	private void drawFold(Canvas canvas, Bitmap turning, Bitmap under, int fold) {
		fold = Math.max(0, Math.min(mScreenWidth, fold));
		int edge = 2 * fold - mScreenWidth;

		canvas.drawBitmap(under, 0, 0, null);
		canvas.save();
		canvas.clipRect(0, 0, fold, mScreenHeight);
		canvas.drawBitmap(turning, 0, 0, null);
		canvas.restore();
		if (fold >= mScreenWidth) {
			return;
		}
		mFoldShadow.setBounds(fold, 0, fold + SHADOW_WIDTH, mScreenHeight);
		mFoldShadow.draw(canvas);

		// The back of the sheet: its part beyond the fold mirrored, under the paper colour.
		int left = Math.max(edge, 0);
		canvas.save();
		canvas.clipRect(left, 0, fold, mScreenHeight);
		canvas.translate(2 * fold, 0);
		canvas.scale(-1, 1);
		canvas.drawBitmap(turning, 0, 0, null);
		canvas.restore();
		int paper = turning.getPixel(Math.min(turning.getWidth(), mScreenWidth) - 1, Math.min(turning.getHeight(), mScreenHeight) / 2);
		mBackPaint.setColor(Color.argb(0xD0, Color.red(paper), Color.green(paper), Color.blue(paper)));
		canvas.drawRect(left, 0, fold, mScreenHeight, mBackPaint);
		mBackShadow.setBounds(Math.max(fold - SHADOW_WIDTH, edge), 0, fold, mScreenHeight);
		mBackShadow.draw(canvas);
	}

	@Override
	public boolean DragToRight() {
		if (XDownLast - XUpLast > 20) {
			return false;
		} else if (XUpLast - XDownLast > 20) {
			return true;
		}
		return mCornerX == 0;
	}

	@Override
	public boolean isMove() {
		return Math.abs(XDownLast - XUpLast) > 20 && isMove;
	}

	public boolean canDragOver() {
		return true;
	}

}
