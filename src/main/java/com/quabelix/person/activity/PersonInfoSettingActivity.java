/*
 * Screen where a logged-in user edits their profile: it shows the avatar and nickname from the
 * app's login info, replaces the avatar, clears the local reading cache and opens the
 * password-change screen. An avatar change runs in steps. A camera shot (request 24) or gallery
 * pick (request 23) goes to the system crop (request 25), then setPicToView saves the cropped
 * bitmap and UploadAvatarAsynTask sends it. The cropped bitmap is kept in photpBitmap so the
 * upload task can show it once the server accepts it. The nickname is saved only when leaving,
 * through the back image or back key, which call saveUserInfo and run UpdateNickName.
 */
package com.quabelix.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelix.bean.LoginBack;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.bookos.util.DisplayUtil;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppConfig;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BitmapManager;
import com.quabelix.common.UIHelper;
import com.quabelix.common.UserInfoSetting;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.apache.http.client.ClientProtocolException;

public class PersonInfoSettingActivity extends Activity implements View.OnClickListener {

	private RelativeLayout avatarShowLayout; // 显示头像布局
	private RelativeLayout cacheCleanerLayout; // 缓存清理布局
	private RelativeLayout avatarLayout; // 图像选择设置布局

	private LinearLayout changePassLayout; // 修改密码布局

	private ImageView backImage;
	
	private Dialog showPickDialog;
	
	/**
	 * Cropped avatar from the crop result, set in setPicToView and read by
	 * UploadAvatarAsynTask.onPostExecute after a successful upload.
	 */
	private Bitmap photpBitmap = null;

	private AppContext appContext;
	/**
	 * Formats the cache size in MB for the clear dialog with at most two decimals, e.g. 12.3456
	 * shows as "12.35" and 3.0 as "3".
	 */
	private DecimalFormat df;
	private BitmapManager bitmapManager;
	/**
	 * Login data read once in initView; it supplies the avatar URL, the nickname and user name for
	 * comparison, and the extra passed to the password screen.
	 */
	private LoginBack userInfo;
	private ImageView userPhoto;
	private TextView title;
	private EditText updateNickName;
	private TextView userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_person_detail_setting);

		AppManager.getAppManager().addActivity(this);

		PushAgent.getInstance(this).onAppStart();


		bitmapManager = new BitmapManager(this);
		df = new DecimalFormat("#.##");
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and end calls pair in onResume and onPause under the same class name, so
		// analytics counts time spent on this screen.
		MobclickAgent.onPageStart(PersonInfoSettingActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonInfoSettingActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	private void initView() {
		appContext = (AppContext) getApplication();

		avatarShowLayout = (RelativeLayout) findViewById(R.id.logined_user_layout);
		avatarShowLayout.setOnClickListener(this);

		// Read before any view that shows user data, because the avatar, nickname field and name
		// label below all depend on it.
		userInfo = appContext.getLoginInfo();
		
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		userPhoto.setOnClickListener(this);
	
		changePassLayout = (LinearLayout)findViewById(R.id.change_passward_layout);
		changePassLayout.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));

		// The round avatar is requested only when the stored URL is non-blank; otherwise the
		// layout's default image stays.
		if(userInfo.getUrl().trim()!=null&&!userInfo.getUrl().trim().equals("")){
			bitmapManager.loadRoundAvatarBitmap(userInfo.getUrl(), userPhoto, BitmapFactory.decodeResource(getResources(), R.drawable.non_login_bkstore),
					DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80));
		}
		


		cacheCleanerLayout = (RelativeLayout) findViewById(R.id.cache_cleaner_layout);
		cacheCleanerLayout.setOnClickListener(this);

		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
		avatarLayout.setOnClickListener(this);

		backImage = (ImageView) findViewById(R.id.image_back);
		backImage.setOnClickListener(this);
		
		updateNickName = (EditText) findViewById(R.id.update_nickname);
		updateNickName.setText(userInfo.getNickName());
		
		userName = (TextView) findViewById(R.id.user_name);
		// The label falls back to the account user name when no nickname is set.
		if(TextUtils.isEmpty(userInfo.getNickName())){
			userName.setText(userInfo.getUserName());
		}else{
			userName.setText(userInfo.getNickName());
		}

	}

	@Override
	public void onClick(View v) {

		if (v == avatarLayout) {
			if (appContext.isLogin()) {
				// Both avatar sources write to or read from external storage, so the pick dialog
				// is shown only when the SD card check passes.
				if(SDCardUtil.checkSDCard()){
				ShowPickDialog();
				}else{
					UIHelper.toastSDError(this);
				}
			} else {
				UIHelper.ToastMessage(this, "您还没有登录，请先登录吧！");
			}
		}

		if (v == cacheCleanerLayout) {
			// When the cache measures zero or less, a toast explains there is nothing to clear and
			// no dialog is opened.
			if(BookFileUtil.getCacheSize(AppConfig.ROOT_PATH)<=0){
				UIHelper.ToastMessage(this, "暂无阅读缓存，无需清空");
			}else{
				showClearCacheDialog();
			}
		}
		
		if(avatarShowLayout==v){
			// Tapping the header area hides the soft keyboard that the nickname field may have
			// opened.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);		
		}
		
		if(changePassLayout==v){
			Intent intent = new Intent(this,ChangePasswardActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
		}


		if (v == backImage) {
			// Saving is started before finish, so the nickname request runs as the screen closes.
			saveUserInfo();
			finish();
			
		}

	}
	
	private void saveUserInfo() {
		if (appContext.isLogin()) {
			// An update is sent only when the trimmed text differs from both the current nickname
			// and the user name. E.g. with nickname "Tom" and user name "tom01", typing "Tom " or
			// "tom01" sends nothing, while "Tommy" sends a request with the untrimmed text and the
			// app's user name.
			if (updateNickName.getText().toString().trim().equals("")) {
				UIHelper.ToastMessage(appContext, "昵称不能为空");
			}else if(!userInfo.getNickName().trim().equals(updateNickName.getText().toString().trim())
					&& !userInfo.getUserName().trim().equals(updateNickName.getText().toString().trim())){
				UpdateNickName updatecNickName = new UpdateNickName();
				updatecNickName.execute(updateNickName.getText().toString(), appContext.getUserName());
			}
		}else {
			UIHelper.ToastMessage(appContext, "请先登录！");
		}
	}
	
	/**
	 * 更换头像
	 */
	public void ShowPickDialog() {
		// 更换头像
		showPickDialog = new Dialog(this, R.style.MyDialogStyleButton);
		showPickDialog.setContentView(R.layout.activity_set_picture);
		
		TextView photograph = (TextView) showPickDialog.findViewById(R.id.photograph);
		TextView album = (TextView) showPickDialog.findViewById(R.id.album);
		TextView cancle = (TextView) showPickDialog.findViewById(R.id.picture_cancle);
		photograph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The avatar folder is created first so the camera app has a directory for the
				// fixed output file user_avatar.png.
				File file = new File(AppConfig.AVATAR_PATH);
				if(!file.exists()){
					file.mkdirs();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(AppConfig.AVATAR_PATH + "/user_avatar" + ".png")));
				// Request 24 is handled in onActivityResult by reopening this same file path and
				// passing it to cropping.
				startActivityForResult(intent, 24);
				showPickDialog.dismiss();
			}
		});
		album.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 从相册中获取头像
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request 23 returns the chosen image URI in the result intent's data.
				startActivityForResult(intent, 23);
				showPickDialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPickDialog.dismiss();

			}
		});
		showPickDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if ((requestCode == 21) && (resultCode == RESULT_OK)) {
			appContext = (AppContext) getApplication();
		} else if ((requestCode == 22) && (resultCode == RESULT_OK)) {
			appContext = (AppContext) getApplication();
		}


		else if (requestCode == 23) {
			// The gallery branch doesn't check resultCode; it goes on only when the returned
			// intent carries a URI.
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					startPhotoZoom(uri);
				}
			}

		} else if ((requestCode == 24) && (resultCode == RESULT_OK)) {
			File temp = null;
			// The captured file path is rebuilt only while the SD card check passes; otherwise
			// temp stays null and cropping is skipped.
			if(SDCardUtil.checkSDCard()){
			 temp = new File(AppConfig.AVATAR_PATH + "/" + "user_avatar" + ".png");
			}
			if (temp != null) {
				startPhotoZoom(Uri.fromFile(temp));
			}
		}

		else if (requestCode == 25) {
			// Request 25 is the crop result; an AppException from saving shows the upload failure
			// toast, and other exceptions are only printed.
			if (data != null) {
				try {
					setPicToView(data);
				} catch (AppException e) {
					e.printStackTrace();
					UIHelper.ToastMessage(this, "上传图像失败");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showClearCacheDialog() {
		final Dialog dialog = new Dialog(this, R.style.NoticeDialog);
		dialog.setContentView(R.layout.dialog_clear_cache);
		TextView content = (TextView) dialog.findViewById(R.id.cache_content);
		// The size is measured again here, so the dialog shows the current total at the moment it
		// opens.
		content.setText("      本地阅读缓存总数据大小" + df.format(BookFileUtil.getCacheSize(AppConfig.ROOT_PATH)) + "MB,是否要立即清空。");
		TextView okBut = (TextView) dialog.findViewById(R.id.determine);
		TextView cancleBut = (TextView) dialog.findViewById(R.id.cancel);
		okBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ClearCacheAsyncTask().execute(0);
				dialog.dismiss();

			}
		});
		cancleBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	public void startPhotoZoom(Uri uri) {
		// Cropping asks for a 1:1 area scaled to 150 by 150 pixels, and return-data makes the crop
		// app put the bitmap in the result extras under "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 25);
	}

	public void setPicToView(Intent picdata) throws AppException {
		Bundle extras = picdata.getExtras();
		
		if (extras != null) {

			// The avatar file is named after appContext.getOsMac() plus ".png"; its saved path is
			// what the upload task sends.
			photpBitmap = extras.getParcelable("data");
			try {
				String path = BitmapManager.saveAvatar(photpBitmap, appContext.getOsMac() + ".png");
				new UploadAvatarAsynTask().execute(path);
			} catch (IOException e) {
				e.printStackTrace();
				// The IOException is wrapped so onActivityResult can report it through its
				// AppException branch.
				throw AppException.io(e);
			}

		}

	}

	private class UploadAvatarAsynTask extends AsyncTask<String, Integer, ResponseResult> {
		private LoadingDialog dialog;

		public UploadAvatarAsynTask() {
			// The loading dialog appears when the task is built, before execute starts the
			// background work.
			dialog = new LoadingDialog(PersonInfoSettingActivity.this);
			dialog.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			try {
				try {
					return ApiClient.uploadAvatar(appContext, params[0]);
				} catch (AppException e) {
					e.printStackTrace();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null||result.getErrorcode()==0) {
				UIHelper.ToastMessage(PersonInfoSettingActivity.this, "上传图像失败");
			}else {
				if (photpBitmap != null) {
					// On success the cropped bitmap gets rounded corners (radius 10), replaces the
					// image cached under the user's URL, and the avatar is then loaded at 96dp
					// from that URL.
					photpBitmap = BitmapManager.getRoundedCornerBitmap(photpBitmap, 10.0f);
					BitmapManager.replaceBitmap(userPhoto, userInfo.getUrl(), photpBitmap);
					bitmapManager.loadAvatarBitmap(userInfo.getUrl(), userPhoto, BitmapFactory.decodeResource(getResources(), R.drawable.non_login_bkstore), DisplayUtil.dip2px(PersonInfoSettingActivity.this, 96), DisplayUtil.dip2px(PersonInfoSettingActivity.this, 96));
				}
				UIHelper.ToastMessage(PersonInfoSettingActivity.this, "上传图像成功");
			}
		}
	}

	public class ClearCacheAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
		private LoadingDialog dialog;

		public ClearCacheAsyncTask() {
			if (dialog == null) {
				// The dialog is created only while the activity isn't finishing, so dialog may
				// stay null and onPostExecute checks it.
				if(!PersonInfoSettingActivity.this.isFinishing()){
					dialog = new LoadingDialog(PersonInfoSettingActivity.this);
					dialog.setLoadText("正在清理...");
					dialog.show();}
			}

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			return BookFileUtil.clearCache(AppConfig.ROOT_PATH);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The completion toast shows whatever Boolean clearCache returned.
			UIHelper.ToastMessage(PersonInfoSettingActivity.this, "完成清理");
			// the dialog is not created when the activity was already finishing
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case (KeyEvent.KEYCODE_BACK):
			// The back key saves the nickname and finishes, the same as the back image, before the
			// default key handling runs.
			saveUserInfo();
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class UpdateNickName extends AsyncTask<String, Integer, LoginBack> {
		public UpdateNickName() {
			super();
		}
		
		@Override
		protected LoginBack doInBackground(String... params) {
			LoginBack responseObject = null;

			try {
				// params[0] is the new nickname and params[1] the user name, in the order
				// saveUserInfo passes them; any AppException leaves the result null.
				responseObject = ApiClient.updateNickName(appContext, params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return responseObject;
		}

		@Override
		protected void onPostExecute(LoginBack loginBack) {
			if (loginBack == null) {
				UIHelper.ToastMessage(appContext, "修改失败");
			} else {
				// Error code 1 means success: the new nickname is stored locally, an
				// "open_navigation" broadcast with event 7 is sent, and the screen closes. Code 5
				// shows the server's message, and other codes show nothing.
				if (loginBack.getErrorCode() == 1) {
					UIHelper.ToastMessage(appContext, "修改成功");
					UserInfoSetting.getIntance(appContext).setNickName(updateNickName.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("event", 7);
					intent.setAction("open_navigation");
					sendBroadcast(intent);
					finish();
				}
				if (loginBack.getErrorCode() == 5) {
					UIHelper.ToastMessage(appContext, loginBack.getErrorMessage());
				}
			}
		}
		
	}
}
