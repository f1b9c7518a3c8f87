package com.quabelix.bookos.ui.read.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quabelix.bookos.ui.read.animation.CoverPageAnim;
import com.quabelix.bookos.ui.read.animation.HorizonPageAnim;
import com.quabelix.bookos.ui.read.animation.NonePageAnim;
import com.quabelix.bookos.ui.read.animation.PageAnimation;
import com.quabelix.bookos.ui.read.animation.ScrollPageAnim;
import com.quabelix.bookos.ui.read.animation.SimulationPageAnim;
import com.quabelix.bookos.ui.read.animation.SlidePageAnim;

/**
 * The reading surface. It shows the bitmaps of the current page animation, which PageLoader
 * paints, and turns touches into page turns: a tap on the left or right third turns back or
 * forward, a tap on the middle third calls TouchListener.center(), and drags are handed to the
 * animation. The animation asks for pages through PageLoader's prev() and next().
 */
public class PageView extends View {

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private int mStartX = 0;
    private int mStartY = 0;
    private boolean isMove = false;
    private int mBgColor = 0xFFF6F1E7;
    private PageMode mPageMode = PageMode.SIMULATION;
    /**
     * False when the touch that went down was taken by the listener (for example to close the
     * menu); the rest of that gesture is then ignored.
     */
    private boolean canTouch = true;
    private boolean isPrepare = false;
    private PageAnimation mPageAnim;
    private TouchListener mTouchListener;
    private PageLoader mPageLoader;

    private final PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            return hasPrevPage();
        }

        @Override
        public boolean hasNext() {
            return hasNextPage();
        }

        @Override
        public void pageCancel() {
            PageView.this.pageCancel();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        isPrepare = true;
        // The loader lays the text out for the new size and sets the page mode again, which
        // builds the animation with bitmaps of this size.
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    /**
     * Creates the loader for an online book on first call and returns the same one afterwards.
     */
    public PageLoader getPageLoader(Activity activity, String articleId, String chapterId, String chapterOrder, int type) {
        if (mPageLoader != null) {
            return mPageLoader;
        }
        mPageLoader = new NetPageLoader(activity, this, articleId, chapterId, chapterOrder, type);
        if (mViewWidth != 0 || mViewHeight != 0) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        // Before the first layout there is no size for the bitmaps; onSizeChanged comes back here.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
        }
        switch (mPageMode) {
            case COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SCROLL:
                int marginHeight = mPageLoader != null ? mPageLoader.getMarginHeight() : 0;
                mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight, 0, marginHeight, this, mPageAnimListener);
                break;
            case SIMULATION:
            default:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
        }
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * The bitmap PageLoader paints the background, title, page count, battery and time into.
     */
    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getBgBitmap();
    }

    private Bitmap getNextBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getNextBitmap();
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isRunning() {
        return mPageAnim != null && mPageAnim.isRunning();
    }

    public boolean autoPrevPage() {
        return startPageAnim(PageAnimation.Direction.PRE);
    }

    public boolean autoNextPage() {
        return startPageAnim(PageAnimation.Direction.NEXT);
    }

    /**
     * Turns a page without a touch (volume keys, reading aloud). False when the page does not
     * exist.
     */
    private boolean startPageAnim(PageAnimation.Direction direction) {
        if (mPageAnim == null || mPageLoader == null) {
            return false;
        }
        boolean isNext = direction == PageAnimation.Direction.NEXT;
        mPageAnim.abortAnim();
        if (mPageAnim instanceof ScrollPageAnim) {
            ((ScrollPageAnim) mPageAnim).scrollPage(isNext);
            return true;
        }
        int x = isNext ? mViewWidth : 0;
        mPageAnim.setStartPoint(x, mViewHeight);
        mPageAnim.setTouchPoint(x, mViewHeight);
        mPageAnim.setDirection(direction);
        if (!(isNext ? hasNextPage() : hasPrevPage())) {
            return false;
        }
        mPageAnim.startAnim();
        postInvalidate();
        return true;
    }

    /**
     * Shows the page PageLoader has just moved to: the animation keeps the page on screen for the
     * turn and the new page is painted into its next bitmap.
     */
    public void drawNextPage() {
        if (!isPrepare || mPageAnim == null || mPageLoader == null) {
            return;
        }
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        mPageLoader.drawPage(getNextBitmap(), false);
    }

    /**
     * Repaints the current page; with isUpdate only the time and battery are refreshed.
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare || mPageAnim == null || mPageLoader == null) {
            return;
        }
        if (!isUpdate && mPageAnim instanceof ScrollPageAnim) {
            ((ScrollPageAnim) mPageAnim).resetBitmap();
        }
        mPageLoader.drawPage(getNextBitmap(), isUpdate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageAnim == null || mPageLoader == null) {
            return true;
        }
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                if (canTouch) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove && x >= mViewWidth / 3 && x <= mViewWidth * 2 / 3) {
                    if (mTouchListener != null) {
                        mTouchListener.center();
                    }
                    return true;
                }
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mPageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    private boolean hasPrevPage() {
        if (mTouchListener != null) {
            mTouchListener.prePage();
        }
        return mPageLoader != null && mPageLoader.prev();
    }

    private boolean hasNextPage() {
        if (mTouchListener != null) {
            mTouchListener.nextPage();
        }
        return mPageLoader != null && mPageLoader.next();
    }

    private void pageCancel() {
        if (mTouchListener != null) {
            mTouchListener.cancel();
        }
        if (mPageLoader != null) {
            mPageLoader.pageCancel();
        }
    }

    @Override
    public void computeScroll() {
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
            mPageAnim.clear();
        }
        mPageAnim = null;
        mPageLoader = null;
    }

    public interface TouchListener {
        /**
         * A touch went down; false takes the whole gesture away from the page.
         */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }
}
