/*
 * Lets the user tip a book with a chosen number of coins and an optional message. initView binds
 * five amount bars, highlights the first, and starts GetVoteInfoAsync. That task fetches the
 * balance for articleId, stores it through updateUserEgold and shows it. Tapping a bar re-styles
 * all five, and calcVote sets voteEglod. The confirm button checks the network, checks that the
 * balance and amount are numeric, and checks that the balance covers the amount; only then does
 * VoteAsyncTask submit the amount and message. Error code 1 closes the page with RESULT_OK.
 * dispatchTouchEvent hides the keyboard when a touch lands outside the focused text field.
 */
package com.quabelix.bkshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelix.bean.ResponseResult;
import com.quabelix.bean.VoteBean;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.keep.BuyWapActivity;
import com.umeng.analytics.MobclickAgent;

public class BookRewardActivity extends Activity implements View.OnClickListener {

	private AppContext appContext;

	/**
	 * Read from the "articleId" extra; defaults to 0 when the extra is missing.
	 */
	private int articleId;// 作品ID

	/**
	 * These arrays line up by index, so entry i of each describes bar i. The loops use
	 * voteBarId.length for all of them, so the lengths must match.
	 */
	private int voteBarId[], voteBarEdlogId[], voteBarUnitId[];

	private TextView[] voteBarEdlogView, voteBarUnitView;

	private LinearLayout[] voteBarView;

	private TextView laveEglod, confirmVote, rechargeBtn;// 余额、确认打赏、充值

	private EditText ideaEditText;// 投票评论

	/**
	 * Set only when a balance fetch succeeds; it stays null until then.
	 */
	private VoteBean voteBean;// Vote信息

	/**
	 * 100 matches bar 0, the bar that initView highlights.
	 */
	private String voteEglod = "100";

	private ImageView back, voteReview;

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_reward);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	private void initView() {
		articleId = getIntent().getIntExtra("articleId", 0);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("打赏");
		laveEglod = (TextView) findViewById(R.id.lave_eglod);
		voteReview = (ImageView) findViewById(R.id.vote_review);
		voteReview.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		ideaEditText = (EditText) findViewById(R.id.idea_edit_text);
		confirmVote = (TextView) findViewById(R.id.confirm_vote);
		confirmVote.setOnClickListener(new subimtCommentOnClick());
		rechargeBtn = (TextView) findViewById(R.id.recharge_text);
		rechargeBtn.setOnClickListener(this);
		// The hint and background change the first time the field gains focus. Nothing restores
		// them when focus leaves.
		ideaEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ideaEditText
							.setBackgroundResource(R.drawable.vote_review_bg);
					ideaEditText.setHint("");
				}
			}
		});
		ideaEditText.addTextChangedListener(textWatcher);
		// The order of these ids fixes bar indexes 0 to 4, which calcVote maps to amounts.
		voteBarId = new int[] { R.id.vote_bar_01, R.id.vote_bar_02,
				R.id.vote_bar_03, R.id.vote_bar_04, R.id.vote_bar_05 };
		voteBarEdlogId = new int[] { R.id.vote_bar_eglod_01,
				R.id.vote_bar_eglod_02, R.id.vote_bar_eglod_03,
				R.id.vote_bar_eglod_04, R.id.vote_bar_eglod_05 };
		voteBarUnitId = new int[] { R.id.vote_bar_unit_01,
				R.id.vote_bar_unit_02, R.id.vote_bar_unit_03,
				R.id.vote_bar_unit_04, R.id.vote_bar_unit_05 };
		voteBarView = new LinearLayout[voteBarId.length];
		voteBarEdlogView = new TextView[voteBarEdlogId.length];
		voteBarUnitView = new TextView[voteBarUnitId.length];
		for (int i = 0; i < voteBarId.length; i++) {
			voteBarView[i] = (LinearLayout) findViewById(voteBarId[i]);
			voteBarView[i].setOnClickListener(this);
			voteBarEdlogView[i] = (TextView) findViewById(voteBarEdlogId[i]);
			voteBarUnitView[i] = (TextView) findViewById(voteBarUnitId[i]);
		}
		// Highlights bar 0 so the screen matches voteEglod's starting value.
		updateTheme(0, true, voteBarView[0], voteBarEdlogView[0], voteBarUnitView[0]);
		// The argument 0 is never read by doInBackground.
		new GetVoteInfoAsync().execute(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookRewardActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookRewardActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			AppManager.getAppManager().finishActivity(this);
		} else {
			if (v == rechargeBtn) {
				Intent intent = new Intent(this, BuyWapActivity.class);
				startActivity(intent);
			} else if (v == voteReview) {
				// The review icon only moves focus to the message field.
				ideaEditText.requestFocus();
			} else {
				// Each tap walks every bar: the tapped one is selected and its amount applied, and
				// the rest are unselected, so exactly one stays highlighted. Tapping the fourth
				// bar (index 3), for example, sets voteEglod to "1000".
				for (int i = 0; i < voteBarId.length; i++) {
					if (voteBarView[i] == v) {
						updateTheme(i, true, voteBarView[i], voteBarEdlogView[i],
								voteBarUnitView[i]);
						calcVote(i);
					} else {
						updateTheme(i, false, voteBarView[i], voteBarEdlogView[i],
								voteBarUnitView[i]);
					}
				}
			}
		}
	}

	TextWatcher textWatcher = new TextWatcher() {

		// Holds the latest text from onTextChanged, which runs before afterTextChanged reads it.
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// At 500 characters or more, the code only shows a toast; it does not cut the text
			// here.
			if (temp.length() >= 500) {
				UIHelper.ToastMessage(BookRewardActivity.this, "你输入的字数已经超过了限制！");
			}
		}
	};

	/**
	 * index is not used; statue alone picks the selected or unselected look.
	 */
	public void updateTheme(int index, boolean statue, LinearLayout viewLayout,
			TextView voteeglod, TextView voteunit) {
		if (statue) {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_select_bg);
			voteeglod.setTextColor(Color.WHITE);
			voteunit.setTextColor(Color.WHITE);
		} else {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_unselect_bg);
			voteeglod.setTextColor(0xfffe8f80);
			voteunit.setTextColor(0xfffe8f80);
		}
	}

	/**
	 * Indexes 0 to 3 map to fixed amounts. Index 4 uses the whole stored balance, which may be
	 * non-numeric; the isNum check at confirm catches that. Any other index leaves voteEglod
	 * unchanged.
	 */
	public void calcVote(int index) {
		if (index == 0) {
			voteEglod = "100";
		} else if (index == 1) {
			voteEglod = "200";
		} else if (index == 2) {
			voteEglod = "500";
		} else if (index == 3) {
			voteEglod = "1000";
		} else if (index == 4) {
			voteEglod = appContext.getUserEgold();
		}
	}

	/**
	 * 获取投票信息
	 */
	public class GetVoteInfoAsync extends AsyncTask<Integer, android.R.integer, VoteBean> {

		@Override
		protected VoteBean doInBackground(Integer... params) {
			VoteBean voteInfo = null;
			try {
				// On AppException the trace is printed and null is returned, so onPostExecute
				// leaves the balance label untouched.
				voteInfo = ApiClient.getVoteInfo(appContext, articleId);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return voteInfo;
		}

		@Override
		protected void onPostExecute(VoteBean result) {
			if (result != null) {
				voteBean = result;
				// Stores the fetched balance; the confirm button later compares the tip amount
				// against it.
				appContext.updateUserEgold(result.getEgold());
				// Replaces the whole balance string with itself wrapped in a font tag, so 350
				// becomes <font ...>350</font>. Html.fromHtml then renders it in that color.
				String eglod = voteBean.getEgold().replace(
						voteBean.getEgold(),
						"<font color= '#28a3bd'>" + voteBean.getEgold()
								+ "</font>");
				laveEglod.setText(Html.fromHtml("您还有" + eglod + "个书海币"));
			}
		}

	}

	/**
	 * 
	 * 投票打赏
	 * 
	 */
	public class VoteAsyncTask extends AsyncTask<String, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult voteResult = null;
			try {
				// params[0] is the amount and params[1] is the message, in the order the confirm
				// button passes them.
				voteResult = ApiClient.getVoteResult(appContext, 1, articleId,
						params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return voteResult;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// A null result means the request threw. Error code 1 closes the page with RESULT_OK;
			// any other code only toasts the server's message.
			if (result == null) {
				UIHelper.ToastMessage(BookRewardActivity.this, "投票失败");
			} else if (result.getErrorcode() == 1) {
				setResult(Activity.RESULT_OK);
				AppManager.getAppManager().finishActivity(BookRewardActivity.this);
				UIHelper.ToastMessage(BookRewardActivity.this, result.getErrormessage());
			} else {
				UIHelper.ToastMessage(BookRewardActivity.this, result.getErrormessage());
			}
		}

	}
	
	/**
	 * 投票打赏
	 * 
	 */
	private class subimtCommentOnClick implements View.OnClickListener {

		String content;

		@Override
		public void onClick(View v) {
			// An empty or blank message is replaced by the reward_default_review string formatted
			// with the amount. With a tip of 200, for example, 200 is filled into that text.
			content = TextUtils.isEmpty(ideaEditText.getText().toString().trim()) ? String.format(getResources().getString(R.string.reward_default_review),voteEglod) : ideaEditText.getText().toString().trim();
			if (!appContext.isNetworkConnected()) {
				UIHelper.ToastMessage(BookRewardActivity.this,R.string.setting_network_not_connected);
			} else {
				// Both strings must pass isNum before parseFloat runs, so non-numeric text never
				// reaches it.
				if (!StringUtils.isNum(appContext.getUserEgold().trim())|| !StringUtils.isNum(voteEglod.trim())) {
					UIHelper.ToastMessage(BookRewardActivity.this, "余额获取失败");
				} else {
					// Submits when the balance is at least the amount. A balance of 200 covers a
					// tip of 200, but a balance of 150 against 200 shows the top-up toast.
					if (!(Float.parseFloat(appContext.getUserEgold().trim()) < Float.parseFloat(voteEglod.trim()))) {
						new VoteAsyncTask().execute(String.valueOf(voteEglod),content);
					} else {
						UIHelper.ToastMessage(BookRewardActivity.this, "余额不足、请充值");
					}
				}
			}
		}

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN and always passes the event on to super, so taps on other views
		// still work.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point against the field's bounds in window coordinates. The checks
		// are strict, so a touch exactly on an edge counts as outside and hides the keyboard.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// Nothing happens without a window token. Passing HIDE_NOT_ALWAYS means a keyboard that
		// was shown by force stays up.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
