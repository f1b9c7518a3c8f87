/*
 * Keeps one flag, expanded, which starts false. The three-argument constructor applies the
 * collapsed limit and makes the view its own click listener. Each click flips the flag and
 * reapplies the line limit and ellipsis through applyState.
 */
package com.quabelix.bookos.ui.widget.collapsedtextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for a long introduction: shows the first few lines, and a tap toggles between the
 * collapsed and the full text.
 */
public class CollapsedTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;

    private boolean expanded = false;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Applied here so the text shows collapsed from the start, before any click.
        applyState();
        // A later setOnClickListener from outside replaces this listener and ends the toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
    }

    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
