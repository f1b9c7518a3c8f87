/*
 * Lets the user cast 1 to 3 recommendation tickets for a book, with an optional review text. The
 * book id comes from the "articleId" extra and defaults to 0. On start, GetVoteInfoAsync fetches
 * the user's vote counts in the background and writes them into two sentences with highlighted
 * numbers. Tapping one of three vote bars highlights it, clears the others and stores its position
 * plus one in ticket. The confirm button sends ticket and the review, or a formatted default text
 * when the review is blank, through VoteAsyncTask. That task closes the screen with RESULT_OK when
 * the server returns error code 1. A touch outside a focused EditText hides the soft keyboard.
 */
package com.quabelix.bkshop.activity;

import android.app.Activity;
import android.content.Context;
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
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 推荐票
 */
public class BookRecommendTicketActivity extends Activity implements
		View.OnClickListener {
	private AppContext appContext;
	private ImageView back;
	private TextView title;
	private ImageView voteReview;
	/**
	 * The six arrays run in parallel: index i in each one refers to the same vote bar, from 0 to
	 * 2.
	 */
	private int[] voteBarId;
	private int[] voteBarEdlogId;
	private int[] voteBarUnitId;
	private LinearLayout[] voteBarView;
	private TextView[] voteBarEdlogView;
	private TextView[] voteBarUnitView;
	private int articleId;
	private VoteBean voteBean;
	private TextView recommendTicketDirectionOne;
	private TextView recommendTicketDirectionTwo;
	private EditText ideaEditText;
	private TextView confirmVote;
	/**
	 * Always the selected bar's index plus one, so it ranges from 1 to 3; it starts at 1, which
	 * marks the first bar as selected.
	 */
	private int ticket = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_ticket);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	private void initView() {
		// Falls back to 0 when the extra is absent.
		articleId = getIntent().getIntExtra("articleId", 0);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("投推荐票");
		voteReview = (ImageView) findViewById(R.id.vote_review);
		voteReview.setOnClickListener(this);
		recommendTicketDirectionOne = (TextView) findViewById(R.id.recommend_ticket_direction_1);
		recommendTicketDirectionTwo = (TextView) findViewById(R.id.recommend_ticket_direction_2);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		ideaEditText = (EditText) findViewById(R.id.idea_edit_text);
		confirmVote = (TextView) findViewById(R.id.confirm_vote);
		confirmVote.setOnClickListener(new subimtCommentOnClick());
		ideaEditText.addTextChangedListener(textWatcher);
		// Swaps the background and clears the hint when the field gains focus; neither is restored
		// when it loses focus.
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

		voteBarId = new int[] { R.id.vote_bar_01, R.id.vote_bar_02,
				R.id.vote_bar_03 };
		voteBarEdlogId = new int[] { R.id.vote_bar_eglod_01,
				R.id.vote_bar_eglod_02, R.id.vote_bar_eglod_03 };
		voteBarUnitId = new int[] { R.id.vote_bar_unit_01,
				R.id.vote_bar_unit_02, R.id.vote_bar_unit_03 };
		voteBarView = new LinearLayout[voteBarId.length];
		voteBarEdlogView = new TextView[voteBarEdlogId.length];
		voteBarUnitView = new TextView[voteBarUnitId.length];
		for (int i = 0; i < voteBarId.length; i++) {
			voteBarView[i] = (LinearLayout) findViewById(voteBarId[i]);
			voteBarView[i].setOnClickListener(this);
			voteBarEdlogView[i] = (TextView) findViewById(voteBarEdlogId[i]);
			voteBarUnitView[i] = (TextView) findViewById(voteBarUnitId[i]);
		}
		// Vote info is fetched once per creation; the argument 0 is not read by doInBackground.
		new GetVoteInfoAsync().execute(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookRecommendTicketActivity.class
				.getSimpleName());
		MobclickAgent.onResume(this);
		// Re-highlights the bar matching ticket; for example ticket 2 selects index 1. The other
		// bars keep whatever state their last click left.
		updateTheme(ticket - 1, true, voteBarView[ticket - 1],
				voteBarEdlogView[ticket - 1], voteBarUnitView[ticket - 1]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookRecommendTicketActivity.class
				.getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * When statue is true, the bar gets the selected background and white text; when false, it
	 * gets the unselected background and text color 0xFFFE8F80.
	 */
	public void updateTheme(int index, boolean statue,
			LinearLayout viewLayout, TextView voteeglod, TextView voteunit) {
		if (statue) {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_select_bg);
			voteeglod.setTextColor(Color.WHITE);
			voteunit.setTextColor(Color.WHITE);
		} else {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_unselect_bg);
			voteeglod.setTextColor(0xFFFE8F80);
			voteunit.setTextColor(0xFFFE8F80);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			AppManager.getAppManager().finishActivity(this);
		} else if (v == voteReview) {
			ideaEditText.requestFocus();
		} else {
			// Every bar is visited, so the tapped one becomes the only highlighted bar and sets
			// ticket.
			for (int i = 0; i < voteBarId.length; i++) {
				if (voteBarView[i] == v) {
					updateTheme(i, true, voteBarView[i], voteBarEdlogView[i],
							voteBarUnitView[i]);
					calcEglod(i);
				} else {
					updateTheme(i, false, voteBarView[i], voteBarEdlogView[i],
							voteBarUnitView[i]);
				}
			}
		}
	}

	/**
	 * 设置投票张数
	 */
	public void calcEglod(int index) {
		// For example, tapping the third bar (index 2) gives ticket 3.
		ticket = index + 1;
	}

	/**
	 * Only warns with a toast once the text reaches 500 characters; the input itself is not cut.
	 */
	TextWatcher textWatcher = new TextWatcher() {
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
			if (temp.length() >= 500) {
				UIHelper.ToastMessage(BookRecommendTicketActivity.this,
						"你输入的字数已经超过了限制！");
			}
		}
	};

	/**
	 * 获取投票信息
	 */
	public class GetVoteInfoAsync extends AsyncTask<Integer, android.R.integer, VoteBean> {

		@Override
		protected VoteBean doInBackground(Integer... params) {
			VoteBean voteInfo;
			try {
				voteInfo = ApiClient.getVoteInfo(appContext, articleId);
			} catch (AppException e) {
				// On failure the result is null, and onPostExecute then leaves both direction
				// texts unchanged.
				voteInfo = null;
				e.printStackTrace();
			}
			return voteInfo;
		}

		@Override
		protected void onPostExecute(VoteBean result) {
			if (result != null) {
				voteBean = result;
				// Wraps the count in a font tag with color #28a3bd so that Html.fromHtml shows it
				// highlighted; for example "2" becomes <font color= '#28a3bd'>2</font>.
				String Userdpnums = voteBean.getUserdpnums().replace(
						voteBean.getUserdpnums(),
						"<font color= '#28a3bd'>" + voteBean.getUserdpnums()
								+ "</font>");
				String Overrpnums = voteBean.getOverrpnums().replace(
						voteBean.getOverrpnums(),
						"<font color= '#28a3bd'>" + voteBean.getOverrpnums()
								+ "</font>");
				recommendTicketDirectionOne.setText(Html
						.fromHtml("您每天对单本书的投票张数为5张，您今天已对该书投票"
								+ Userdpnums + "张。"));
				recommendTicketDirectionTwo.setText(Html.fromHtml("您今天剩余推荐票数为"
						+ Overrpnums + "张。"));
			}
		}
	}

	/**
	 * 投票
	 */
	public class VoteAsyncTask extends
			AsyncTask<String, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult result = null;
			try {
				// params[0] is the ticket count as a string and params[1] is the review text, in
				// the order that the submit click passes them.
				result = ApiClient.getVoteResult(appContext, 3, articleId,
						params[0], params[1]);
			} catch (AppException e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// A null result means the call threw. Error code 1 sets RESULT_OK, closes the screen
			// and shows the server's message. Any other code only shows the message and leaves the
			// screen open.
			if (result == null) {
				UIHelper.ToastMessage(BookRecommendTicketActivity.this, "投票失败");
			} else if (result.getErrorcode() == 1) {
				setResult(RESULT_OK);
				AppManager.getAppManager()
						.finishActivity(BookRecommendTicketActivity.this);
				UIHelper.ToastMessage(BookRecommendTicketActivity.this,
						result.getErrormessage());
			} else {
				UIHelper.ToastMessage(BookRecommendTicketActivity.this,
						result.getErrormessage());
			}
		}
	}

	/**
	 * 投票点击事件
	 */
	private class subimtCommentOnClick implements View.OnClickListener {
		String content;

		@Override
		public void onClick(View v) {
			// Uses the trimmed review if it is non-empty; otherwise it formats the
			// recommend_default_review string with the current ticket count.
			content = TextUtils.isEmpty(ideaEditText.getText().toString()
					.trim()) ? String.format(
					getResources().getString(R.string.recommend_default_review),
					ticket) : ideaEditText.getText().toString().trim();
			// The network is checked before the task starts, so an offline tap only shows a toast.
			if (!appContext.isNetworkConnected()) {
				UIHelper.ToastMessage(BookRecommendTicketActivity.this,
						R.string.setting_network_not_connected);
			} else {
				new VoteAsyncTask().execute(String.valueOf(ticket), content);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only on ACTION_DOWN, and the event is still passed on to super whether or not the
		// keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Compares the touch against the EditText's window-relative rectangle using strict
			// inequalities, so a touch exactly on its edge counts as outside and hides the
			// keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// The token is null when the focused view is not attached to a window, in which case
		// nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
