/*
 * Screen for reading preferences that writes each choice straight to the shared ReadSetting
 * instance as soon as it is made. Indentation, flip mode and language are rows of views where the
 * tapped view is highlighted and its array index is stored. Line and paragraph spacing open a list
 * dialog built on ShowLineSpaceAdapter, whose radio state lives in the static isSelected map, and
 * a pick stores a scaled value. The subscription dialog loads a list in the background, lets the
 * user untick entries, and on close sends an auto-order off request for each unticked entry. The
 * back button and back key both return RESULT_OK and finish.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quabelix.adapter.CommonAdapter;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bean.SubscriptionBean;
import com.quabelix.bookos.R;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.ViewHolder;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReadSettingActivity extends Activity {

	/**
	 * Maps a dialog row position to whether its radio button is checked; it is replaced each time
	 * a ShowLineSpaceAdapter is built, so it only holds the state of the most recently opened
	 * spacing dialog, and the three spacing item listeners read and write it through
	 * getIsSelected().
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Holds whichever dialog is currently open; each opener overwrites it, and the dismiss
	 * handlers act on this field rather than on a local reference.
	 */
	private Dialog optionDialog;

	private ImageButton back;
	private int[] readStyleSelect;
	private int[] readStyleUnselect;

	/**
	 * Type codes passed to ShowLineSpaceAdapter that choose how a row number is scaled for display
	 * and which stored setting marks a row as selected.
	 */
	private static final int LINE_SPACE = 1;
	private static final int PARAGRAPH_SPACE = 2;
	private int[] indentationId;
	private ImageView[] indentationView;
	private int[] flipPatternId;
	private TextView[] flipPatternView;
	private int[] lanagerId;
	private TextView[] lanagerView;
	private CheckBox soundSwitch;
	private LinearLayout lineSpace;
	private TextView lineSpaceText;
	private LinearLayout paragraphSpace;
	private TextView paragraphSpaceText;
	private LinearLayout autoOrderManager;
	private TextView orderPrompt;

	/**
	 * Must be set to the new dialog's context before a ShowLineSpaceAdapter is constructed,
	 * because the adapter inflates its rows from it.
	 */
	private Context dlogappContext;
	private ShowLineSpaceAdapter tempadapter;

	private ReadSetting readSetting;
	private AppContext appContext;
	private LoadingDialog loadingDialog;

	private int bkType = 2;// 1是本地书，2是书城书

	private CommonAdapter<SubscriptionBean> packageAdapter;
	/**
	 * Starts empty and is replaced only by a successful subscription load, so OrderManager does
	 * nothing if the dialog is closed before the load returns or after it fails.
	 */
	private List<SubscriptionBean> mData = new ArrayList<SubscriptionBean>();

	public ReadSettingActivity() {
		readStyleSelect = new int[] { R.drawable.read_style_day_select,
				R.drawable.read_style_night_select,
				R.drawable.read_style_eye_select,
				R.drawable.read_style_paper_select };
		readStyleUnselect = new int[] { R.drawable.read_style_day_unselect,
				R.drawable.read_style_night_unselect,
				R.drawable.read_style_eye_unselect,
				R.drawable.read_style_paper_unselect };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_style_set);

		appContext = (AppContext) getApplication();
		readSetting = ReadSetting.getIntance(this);

		// Any value other than 1, including a missing extra (default 2), takes the bookshop paths
		// for paragraph spacing.
		bkType = getIntent().getIntExtra("bktype", 2);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ReadSettingActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ReadSettingActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Nulling the field lets the next AutoOrderChapterTask create and show a fresh loading
		// dialog.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.read_style_setting_btn_return);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnGoReadActivity();
			}
		});
		lineSpaceText = (TextView) findViewById(R.id.line_space_text);
		paragraphSpaceText = (TextView) findViewById(R.id.paragraph_space_text);
		indentationId = new int[] { R.id.null_indentation, R.id.one_indentation,
				R.id.two_indentation };
		indentationView = new ImageView[indentationId.length];
		// The same counter is reused by all three loops; in each, the stored index picks which
		// view is highlighted, so a stored value outside the array range highlights nothing.
		int i = 0;
		for (; i < indentationId.length; i++) {
			indentationView[i] = (ImageView) findViewById(indentationId[i]);
			indentationView[i].setOnClickListener(IndentationClickListener);
			if (i == readSetting.getfristLineIndentation()) {
				indentationView[i]
						.setBackgroundResource(R.drawable.style_backgroud);
			} else {
				indentationView[i]
						.setBackgroundResource(R.drawable.trans_bg);

			}
		}
		flipPatternId = new int[] { R.id.flip_page_no_text,
				R.id.flip_page_smooth_text, R.id.flip_page_simulation_text };

		flipPatternView = new TextView[flipPatternId.length];

		for (i = 0; i < flipPatternId.length; i++) {
			flipPatternView[i] = (TextView) findViewById(flipPatternId[i]);
			flipPatternView[i].setOnClickListener(FlipPatternClickListener);
			if (i == readSetting.getFlipPage()) {
				flipPatternView[i]
						.setBackgroundResource(R.drawable.style_backgroud);
			} else {
				flipPatternView[i]
						.setBackgroundResource(R.drawable.trans_bg);

			}
		}

		lanagerId = new int[] { R.id.language_simplified_text,
				R.id.language_Traditional_text };

		lanagerView = new TextView[lanagerId.length];

		for (i = 0; i < lanagerId.length; i++) {
			lanagerView[i] = (TextView) findViewById(lanagerId[i]);
			lanagerView[i].setOnClickListener(LanagerClickListener);
			if (i == readSetting.getLanguage()) {
				lanagerView[i].setBackgroundResource(R.drawable.style_backgroud);
			} else {
				lanagerView[i]
						.setBackgroundResource(R.drawable.trans_bg);

			}

		}

		soundSwitch = (CheckBox) findViewById(R.id.sound_flip_switch_btn);
		soundSwitch.setOnClickListener(new SoundSwitchOnClickListener());

		lineSpace = (LinearLayout) findViewById(R.id.linespace_length_layout);
		lineSpace.setOnClickListener(new SetLineSpace());

		paragraphSpace = (LinearLayout) findViewById(R.id.paragraph_space_layout);
		paragraphSpace.setOnClickListener(new SetParagraphSpace());

		autoOrderManager = (LinearLayout) findViewById(R.id.auto_order_manager);
		autoOrderManager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoOrderManagerDialog();
			}
		});
		// Line spacing is stored already scaled (row index times 5), so it is shown as is, for
		// example 20 for the fifth row.
		lineSpaceText.setText("" + readSetting.getLineSpace());
		// Local and bookshop books keep paragraph spacing in separate settings with different
		// scales: local holds a raw row index 0 to 2, bookshop holds index times 10.
		if (bkType == 1) {
			paragraphSpaceText.setText("" + readSetting.getParagraphSpaceLocal());
		} else {
			paragraphSpaceText.setText("" + readSetting.getParagraphSpaceBkshop());
		}
		soundSwitch.setChecked(readSetting.getSoundSwtich());
	}

	private void initDialog() {
		optionDialog = new Dialog(this, R.style.Dialog);
		optionDialog.setContentView(R.layout.activity_set_linespace);
		dlogappContext = optionDialog.getContext();
		ListView lineadd = (ListView) optionDialog.findViewById(R.id.lv);
		optionDialog.show();
		List<Integer> list = new ArrayList<Integer>();
		// Ten rows, values 0 to 9, which the adapter displays as 0 to 45 in steps of 5.
		for (int i = 0; i < 10; i++) {
			list.add(i);
		}
		tempadapter = new ShowLineSpaceAdapter(list, LINE_SPACE);
		lineadd.setAdapter(tempadapter);
		lineadd.setOnItemClickListener(linespaceItemclick);
		LinearLayout cancle = (LinearLayout) optionDialog
				.findViewById(R.id.cancle_layout);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
			}
		});
	}

	private void autoOrderManagerDialog() {
		optionDialog = new Dialog(this, R.style.Dialog);
		optionDialog.setContentView(R.layout.activity_set_linespace);
		dlogappContext = optionDialog.getContext();
		ListView lineadd = (ListView) optionDialog.findViewById(R.id.lv);
		orderPrompt = (TextView) optionDialog.findViewById(R.id.order_prompt);
		((TextView) optionDialog.findViewById(R.id.dialog_title))
				.setText("订阅管理");
		// The list is still empty here; rows appear only after SubscriptionMananagerTask binds
		// packageAdapter, which clickListener relies on.
		lineadd.setOnItemClickListener(clickListener);
		optionDialog.show();
		new SubscriptionMananagerTask(lineadd).execute(0);
		LinearLayout cancle = (LinearLayout) optionDialog
				.findViewById(R.id.cancle_layout);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The close button also applies the choices, so OrderManager runs over mData
				// before the dialog goes away.
				OrderManager();
				optionDialog.dismiss();
			}
		});
		
	}

	
	/**
	 * Only unticked entries are sent, each with status 0 and also saved locally as 0; ticked
	 * entries are left untouched, so this path can only turn auto-order off. All tasks share one
	 * loading dialog, shown by the first task's constructor, and the first request to finish
	 * dismisses it.
	 */
	private void  OrderManager(){//0关闭 ；1:开启
		for (int i = 0; i < mData.size(); i++) {
			
			if (!mData.get(i).isCheck) {
				new AutoOrderChapterTask().execute(
						0, mData.get(i).getArticleid());
				readSetting.setAutoOrderStatus(mData.get(i).getArticleid(), 0);
			}
		}
		
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Flips the flag in place on the shared list and redraws; nothing is sent until the
			// dialog's close button runs OrderManager.
			mData.get(position).isCheck = !mData.get(position).isCheck;
			packageAdapter.notifyDataSetChanged();
		}
	};

	private void paragraphSpaceDialog() {
		optionDialog = new Dialog(this, R.style.Dialog);
		optionDialog.setContentView(R.layout.activity_set_flindentation);
		((TextView) optionDialog.findViewById(R.id.title_format)).setText("段间距");
		dlogappContext = optionDialog.getContext();
		ListView lineadd = (ListView) optionDialog.findViewById(R.id.lv);
		optionDialog.show();
		List<Integer> list = new ArrayList<Integer>();
		// Local books get three rows shown as 0, 1, 2; bookshop books get ten rows shown as 0 to
		// 90 in steps of 10.
		if(bkType==1){
			for (int i = 0; i < 3; i++) {
			    list.add(i);
			}
		}else{
			for (int i = 0; i < 10; i++) {
			    list.add(i);
			}
		}
		
		tempadapter = new ShowLineSpaceAdapter(list, PARAGRAPH_SPACE);
		lineadd.setAdapter(tempadapter);
		// The listener must match bkType, since each one writes a different setting with a
		// different scale.
		if(bkType ==1){
			lineadd.setOnItemClickListener(paragraphSpaceItemclickLocal);
		}else{
			lineadd.setOnItemClickListener(paragraphSpaceItemclick);
		}		
		LinearLayout cancle = (LinearLayout) optionDialog
				.findViewById(R.id.cancle_layout);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
			}
		});
	}

	/**
	 * Row view cache kept as the row's tag; the spacing item listeners read it back from the
	 * clicked view to toggle its radio button.
	 */
	public class Hoder {
		TextView text;
		RadioButton rdbtn;
		LinearLayout lay;
	}

	/**
	 * Shows each list value scaled according to the type code and checks the radio button from
	 * isSelected.
	 */
	private class ShowLineSpaceAdapter extends BaseAdapter {
		private List<Integer> list;
		private LayoutInflater inflateradp;
		private int index;

		@SuppressLint("UseSparseArrays")
		public ShowLineSpaceAdapter(List<Integer> vlist, int type) {
			inflateradp = LayoutInflater.from(dlogappContext);
			list = vlist;
			index = type;
			// Replacing the static map here is why each dialog starts with fresh selection state;
			// initDate then fills an entry for every position for both spacing types, so getView
			// never unboxes a missing entry for them.
			isSelected = new HashMap<Integer, Boolean>();
			initDate();

		}

		private void initDate() {
			if (index == LINE_SPACE) {

				for (int i = 0; i < list.size(); i++) {
					// Row i is checked when i times 5 equals the stored value; for example a
					// stored 15 checks row 3, and a value that is not a multiple of 5 or is above
					// 45 checks no row.
					if ((i * 5) == readSetting.getLineSpace()) {
						getIsSelected().put(i, true);
					} else {
						getIsSelected().put(i, false);
					}

				}

			}
			if (index == PARAGRAPH_SPACE) {

				for (int i = 0; i < list.size(); i++) {
					// Local books compare the raw index; bookshop books compare i times 10, so a
					// stored 30 checks row 3.
					if (bkType == 1) {
						if((i == readSetting.getParagraphSpaceLocal())){
							getIsSelected().put(i, true);
						}else{
							getIsSelected().put(i, false);
						}
					}else{
						if ((i * 10) == readSetting.getParagraphSpaceBkshop()) {
							getIsSelected().put(i, true);
						} else {
							getIsSelected().put(i, false);
						}
					}
				}

			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hoder hoder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// cache from the tag.
			if (convertView == null) {
				hoder = new Hoder();
				convertView = inflateradp
						.inflate(R.layout.linespace_item, null);
				hoder.lay = (LinearLayout) convertView
						.findViewById(R.id.item_line);
				hoder.text = (TextView) convertView
						.findViewById(R.id.text1_linespace);
				hoder.rdbtn = (RadioButton) convertView
						.findViewById(R.id.RadioButton1);

				convertView.setTag(hoder);
			} else {
				hoder = (Hoder) convertView.getTag();
			}
			if (index == LINE_SPACE) {
				hoder.text.setText(list.get(position) * 5 + "");
			}
			if (index == PARAGRAPH_SPACE) {
				
				 if(bkType==1){
					 hoder.text.setText(list.get(position) + "");
				 }else{
					 hoder.text.setText(list.get(position) * 10 + "");
				 }
			}
			if(index == 3){
				hoder.text.setText(list.get(position) + "");
			}
			hoder.rdbtn.setChecked(getIsSelected().get(position));

			return convertView;

		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Toggles the clicked radio button, clears every entry so at most one stays true, records the
	 * clicked row's new state, then saves the spacing from the position alone, for example row 6
	 * stores and shows 30.
	 */
	AdapterView.OnItemClickListener linespaceItemclick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View converView,
				int position, long id) {
			Hoder holder = (Hoder) converView.getTag();
			holder.rdbtn.toggle();
			Iterator<Map.Entry<Integer, Boolean>> iter = getIsSelected()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter
						.next();
				entry.setValue(false);
			}
			getIsSelected().put(position, holder.rdbtn.isChecked());
			tempadapter.notifyDataSetChanged();
			readSetting.setLineSpace(position * 5);
			lineSpaceText.setText(position * 5 + "");
			

			optionDialog.dismiss();

		}
	};
	AdapterView.OnItemClickListener paragraphSpaceItemclick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View converView,
				int position, long id) {
			Hoder holder = (Hoder) converView.getTag();
			holder.rdbtn.toggle();
			Iterator<Map.Entry<Integer, Boolean>> iter = getIsSelected()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter
						.next();
				entry.setValue(false);
			}
			getIsSelected().put(position, holder.rdbtn.isChecked());
			tempadapter.notifyDataSetChanged();
			// Bookshop paragraph spacing is stored as position times 10, for example row 2 stores
			// 20.
			readSetting.setParagraphSpaceBkshop(position * 10);
			paragraphSpaceText.setText(position * 10 + "");
			optionDialog.dismiss();

		}
	}; 
	AdapterView.OnItemClickListener paragraphSpaceItemclickLocal = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View converView,
				int position, long id) {
			Hoder holder = (Hoder) converView.getTag();
			holder.rdbtn.toggle();
			Iterator<Map.Entry<Integer, Boolean>> iter = getIsSelected()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter
						.next();
				entry.setValue(false);
			}
			getIsSelected().put(position, holder.rdbtn.isChecked());
			tempadapter.notifyDataSetChanged();
			// Local paragraph spacing is stored as the raw position, 0 to 2.
			readSetting.setParagraphSpaceLocal(position);
			paragraphSpaceText.setText(position + "");
			optionDialog.dismiss();

		}
	};


	/**
	 * Matches the clicked view by identity against the cached views; the matching index is what
	 * gets stored, so array order defines the meaning of 0, 1 and 2.
	 */
	View.OnClickListener IndentationClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			for (int i = 0; i < indentationView.length; i++) {
				if (v == indentationView[i]) {
					indentationView[i]
							.setBackgroundResource(R.drawable.style_backgroud);
					readSetting.setfristLineIndentation(i);
				} else {
					indentationView[i]
							.setBackgroundResource(R.drawable.trans_bg);
				}
			}
		}
	};

	View.OnClickListener FlipPatternClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			for (int i = 0; i < flipPatternView.length; i++) {
				if (v == flipPatternView[i]) {
					flipPatternView[i]
							.setBackgroundResource(R.drawable.style_backgroud);
					readSetting.setFlipPage(i);
				} else {
					flipPatternView[i]
							.setBackgroundResource(R.drawable.trans_bg);

				}
			}
		}
	};

	View.OnClickListener LanagerClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			for (int i = 0; i < lanagerView.length; i++) {
				if (v == lanagerView[i]) {
					lanagerView[i]
							.setBackgroundResource(R.drawable.style_backgroud);
					readSetting.setLanguage(i);
				} else {
					lanagerView[i]
							.setBackgroundResource(R.drawable.trans_bg);

				}
			}
		}
	};

	/**
	 * Flips the stored value instead of reading the checkbox; the two stay in step because
	 * initView seeds the checkbox from the same setting and the checkbox toggles itself on each
	 * click.
	 */
	private class SoundSwitchOnClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (readSetting.getSoundSwtich()) {
				readSetting.setSoundSwitch(false);
			} else {
				readSetting.setSoundSwitch(true);
			}
		}
	}

	private class SetLineSpace implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			initDialog();
		}
	}

	private class SetParagraphSpace implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			paragraphSpaceDialog();

		}
	}



	/**
	 * Fetches the subscription list off the main thread and binds it on the main thread; an
	 * AppException yields null.
	 */
	private class SubscriptionMananagerTask extends
			AsyncTask<Integer, Integer, SubscriptionBean> {
		private ListView listView;

		public SubscriptionMananagerTask(ListView view) {
			listView = view;
		}

		@Override
		protected SubscriptionBean doInBackground(Integer... params) {
			SubscriptionBean bean = null;

			try {
				bean = ApiClient
						.subscriptionManager(appContext);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(SubscriptionBean result) {

			// A null result or an empty list shows the prompt; a non-empty list binds only when
			// the error code is 1, and any other code leaves the dialog as it is.
			if (result == null) {
				orderPrompt.setVisibility(View.VISIBLE);
			} else {
				if (result.list != null && result.list.size() != 0) {
					if (1 == result.getErrorcode()) {
						orderPrompt.setVisibility(View.GONE);
						mData = result.list;
						initautoView(listView);
					}
				} else {
					orderPrompt.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initautoView(ListView view) {

		// The adapter wraps mData itself, so flipping isCheck on an item and calling
		// notifyDataSetChanged redraws the ticked state.
		packageAdapter = new CommonAdapter<SubscriptionBean>(this, mData,
				R.layout.item_auto_order) {
			@Override
			public void convert(ViewHolder helper, SubscriptionBean itme) {
				helper.setTextTrans(R.id.oreder_book_name, itme.getArticleName());
			
				helper.setCheckBox(R.id.order_is_check, itme.isCheck);

			}
		};
		view.setAdapter(packageAdapter);
	}


    /**
     * Takes the status as params[0] and the article id as params[1]; the constructor runs on the
     * creating thread and shows the loading dialog there.
     */
    public class  AutoOrderChapterTask extends AsyncTask<Integer , Integer, ResponseResult>{
	
	     
    	public AutoOrderChapterTask(){
    		
    		// Creates a loading dialog only if none is showing and the activity is not finishing,
    		// so many tasks started together share one dialog.
    		if (loadingDialog == null && !isFinishing()) {
    			loadingDialog =  new LoadingDialog(ReadSettingActivity.this);
    			loadingDialog.setCancelable(true);
    			loadingDialog.show();
    		}
    	}
    
		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = null;
			try {
				// An AppException leaves the result null; onPostExecute does not look at the
				// result either way.
				result = ApiClient.autoOrderChapter(appContext, params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// onPause may already have dismissed and cleared the dialog
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
    	
    }

    
    /**
     * The back key takes the same exit as the on-screen back button and is reported as handled;
     * other keys get the default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			turnGoReadActivity();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
    
    /**
     * Returns RESULT_OK with an empty intent to the launching activity, then closes this screen.
     */
    private void turnGoReadActivity() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
}
