/*
 * A loading dialog that plays the date_loading animation on its image and shows a caption that
 * setLoadText can change. The animation starts in the constructor, so it is already running when
 * the dialog first appears. The window is centred and the screen behind it is not dimmed.
 */
package com.quabelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelix.bookos.R;

/**
 * Loading
 */
public class LoadingDialog extends Dialog{
	 private TextView loadtext;
	 private ImageView loadingImage;
	 private LayoutInflater inflater;
	 private WindowManager.LayoutParams lp;
	 
	public LoadingDialog(Context context) {
		super(context, R.style.NoticeDialog);
		inflater = LayoutInflater.from(context);
		
		View v =  inflater.inflate(R.layout.dialog_loading, null);
		setContentView(v);
		
		loadtext = (TextView)  v.findViewById(R.id.loading_text);
		loadingImage = (ImageView)  v.findViewById(R.id.loading_image);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.date_loading);
		// A linear interpolator keeps the animation speed constant, so a repeating animation does
		// not ease in or out at each cycle.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	    
		loadingImage.startAnimation(operatingAnim);
		
		lp = this.getWindow().getAttributes();
		lp.gravity  = Gravity.CENTER;
		// dimAmount 0 leaves the content behind the dialog undimmed, and alpha 1 keeps the dialog
		// fully opaque.
		lp.dimAmount = 0f;
		lp.alpha = 1.0f;
		this.getWindow().setAttributes(lp);
	}
	
	public void setLoadText(String loadText){
		// loadtext comes from loading_text in dialog_loading; if that layout has no such view,
		// this call throws NullPointerException.
		loadtext.setText(loadText);
	}

}
