/*
 * Builds and shows a fixed-width about dialog with the app version and a service contact line in
 * which one name is highlighted. The constructor sets up the window once. showView shows it only
 * when the context is an Activity that is not finishing, then wires the close button and fills in
 * the text. Tapping that button dismisses the dialog under the same Activity check.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.DialogAboutAppBinding;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ScreenUtils;

public class AboutAppDialog implements View.OnClickListener {
    private static AboutAppDialog instance = null;
    private final Context mContext;
    private final DialogAboutAppBinding viewBinding;
    private final Dialog mDialog;

    private AboutAppDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.NoticeDialog);
        viewBinding = DialogAboutAppBinding.inflate(LayoutInflater.from(context));
        mDialog.setContentView(viewBinding.getRoot());
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Width is 70% of the screen width, so a 1080 px screen gives 756 px.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        mDialog.getWindow().setAttributes(params);
    }

    /**
     * Returns the static instance when it is set, and otherwise constructs a new dialog.
     */
    public static AboutAppDialog getInstance(Context context) {
        if (instance == null) {
            return new AboutAppDialog(context);
        } else {
            return instance;
        }
    }

    public void showView() {
        // Showing is skipped for a finishing Activity, whose window may already be gone.
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        }
        viewBinding.clearCacheSure.setOnClickListener(this);
        viewBinding.versionName.setText(mContext.getResources().getString(R.string.app_version)+ AppUtils.getVersionName(mContext));

        String wechatString = mContext.getResources().getString(R.string.service_weChat);
        String weChatName = mContext.getResources().getString(R.string.weChat_name);
        // replaceAll treats weChatName as a regular expression, and each match is wrapped in
        // quotes and a blue font tag. Html.fromHtml then renders that markup.
        wechatString = wechatString.replaceAll(weChatName, "<font color='#4396F7'>\"" + weChatName + "\"</font>");
        viewBinding.serviceWeixin.setText(Html.fromHtml(wechatString));

    }



    private void dismissDialog() {
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.clear_cache_sure) {
            dismissDialog();
        }
    }
}
