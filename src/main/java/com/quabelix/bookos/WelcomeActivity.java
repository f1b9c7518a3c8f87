/*
 * Runs the launch splash: it shows the version name over a background image, records the screen
 * width and creates a home-screen shortcut. onStart starts at most one network task, fetching an
 * identity key when no osmac is stored and otherwise logging in or fetching user info, plus a
 * thread that waits until isCompleteGetKey is set or about three seconds pass. That thread then
 * messages handler, which on the UI thread opens either LeadActivity or MainActivity and finishes
 * the splash. isCompleteGetKey and num are the state shared between onStart, the tasks and the
 * waiting thread.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelix.bean.LoginBack;
import com.quabelix.bean.SystemKey;
import com.quabelix.bookos.util.AppUtil;
import com.quabelix.bookos.util.ImageUtils;
import com.quabelix.bookos.util.ShortcutUtil;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.common.UserInfoSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class WelcomeActivity extends Activity {
	private AppContext appContext;
	private Context mContext;
	private TextView versionCode;
	private ImageView welcomePage;
	Bitmap bitmap;
	private File file;
	private PushAgent mPushAgent;//友盟推送

	// Optional custom splash image on external storage; when it is absent a bundled drawable is
	// used instead.
	private static final String filePath = Environment.getExternalStorageDirectory() + File.separator + "quabelix_welcome.png";
	// Set on the UI thread by onStart when offline or by whichever task finishes; read by the
	// waiting thread to stop early.
	private boolean isCompleteGetKey=false;
	// Counts one-second waits and is not reset, so once it reaches 3 a later run of the thread
	// sends its message without waiting.
	private int num=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		
		mPushAgent = PushAgent.getInstance(this);//友盟推送
		mPushAgent.onAppStart();
		mPushAgent.enable();
		
		versionCode = (TextView) findViewById(R.id.version_code);
		versionCode.setText(String.valueOf(AppUtil.getVersionName(appContext)));
		versionCode.setShadowLayer(3, 2, 2, Color.BLACK);
		welcomePage = (ImageView) findViewById(R.id.welcome_page_relativelayout);
		// This local hides the field of the same name; decodeFile gives null when the file is
		// missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		file = new File(filePath);

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		ReadSetting.getIntance(mContext).setScreenWidth(screenWidth);
		
		if (file.exists()) {
			try {
				// Any exception while scaling or wrapping the image falls back to the bundled
				// background.
				BitmapDrawable bd = new BitmapDrawable(getResources(),zoomImage(bitmap));
				welcomePage.setBackgroundDrawable(bd);
			} catch (Exception e) {
				welcomePage.setBackgroundResource(R.drawable.loading_date_bg);
			}
		} else {
			welcomePage.setBackgroundResource(R.drawable.loading_date_bg);
		}
		
		/*
		 *  创建桌面快捷方式
		 */
		ShortcutUtil.createShortCut(this, R.drawable.ic_launcher, R.string.app_name);
	}

	// Scales the bitmap to the display's pixel width and height through ImageUtils.zoomBitmap,
	// e.g. 1080 by 1920 on such a screen.
	private Bitmap zoomImage(Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Bitmap bitmap_Bg = ImageUtils.zoomBitmap(bitmap, screenWidth,
				screenHeight);
		return bitmap_Bg;
	}

	// Created as a field on the UI thread, so messages from the waiting thread are handled there;
	// overriding dispatchMessage sends every message down this path whatever its contents.
	Handler handler=new Handler(){
		public void dispatchMessage(Message msg) {
			Intent intent = new Intent();
			// When the lead screen is due for this version code, the first-login time is saved and
			// LeadActivity gets extra type=1; otherwise the splash goes straight to MainActivity.
			if (UserInfoSetting.getIntance(WelcomeActivity.this).getISShowLead(appContext.getPackageInfo().versionCode)) {// 可见时才保存时间
				ReadSetting.getIntance(mContext).setFristLoginTime(System.currentTimeMillis());
				intent.putExtra("type",1);
				// The channel is copied into user settings only when it differs from the literal
				// compared here.
				if (!appContext.getChannel("UMENG_CHANNEL").equals("quabelix")) {
					UserInfoSetting.getIntance(mContext).setChannel(appContext.getChannel("UMENG_CHANNEL"));
				}
				intent.setClass(WelcomeActivity.this, LeadActivity.class);
			}else {
				intent = new Intent(WelcomeActivity.this, MainActivity.class);
			}
			startActivity(intent);
			finish();
		};
	};
	
	Runnable sendRunnable=new Runnable(){
		
		@Override
		public void run() {
			try {
				// With no result, num goes 1, 2, 3 with a one-second sleep each, about three
				// seconds; if a task finishes during the first sleep the loop exits with num at 1
				// after about one second; offline the flag is already true and no sleep happens.
				while(num<3&&!isCompleteGetKey){
					num++;
					Thread.sleep(1000);
				}
				// Sent whether or not a task finished, so the app moves on even when the server
				// never answers.
				handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				// An interrupt skips the message, so no next screen is opened.
				e.printStackTrace();
			}
		}
	};
	
	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		// An empty osmac or the value "0" counts as having none, so an identity key is requested
		// first.
		if (StringUtils.isEmpty(appContext.getOsMac())||"0".equals(appContext.getOsMac())) {
			if (!appContext.isNetworkConnected()){
				isCompleteGetKey=true;
				UIHelper.toastNetErrorMsg(this);
			}else {
				new GetSystemKey().execute(0);
			}
		}else {
			if (!appContext.isNetworkConnected()){
				isCompleteGetKey=true;
				UIHelper.toastNetErrorMsg(this);
			}else {
				// getPassStauts selects a full login with the stored name and password; otherwise
				// only user info is fetched by name.
				if (appContext.getPassStauts()) {//已登陆
						new UserLoginTask().execute(appContext.getUserName(),appContext.getPassward());
				}else {//未登录
					new GetUserInfo().execute(appContext.getUserName());
				}
			}
		}
		// Started right after the task, which may still be running; the thread only polls the
		// flag.
		new Thread(sendRunnable).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(WelcomeActivity.class.getSimpleName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(WelcomeActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 登录
	 *
	 */
	private class UserLoginTask extends AsyncTask<String, Integer, LoginBack> {
		@Override
		protected LoginBack doInBackground(String... params) {
			LoginBack loginBean = null;
			try {
				// An AppException leaves the result null, which onPostExecute treats as failure.
				loginBean = ApiClient.userLogin(appContext, params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return loginBean;
		}

		@Override
		protected void onPostExecute(LoginBack result) {
			super.onPostExecute(result);
			// A non-null result with a non-zero error code is treated as success: the returned
			// osmac is kept only when non-empty and the login info is saved. The flag is set on
			// both paths so the wait ends.
			if (result != null && result.getErrorCode() != 0 ) {//当前登录成功
				String osmac = result.getOsmac();//判断目前是否有手机唯一标识
				if (!StringUtils.isEmpty(osmac)) {//返回的手机唯一标识不为空时保存
					appContext.saveOsMac(osmac);
				}
				appContext.saveLoginInfo(result);
				isCompleteGetKey=true;
			}else {
				isCompleteGetKey=true;
			}
		}
	}
	
	private class GetUserInfo extends AsyncTask<String, Integer, LoginBack> {
		@Override
		protected LoginBack doInBackground(String... params) {
			LoginBack loginBean = null;
			try {
				loginBean = ApiClient.getUserInfo(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return loginBean;
		}
		
		@Override
		protected void onPostExecute(LoginBack result) {
			if (result != null && result.getErrorCode() != 0 ) {//当前登录成功
				String osmac = result.getOsmac();//判断目前是否有手机唯一标识
				if (!StringUtils.isEmpty(osmac)) {//返回的手机唯一标识不为空时保存
					appContext.saveOsMac(osmac);
				}
				appContext.saveLoginInfo(result);
				isCompleteGetKey=true;
			}else {
				isCompleteGetKey=true;
			}
		}
	}
	
	private class GetSystemKey extends AsyncTask<Integer, Integer,SystemKey> {
		
		 @Override
		 protected SystemKey doInBackground(Integer... params) {
			 SystemKey systemKey=null;
			try {
				// The varargs parameter is not read; the call passes 0.
				systemKey = ApiClient.getIndentyKey(appContext,0);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return  systemKey;
		 }

		@Override
		protected void onPostExecute(SystemKey result) {
			super.onPostExecute(result);
			// Set before the result is checked so a failed request still ends the wait; only a
			// non-empty id is stored as osmac.
			isCompleteGetKey=true;
			if (result!=null) {
				String id = result.getIndentyID();
				if (!StringUtils.isEmpty(id)) {
					appContext.saveOsMac(id);
				}
			}
		}
	 }
}
