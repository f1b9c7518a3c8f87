/*
 * A sign-in popup built on a plain Dialog that is 80% of the screen width. showView fetches the
 * sign info and shows the dialog only after a response with code "0000", filling in a highlighted
 * count of days. Confirm sends the sign-in request and stores the result as "1" or "0" in
 * UserSharedPreferences; on success it opens SignSuccessDailog with the same context and handler.
 * Cancel just closes. The Handler is not used here, only passed on to the success dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.SignInBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SignInDialog implements View.OnClickListener {
    private Handler mHandler;
    private Dialog mDialog;
    private Context mContext;
    private static SignInDialog instance;
    private TextView days;

    /**
     * Builds the window once: it can be cancelled by back press or an outside touch, and its width
     * is 0.8 of screen width truncated to int (1080 px gives 864 px).
     */
    private SignInDialog(Context context, Handler handler) {
        this.mContext = context;
        mHandler = handler;
        mDialog = new Dialog(mContext, R.style.DialogBackgroundNull);
        mDialog.setContentView(R.layout.dialog_sign_in);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int width = ScreenUtils.getScreenWidth();
        params.width = (int) (width * 0.8);
        mDialog.getWindow().setAttributes(params);
    }

    // The instance is never cached, so each call builds a dialog for the given context.
    public static SignInDialog getInstance(Context context, Handler handler) {
        return instance == null ? new SignInDialog(context, handler) : instance;
    }

    /**
     * Must be called for anything to appear. The dialog stays hidden if the request errors, the
     * code differs from "0000", or the activity is finishing.
     */
    public void showView() {
        days = (TextView) mDialog.findViewById(R.id.sign_in_days);
        mDialog.findViewById(R.id.sign_in_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.sign_in_sure).setOnClickListener(this);
        BookApis.getInstance().getSignInfo(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body into a string; a read failure lands in the IOException
                    // handler and the dialog is never shown.
                    SignInBean signInBean = SignInBean.parse(new String(responseBody.bytes()));
                    if (signInBean != null && "0000".equals(signInBean.getCode())) {
                        // Showing on a finishing Activity is skipped, but the day text below is
                        // still set on the hidden dialog.
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            mDialog.show();
                        }
                        // The day count is formatted into the sign_in_days string, then every
                        // occurrence of that count's text is wrapped in an orange font tag and
                        // rendered through Html.fromHtml. Example: tdays "5" in "Signed in 5 days"
                        // becomes "Signed in <font color='#FF851C'>5</font> days".
                        String info = String.format(mContext.getResources().getString(R.string.sign_in_days), signInBean.getTdays());
                        info = info.replaceAll(signInBean.getTdays(), "<font color='#FF851C'>" + signInBean.getTdays() + "</font>");
                        days.setText(Html.fromHtml(info));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Dismisses only while the context is an Activity that is not finishing.
     */
    private void dismissDialog() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_cancel:
                dismissDialog();
                break;
            case R.id.sign_in_sure:
                // The sign-in status pref becomes "1" only on code "0000". Any other code, a body
                // read error or a network error stores "0", while a null bean leaves it unchanged.
                BookApis.getInstance().signIn(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            if (messageBean != null) {
                                if (messageBean.getCode().equals("0000")) {
                                    UserSharedPreferences.getInstance().setSignInStatus("1");
                                    // The success dialog is created inside the response callback,
                                    // after this popup has already been dismissed.
                                    SignSuccessDailog signSuccessDailog = new SignSuccessDailog(mContext, mHandler);
                                    signSuccessDailog.show();
                                } else {
                                    // Shows the server's own message for any code other than
                                    // "0000".
                                    ToastUtils.showToast(messageBean.getMessage());
                                    UserSharedPreferences.getInstance().setSignInStatus("0");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("Sign in failed");
                            UserSharedPreferences.getInstance().setSignInStatus("0");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("Sign in failed");
                        UserSharedPreferences.getInstance().setSignInStatus("0");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Runs right after the request is issued, so the popup closes before the response
                // arrives.
                dismissDialog();
                break;
        }
    }
}
