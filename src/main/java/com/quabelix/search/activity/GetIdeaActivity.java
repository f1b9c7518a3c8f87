/*
 * Collects feedback text plus an optional contact and sends them to the server off the UI thread.
 * The submit listener trims the content and rejects it if empty. It then checks connectivity and
 * starts PostIdea with content and contact, in that order. PostIdea shows a non-cancelable loading
 * dialog from its constructor and calls ApiClient.feedback in the background. Back on the UI
 * thread it dismisses the dialog, then either toasts and finishes the page or toasts and stays.
 * dispatchTouchEvent hides the soft keyboard when a press lands outside the focused EditText.
 */
package com.quabelix.search.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelix.bean.PWDback;
import com.quabelix.bookos.R;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 
 * @Description 意见反馈
 */
public class GetIdeaActivity extends Activity {
	private Button idea_button;
	private EditText ideaEditText;
	private EditText ideaContact;
	private ImageView getideaback;
    /**
     * Used on the UI thread for the network check and passed to ApiClient.feedback on the
     * background thread.
     */
    AppContext ac;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idea_callback);
		AppManager.getAppManager().addActivity(this);
		ac = (AppContext)getApplication();
		PushAgent.getInstance(this).onAppStart();
		idea_button = (Button) findViewById(R.id.idea_button);
		ideaEditText = (EditText) findViewById(R.id.idea_edit_text);
		ideaContact = (EditText) findViewById(R.id.idea_contact);
		getideaback = (ImageView) findViewById(R.id.image_back);
		// clickback is a field initializer, so it is already built when onCreate runs and is never
		// null here.
		getideaback.setOnClickListener(clickback);
		TextView titleText=(TextView) findViewById(R.id.title_text);
		titleText.setText("意见反馈");
		idea_button.setOnClickListener(new subimtCommentOnClick());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(GetIdeaActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(GetIdeaActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	private View.OnClickListener clickback = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			GetIdeaActivity.this.finish();
		}
	};
	
	/**
	 * content and contact are overwritten on every click, so each submission sends the text as it
	 * is at that moment.
	 */
	private class subimtCommentOnClick implements View.OnClickListener {
		private String content = "";
		private String contact = "";

		public subimtCommentOnClick() {

		}

		@Override
		public void onClick(View v) {
			// Only the content is trimmed; the contact is sent exactly as typed, including spaces.
			content = ideaEditText.getText().toString().trim();
			contact = ideaContact.getText().toString();
			if ("".equals(content) || content == null) {
				UIHelper.ToastMessage(GetIdeaActivity.this, "提交内容不能为空");
				return;
			}
			// With no network, a toast is shown and no task starts; the typed text stays in the
			// fields so the user can retry.
			if (!ac.isNetworkConnected()) {
				UIHelper.ToastMessage(GetIdeaActivity.this, R.string.setting_network_not_connected);
			} else {
				// Order matters: doInBackground reads params[0] as the content and params[1] as
				// the contact.
				new PostIdea(GetIdeaActivity.this).execute(new String[] { content, contact });
			}
		}
	}

	private class PostIdea extends AsyncTask<String, Integer, PWDback> {
		/**
		 * Each PostIdea instance owns its own dialog.
		 */
		private Dialog dialog;
		
		public PostIdea(Context context) {
			// The constructor runs on the UI thread from onClick. The isFinishing check keeps a
			// dialog from being attached to a window that is closing.
			if (dialog == null && !isFinishing()) {
				dialog = new LoadingDialog(context);
				dialog.show();
				// Not cancelable, so the back key cannot dismiss it while the request is in
				// flight.
				dialog.setCancelable(false);
			}
		}

		@Override
		protected PWDback doInBackground(String... params) {
			PWDback versionUpdate = null;
			try {
				// An AppException is logged and leaves the result null, which onPostExecute
				// reports with the failure toast.
				versionUpdate = ApiClient.feedback(ac, params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return versionUpdate;
		}

		@Override
		protected void onPostExecute(PWDback result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Reset to null after the dismiss, so the task holds no reference to the closed
			// dialog.
			dialog = null;
			if (result != null && result.getErrorCode() != 0) {
				UIHelper.ToastMessage(GetIdeaActivity.this, "提交成功");
				GetIdeaActivity.this.finish();
			} else {
				UIHelper.ToastMessage(GetIdeaActivity.this, "提交失败");
			}
		}
		
	}
	
	 /**
     * 点击屏幕软键盘隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides at most once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so taps still reach their views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the press falls outside its
     * on-screen rectangle.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at left 40, top 200, size 300 by 80 gives right 340 and bottom
            // 280. A press at (100, 300) fails y < 280, so the method returns true. The checks are
            // strict, so a press exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // The token is null when the view is not attached to a window, and then there is nothing
        // to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
