/*
 * A bottom panel for speech-reading settings, offering ten cloud voicers and a speed slider from 0
 * to 100. Choices are saved to ReadSettingSharedPreferences and sent to the Handler as messages:
 * 19 carries the voicer value string in obj, 20 carries the speed in arg1, and 21 is sent when the
 * back view is tapped, before dismissing. The saved voicer index and speed are restored into the
 * views in onCreate.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;

public class SpeechBookDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Handler mHandler;
    private String[] cloudVoicersEntries = null;
    private String[] cloudVoicersValue = null;
    private int[] btnId;
    private TextView btns[];
    private String voicer;
    private Context mContext;
    private ReadSettingSharedPreferences readSettingSharedPreferences;
    private SeekBar seekBar;

    public SpeechBookDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public SpeechBookDialog(Context context) {
        this(context, R.style.dialog_from_bottom);
    }

    /**
     * Only this constructor sets mContext and the preferences, which initValuse and both listeners
     * depend on.
     */
    public SpeechBookDialog(Context context, Handler handler) {
        this(context, R.style.dialog_from_bottom);
        this.mHandler = handler;
        mContext = context;
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
    }

    private void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void initValuse() {
        findViewById(R.id.back_speech).setOnClickListener(this);
        // Both arrays are read by button position, so each needs at least ten items: entries[i]
        // labels button i, and values[i] is what message 19 carries.
        cloudVoicersEntries = mContext.getResources().getStringArray(R.array.voicer_cloud_entries);
        cloudVoicersValue = mContext.getResources().getStringArray(R.array.voicer_cloud_values);
        seekBar = (SeekBar) findViewById(R.id.speech_progress_seekbar);
        seekBar.setMax(100);
        // The saved speed is restored before the listener is attached, so the restore sends no
        // message 20.
        seekBar.setProgress(readSettingSharedPreferences.getVoiceSpeed());
        seekBar.setOnSeekBarChangeListener(this);

        btnId = new int[]{R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05,
                R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09, R.id.Button10};
        btns = new TextView[btnId.length];
        for (int i = 0; i < btnId.length; i++) {
            btns[i] = findViewById(btnId[i]);
            btns[i].setOnClickListener(new SpeedListener());
            btns[i].setText(cloudVoicersEntries[i]);
        }
        // The saved voicer is stored as a button index; an index outside 0–9 leaves every button
        // grey.
        initView(readSettingSharedPreferences.getVoicer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speech_book_setting);

        // initValuse needs the content view set first; the no-argument initView then stretches the
        // window to full width at the bottom.
        initValuse();
        initView();
    }

    /**
     * Gives the button at position the highlight color and every other button grey.
     */
    private void initView(int position) {
        for (int i = 0; i < btnId.length; i++) {
            if (position == i) {
                btns[i].setTextColor(mContext.getResources().getColor(R.color.book_store_bar_select));
            } else {
                btns[i].setTextColor(mContext.getResources().getColor(R.color.color_b2));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_speech:
                mHandler.sendEmptyMessage(21);
                dismiss();
                break;
        }
    }

    // Highlights the chosen voicer and reports it to the handler.
    private class SpeedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Matches the clicked id against all ten ids, so exactly one button is highlighted;
            // its value is sent as message 19 and its index is saved.
            for (int i = 0; i < btnId.length; i++) {
                if (v.getId() == btnId[i]) {
                    btns[i].setTextColor(mContext.getResources().getColor(R.color.book_store_bar_select));
                    voicer = cloudVoicersValue[i];
                    Message msg = new Message();
                    msg.what = 19;
                    msg.obj = voicer;
                    mHandler.sendMessage(msg);
                    readSettingSharedPreferences.setVoicer(i);
                } else {
                    btns[i].setTextColor(mContext.getResources().getColor(R.color.color_b2));
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Message msg = new Message();
        msg.what = 20;
        msg.arg1 = seekBar.getProgress();
        readSettingSharedPreferences.setVoicerSpeed(seekBar.getProgress());
        mHandler.sendMessage(msg);
        Log.d("onProgressChanged", "onProgressChanged: " + seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
