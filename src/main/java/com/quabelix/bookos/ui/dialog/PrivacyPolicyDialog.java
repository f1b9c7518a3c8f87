package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.DialogPrivacyPolicyBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;

/**
 * First-run privacy policy prompt of the welcome screen. Agreeing stores the choice and restarts
 * the welcome screen, which then goes on with its normal start; disagreeing closes it.
 */
public class PrivacyPolicyDialog implements View.OnClickListener {

    private final Context mContext;
    private final Dialog mDialog;
    private final DialogPrivacyPolicyBinding viewBinding;

    private PrivacyPolicyDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.NoticeDialog);
        viewBinding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(context));
        mDialog.setContentView(viewBinding.getRoot());
        // The start flow waits for an answer, so the dialog cannot be dismissed without one.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        mDialog.getWindow().setAttributes(params);
    }

    public static PrivacyPolicyDialog getInstance(Context context) {
        return new PrivacyPolicyDialog(context);
    }

    public void showView() {
        viewBinding.privacyPolicyDialogAgreeTv.setOnClickListener(this);
        viewBinding.privacyPolicyDialogDisagreeTv.setOnClickListener(this);
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacyPolicyDialog_agreeTv) {
            UserSharedPreferences.getInstance().setIsShowPrivacyPolicyDialog(false);
            mDialog.dismiss();
            // The welcome screen starts its splash fetch and timer only in onCreate; recreating it
            // runs that start now that the dialog is no longer due.
            if (mContext instanceof Activity) {
                ((Activity) mContext).recreate();
            }
        } else if (id == R.id.privacyPolicyDialog_disagreeTv) {
            mDialog.dismiss();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
