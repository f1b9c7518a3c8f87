/*
 * Shows a popup at 80% of screen width with three tap targets: a seckill request sent through
 * BookApis, a calendar reminder handled by CalendarHintUtils, and a close button. show() attaches
 * the click handlers, changes the calendar label when both calendar permissions are granted and a
 * reminder already exists, and shows the dialog only for a live Activity. onClick routes taps by
 * view id. The network branch ends with the server's message or a network error toast, and every
 * close goes through dismissDialog, which skips a finishing Activity.
 */
package com.quabelix.bookos.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.CalendarHintUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.PermissionsUtil;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class EveryMinuteCountDialog implements View.OnClickListener {
    private final Context mContext;
    private final Dialog mDialog;

    /**
     * Read by getInstance, but nothing in this class ever assigns it, so it stays null.
     */
    private static EveryMinuteCountDialog instance;

    /**
     * Width is 80% of the screen width, cast down to int. For example, a 1080 px screen gives 864
     * px.
     */
    private EveryMinuteCountDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.DialogBackgroundNull);
        mDialog.setContentView(R.layout.dialog_every_minute_count);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mDialog.getWindow().setAttributes(attributes);
    }


    /**
     * Because instance is never set, every call builds a new dialog bound to the given context.
     */
    public static EveryMinuteCountDialog getInstance(Context context) {
        if (instance == null) {
            return new EveryMinuteCountDialog(context);
        }
        return instance;
    }

    public void show() {
        // Listeners are attached again on each show call, which replaces the earlier ones on the
        // same views.
        mDialog.findViewById(R.id.dialog_immediatelyGrabCouponBt).setOnClickListener(this);
        mDialog.findViewById(R.id.dialog_addScheduleLl).setOnClickListener(this);
        mDialog.findViewById(R.id.sign_in_cancel).setOnClickListener(this);

        // CalendarHintUtils is only asked about an existing event when both read and write
        // calendar permissions are held. Otherwise the layout's default label stays.
        if (PermissionsUtil.selfPermissionGranted(mContext, Manifest.permission.READ_CALENDAR) &&
                PermissionsUtil.selfPermissionGranted(mContext, Manifest.permission.WRITE_CALENDAR)) {
            if (CalendarHintUtils.getInstance(mContext).isAddCalendarEvent()){
                AppCompatTextView dialog_addCalendarEventTv = mDialog.findViewById(R.id.dialog_addCalendarEventTv);
                dialog_addCalendarEventTv.setText("日历提醒已添加！");
            }
        }

        // The instanceof test already rejects null. A context that is not an Activity means the
        // dialog is never shown.
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Dismisses only for an Activity that is not finishing, so late network callbacks don't act on
     * a closing screen.
     */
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
            case R.id.dialog_immediatelyGrabCouponBt:
                // When offline, the dialog closes at once with the network error toast and no
                // request is made.
                if (NetworkUtils.isConnected(mContext)) {
                    BookApis.getInstance().getSecKill(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // Reads the whole body into a string using the platform default
                                // charset, then parses it as a JSON object.
                                String json = new String(responseBody.bytes());
                                JSONObject jsonObject = JSON.parseObject(json);
                                // The message is shown and the dialog closed only when both code
                                // and message are non-empty. Any other reply leaves the dialog
                                // open with no feedback.
                                if (!TextUtils.isEmpty(jsonObject.getString("code")) && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                                    ToastUtils.showToast(jsonObject.getString("message"));
                                    dismissDialog();
                                }
                            } catch (IOException e) {
                                // A failure reading the body is treated the same as a network
                                // error.
                                e.printStackTrace();
                                dismissDialog();
                                ToastUtils.toastNetErrorMsg();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissDialog();
                            ToastUtils.toastNetErrorMsg();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    dismissDialog();
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.dialog_addScheduleLl:
                // With both permissions held, an existing reminder only shows a toast and a
                // missing one calls conformDateList; the dialog closes in either case. Without the
                // permissions, grantedPermission is called and the dialog stays open.
                if (PermissionsUtil.selfPermissionGranted(mContext, Manifest.permission.READ_CALENDAR) &&
                        PermissionsUtil.selfPermissionGranted(mContext, Manifest.permission.WRITE_CALENDAR)) {
                    if (CalendarHintUtils.getInstance(mContext).isAddCalendarEvent()) {
                        ToastUtils.showToast("日历提醒已添加！");
                    }else {
                        CalendarHintUtils.getInstance(mContext).conformDateList();
                    }
                    dismissDialog();
                }else {
                    CalendarHintUtils.getInstance(mContext).grantedPermission(mContext);
                }
                break;
            case R.id.sign_in_cancel:
                dismissDialog();
                break;
        }
    }
}
