/*
 * Shows a popup at 80% of screen width that offers a time-limited red packet and claims it through
 * BookApis.getKaiGong. Tapping the claim image first checks connectivity, then login. A logged-out
 * user is sent to LoginActivity with a login URL that carries the stored user name and password,
 * while a logged-in user triggers the request. When the reply has both a code and a message, the
 * current time in seconds is saved to UserSharedPreferences, the message is shown as a toast and
 * the dialog closes. Any failure closes the dialog with a network error toast.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class LimitRedPacketDialog implements View.OnClickListener {
    private final Context mContext;
    private final Dialog mDialog;

    /**
     * Read by getInstance, but never assigned in this class, so it stays null.
     */
    private static LimitRedPacketDialog instance;

    private LimitRedPacketDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.DialogBackgroundNull);
        mDialog.setContentView(R.layout.dialog_limit_red_packet);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mDialog.getWindow().setAttributes(attributes);
    }


    /**
     * Because instance is never set, every call builds a new dialog for the given context.
     */
    public static LimitRedPacketDialog getInstance(Context context) {
        if (instance == null) {
            return new LimitRedPacketDialog(context);
        }
        return instance;
    }

    /**
     * Attaches the claim and cancel listeners on each call, and shows the dialog only for an
     * Activity that is not finishing.
     */
    public void show() {
        mDialog.findViewById(R.id.dialog_nowReceiveIv).setOnClickListener(this);
        mDialog.findViewById(R.id.sign_in_cancel).setOnClickListener(this);

        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (mContext instanceof Activity){
            if (!((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_nowReceiveIv:
                if (NetworkUtils.isConnected(mContext)) {
                    // The logged-out path leaves the dialog open behind LoginActivity. The user
                    // name and password each go through Uri.encode, so characters such as & or
                    // spaces cannot break up the query string.
                    if (!UserSharedPreferences.getInstance().isLogin()) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra("url",
                                UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/userinfo?op=toLogin&uname=" +
                                        Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                    } else {
                        BookApis.getInstance().getKaiGong(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String json = new String(responseBody.bytes());
                                    JSONObject jsonObject = JSON.parseObject(json);
                                    // Any reply with both fields non-empty counts as handled,
                                    // whatever the code's value, and the claim time is saved
                                    // before the toast. A reply missing either field changes
                                    // nothing and keeps the dialog open.
                                    if (!TextUtils.isEmpty(jsonObject.getString("code")) && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                                        // 写进SP
                                        UserSharedPreferences.getInstance().setLimitRedPacketTime(TimeFormatUtil.getCurrentDateTimeSeconds());
                                        ToastUtils.showToast(jsonObject.getString("message"));
                                        dismissDialog();
                                    }
                                } catch (IOException e) {
                                    // A failure reading the body is handled like a network error:
                                    // close, then toast.
                                    e.printStackTrace();
                                    dismissDialog();
                                    ToastUtils.toastNetErrorMsg();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A request error also closes the dialog before showing the
                                // network error toast.
                                dismissDialog();
                                ToastUtils.toastNetErrorMsg();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    // When offline, the dialog closes right away and no login check or request
                    // happens.
                    dismissDialog();
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.sign_in_cancel:
                dismissDialog();
                break;
        }
    }
}
