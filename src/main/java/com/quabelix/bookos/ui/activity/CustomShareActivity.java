/*
 * A sheet anchored to the bottom of the screen that shares a book link to WeChat chat or Moments,
 * QQ, Qzone, Weibo or the system share route, using the title, intro, link and image taken from
 * the launching Intent. initData reads those extras and starts a background download of the cover
 * image into a local cache. It then registers the three SDK clients and wires every button to one
 * click handler, which checks connectivity and whether the target app is installed before building
 * that platform's message. WeChat finishes right after sending, QQ and Qzone report through
 * iUiListener after onActivityResult, and Weibo reports through this class's WbShareCallback
 * methods after onNewIntent. A successful QQ or Weibo share claims a once-per-day task credit
 * through BookApis.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivityCustomShareBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.com.quabelix.easylib.manager.ThreadManager;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.ResponseBody;

public class CustomShareActivity extends BaseBindingActivity implements WbShareCallback {
    private ActivityCustomShareBinding viewBinding;
    /**
     * Static, so the WeChat and QQ clients outlive this instance; registerApi replaces them on
     * every onResume.
     */
    private static IWXAPI mIwxapi;// 微信
    private IWBAPI mWBAPI;// 新浪微博
    private static Tencent mTencent;// QQ

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String SINA_PACKAGE = "com.sina.weibo";

    private static final int WXSceneSession = 0;
    private static final int WXSceneTimeline = 1;

    /**
     * Sent as req_type for Qzone shares; it is assigned nowhere but here.
     */
    private int shareType = 1;
    /**
     * Request code of the latest Tencent result seen in onActivityResult (10104 or 10103), or 0
     * before any; iUiListener grants the QQ share credit only when it is 10104.
     */
    private int tencentCallBackCode = 0;

    private String vurl;
    private String iconUrl;
    private String intro;
    private String articlename;
    /**
     * Local path of the downloaded cover, written by the background thread in initData; stays null
     * until that download finishes or if it fails, and both thumbnail builders then fall back to
     * the launcher icon.
     */
    private String mImagePath;

    private LoadingDialog dialog;
    /**
     * Values stored as the WeChat share type in preferences by sendWxUrl: 3 for a chat share, 4
     * for Moments.
     */
    public static int WECHAT_FRIEND = 3;
    public static int WECHAT_CIRCLE = 4;

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityCustomShareBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        // Extras from the launching Intent; any may be null, and they are passed as they are into
        // every share message.
        vurl = getIntent().getStringExtra("vurl");
        iconUrl = getIntent().getStringExtra("vimg");
        intro = getIntent().getStringExtra("vintro");
        articlename = getIntent().getStringExtra("varticlename");

        // The cover is fetched only when the image extra is a well-formed web URL; otherwise
        // mImagePath stays null.
        if (!TextUtils.isEmpty(iconUrl)
                && android.util.Patterns.WEB_URL.matcher(iconUrl).matches()) {
            // The download runs off the main thread because getImagePath does blocking network and
            // file IO; any failure is only printed and leaves mImagePath null.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mImagePath = getImagePath(iconUrl, getFileCache());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // Clients are registered before the buttons are wired, since the click handlers use
        // mIwxapi, mTencent and mWBAPI.
        registerApi();
        showView();
    }

    @Override
    public void configViews() {
        // Widens the window to the full screen width and pins it to the bottom, so the activity
        // shows as a sheet rising from the bottom edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onNewIntent(Intent intentNew) {
        super.onNewIntent(intentNew);
        // Weibo hands its share result back through a new Intent; doResultIntent turns it into a
        // call to onComplete, onCancel or onError below.
        mWBAPI.doResultIntent(intentNew, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(CustomShareActivity.class.getSimpleName());
        // Re-creates and re-registers all three clients on every resume, replacing the instances
        // made in initData.
        registerApi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CustomShareActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void registerApi() {
        // 微信
        mIwxapi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID");
        mIwxapi.registerApp("WECHAT_APP_ID");

        // 微博
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, new AuthInfo(CustomShareActivity.this, "WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // QQ
        mTencent = Tencent.createInstance("QQ_APP_ID", mContext, "com.quabelix.bookos.fileProvider");
    }

    // 显示分享layout
    public void showView() {
        // Every share button uses the single onClickListener, which dispatches on the view id.
        viewBinding.weixinFriends.setOnClickListener(onClickListener);
        viewBinding.weixinFriendsCricle.setOnClickListener(onClickListener);
        viewBinding.qqFriends.setOnClickListener(onClickListener);
        viewBinding.qqQzone.setOnClickListener(onClickListener);
        viewBinding.sinaWeibo.setOnClickListener(onClickListener);
        viewBinding.otherShare.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No share is attempted offline; the click only shows a network error toast.
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastNetErrorMsg();
                return;
            }
            switch (v.getId()) {
                case R.id.weixin_friends:
                    if (mIwxapi.isWXAppInstalled()) {
                        sendWxUrl(WXSceneSession);
                    } else {
                        ToastUtils.showToast("未安装微信");
                    }
                    break;
                case R.id.weixin_friends_cricle:
                    if (mIwxapi.isWXAppInstalled()) {
                        sendWxUrl(WXSceneTimeline);
                    } else {
                        ToastUtils.showToast("未安装微信");
                    }
                    break;
                case R.id.qq_friends:
                    // QQ and Qzone both need the QQ app, checked by package name; when it is
                    // missing the case breaks out early, but the exit transition below still runs.
                    if (!AppUtils.isInstallApp(mContext, QQ_PACKAGE)) {
                        ToastUtils.showToast("未安装QQ");
                        break;
                    }
                    shareToQQ();
                    break;
                case R.id.qq_qzone:
                    if (!AppUtils.isInstallApp(mContext, QQ_PACKAGE)) {
                        ToastUtils.showToast("未安装QQ");
                        break;
                    }
                    shareToQzone();
                    break;
                case R.id.sina_weibo:
                    if (!AppUtils.isInstallApp(mContext, SINA_PACKAGE)) {
                        ToastUtils.showToast("未安装新浪客户端");
                        break;
                    }
                    shareSinaWeibo();
                    break;
                case R.id.other_share:
                    // The system route passes only intro and vurl, and this branch does not call
                    // finish.
                    AppUtils.shareBook(mContext, intro, vurl, null);
                    break;
            }
            // Weibo skips the exit transition here because its callbacks finish the activity and
            // play the transition themselves.
            if (v.getId() == R.id.sina_weibo) {
                return;
            }
            overridePendingTransition(0, R.anim.bottom_menu_out);
        }
    };

    private void shareToQQ() {
        // Fixed values req_type 1 and cflag 0, with the article name used as both title and app
        // name.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", articlename);
        params.putString("summary", intro);
        params.putString("targetUrl", vurl);
        params.putString("imageUrl", iconUrl);
        params.putString("appName", articlename);
        params.putInt("cflag", 0);
        doShareToQQ(params);
    }

    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(CustomShareActivity.this, params, iUiListener);
                }
            }
        });
    }

    /**
     * Shared by QQ and Qzone shares; results reach it through Tencent.onActivityResultData in
     * onActivityResult.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showToast(R.string.share_cancel);
        }

        @Override
        public void onComplete(Object arg0) {
            ToastUtils.showToast(R.string.share_success);
            // 用户成功分享消息，获得分享积分
            if (tencentCallBackCode == 10104 && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(2))) {
                UserSharedPreferences.getInstance().setShareTime(2, TimeFormatUtil.getCurrentDateTimeSeconds());
                BookApis.getInstance().addTask(2, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody returnObject) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
            // Only a completed share closes the sheet; cancel, error and warning leave it open so
            // the user can pick again.
            finish();
        }

        @Override
        public void onError(UiError arg0) {
            ToastUtils.showToast(R.string.share_fail);
        }

        @Override
        public void onWarning(int arg0) {
            ToastUtils.showToast(R.string.share_warn);
        }
    };

    /**
     * qzone分享参数
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        params.putString("title", articlename);
        params.putString("summary", intro);
        params.putString("targetUrl", vurl);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(iconUrl);
        // Both puts use the key imageUrl, so the list put next replaces the string and the Bundle
        // carries a one-item list.
        params.putString("imageUrl", iconUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        // QZone分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQzone(CustomShareActivity.this, params, iUiListener);
                }
            }
        });
    }

    private void shareSinaWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
        weiboMessage.mediaObject = getWebpageObj();
        mWBAPI.shareMessage(weiboMessage, false);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh random UUID identifies each Weibo webpage object.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = articlename;
        mediaObject.description = intro;
        // 设置缩略图
        Bitmap mBitmap = convertToBitmap(mImagePath, 80, 80);
        if (null == mBitmap) {
            mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // JPEG at quality 85; if this throws, thumbData stays unset and the message is still
            // sent with its other fields.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            mediaObject.thumbData = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mediaObject.actionUrl = vurl;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    /**
     * 微信网页分享
     */
    public void sendWxUrl(final int scene) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject wxObject = new WXWebpageObject();
        wxObject.webpageUrl = vurl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxObject);
        wxMediaMessage.title = articlename;  // 设置标题
        wxMediaMessage.description = intro;  // 设置描述
        // 压缩图片作为微信分享的缩略图
        Bitmap mBitmap = convertToBitmap(mImagePath, 80, 80);
        if (null == mBitmap) {
            mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }
        wxMediaMessage.setThumbImage(mBitmap);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = wxMediaMessage;
        // Any scene other than 0 goes to Moments. The chosen type is saved in preferences because
        // this activity finishes right after sending and receives no WeChat result.
        if (scene == 0) {
            UserSharedPreferences.getInstance().setWechatShareType(WECHAT_FRIEND);
            req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到聊天界面
        } else {
            UserSharedPreferences.getInstance().setWechatShareType(WECHAT_CIRCLE);
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 发送到朋友圈
        }
        // 调用api接口发送数据到微信
        mIwxapi.sendReq(req);
        // Finishes without waiting; WeChat success or failure is not handled in this class.
        finish();
    }

    private String buildTransaction(final String type) {
        // Returns the type followed by the current milliseconds, so "webpage" gives webpage plus
        // the millisecond count; a null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onComplete() {
        ToastUtils.showToast(R.string.share_success);
        // 用户成功分享消息，获得分享积分
        if (!TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(3))) {
            UserSharedPreferences.getInstance().setShareTime(3, TimeFormatUtil.getCurrentDateTimeSeconds());
            BookApis.getInstance().addTask(3, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(ResponseBody returnObject) {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        finish();
        overridePendingTransition(0, R.anim.bottom_menu_out);
    }

    @Override
    public void onCancel() {
        // Unlike QQ, a Weibo cancel or error also closes the sheet.
        ToastUtils.showToast(R.string.share_cancel);
        finish();
        overridePendingTransition(0, R.anim.bottom_menu_out);
    }

    @Override
    public void onError(com.sina.weibo.sdk.common.UiError uiError) {
        ToastUtils.showToast(R.string.share_fail);
        finish();
        overridePendingTransition(0, R.anim.bottom_menu_out);
    }

    /**
     * 获取缓存图片的路径。
     */
    private File getFileCache() {
        File picDir;
        // Uses the shared external root when external storage is mounted, else the app's internal
        // cache directory; the same congreader/Image subfolder is created in either place if
        // absent.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picDir = new File(Constants.ROOT_PATH + "/congreader/Image");
        } else {
            picDir = new File(getBaseContext().getCacheDir().getAbsolutePath() + "/congreader/Image");
        }

        if (picDir != null && !picDir.exists()) {
            picDir.mkdirs();
        }
        return picDir;
    }

    /**
     * 根据图片的url路径获得对应的本地文件夹中的图片
     *
     * @param imgUrl   图片的url路径
     * @param cacheDir 图片的保存路径
     */
    private String getImagePath(String imgUrl, File cacheDir) throws Exception {
        // The cache name is the URL's hashCode plus its extension when the last dot follows the
        // last slash: a URL ending in /cover.jpg gives the hash followed by .jpg, while one whose
        // only dot is in the host gets no extension. URLs with equal hash and extension map to the
        // same file.
        int dot = imgUrl.lastIndexOf(".");
        String imageName = imgUrl.hashCode()
                + (dot > imgUrl.lastIndexOf("/") ? imgUrl.substring(dot) : "");// 根据Url生成文件名
        File outFile = new File(cacheDir, imageName);

        // A file already under that name is reused without contacting the server.
        if (outFile.exists()) {// 文件夹中已经存在图片
            return outFile.getAbsolutePath();
        } else {// 文件夹中不存在此图片
            URL url = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Only the connect timeout is set, 5000 ms; reads use the connection default.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int code = conn.getResponseCode();
            // Any status other than 200 returns null with no file written.
            if (code == 200) {
                // Downloads into a .tmp file and renames it only after the whole stream is copied,
                // so a partial download never sits under the final name that the exists check
                // above treats as a hit.
                File tmpFile = new File(cacheDir, imageName + ".tmp");
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = conn.getInputStream();
                    fos = new FileOutputStream(tmpFile);
                    byte[] buff = new byte[1024];
                    int len;
                    while ((len = is.read(buff)) != -1) {
                        fos.write(buff, 0, len);
                    }
                } finally {
                    // The nested finally blocks still close the output stream and disconnect when
                    // closing the input stream throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
                // If the rename fails, null is returned and the .tmp file stays behind.
                if (!tmpFile.renameTo(outFile)) {
                    return null;
                }
                return outFile.getAbsolutePath();
            }
        }
        return null;
    }

    public Bitmap convertToBitmap(String path, int w, int h) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions; outWidth and outHeight come back as -1 when
        // the path is null or unreadable, so no scaling ratio is computed.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // The sample size is the larger ratio, truncated: a 400 by 200 image against 80 by 80
        // gives ratios 5 and 2.5, so inSampleSize is 5; an image within 80 by 80 keeps both at 0.
        if (width > w || height > h) {
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        opts.inSampleSize = (int) scale;
        WeakReference<Bitmap> weak
                = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));
        // The decoded bitmap is read back from the reference at once; a failed decode returns
        // null, and the callers then use the launcher icon.
        Bitmap decoded = weak.get();
        if (null == decoded) {
            return null;
        }
        // The returned bitmap is exactly w by h, stretched when the aspect ratio differs.
        return Bitmap.createScaledBitmap(decoded, w, h, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two Tencent request codes are forwarded; the code is stored first so
        // iUiListener.onComplete can check it during the forward.
        if (requestCode == 10104
                || requestCode == 10103) {
            tencentCallBackCode = requestCode;
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }

    /*
     * 处理点击分享面板外的区域
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, rather than a button, close the sheet with
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.bottom_menu_out);
        return super.onTouchEvent(event);
    }

    /**
     * 按下返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the sheet the same way as an outside touch; the event still goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.bottom_menu_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
