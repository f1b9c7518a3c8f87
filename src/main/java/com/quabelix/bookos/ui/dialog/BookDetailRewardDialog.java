/*
 * Shows a centred reward popup with entrance animations, a text line and an image picked from the
 * reward type, then closes itself after three seconds. onCreate inflates the layout and runs setup
 * in order: cancel rules, content and animations, window size, and finally a one-shot timer.
 * onStop cancels that timer so the scheduled dismiss does not fire after the dialog has stopped.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.DialogBookdetailRewardBinding;

import java.util.Timer;
import java.util.TimerTask;

public class BookDetailRewardDialog extends Dialog {
    private final Context mContext;
    /**
     * The second constructor turns null or empty content into an empty string, so the text view
     * gets a string.
     */
    private String mType, mContent = "";
    private DialogBookdetailRewardBinding viewBinging;
    private Timer timer;

    public BookDetailRewardDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public BookDetailRewardDialog(Context context, String type, String content) {
        // Delegates with the centred dialog style before storing type and content.
        this(context, R.style.dialog_from_center);
        this.mType = type;
        if (TextUtils.isEmpty(content)) {
            this.mContent = "";
        } else {
            this.mContent = content;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinging= DialogBookdetailRewardBinding.inflate(getLayoutInflater());
        setContentView(viewBinging.getRoot());
        init();
        initView();
        initValues();
        timer = new Timer();
        // The task runs once, 3000 ms later, on the Timer's own thread, and calls dismiss.
        timer.schedule(task, 3000);
    }

    private void initValues() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // WRAP_CONTENT in both directions sizes the window to its layout instead of the theme's
        // size.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }

    private void init() {
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        Animation signsuccessAnim = AnimationUtils.loadAnimation(mContext, R.anim.sign_success_anim);// 弹出动画
        viewBinging.signSuccessBackground.startAnimation(signsuccessAnim);
        Animation startAward = AnimationUtils.loadAnimation(mContext, R.anim.award_alpha_center2);// 奖品动画
        viewBinging.boxAwardIcon07.startAnimation(startAward);
        viewBinging.bookdetailTvContent.setText(mContent);
        // Exact type strings "100", "500", "1000" and "100000" each pick a background image. Any
        // other value leaves the layout's default image.
        if (mType.equals("100")) {
            viewBinging.rewardType.setImageResource(R.mipmap.bg_yinsha);
        } else if (mType.equals("500")) {
            viewBinging.rewardType.setImageResource(R.mipmap.bg_jinbei);
        } else if (mType.equals("1000")) {
            viewBinging.rewardType.setImageResource(R.mipmap.bg_zhenzhu);
        } else if (mType.equals("100000")) {
            viewBinging.rewardType.setImageResource(R.mipmap.bg_mengzhu);
        }


    }


    /**
     * A TimerTask can be scheduled only once, so this field gives each dialog object a single
     * auto-dismiss.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling drops the pending dismiss and ends the timer thread, and dismiss is then
        // called directly.
        if (timer != null) {
            timer.cancel();
        }
        this.dismiss();
    }


}
