/*
 * Builds its view in the constructor, sizes the window to 80% of the screen width and routes both
 * buttons to its own onClick. That handler always closes the dialog first, then branches on the
 * clicked view's id.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.DialogPermissionObtainBinding;
import com.quabelix.bookos.ui.listener.OnClickPermissionListener;

/**
 * Explains why a denied permission is needed. "Obtain" closes it and asks the caller to request
 * the permission again; "cancel" only closes it.
 */
public class PermissionObtainDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null, in which case obtain only closes the dialog.
     */
    private final OnClickPermissionListener permissionListener;

    /**
     * @param message the reason shown; empty keeps the layout's default text
     */
    public PermissionObtainDialog(Context context, OnClickPermissionListener listener, String message) {
        super(context, R.style.NoticeDialog);
        permissionListener = listener;
        DialogPermissionObtainBinding viewBinding = DialogPermissionObtainBinding.inflate(LayoutInflater.from(context));
        setContentView(viewBinding.getRoot());
        // TextUtils.isEmpty is true for both null and "", so either keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            viewBinding.permissionObtainDialogInfoTv.setText(message);
        }
        viewBinding.permissionObtain.setOnClickListener(this);
        viewBinding.permissionCancel.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 px wide display gives a width of 864 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(params);
    }

    /**
     * Each call builds a new dialog, which stays hidden until the caller shows it.
     */
    public static PermissionObtainDialog getInstance(Context context, OnClickPermissionListener listener, String message) {
        return new PermissionObtainDialog(context, listener, message);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the id check, so both buttons close the dialog.
        dismiss();
        if (v.getId() == R.id.permission_obtain && permissionListener != null) {
            permissionListener.permissionObtain();
        }
    }
}
