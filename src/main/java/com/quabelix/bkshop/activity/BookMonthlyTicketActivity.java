/*
 * Lets the user cast one or two monthly tickets for the book given by the "articleId" extra, with
 * an optional review. On start it fetches the user's ticket counts in the background and shows
 * them as highlighted HTML. The two vote bars set the count through calcTicket and are restyled by
 * updateTheme. The submit listener uses the typed text or a default message formatted with the
 * count, checks the network, and sends the vote in a background task. A success code finishes the
 * screen with RESULT_OK; any other result shows a message. Touches outside the focused text field
 * hide the soft keyboard.
 */
package com.quabelix.bkshop.activity;

import android.app.Activity;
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
 * @Description 月票投票
 */
public class BookMonthlyTicketActivity extends Activity implements View.OnClickListener {

	private TextView title;
	private ImageView back;
	private ImageView voteReview;

	/**
	 * Kept at 1 or 2 by calcTicket; onResume uses ticket - 1 as a bar index, so the default of 1
	 * highlights the first bar.
	 */
	private int ticket = 1;// 月票数量

	private AppContext appContext;
	private EditText ideaEditText;
	private TextView confirmVote;
	/**
	 * Defaults to 0 when the extra is absent; it is sent with both the info request and the vote.
	 */
	private int articleId;
	/**
	 * The three id arrays and the three view arrays are parallel: index i of each refers to the
	 * same bar, and the loops in initView and onClick rely on their lengths being equal.
	 */
	private int[] voteBarId;
	private int[] voteBarEdlogId;
	private int[] voteBarUnitId;

	private LinearLayout[] voteBarView;
	private TextView[] voteBarEdlogView;
	private TextView[] voteBarUnitView;
	private TextView monthlyTicketDirectionOne;
	private TextView monthlyTicketDirectionThree;
	private VoteBean voteBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_ticket);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	private void initView() {

		articleId = getIntent().getIntExtra("articleId", 0);

		title = (TextView) findViewById(R.id.title_text);
		title.setText("投月票");
		voteReview = (ImageView) findViewById(R.id.vote_review);
		voteReview.setOnClickListener(this);
		monthlyTicketDirectionOne = (TextView) findViewById(R.id.monthly_ticket_direction_1);
		monthlyTicketDirectionThree = (TextView) findViewById(R.id.monthly_ticket_direction_3);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);

		ideaEditText = (EditText) findViewById(R.id.idea_edit_text);
		confirmVote = (TextView) findViewById(R.id.confirm_vote);
		confirmVote.setOnClickListener(new subimtCommentOnClick());

		ideaEditText.addTextChangedListener(textWatcher);
		ideaEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Once focused, the field switches to its review background and drops its hint;
				// losing focus does not restore either.
				if (hasFocus) {
					ideaEditText.setBackgroundResource(R.drawable.vote_review_bg);
					ideaEditText.setHint("");
				}
			}
		});

		// Bar 0 stands for one ticket and bar 1 for two, matching calcTicket.
		voteBarId = new int[] { R.id.vote_bar_01, R.id.vote_bar_02 };
		voteBarEdlogId = new int[] { R.id.vote_bar_eglod_01,
				R.id.vote_bar_eglod_02 };
		voteBarUnitId = new int[] { R.id.vote_bar_unit_01,
				R.id.vote_bar_unit_02 };

		voteBarView = new LinearLayout[voteBarId.length];
		voteBarEdlogView = new TextView[voteBarEdlogId.length];
		voteBarUnitView = new TextView[voteBarUnitId.length];

		for (int i = 0; i < voteBarId.length; i++) {
			voteBarView[i] = (LinearLayout) findViewById(voteBarId[i]);
			voteBarView[i].setOnClickListener(this);
			voteBarEdlogView[i] = (TextView) findViewById(voteBarEdlogId[i]);
			voteBarUnitView[i] = (TextView) findViewById(voteBarUnitId[i]);
		}

		// 异步获取月票信息
		new GetVoteInfoAsync().execute(0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookMonthlyTicketActivity.class
				.getSimpleName());
		MobclickAgent.onResume(this);
		// Runs on every resume so the bar for the current count is drawn as selected, e.g. after
		// choosing two tickets, index 1 is highlighted again; the other bar keeps whatever style
		// it already has.
		updateTheme(ticket - 1, true, voteBarView[ticket - 1],
				voteBarEdlogView[ticket - 1], voteBarUnitView[ticket - 1]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookMonthlyTicketActivity.class
				.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			AppManager.getAppManager().finishActivity(this);
		} else if (v == voteReview) {
			ideaEditText.requestFocus();
		} else {
			// The touched bar is selected and every other bar is deselected, so exactly one of the
			// two bars looks selected after a click.
			for (int i = 0; i < voteBarId.length; i++) {
				if (voteBarView[i] == v) {
					updateTheme(i, true, voteBarView[i], voteBarEdlogView[i],
							voteBarUnitView[i]);
					calcTicket(i);
				} else {
					updateTheme(i, false, voteBarView[i], voteBarEdlogView[i],
							voteBarUnitView[i]);
				}
			}
		}
	}

	public void updateTheme(int index, boolean statue,
			LinearLayout viewLayout, TextView voteeglod, TextView voteunit) {
		if (statue) {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_select_bg);
			voteeglod.setTextColor(0xffffffff);
			voteunit.setTextColor(0xffffffff);
		} else {
			viewLayout.setBackgroundResource(R.drawable.vote_bar_unselect_bg);
			voteeglod.setTextColor(0xfffe8f80);
			voteunit.setTextColor(0xfffe8f80);
		}

	}

	/**
	 * Maps a bar index to a ticket count (0 to 1, 1 to 2); any other index leaves ticket
	 * unchanged.
	 */
	public void calcTicket(int index) {
		if (index == 0) {
			ticket = 1;
		} else if (index == 1) {
			ticket = 2;
		}
	}

	private class subimtCommentOnClick implements View.OnClickListener {

		String content;

		@Override
		public void onClick(View v) {
			// If the trimmed field is empty, the default review string is formatted with the
			// ticket count, e.g. two tickets puts 2 into its placeholder; otherwise the trimmed
			// text is sent as typed.
			if (TextUtils.isEmpty(ideaEditText.getText().toString().trim())) {
				content = String.format(
						getResources().getString(
								R.string.monthly_default_review), ticket);
			} else {
				content = ideaEditText.getText().toString().trim();
			}

			if (!appContext.isNetworkConnected()) {
				UIHelper.ToastMessage(BookMonthlyTicketActivity.this,
						R.string.setting_network_not_connected);
			} else {
				// The ticket count and the review reach VoteAsyncTask as params[0] and params[1].
				new VoteAsyncTask().execute(String.valueOf(ticket), content);
			}
		}

	}

	/**
	 * 异步提交投票
	 */
	public class VoteAsyncTask extends AsyncTask<String, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult voteResult = null;
			try {
				// An AppException is only logged and leaves the result null, which onPostExecute
				// reports as a failed vote.
				voteResult = ApiClient.getVoteResult(appContext, 2, articleId,
						params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return voteResult;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result == null) {
				UIHelper.ToastMessage(BookMonthlyTicketActivity.this, "投票失败");
			} else {
				// Error code 1 counts as success: the result is set, the screen is closed and the
				// server's message is still toasted; any other code only shows the message and
				// keeps the screen open.
				if (result.getErrorcode() == 1) {
					setResult(RESULT_OK);
					AppManager.getAppManager().finishActivity(
							BookMonthlyTicketActivity.this);
					UIHelper.ToastMessage(BookMonthlyTicketActivity.this,
							result.getErrormessage());
				} else {
					UIHelper.ToastMessage(BookMonthlyTicketActivity.this,
							result.getErrormessage());
				}
			}
		}
	}

	public class GetVoteInfoAsync extends
			AsyncTask<Integer, android.R.integer, VoteBean> {

		@Override
		protected VoteBean doInBackground(Integer... params) {
			VoteBean voteInfo = null;
			try {
				// A failed request is logged and returns null, so onPostExecute leaves the texts
				// unchanged.
				voteInfo = ApiClient.getVoteInfo(appContext, articleId);
			} catch (AppException e) {
				e.printStackTrace();
			}

			return voteInfo;
		}

		@Override
		protected void onPostExecute(VoteBean result) {
			// On a null result the direction texts keep the defaults from the layout.
			if (result != null) {
				voteBean = result;
				// Each replace swaps the whole count string for itself wrapped in a coloured font
				// tag, so "5" becomes <font color= '#28a3bd'>5</font>, which Html.fromHtml then
				// draws as coloured text.
				String Curmpnums = voteBean.getCurmpnums().replace(
						voteBean.getCurmpnums(),
						"<font color= '#28a3bd'>"
								+ voteBean.getCurmpnums() + "</font>");
				voteBean.getUserdmpnums().replace(
						voteBean.getUserdmpnums(),
						"<font color= '#28a3bd'>"
								+ voteBean.getUserdmpnums() + "</font>");
				String Overmpnums = voteBean.getOvermpnums().replace(
						voteBean.getOvermpnums(),
						"<font color= '#28a3bd'>"
								+ voteBean.getOvermpnums() + "</font>");
				String Forbkmpnums = voteBean.getForbkmpnums().replace(
						voteBean.getForbkmpnums(),
						"<font color= '#28a3bd'>"
								+ voteBean.getForbkmpnums() + "</font>");
				// The coloured counts are set inside the fixed sentences, e.g. a current count of
				// "5" shows as 您当前还有5张月票; with the 5 coloured.
				monthlyTicketDirectionOne.setText(Html.fromHtml("您当前还有"
						+ Curmpnums + "张月票;"));
				monthlyTicketDirectionThree.setText(Html.fromHtml("您本月已对该书投过"
						+ Forbkmpnums + "张，还可投" + Overmpnums + "张。"));
			}
		}

	}

	/**
	 * 键盘事件处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard is hidden at most once per touch; the event
		// always continues to super, so the touched view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 监听输入的字数
	 */
	TextWatcher textWatcher = new TextWatcher() {

		// Set by onTextChanged, which the framework calls before afterTextChanged, so it is
		// assigned by the time afterTextChanged reads it.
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
			// Warns at 500 or more characters but does not cut the text, so longer input is still
			// submitted.
			if (temp.length() >= 500) {
				UIHelper.ToastMessage(BookMonthlyTicketActivity.this,
						"你输入的字数已经超过了限制！");
			}
		}
	};

	/**
	 * 判断触摸点是否落在当前输入框之外
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText can trigger hiding; any other focused view, or none, returns
		// false.
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Bounds come from getLocationInWindow. For example, a field at (20, 300) sized 400 by
			// 100 gives left 20, right 420, top 300 and bottom 400. A touch at (50, 350) falls
			// inside and keeps the keyboard, while one at (50, 450) hides it. Edges count as
			// outside because the comparisons are strict.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// A null token, from a view not attached to a window, is skipped.
		if (token != null) {

			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

}
