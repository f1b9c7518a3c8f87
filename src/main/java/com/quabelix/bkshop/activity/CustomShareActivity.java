/*
 * Shows a share panel for one book and sends it to QQ, Qzone, Weibo or WeChat as a link built from
 * the book's article id. onCreate reads the book from the intent extra "bkinfo", fetches platform
 * app ids from the server when any of the four static keys on MainActivity is empty, and starts a
 * background download of the cover image. The platform clients and keys are static fields on
 * MainActivity, which the params task fills and each share path reads. Results come back through
 * the QQ listener, Weibo onResponse and the static shareStatus flag, and a reported success closes
 * the screen.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.quabelix.bean.BkBaseInfo;
import com.quabelix.bean.ShareBean;
import com.quabelix.bookos.MainActivity;
import com.quabelix.bookos.R;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 图书分享
 */
@SuppressLint("HandlerLeak")
public class CustomShareActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Local scene selectors for sendWxUrl, which only compares against WXSceneSession, so any
	 * other value means the timeline.
	 */
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;
	/**
	 * Static, so it outlives this instance; a 0 seen in onResume is reset to 1 and closes the
	 * screen, so each 0 causes one close.
	 */
	public static int shareStatus = 1;
	private BkBaseInfo baseInfo;

	/**
	 * Passed as the Qzone request type; the QQ friend share uses a fixed 1 instead.
	 */
	private int shareType = 1;
	/**
	 * Stays null until GetBookCoverTask finishes, so a share sent before then has no cover
	 * thumbnail.
	 */
	private Bitmap shareIcon;
	private LoadingDialog dialog;
	private AppContext appContext;
	private LoadingDialog loadingDialog;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.dialog_custom_share);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		baseInfo = (BkBaseInfo) this.getIntent().getSerializableExtra(
				"bkinfo");
		// Any single missing key triggers a full refetch of all platforms; the task's constructor
		// shows a blocking dialog at once.
		if (TextUtils.isEmpty(MainActivity.WX_App_Id)
				|| TextUtils.isEmpty(MainActivity.QQ_App_Id)
				|| TextUtils.isEmpty(MainActivity.WB_App_Id)
				|| TextUtils.isEmpty(MainActivity.App_Secret)) {
			new GetSharePlatformParamsTasy().execute("qq,sina,wechat");
		}

		// Only on recreation is the launching intent passed to the Weibo handler, so a Weibo
		// result that arrived while this screen was rebuilt still reaches onResponse.
		if (savedInstanceState != null) {
			MainActivity.mIWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}

		showView();
		if (baseInfo != null) {
			// The cover is fetched from the same URL the QQ shares send as imageUrl.
			new GetBookCoverTask().execute(baseInfo.getBkbmurl());
		} else {
			UIHelper.ToastMessage(mContext, "未获取分享内容");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MainActivity.mIWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart(CustomShareActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
		if (shareStatus == 0) {
			shareStatus = 1;
			finish();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CustomShareActivity.class
				.getSimpleName());
		MobclickAgent.onPause(this);
		// While finishing, the dialog is left for onDestroy to dismiss; otherwise it is dropped
		// here so it does not stay over another screen.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (MainActivity.mTencent != null)
			MainActivity.mTencent.releaseResource();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checks run in this order, so with no network even an empty book shows the network
			// error, not "分享失败".
			if (!appContext.isNetworkConnected()) {
				UIHelper.toastNetErrorMsg(mContext);
				return;
			}
			// An article id of 0 is treated as no book, because every share link is built from
			// that id.
			if (baseInfo == null || baseInfo.getArticleid() == 0) {
				UIHelper.ToastMessage(mContext, "分享失败");
				return;
			}
			switch (v.getId()) {
			case R.id.qq_friends:
				shareToQQ(baseInfo);
				break;
			case R.id.qq_qzone:
				shareToQzone(baseInfo);
				break;
			case R.id.sina_weibo:
				shareSinaWeibo(baseInfo);
				break;
			case R.id.weixin_friends:
				// WeChat shares need the installed app; without it only a toast is shown and
				// nothing is sent.
				if (MainActivity.api.isWXAppInstalled()) {
					sendWxUrl(WXSceneSession, baseInfo);

				} else {
					UIHelper.ToastMessage(mContext, "未安装微信");
				}
				break;
			case R.id.weixin_friends_cricle:
				if (MainActivity.api.isWXAppInstalled()) {
					sendWxUrl(WXSceneTimeline, baseInfo);

				} else {
					UIHelper.ToastMessage(mContext, "未安装微信");
				}
				break;
			case R.id.overflow_layout:
				finish();
				break;
			default:
				break;

			}
		}
	};

	public void showView() {
		findViewById(R.id.weixin_friends).setOnClickListener(onClickListener);
		findViewById(R.id.weixin_friends_cricle).setOnClickListener(onClickListener);
		findViewById(R.id.qq_friends).setOnClickListener(onClickListener);
		findViewById(R.id.qq_qzone).setOnClickListener(onClickListener);
		findViewById(R.id.sina_weibo).setOnClickListener(onClickListener);
		findViewById(R.id.sms_share).setOnClickListener(onClickListener);
		findViewById(R.id.overflow_layout).setOnClickListener(onClickListener);
	}

	// ----------------------------QQ分享创建消息
	private void shareToQQ(BkBaseInfo bkInfo) {
		Bundle params = new Bundle();
		// req_type 1 with cflag 0 below makes this a plain QQ friend share.
		params.putInt("req_type", 1);
		params.putString("title", getResources()
				.getString(R.string.app_name)
				+ ":《" + bkInfo.getArticlename() + "》");
		params.putString("summary", bkInfo.getSummary());
		// For article id 42 the link ends in "articleid=42"; Qzone, Weibo and WeChat build the
		// same link.
		params.putString(
				"targetUrl",
				"http://share.example/app_server/share/Share?apptype=1&articleid="
						+ bkInfo.getArticleid());
		params.putString("imageUrl", bkInfo.getBkbmurl());
		params.putString("appName", "云端小说");
		params.putInt("cflag", 0x00);
		doShareToQQ(params);
	}

	/**
	 * Shared by QQ and Qzone; only onComplete closes the screen, while cancel and error leave it
	 * open for another try.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			UIHelper.ToastMessage(mContext, R.string.share_cancel);
		}

		@Override
		public void onError(UiError e) {
			UIHelper.ToastMessage(mContext, R.string.share_fail);
		}

		@Override
		public void onComplete(Object response) {
			UIHelper.ToastMessage(mContext, R.string.share_success);

			finish();
		}
	};

	private void doShareToQQ(final Bundle params) {
		// The share call is posted to the main thread; if mTencent is still null the post does
		// nothing and no listener callback follows.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mTencent != null)
					MainActivity.mTencent.shareToQQ(CustomShareActivity.this,
							params, qqShareListener);
			}

		});

	}

	private void shareToQzone(BkBaseInfo bkInfo) {
		Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		params.putString("title", getResources()
				.getString(R.string.app_name)
				+ ":《" + bkInfo.getArticlename() + "》");
		params.putString("summary", bkInfo.getSummary());
		params.putString(
				"targetUrl",
				"http://share.example/app_server/share/Share?apptype=1&articleid="
						+ bkInfo.getArticleid());
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(bkInfo.getBkbmurl());
		String img_url = bkInfo.getBkbmurl();
		params.putString("imageUrl", img_url);
		// Bundle keeps one value per key, so this list replaces the string stored under "imageUrl"
		// just above.
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params);

	}

	private void doShareToQzone(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mTencent != null) {
					MainActivity.mTencent.shareToQzone(CustomShareActivity.this,
							params, qqShareListener);
				}
			}
		});
	}

	// ----------------------------微博分享创建消息
	private void shareSinaWeibo(BkBaseInfo bkInfo) {
		WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
		weiboMultiMessage.mediaObject = getWebpageObj(bkInfo);
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id, so two sends in the same
		// millisecond get the same id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMultiMessage;
		MainActivity.mIWeiboShareAPI.sendRequest(this, request);
	}

	private WebpageObject getWebpageObj(BkBaseInfo bkInfo) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = getResources().getString(R.string.app_name)
				+ ":《" + bkInfo.getArticlename() + "》";
		mediaObject.description = bkInfo.getSummary();
		// Unlike the WeChat path, there is no launcher-icon fallback here, so shareIcon is passed
		// as is even while still null.
		mediaObject.setThumbImage(shareIcon);
		mediaObject.actionUrl = "http://share.example/app_server/share/Share?apptype=1&articleid="
				+ bkInfo.getArticleid();
		// Text used when the Weibo client shows the webpage without its own text.
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	// ----------------------------------微信分享创建消息

	public void sendWxUrl(int arg, BkBaseInfo bkInfo) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://share.example/app_server/share/Share?apptype=1&articleid="
				+ bkInfo.getArticleid();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getResources().getString(R.string.app_name) + ":《"
				+ bkInfo.getArticlename() + "》";
		msg.description = bkInfo.getSummary();
		// Until the cover task finishes, the launcher icon is decoded on each call and used as the
		// thumbnail.
		if (shareIcon == null) {
			msg.setThumbImage(BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher));
		} else {
			msg.setThumbImage(shareIcon);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Any arg other than WXSceneSession selects the timeline scene.
		if (arg == WXSceneSession) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		MainActivity.api.sendReq(req);

	}

	/**
	 * Prefixes the type to the current milliseconds, so millis 1234 with "webpage" gives
	 * "webpage1234"; a null type gives just "1234".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 分享回调
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {

		// Only codes 0, 1 and 2 show a toast, and only 0 closes the screen; any other code is
		// ignored.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		case 1:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			Toast.makeText(this,
					"分享失败" + "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 121 closes the screen, and the event is still passed on to the default
		// handling.
		if (keyCode == 121) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Downloads the cover in the background and stores an 80 by 80 thumbnail in shareIcon on the
	 * main thread.
	 */
	private class GetBookCoverTask extends AsyncTask<String, String, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap netBitmap = null;
			try {
				// A failed download is only printed, so the task returns null and onPostExecute
				// falls back to the launcher icon.
				netBitmap = ApiClient.getNetBitmap(params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return netBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				shareIcon = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
			} else {
				// Scales to exactly 80 by 80 without keeping the aspect ratio, and filtering is
				// off.
				shareIcon = Bitmap.createScaledBitmap(result, 80, 80, false);
			}
		}

	}

	/**
	 * Loads the app ids and secret for the platforms named in its argument and installs the shared
	 * clients on MainActivity.
	 */
	private class GetSharePlatformParamsTasy extends
			AsyncTask<String, Integer, ShareBean> {

		/**
		 * The dialog is created in the constructor, so it appears on the creating thread before
		 * execute runs the request.
		 */
		public GetSharePlatformParamsTasy() {
			if (loadingDialog == null && (!isFinishing())) {
				loadingDialog = new LoadingDialog(CustomShareActivity.this.mContext);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		}

		@Override
		protected ShareBean doInBackground(String... params) {
			ShareBean shareParams = null;
			try {
				// A request failure is only printed, and the null result closes the screen in
				// onPostExecute.
				shareParams = ApiClient.getShareParams(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return shareParams;
		}

		@Override
		protected void onPostExecute(ShareBean result) {
			if (loadingDialog != null){
				loadingDialog.dismiss();
			}
			
			// This check and the next are exact opposites, so a failed fetch closes the screen and
			// a successful one only stores the keys.
			if(result == null || result.getErrorCode() != 1){
				finish();
			}
			if (result != null && 1 == result.getErrorCode()) {
				MainActivity.WX_App_Id = result.getWx_app_id();
				MainActivity.App_Secret = result.getApp_secret();
				MainActivity.WB_App_Id = result.getWb_app_id();
				MainActivity.QQ_App_Id = result.getQq_app_id();
				// The WeChat and Weibo clients are rebuilt on every successful fetch, while the
				// Tencent instance is created only when none exists yet.
				MainActivity.api = WXAPIFactory.createWXAPI(
						CustomShareActivity.this, MainActivity.WX_App_Id, false);
				MainActivity.api.registerApp(MainActivity.WX_App_Id);
				if (MainActivity.mTencent == null) {
					MainActivity.mTencent = Tencent.createInstance(
							MainActivity.QQ_App_Id, CustomShareActivity.this);
				}
				MainActivity.mIWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
						CustomShareActivity.this, MainActivity.WB_App_Id);
				MainActivity.mIWeiboShareAPI.registerApp();
			}
		}

	}

}
