/*
 * Shows a text-to-speech settings panel with a speed slider and ten voice buttons, all seeded from
 * and saved to ReadSetting. Each change is also pushed to the caller's Handler: what 12 carries
 * the speed in arg1, and what 11 carries the chosen voice value in obj. The back button sends an
 * empty message 13. Voice buttons take their labels from one string-array resource and their
 * values from another at the same index. The chosen index is stored so initView can highlight it
 * on the next open.
 */
package com.quabelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.common.AppContext;
import com.quabelix.common.ReadSetting;

public class SpeechBookDialog {
	private Dialog dialog;
	private Context mContext;
	private Handler mHandler;

	private TextView[] btns;// 显示 button 的数组
	private int[] btnId;
	private String voicer;

	private RelativeLayout speechLayout;
	private TextView backSpeech;
	private String[] cloudVoicersEntries = null;
	private String[] cloudVoicersValue = null;

	private TextView lanager;
	private TextView speed;
	private TextView speedFast;
	private TextView speedSlow;
	private SeekBar seekBar;
	private ReadSetting readSetting;

	/**
	 * Never assigned, so getInstance builds a new dialog on every call.
	 */
	private static SpeechBookDialog speechBookDialog;

	private SpeechBookDialog(AppContext appContext, Context context,
			Handler handler) {
		this.mHandler = handler;
		this.mContext = context;
		readSetting = ReadSetting.getIntance(mContext);
		dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_speech_book_setting);
	}

	public static SpeechBookDialog getInstance(AppContext appContext,
			Context context, Handler handler) {

		return (speechBookDialog == null) ? new SpeechBookDialog(appContext,
				context, handler) : speechBookDialog;
	}

	public void showView() {
		lanager = (TextView) dialog.findViewById(R.id.switch_lanager);
		speed = (TextView) dialog.findViewById(R.id.switch_speed);
		speedFast = (TextView) dialog.findViewById(R.id.speed_fast);
		speedSlow = (TextView) dialog.findViewById(R.id.speed_slow);
		cloudVoicersEntries = mContext.getResources().getStringArray(
				R.array.voicer_cloud_entries);
		cloudVoicersValue = mContext.getResources().getStringArray(
				R.array.voicer_cloud_values);
		// 获取到 seekbar
		seekBar = (SeekBar) dialog.findViewById(R.id.speech_progress_seekbar);
		// The slider starts at the stored speed.
		seekBar.setProgress(readSetting.getVoiceSpeed());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// 发送消息改变 speech 语速
				Message msgVoicerSpeed = new Message();
				msgVoicerSpeed.what = 12;
				msgVoicerSpeed.arg1 = seekBar.getProgress();
				readSetting.setVoicerSpeed(seekBar.getProgress());
				mHandler.sendMessage(msgVoicerSpeed);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		backSpeech = (TextView) dialog.findViewById(R.id.back_speech);
		backSpeech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(13);
				dialog.dismiss();

			}
		});

		speechLayout = (RelativeLayout) dialog
				.findViewById(R.id.speeck_book_layout);

		// Tapping the outer layout only dismisses the dialog and sends no message.
		speechLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		btnId = new int[] { R.id.Button01, R.id.Button02, R.id.Button03,
				R.id.Button04, R.id.Button05, R.id.Button06, R.id.Button07,
				R.id.Button08, R.id.Button09, R.id.Button10 };

		btns = new TextView[btnId.length];
		// The entries array must hold at least as many items as btnId (ten). The values array is
		// read at the same index on click.
		for (int i = 0; i < btnId.length; i++) {

			btns[i] = (TextView) dialog.findViewById(btnId[i]);
			btns[i].setOnClickListener(clickListener);
			btns[i].setText(cloudVoicersEntries[i]);
		}
		initView(readSetting.getVoicer());
		dialog.show();
	}

	/**
	 * Created as a field initializer, so it exists before showView attaches it. It reads btns,
	 * which showView fills.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < btnId.length; i++) {
				// One pass highlights the clicked button and resets all the others. For example,
				// tapping Button03 sends cloudVoicersValue[2] and stores index 2.
				if (v.getId() == btnId[i]) {
					btns[i].setTextColor(0xff03AABF);
					voicer = cloudVoicersValue[i];
					Message msg = new Message();
					msg.what = 11;
					msg.obj = voicer;
					mHandler.sendMessage(msg);
					readSetting.setVoicer(i);

				} else {
					btns[i].setTextColor(0xff79848A);
				}
			}

		}
	};

	/**
	 * If the stored index is outside 0–9, no voice button is highlighted.
	 */
	private void initView(int index) {

		lanager.setTextColor(0xff5C696F);
		speed.setTextColor(0xff5C696F);
		backSpeech.setTextColor(0xff2B9BA8);
		speedFast.setTextColor(0xff79848A);
		speedSlow.setTextColor(0xff79848A);

		for (int i = 0; i < btnId.length; i++) {
			if (index == i) {
				btns[i].setTextColor(0xff03AABF);
			} else {
				btns[i].setTextColor(0xff79848A);
			}
		}

	}
}
