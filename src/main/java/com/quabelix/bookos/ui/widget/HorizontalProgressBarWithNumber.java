/*
 * When the height is not fixed, onMeasure sizes it from the larger of the bar stroke and the text
 * line. onDraw maps progress to an x position across the padded width and draws the percentage
 * text there, pulled back so it never runs past the right end. The reached line stops just before
 * the text and the unreached line starts just after it. Once the text is pinned at the end, no
 * unreached line is drawn.
 */
package com.quabelix.bookos.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.quabelix.bookos.R;

/**
 * Horizontal progress bar (0-100 by default) with the percentage drawn on the bar: the reached
 * part, then the "n%" text, then the part still to go.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private static final int UNREACHED_COLOR = 0xFFD3D6DA;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mReachedColor;
    private final int mTextSize;
    private final int mTextOffset;
    private final int mBarHeight;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = sp(10);
        mTextOffset = dp(4);
        mBarHeight = dp(2);
        mReachedColor = ContextCompat.getColor(context, R.color.book_store_bar_select);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the given height, AT_MOST caps the wanted height at the limit, and
        // UNSPECIFIED takes the wanted height as it is.
        if (heightMode != MeasureSpec.EXACTLY) {
            int textHeight = (int) (mPaint.descent() - mPaint.ascent());
            int wanted = getPaddingTop() + getPaddingBottom() + Math.max(mBarHeight, textHeight);
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Stops before the divisions by getMax below and when the padding leaves no room to draw.
        if (realWidth <= 0 || getMax() <= 0) {
            return;
        }
        // The number shrinks to fit a bar lower than the text.
        int realHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mPaint.setTextSize(Math.min(mTextSize, Math.max(1, realHeight)));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + realHeight / 2f);

        // Integer percent, e.g. progress 37 of max 200 gives 37 * 100 / 200 = 18, shown as "18%".
        String text = getProgress() * 100 / getMax() + "%";
        float textWidth = mPaint.measureText(text);
        // Clamped to 1, so the reached position never goes past realWidth even if progress exceeds
        // max.
        float ratio = Math.min(1f, getProgress() * 1.0f / getMax());
        float reachedEnd = ratio * realWidth;
        // Example: realWidth 300, textWidth 30, ratio 0.95 gives reachedEnd 285; 285 + 30 > 300,
        // so the text is moved to start at 270.
        boolean textAtEnd = reachedEnd + textWidth > realWidth;
        if (textAtEnd) {
            reachedEnd = realWidth - textWidth;
        }

        mPaint.setStrokeWidth(mBarHeight);
        // The reached line ends half the offset before the text, leaving a gap; at 0% barEnd is
        // negative and no line is drawn.
        float barEnd = reachedEnd - mTextOffset / 2f;
        if (barEnd > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, 0, barEnd, 0, mPaint);
        }

        mPaint.setColor(mReachedColor);
        // Baseline offset that centres the glyphs vertically on the translated y = 0 line, where
        // the bar lies.
        float textY = -(mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, reachedEnd, textY, mPaint);

        if (!textAtEnd) {
            // Starts half the offset after the end of the text, mirroring the gap before it.
            float start = reachedEnd + mTextOffset / 2f + textWidth;
            mPaint.setColor(UNREACHED_COLOR);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
