/*
 * Shows the launch screen and decides where the app goes next. It refreshes splash-ad metadata
 * from the server only once the stored end time has passed, downloads the ad image in an AsyncTask
 * and writes it to a fixed file path. After a one-second background delay it routes to
 * DynamicWelcomeActivity, SplashActivity or MainActivity. The fields flag, isComplete and urlType
 * are shared between the delayed runnable, the click handlers and the lifecycle callbacks, and
 * they decide whether that automatic navigation still happens. The server's end time is held in
 * timeEnd and is persisted as the splash time only when saveImageToSDCard opens the output file.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.SplashBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivityWelcomeBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.dialog.PrivacyPolicyDialog;
import com.quabelix.bookos.ui.push.PushActivity;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "WelcomeActivity";

    /**
     * Cached splash image location under Constants.ROOT_PATH; saveImageToSDCard writes it and
     * setWelcomePic reads it.
     */
    private static final String filePath = Constants.ROOT_PATH + File.separator + "quabelix_welcome.png";
    private ActivityWelcomeBinding viewBinding;

    private Bitmap bitmap;
    private File filePic;
    private File fileRoot;
    /**
     * End time from the latest successful splash response; saveImageToSDCard stores it as the
     * splash time, so it has no lasting effect unless the download succeeds.
     */
    private long timeEnd;
    /**
     * Becomes true when GoHome runs or the activity is destroyed; the delayed runnable checks it
     * so it does not navigate a second time or after teardown.
     */
    private boolean flag = false;
    private UserSharedPreferences userInfoSetting;
    /**
     * Set to "out" when a splash tap opened an external browser; onResume then continues to
     * startMain when the user comes back.
     */
    private String urlType = "in";
    /**
     * Cleared when the user taps the splash image while online, which stops the one-second
     * runnable from navigating automatically.
     */
    private boolean isComplete = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        ImmersionBar.with(this).init();
        userInfoSetting = UserSharedPreferences.getInstance();
        // While the privacy dialog still has to be shown, neither the splash fetch nor the timer
        // starts here; configViews runs in both branches.
        if (UserSharedPreferences.getInstance().getIsShowPrivacyPolicyDialog()) {
            PrivacyPolicyDialog.getInstance(this).showView();//隐私政策dialog
        } else {
            AppManager.getAppManager().addActivity(this);
            getSplash();//获取启动图
        }
        configViews();
    }

    public void configViews() {
        viewBinding.tvSkip.setOnClickListener(this);
        viewBinding.welcomePic.setImageResource(R.mipmap.loading_date_bg_01);
        viewBinding.welcomePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only "out" triggers navigation here; the initial value "in" and the in-app jump are
        // ignored on resume.
        if (urlType.equals("out")) {
            startMain();//如果跳出去了就进入首页
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a runnable that is still sleeping see that the activity is gone, so it skips
        // startMain.
        flag = true;
        AppManager.getAppManager().findActivity(WelcomeActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            GoHome();
        }
    }

    /**
     * 启动图点击事件
     */
    public void onClickWelcomePicListener() {
        // A jump needs all of these: stored splash info, a non-empty type, a connection, type "in"
        // or "out", and a non-empty gotoUrl. isComplete is cleared whenever the type is non-empty
        // and the device is online, even when neither type matched.
        if (userInfoSetting.getSplashInfo() != null) {
            if (!TextUtils.isEmpty(userInfoSetting.getSplashInfo().getType())) {
                if (NetworkUtils.isConnected(this)) {//如果有网络
                    if (userInfoSetting.getSplashInfo().getType().equals("in") && !TextUtils.isEmpty(userInfoSetting.getSplashInfo().getGotoUrl())) {
                        Intent intent = new Intent(WelcomeActivity.this, PushActivity.class);
                        intent.putExtra("url", userInfoSetting.getSplashInfo().getGotoUrl());
                        startActivity(intent);//跳入APP内部
                        urlType = "in";
                    } else if (userInfoSetting.getSplashInfo().getType().equals("out") && !TextUtils.isEmpty(userInfoSetting.getSplashInfo().getGotoUrl())) {
                        Uri uri = Uri.parse(userInfoSetting.getSplashInfo().getGotoUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);//跳出APP浏览器打开
                        urlType = "out";
                    }
                    isComplete = false;
                }
            }
        }
    }

    /**
     * Fetches new splash data only after the stored end time has passed, and starts the one-second
     * timer in every case.
     */
    private void getSplash() {//判断时间
        long time = TimeFormatUtil.getCurrentDateTimeSeconds();//获取当前时间
        long splashTime = userInfoSetting.getSplashTime();//获取服务器结束时间
        // Example: with a stored end of 1000 and a current time of 1200, a request is sent; at 900
        // the cached info is kept.
        if (time > splashTime) {//当前时间大于服务器结束时间，则去服务器获取数据，小于，则直接去缓存中获取
            BookApis.getInstance().getSplash(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Decodes the body with the platform default charset before parsing.
                        String string = new String(responseBody.bytes());
                        SplashBean bean = SplashBean.parse(string);
                        Log.d(TAG, "onNext: " + bean);
                        if (bean == null) {
                            userInfoSetting.clearSplashInfo();
                            return;
                        }
                        // Only code "0000" counts as success; a null bean, any other code, or a
                        // missing image or goto URL clears the stored splash info.
                        if (bean.getCode().equals("0000")) {
                            timeEnd = bean.getTimeEnd();
                            userInfoSetting.setSplashInfo(bean);
                            // The info was saved on the previous line, so the else branch below
                            // undoes that save when either URL is empty.
                            if (!TextUtils.isEmpty(bean.getImgUrl()) && !TextUtils.isEmpty(bean.getGotoUrl())) {
                                Log.d(TAG, TAG + ": onNext: " + bean.getImgUrl());
                                new DownLoadWelcomePageAsyncTask().execute(bean.getImgUrl());
                            } else {
                                userInfoSetting.clearSplashInfo();
                            }

                        } else {
                            userInfoSetting.clearSplashInfo();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Request failures are ignored; the timer started below still navigates.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

        // Runs whether or not a request was sent, so navigation never waits for the network.
        new Thread(sendRunnable).start();
    }

    /**
     * Sleeps 1000 ms on a plain thread, then navigates only if the splash image was not tapped
     * (isComplete) and GoHome or onDestroy has not run (flag).
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                if (isComplete && !flag) {
                    startMain();//未点击启动图则进入下一页面
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 开启主页面
     */
    private void startMain() {
        // Target order: DynamicWelcomeActivity while the stored splash end time is still ahead,
        // otherwise the guide page for the current version code, otherwise MainActivity; finish()
        // removes this screen from the back stack.
        Intent intent = new Intent();
        long currentDateTimeSeconds = TimeFormatUtil.getCurrentDateTimeSeconds();
        long splashTime = userInfoSetting.getSplashTime();
        // Example: with an end time of 2000 and a current time of 1500, DynamicWelcomeActivity is
        // opened.
        if (currentDateTimeSeconds < splashTime) {//当前时间如果小于广告结束时间，就显示广告
            intent.setClass(WelcomeActivity.this, DynamicWelcomeActivity.class);
        } else {
            if (UserSharedPreferences.getInstance().getISShowLead(AppUtils.getAppVersionCode())) {//功能引导页
                intent.setClass(WelcomeActivity.this, SplashActivity.class);
            } else {
                intent.setClass(WelcomeActivity.this, MainActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Falls back to the default image and clears the splash info when the file is missing or the
     * end time has been reached; otherwise it sets the scaled image as the view background.
     */
    private void setWelcomePic() {//创建bitmap对象
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        File file = new File(filePath);
        viewBinding.welcomePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        long time = TimeFormatUtil.getCurrentDateTimeSeconds();
        long splashTime = userInfoSetting.getSplashTime();//获取服务器结束时间
        if (!file.exists() || time >= splashTime) {
            viewBinding.welcomePic.setImageResource(R.mipmap.loading_date_bg_01);
            userInfoSetting.clearSplashInfo();
            return;
        }
        BitmapDrawable drawable;
        try {//自定义的工具类，也可以将图片压缩后再生成bitmap对象
            // If scaling or building the drawable throws, the catch shows the default image,
            // deletes the cached file and clears the splash info.
            drawable = new BitmapDrawable(getResources(), zoomImage(bitmap));
            viewBinding.welcomePic.setBackgroundDrawable(drawable);
        } catch (Exception e) {//有的网络图片可能不可用，就直接设置默认图片
            viewBinding.welcomePic.setImageResource(R.mipmap.loading_date_bg_01);
            if (file.exists())
                file.delete();
            userInfoSetting.clearSplashInfo();
        }
    }

    /**
     * 缩放原图至手机分辨率大小
     */
    private Bitmap zoomImage(Bitmap bm) {
        // 获取手机分辨率大小
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The target size is the full screen size in pixels; ImageUtils.zoomBitmap does the actual
        // scaling.
        int maxWidth = displayMetrics.widthPixels;
        int maxHeight = displayMetrics.heightPixels;
        return ImageUtils.zoomBitmap(bm, maxWidth, maxHeight);
    }

    /**
     * Replaces any existing file with a PNG of the bitmap, then records timeEnd as the splash
     * time; the finally block closes the stream when compress did not report success.
     */
    public void saveImageToSDCard(String imagePath, Bitmap bitmap) {//保存图片到sdcard
        File fileFolder = new File(imagePath);
        if (fileFolder.exists()) {//存在就先删除
            fileFolder.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileFolder);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
            //设定隐藏时间--保存服务器接口返回的
            userInfoSetting.setSplashTime(timeEnd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 跳入首页
     */
    private synchronized void GoHome() {
        // The synchronized method plus the flag check let only the first call navigate. Setting
        // flag also stops the delayed runnable. Unlike startMain, the target here depends only on
        // the recommendation status.
        if (!flag) {
            flag = true;
            if (UserSharedPreferences.getInstance().getRecommendStatue())//表示是否训练需要书籍推荐，如果有数据，表示有训练过
                startActivity(new Intent(this, MainActivity.class));//点击一次后，跳入主页面
            else
                startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    /**
     * Downloads the image into memory with HttpURLConnection and decodes it off the main thread;
     * onPostExecute then saves it on the main thread.
     */
    private class DownLoadWelcomePageAsyncTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            ByteArrayOutputStream byLarr = new ByteArrayOutputStream();
            HttpURLConnection httpCon = null;
            InputStream inStream = null;
            try {
                URL url = new URL(params[0]);
                httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoInput(true);
                httpCon.connect();
                inStream = httpCon.getInputStream();
                // Content length is -1 when the server does not send it, so the published total
                // can be -1.
                int fileSTotal = httpCon.getContentLength();
                int fileS = 0;
                byte[] by = new byte[1024];
                int len;
                while ((len = inStream.read(by)) != -1) {
                    byLarr.write(by, 0, len);
                    byLarr.flush();
                    fileS += len;
                    publishProgress(fileSTotal, fileS);
                }
                inStream.close();
                httpCon.disconnect();
                // The decoded image is stored in the activity's bitmap field, and that field is
                // what the method returns.
                byte[] bytes = byLarr.toByteArray();
                //这里就是bitmap对象，可以用的是 界面显示，
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpCon != null) {
                    httpCon.disconnect();
                }
            }
            // On a failed download this returns whatever the bitmap field already held, which is
            // null until a decode has succeeded.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap aBitmap) {
            // A null result means nothing is written and the stored splash time stays as it was.
            if (aBitmap != null) {
                saveImageToSDCard(filePath, aBitmap);
            }
        }

    }

}
