/*
 * Shows a two-button batch delete confirmation dialog and reports back to the caller only through
 * the Handler it was given. showView must run before any click is handled, because it makes this
 * object the click listener of both buttons. Only the cancel button acts in onClick. It dismisses
 * the dialog while the owning Activity is still alive and then sends message 4 to the handler.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.quabelix.bookos.R;

/**
 * 批量删除
 */
public class BookshelfBatchDeleteDialog implements View.OnClickListener {

    private static final String TAG = "BookStoreBatchDeleteDialog";

    private static BookshelfBatchDeleteDialog instance;
    private Context mContext;
    private Handler mHandler;
    private Dialog mDialog;

    private BookshelfBatchDeleteDialog(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.mDialog = new Dialog(mContext, R.style.BookStore_Dialog_Styles);
        mDialog.setContentView(R.layout.dialog_bookstore_batch_delete);
    }

    /**
     * Returns the stored instance when one is set; otherwise it builds a new dialog from the given
     * context and handler.
     */
    public static BookshelfBatchDeleteDialog getInstance(Context context, Handler handler) {
        return instance == null ? new BookshelfBatchDeleteDialog(context, handler) : instance;
    }

    public void showView() {
        // The window is shown only when the context is an Activity that is not finishing, but the
        // listeners below are bound either way.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        mDialog.findViewById(R.id.bookshelfBatchDeleteDialog_deleteTv).setOnClickListener(this);
        mDialog.findViewById(R.id.bookshelfBatchDeleteDialog_cancelTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bookshelfBatchDeleteDialog_cancelTv) {
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
            // Sent whether or not the dismiss ran, so the caller hears of the cancel even when the
            // Activity is finishing.
            mHandler.sendEmptyMessage(4);
        }
    }

}
