package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.dyhdyh.widget.loading.factory.DialogFactory;
import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.LayoutLoadingBinding;

/**
 * The app's loading dialog (layout_loading), handed to LoadingDialog.make(context, factory).
 */
public class LoadingCallback implements DialogFactory {

    @Override
    public Dialog onCreateDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogBackgroundNull);
        dialog.setContentView(LayoutLoadingBinding.inflate(LayoutInflater.from(context)).getRoot());
        return dialog;
    }

    /**
     * The layout shows no text, so a message is ignored.
     */
    @Override
    public void setMessage(Dialog dialog, CharSequence message) {
    }

    /**
     * No window animation.
     */
    @Override
    public int getAnimateStyleId() {
        return 0;
    }
}
