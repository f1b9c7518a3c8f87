package com.quabelix.bookos.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the dialogs shown as fragments (they host fragments of their own): binds the subclass layout,
 * lets it set up its views in initView() and places the window by gravity() at full width.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    protected View parentView;

    public BaseDialogFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Once shown, the host activity is the context: dialogs and screens opened from here need it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = getViewBinging(inflater, container).getRoot();
        initView();
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(gravity());
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract ViewBinding getViewBinging(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract int gravity();
}
