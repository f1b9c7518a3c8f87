package com.quabelix.bookos;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base activity with an {@link AbsListView} and "Pause on scroll" settings.
 * 
 */

public class AbsListViewBaseActivity extends Activity {

	public static final String STATE_PAUSE_NO_SCROLL = "STATE_PAUSE_NO_SCROLL";
	public static final String STATE_PAUSE_NO_FLING = "STATE_PAUSE_NO_FLING";

	// It is better to instantiate ImageLoader once, e.g. in BaseAdapter
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public AbsListView listView;

	public boolean pauseOnScroll = false;
	public boolean pauseOnFling = true;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_NO_SCROLL, false);
		pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_NO_FLING, true);
	}

}
