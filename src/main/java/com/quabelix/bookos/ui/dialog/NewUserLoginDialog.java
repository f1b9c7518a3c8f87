/*
 * Uses one popup for two prompts, chosen by type: "login" asks a new user to log in, and "receive"
 * offers a new-user reward. showView sets the confirm button's text from string resources for that
 * type, then shows the dialog for a live Activity. Cancel and confirm set the prompt's flag in
 * UserSharedPreferences to false for the current app version code. The exception is a "receive"
 * claim with receiveType "1", which sets the flag only after the server answers "0000".
 * receiveType "0" shows a refusal toast instead of calling the server.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class NewUserLoginDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private String type;
    private String receiveType;
    private TextView content;

    private static NewUserLoginDialog instance;

    /**
     * type and receiveType are later used as the receiver of equals, so callers must pass non-null
     * strings.
     */
    private NewUserLoginDialog(Context context,Handler handler,String type,String receiveType){
        this.mContext = context;
        this.mHandler = handler;
        this.type = type;
        this.receiveType = receiveType;
        mDialog = new Dialog(mContext, R.style.DialogBackgroundNull);
        mDialog.setContentView(R.layout.dialog_new_user_login);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mDialog.getWindow().setAttributes(attributes);
    }

    /**
     * The static field is never assigned, so each call creates a new dialog with these arguments.
     */
    public static NewUserLoginDialog getInstance(Context context,Handler handler,String type,String receiveType) {
        if (instance == null) {
            return new NewUserLoginDialog(context,handler,type,receiveType);
        }
        return instance;
    }

    public void showView() {
        mDialog.findViewById(R.id.sign_in_cancel).setOnClickListener(this);
        content = mDialog.findViewById(R.id.sign_in_sure);
        content.setOnClickListener(this);

        // Any type other than the two known values keeps the layout's default text, and both
        // buttons then only close the dialog.
        if (type.equals("login")){
            content.setText(mContext.getResources().getString(R.string.new_user_login));
        }else if (type.equals("receive")){
            content.setText(mContext.getResources().getString(R.string.new_user_receive));
        }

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sign_in_cancel:
                // Cancelling sets the flag for the shown prompt to false for the current version
                // code before closing.
                if (type.equals("login")){
                    UserSharedPreferences.getInstance().setNewUserLoginDialog(AppUtils.getAppVersionCode(), false);
                }else if (type.equals("receive")){
                    UserSharedPreferences.getInstance().setNewUserFreeReceiveDialog(AppUtils.getAppVersionCode(), false);
                }
                dismissDialog();
                break;
            case R.id.sign_in_sure:
                // "login" opens LoginActivity with a fixed login URL and sets the flag to false at
                // once. The dismiss below then closes the dialog.
                if (type.equals("login")){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/userinfo?op=toLogin&siteid=300")));
                    UserSharedPreferences.getInstance().setNewUserLoginDialog(AppUtils.getAppVersionCode(), false);
                }else if (type.equals("receive")){
                    if (receiveType.equals("1")){
                        // Sends the stored new-people value. The flag is set to false only on a
                        // "0000" reply, so any other code, a read failure or a request error
                        // leaves it unchanged, with no message to the user.
                        BookApis.getInstance().receiveNewUseReward(UserSharedPreferences.getInstance().getNewPeople(), new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                    if (messageBean == null) return;
                                    if (messageBean.getCode().equals("0000")){
                                        ToastUtils.showToast("三天阅读权限领取成功");
                                        UserSharedPreferences.getInstance().setNewUserFreeReceiveDialog(AppUtils.getAppVersionCode(), false);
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
                    }else if (receiveType.equals("0")){
                        // receiveType "0" shows a long toast and sets the flag to false without
                        // calling the server.
                        ToastUtils.showSingleLongToast("该活动限新用户领取，老用户不能参加此活动");
                        UserSharedPreferences.getInstance().setNewUserFreeReceiveDialog(AppUtils.getAppVersionCode(), false);
                    }
                }
                // Runs right after the request starts, so the dialog closes before the reply
                // arrives. The callback then only shows a toast and writes preferences.
                dismissDialog();
                break;
        }
    }
}
