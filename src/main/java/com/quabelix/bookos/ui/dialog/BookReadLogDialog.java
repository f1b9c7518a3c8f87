/*
 * Prompt offering to resume reading at the last-read chapter stored in a BookReadLogBean. showView
 * shows the dialog, binds the confirm and cancel buttons and fills the message with the chapter
 * name. onClick closes it, and on confirm with a network connection it jumps to that chapter. It
 * uses the ReadActivity's page loader when the context is a ReadActivity and the page factory
 * otherwise.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookReadLogBean;
import com.quabelix.bookos.ui.read.SReadPageFactory;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;

/**
 * @Describe 阅读记录弹窗
 */
public class BookReadLogDialog implements View.OnClickListener {
    /**
     * Read by getInstance; while it is null, each call builds a new dialog.
     */
    private static BookReadLogDialog instance;
    private Dialog mDialog;
    private TextView mTipContent;
    private Context mContext;
    private BookReadLogBean bookReadLog;
    private SReadPageFactory pageFactory;

    private BookReadLogDialog(Context context, BookReadLogBean bookReadLog, SReadPageFactory pageFactory) {
        this.mContext = context;
        this.mDialog = new Dialog(context, R.style.NoticeDialog);
        // Content is set here, so the findViewById calls in showView can find the buttons and
        // text.
        this.mDialog.setContentView(R.layout.dialog_read_book_log);
        // Back press does not close it; only the two buttons do.
        this.mDialog.setCancelable(false);
        this.bookReadLog = bookReadLog;
        this.pageFactory = pageFactory;
    }

    public static BookReadLogDialog getInstance(Context context, BookReadLogBean bookReadLog, SReadPageFactory pageFactory) {
        return null == instance ? new BookReadLogDialog(context, bookReadLog, pageFactory) : instance;
    }

    public void showView() {
        if (null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            this.mDialog.show();
        }
        this.mDialog.findViewById(R.id.clear_cache_sure).setOnClickListener(this);
        this.mDialog.findViewById(R.id.clear_cache_cancel).setOnClickListener(this);
        mTipContent = mDialog.findViewById(R.id.bookstore_menu_local_reading);
        // The last-read chapter name is formatted into R.string.read_book_log.
        String lastreadchaptername = String.format(mContext.getResources().getString(R.string.read_book_log),bookReadLog.getLastreadchaptername());
        mTipContent.setText(lastreadchaptername);
    }

    /**
     * Dismisses only while the hosting Activity is alive.
     */
    private void dissDialog() {
        if (null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            this.mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.clear_cache_sure) {//确认
            dissDialog();
            // Checked after closing, so an offline confirm shows the network error toast and stays
            // on the current page.
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastNetErrorMsg();
                return;
            }
            // This path parses the chapter order with Integer.parseInt, which throws
            // NumberFormatException for non-numeric text. The factory path passes the string
            // unchanged.
            if(mContext instanceof ReadActivity){
                ((ReadActivity)mContext).mPageLoader.skipToChapter(bookReadLog.getArticleid(),
                        bookReadLog.getLastreadchapterid(), Integer.parseInt(bookReadLog.getLastreadchapterorder()));
                ((ReadActivity)mContext).hideSystemBar();
            } else {
                pageFactory.openShopBook(bookReadLog.getArticleid(), bookReadLog.getLastreadchapterid(), bookReadLog.getLastreadchapterorder(), 0);
            }
        } else if (viewId == R.id.clear_cache_cancel) {//暂不
            dissDialog();
        }
    }

}
