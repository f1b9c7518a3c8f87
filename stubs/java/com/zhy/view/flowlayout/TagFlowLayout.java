/* Stand-in for zhy FlowLayout as this app calls it (com.zhy.view.flowlayout), not served by any
 * registry: a FlowLayout whose children are the views a TagAdapter makes, one
 * per item, rebuilt on setAdapter and notifyDataChanged; a tap on a tag calls the
 * OnTagClickListener and a long press the OnLongClickListener with the tag's position. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * onTagClick returns nothing in this stub, while in the real library it returns a boolean.
         */
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnLongClickListener onLongClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    void showTags() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            final int position = i;
            final View tag = tags.getView(this, i, tags.getItem(i));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            tag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickListener == null) {
                        return false;
                    }
                    onLongClickListener.onLongClick(tag, position);
                    return true;
                }
            });
            // The adapter's view becomes a child as it is, with no selection state, whereas the
            // real TagFlowLayout wraps each tag in a checkable TagView and tracks the selected
            // positions.
            addView(tag);
        }
    }
}
