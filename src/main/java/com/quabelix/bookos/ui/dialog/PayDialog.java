package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.DialogPayBinding;
import com.quabelix.bookos.utils.ScreenUtils;

/**
 * 充值支付方式选择: amount, coins and monthly tickets of a top-up, with WeChat Pay and Alipay rows.
 * Like RechargePaymentDialog it only shows the choice: picking a row marks it and closes the
 * dialog, and no payment is started from here.
 */
public class PayDialog implements View.OnClickListener {

    private final Context mContext;
    private final Dialog mDialog;
    private final DialogPayBinding viewBinding;

    private PayDialog(Context context) {
        this.mContext = context;
        this.mDialog = new Dialog(context, R.style.dialog_from_center);
        this.viewBinding = DialogPayBinding.inflate(LayoutInflater.from(context));
        this.mDialog.setContentView(viewBinding.getRoot());
        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);//设置dialog宽度为屏幕的0.8
        this.mDialog.getWindow().setAttributes(lp);

        viewBinding.dialogDismissTv.setOnClickListener(this);
        viewBinding.dialogWeChatPayTv.setOnClickListener(this);
        viewBinding.dialogAliPayTv.setOnClickListener(this);
    }

    /**
     * A new dialog for every call.
     */
    public static PayDialog getInstance(Context context) {
        return new PayDialog(context);
    }

    /**
     * 显示支付对话框; shown only while the context is an Activity that is not finishing.
     */
    public void show() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_weChatPay_tv:
                viewBinding.dialogWeChatPayTv.setSelected(true);
                viewBinding.dialogAliPayTv.setSelected(false);
                break;
            case R.id.dialog_AliPay_tv:
                viewBinding.dialogAliPayTv.setSelected(true);
                viewBinding.dialogWeChatPayTv.setSelected(false);
                break;
            default:
                break;
        }
        // Every click closes the dialog, a payment row included.
        dismiss();
    }

    /**
     * 销毁界面
     */
    private void dismiss() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }
}
