/*
 * Lets a logged-in user change their password. It shows the user's avatar and name from the
 * LoginBack passed in the intent, then validates the three entered fields. When the device is
 * online, it sends MD5 hashes of the old and new passwords through ApiClient on a background
 * AsyncTask, and the server's message decides the toast and whether the screen closes. A separate
 * link opens PersonFindPassword with a recovery page URL built from device and version data.
 * Analytics page timing is started in onResume and ended in onPause.
 */
package com.quabelix.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelix.bean.LoginBack;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.DisplayUtil;
import com.quabelix.bookos.util.MD5Util;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BitmapManager;
import com.quabelix.common.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码页面
 */
public class ChangePasswardActivity extends Activity implements
		View.OnClickListener {

	private AppContext appContext;
	private TextView avatar;
	private ImageView userPhoto;
	private BitmapManager bitmapManager;
	private EditText oldPassward;
	private EditText newPassward;
	private EditText confirmPasswad;
	private LoginBack userInfo;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passward);
		appContext = (AppContext) getApplication();
		bitmapManager = new BitmapManager(this);
		AppManager.getAppManager().addActivity(this);
		// initView reads this object without a null check, so the launching intent must supply a
		// LoginBack under "userInfo".
		userInfo = (LoginBack) getIntent().getSerializableExtra("userInfo");
		initView();
	}

	private void initView() {
		avatar = (TextView) findViewById(R.id.user_name);
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		oldPassward = (EditText) findViewById(R.id.old_passward);
		newPassward = (EditText) findViewById(R.id.new_passwrad);
		confirmPasswad = (EditText) findViewById(R.id.confirm_passward);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.save_info).setOnClickListener(this);
		findViewById(R.id.find_passward).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("修改密码");
		// The avatar is fetched only when a URL exists, with the bundled bitmap as placeholder and
		// a 96dp square target size; otherwise the layout's own image stays.
		if (!TextUtils.isEmpty(userInfo.getUrl())) {
			bitmapManager.loadAvatarBitmap(userInfo.getUrl(), userPhoto, BitmapFactory
					.decodeResource(getResources(), R.drawable.non_login_bkstore),
					DisplayUtil.dip2px(this, 96.0F), DisplayUtil.dip2px(this, 96.0F));
		}
		// The nickname is preferred, and the username is shown only when the nickname is empty.
		avatar.setText(StringUtils.isEmpty(userInfo.getNickName()) ? userInfo.getUserName() : userInfo.getNickName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ChangePasswardActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ChangePasswardActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_info:
			// Fields are trimmed before validation, and the same trimmed text is read again below
			// for hashing, so surrounding spaces never reach the server.
			if (checkVerification(oldPassward.getText().toString().trim(),
					newPassward.getText().toString().trim(), confirmPasswad
							.getText().toString().trim())) {
				// Connectivity is checked only after validation passes, so input errors are
				// reported even offline.
				if (!appContext.isNetworkConnected()) {
					UIHelper.toastNetErrorMsg(this);
					return;
				}
				// Argument order matters: the old hash becomes params[0] and the new hash
				// params[1] in doInBackground.
				new ChangePWAsync().execute(MD5Util.string2MD5(oldPassward
						.getText().toString().trim()), MD5Util
						.string2MD5(newPassward.getText().toString().trim()));
			}
			break;
		case R.id.find_passward:
			Intent finPassWardIntent = new Intent(this, PersonFindPassword.class);
			finPassWardIntent.putExtra("title", "找回密码");
			finPassWardIntent.putExtra("url", "https://appdata.example/server/apps/appUserServlet?op=tobackpass&osmac="+appContext.getOsMac()+"&apptype=1&versioncode="
					+ appContext.getPackageInfo().versionCode);
			startActivity(finPassWardIntent);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted. It returns true only when
	 * the old password is non-empty and both new fields are non-empty and equal. For example, old
	 * "a", new "b", confirm "c" toasts the mismatch and returns false.
	 */
	private boolean checkVerification(String oldpw, String newps, String cfpw) {
		boolean flag = false;
		if (TextUtils.isEmpty(oldpw)) {
			UIHelper.ToastMessage(this, "原始密码不能为空");
		} else {
			if (TextUtils.isEmpty(newps) || TextUtils.isEmpty(cfpw)) {
				UIHelper.ToastMessage(this, "新密码不能为空");
			} else {
				if (!newps.equals(cfpw)) {
					UIHelper.ToastMessage(this, "两次密码输入不一致");
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	private class ChangePWAsync extends
			AsyncTask<String, Integer, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			// An AppException is only printed, leaving result null so onPostExecute shows the
			// generic failure toast.
			ResponseResult result = null;
			try {
				result = ApiClient.getChanagePassward(appContext, params[0],
						params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result != null) {
				// Error code 1 is success: the server message is shown and the screen closes. Any
				// other code shows the server message and keeps the form open for another try.
				if (1 == result.getErrorcode()) {
					UIHelper.ToastMessage(ChangePasswardActivity.this,
							result.getErrormessage());
					finish();
				} else {
					UIHelper.ToastMessage(ChangePasswardActivity.this,
							result.getErrormessage());
				}
			} else {
				UIHelper.ToastMessage(ChangePasswardActivity.this, "修改密码失败");
			}
		}
	}
}
