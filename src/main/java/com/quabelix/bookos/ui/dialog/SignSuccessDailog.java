/*
 * A full-screen success dialog shown after signing in, which plays an animation on its background
 * image. Tapping the info view sends message 10 to the handler and closes the dialog; tapping the
 * outer layout only closes it. Views are looked up in onCreate, so they exist only once the dialog
 * is shown.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quabelix.bookos.R;

public class SignSuccessDailog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;
    private ImageView layoutBackground;

    /**
     * Sets the theme and lets back press and outside touch cancel the dialog; mHandler stays null
     * when this constructor is used alone.
     */
    public SignSuccessDailog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Uses the top-slide style; the handler given here receives message 10 from the info tap.
     */
    public SignSuccessDailog(Context context, Handler handler) {
        this(context, R.style.dialog_from_top);
        this.mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);

        // initView must follow setContentView, because it looks up views and starts the animation
        // in that layout.
        initView();
        initValuse();
    }

    private void initView() {
        findViewById(R.id.sign_info).setOnClickListener(this);
        findViewById(R.id.dign_success_layout).setOnClickListener(this);
        layoutBackground = (ImageView) findViewById(R.id.sign_success_background);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.sign_success_anim);
        layoutBackground.startAnimation(animation);
    }

    private void initValuse() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        // Width and height are set to the display's full pixel size so the window covers the whole
        // screen.
        layoutParams.width = outMetrics.widthPixels;
        layoutParams.height = outMetrics.heightPixels;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_info:
                // Message 10 is sent before dismiss; what it triggers is up to the handler's
                // owner.
                mHandler.sendEmptyMessage(10);
                dismiss();
                break;
            case R.id.dign_success_layout:
                dismiss();
                break;
        }
    }
}
