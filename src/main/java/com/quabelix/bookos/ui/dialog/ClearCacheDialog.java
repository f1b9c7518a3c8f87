/*
 * Asks the user to confirm clearing either the reading cache (type 0) or the theme cache (type 1),
 * then runs that clear on a background thread and shows a toast when it ends. The type fixed at
 * construction decides both the tip text in showView and which worker thread onClick starts. Each
 * worker clears through BKStoreUtil and then posts message 14 to this object's Handler, whose
 * handleMessage turns it into the completion toast. The dialog is not cancelable, so only its two
 * buttons close it.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.utils.BKStoreUtil;
import com.quabelix.bookos.utils.ToastUtils;

/**
 * 清除缓存 弹窗提示
 */

public class ClearCacheDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private static ClearCacheDialog instance;
    private TextView mTipContent;
    /**
     * A value other than 0 or 1 leaves the tip text as the layout has it, and the confirm button
     * then only dismisses.
     */
    private int CLEAR_TYPE = 0; //0:清除阅读缓存 1:清除主题缓存


    private ClearCacheDialog(Context context, int type) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.NoticeDialog);
        mDialog.setContentView(R.layout.dialog_clear_cache);
        mDialog.setCancelable(false);
        CLEAR_TYPE = type;
    }

    /**
     * Returns the stored instance when one is set; otherwise it builds a new dialog for the given
     * type.
     */
    public static ClearCacheDialog getInstance(Context context, int type) {
        return instance == null ? new ClearCacheDialog(context, type) : instance;
    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }

        mDialog.findViewById(R.id.clear_cache_sure).setOnClickListener(this);
        mDialog.findViewById(R.id.clear_cache_cancel).setOnClickListener(this);

        mTipContent = mDialog.findViewById(R.id.bookstore_menu_local_reading);
        if (CLEAR_TYPE == 0) {
            mTipContent.setText(R.string.clear_reader_cache_tips);
        } else if (CLEAR_TYPE == 1) {
            mTipContent.setText(R.string.clear_theme_cache_tips);
        }

    }

    private void dissDialog() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_cancel:
                dissDialog();
                break;
            case R.id.clear_cache_sure:
                if (CLEAR_TYPE == 0) {
                    new ClrearCache().start();
                } else if (CLEAR_TYPE == 1) {
                    new ClrearThemeCache().start();
                }
                // The dialog closes as soon as the thread starts and does not wait for the clear
                // to finish; the toast comes later through the handler.
                dissDialog();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this dialog, so
     * message 14 posted from a worker thread is handled back on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 14) { //缓存清除成功
                ToastUtils.showToast(R.string.cache_cleanup_complete);
            }
        }
    };


    class ClrearCache extends Thread {
        @Override
        public void run() {
            // Each run passes this object's handler to BKStoreUtil, and then sends 14 once the
            // clear call returns.
            BKStoreUtil.getInstance(mContext, handler).clearAllBookCache();
            handler.sendEmptyMessage(14);
        }
    }

    class ClrearThemeCache extends Thread {
        @Override
        public void run() {
            BKStoreUtil.getInstance(mContext, handler).clearAllThemeCache();
            handler.sendEmptyMessage(14);
        }
    }

}
