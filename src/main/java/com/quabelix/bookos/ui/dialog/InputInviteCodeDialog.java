/*
 * Shows a popup with a text field where the user enters an invite code, then submits it to the
 * server. showView looks up the field and attaches the confirm and cancel listeners before
 * showing, so onClick depends on showView having run first, since it reads inputInviteCodeEt. On
 * submit, the code checks connectivity and non-blank input, then sends the trimmed code through
 * BookApis.inviteCode. It shows a toast with the result, and a parsed reply also closes the
 * dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class InputInviteCodeDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private AppCompatEditText inputInviteCodeEt;

    /**
     * Read by getInstance, but never assigned in this class, so it stays null.
     */
    private static InputInviteCodeDialog instance;

    private InputInviteCodeDialog(Context context){
        this.mContext = context;
        mDialog = new Dialog(context, R.style.DialogBackgroundNull);
        mDialog.setContentView(R.layout.dialog_input_invite_code);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Because instance is never set, every call returns a new dialog for the given context.
     */
    public static InputInviteCodeDialog getInstance(Context context) {
        if (instance == null) {
            return new InputInviteCodeDialog(context);
        }
        return instance;
    }

    /**
     * Must run before any click, because it is what assigns inputInviteCodeEt. It calls show
     * without checking whether the Activity is finishing.
     */
    public void showView() {
        inputInviteCodeEt = mDialog.findViewById(R.id.inputInviteCode_et);

        mDialog.findViewById(R.id.sign_in_sure).setOnClickListener(this);
        mDialog.findViewById(R.id.sign_in_cancel).setOnClickListener(this);

        mDialog.show();
    }

    private void dismissDialog() {
        if (mContext instanceof Activity){
            if (!((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sign_in_cancel:
                dismissDialog();
                break;
            case R.id.sign_in_sure:
                // Going offline returns early and keeps the dialog open so the user can try again.
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }

                // Trimming means a code made only of spaces counts as empty. For example, "  "
                // becomes "" and gets the prompt toast.
                String inviteCode = inputInviteCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showToast("请输入邀请码");
                    return;
                }

                BookApis.getInstance().inviteCode(inviteCode, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // FastJsonUtils maps the body onto MessageBean. A null result returns
                            // quietly and leaves the dialog open.
                            MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            if (messageBean == null) return;
                            // A code of "0000" gets a fixed toast, and any other code shows the
                            // server's message. Both paths then close the dialog.
                            if (messageBean.getCode().equals("0000")){
                                ToastUtils.showToast("输入邀请码成功");
                            }else {
                                ToastUtils.showToast(messageBean.getMessage());
                            }
                            dismissDialog();

                        } catch (IOException e) {
                            // A failure reading the body shows a network error toast but leaves
                            // the dialog open.
                            e.printStackTrace();
                            ToastUtils.toastNetErrorMsg();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error only shows a toast, and the dialog stays open for
                        // another try.
                        ToastUtils.toastNetErrorMsg();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }
    }
}
