/*
 * Offers backup_bookshelf and reduction_bookshelf actions in a dialog that shows itself in the
 * constructor. showView then fills in the last backup time from read settings and binds both
 * buttons to one shared listener. That listener sends message 21 or 17 to the caller's Handler and
 * dismisses the dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

public class BookStoreCloudDialog {
    private static BookStoreCloudDialog mInstance = null;
    private Context mContext;
    private Dialog mDialog;

    private Handler mHandler;

    public static BookStoreCloudDialog getInstance(Context mContext, Handler handler) {
        return mInstance == null ? new BookStoreCloudDialog(mContext, handler) : mInstance;
    }

    private BookStoreCloudDialog(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.mHandler = handler;
        mDialog = new Dialog(mContext, R.style.NoticeDialog);
        mDialog.setContentView(R.layout.dialog_bookstore_cloud_shelf);

        // The 70% screen-width sizing is applied only for an Activity context; otherwise the
        // style's width stays.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
            mDialog.getWindow().setAttributes(layoutParams);
        }

        // Shown here, before showView sets the text and listeners, so showView must follow
        // construction.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }

    }

    public void showView() {

        TextView mBackupTime = (TextView) mDialog.findViewById(R.id.backup_time);
        // A stored backup time of "0" selects the not_backup_bkstore text instead of a formatted
        // date.
        if ("0".equals(ReadSettingSharedPreferences.getInstance().getBackupTime())) {
            mBackupTime.setText(mContext.getResources().getString(R.string.not_backup_bkstore));
        } else {
            // Any failure while formatting the stored time is swallowed, leaving the layout's
            // default text.
            try {
                String oldDate = ReadSettingSharedPreferences.getInstance().getBackupTime();
                mBackupTime.setText(String.format(mContext.getResources().getString(R.string.backup_time), TimeFormatUtil.formatTimeDay1(oldDate)));
            } catch (Exception e) {
            }
        }

        mDialog.findViewById(R.id.backup_bookshelf).setOnClickListener(clickListener);
        mDialog.findViewById(R.id.reduction_bookshelf).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backup_bookshelf:
                    mHandler.sendEmptyMessage(21);
                    break;
                case R.id.reduction_bookshelf:
                    mHandler.sendEmptyMessage(17);
                    break;
            }
            // Dismisses after every click, including ids outside the switch.
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
        }
    };
}
