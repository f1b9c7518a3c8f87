package com.quabelix.bookos.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框: builds a ProgressDialog from a title, a message and a style
 * (ProgressDialog.STYLE_HORIZONTAL or STYLE_SPINNER). The dialog runs from 0 to 100, cannot be
 * cancelled by touching outside it, and is not shown until the caller calls show().
 */
public class ProgressBarDialog {

    private final ProgressDialog mProgressDialog;

    private ProgressBarDialog(Builder builder) {
        mProgressDialog = new ProgressDialog(builder.mContext);
        mProgressDialog.setTitle(builder.mTitle);
        mProgressDialog.setMessage(builder.mMessage);
        mProgressDialog.setProgressStyle(builder.mStyle);
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Each setter stores its value and returns this for chaining. The style defaults to
     * STYLE_HORIZONTAL.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private int mStyle = ProgressDialog.STYLE_HORIZONTAL;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setStyle(int style) {
            this.mStyle = style;
            return this;
        }

        /**
         * Each call builds a new dialog.
         */
        public ProgressBarDialog build() {
            return new ProgressBarDialog(this);
        }
    }
}
