/*
 * Downloads a book's chapters one request at a time in response to a start command, showing
 * progress and results as toasts and EventBus events. onStartCommand rejects the command if a
 * download is already running (the static isDown), if the user is not logged in, if there is no
 * network or if there is no article id. It then loads the book info and requests either the
 * last-read chapter (downType 0) or the start of the book (downType 1). Each saved chapter becomes
 * bkChpInfo; RES_SUCCESS then requests the chapter after it until the chapter order equals the
 * book's chapter count. The handler runs on the main looper, and every terminal case shows a toast
 * and calls stopSelf. When a chapter needs buying, an auto-subscribe dialog can resume the
 * download.
 */
package com.quabelix.bookos.ui.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理服务
 */

public class DownLoadService extends IntentService {
    private static final String TAG = "DownLoadService";
    public static final String READER_BOOK_DOWNLOAD_FILTER = "com.quabelix.bookos.READER_BOOK_DOWNLOAD_FILTER";

    /**
     * Handler message codes. RES_SUCCESS chains the next request, RES_NEED_BUY may lead to
     * SHOW_DIALOG, and the remaining codes end the download.
     */
    private static final int RES_SUCCESS = 1;//请求成功
    private static final int RES_FAILURE = 2;//请求失败
    private static final int RES_COMPLETER = 3;//已经下载完成
    private static final int RES_NEED_BUY = 4;
    private static final int RES_NO_DATE = 5;
    private static final int RES_SUBSCRIBE_FAILURE = 6;
    private static final int RES_SUBSCRIBE_CANCEL = 7;
    private static final int RES_NET_ERROR = 8;
    private static final int RES_BOOK_INFO_SUCCESS = 9;
    private static final int RES_BOOK_INFO_FAILURE = 16;
    private static final int RES_BOOK_INFO_STOP = 17;
    private static final int SHOW_DIALOG = 18;


    /**
     * Set only through initContext. SHOW_DIALOG uses it to decide whether the subscribe dialog is
     * shown.
     */
    private static Context sContext;

    /**
     * Holds the last chapter that was saved, or the balance fields after a "0100" reply. Its id
     * and order choose the next request, and its order drives the progress and toast numbers.
     */
    private ChapterEntity bkChpInfo = new ChapterEntity(0);
    /**
     * Replaced by the database row in onStartCommand; getChapters() is used as the total chapter
     * count for progress and completion.
     */
    private BookEntity bkInfo = new BookEntity(0);

    /**
     * Static, so it is shared by every instance and can be read through getDownLoadStatus. It
     * blocks a second download while one is running.
     */
    public static boolean isDown = false;
    private String articleId = "";
    private String articleName = "";
    private int downType = 0;//0:从上次阅读章节缓存，1:缓存整本
    private boolean isStop = false;


    public DownLoadService() {
        super("书籍下载服务");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isDown) {
            // articleName has not been overwritten yet, so the toast names the book that is
            // already downloading.
            ToastUtils.showToast(String.format(getResources().getString(R.string.down_service_downing), articleName));
            return START_REDELIVER_INTENT;
        }
        //判断用户是否登录
        if (!UserSharedPreferences.getInstance().isLogin()) {
            ToastUtils.toastLogin();
            return START_REDELIVER_INTENT;
        }

        if (!NetworkUtils.isConnected(this)) {
            handler.sendEmptyMessage(RES_NET_ERROR);
            return START_REDELIVER_INTENT;
        }

        articleName = intent.getStringExtra("down_articlename");
        articleId = intent.getStringExtra("down_articleid");
        downType = intent.getIntExtra("down_type", 0);
        if (TextUtils.isEmpty(articleId)) {
            handler.sendEmptyMessage(RES_FAILURE);
            return START_REDELIVER_INTENT;
        }
        // Set before the first request so that any start command arriving during the download is
        // rejected above.
        isDown = true;

        bkInfo = DataBaseManager.getInstance().queryBookInfo(articleId);
        if (downType == 0) {
            // Resumes from the chapter id and order saved as last read for this article; every
            // request passes flipType "2".
            downloadChpContent(articleId, String.valueOf(ReadSettingSharedPreferences.getInstance()
                    .getLastReadChapterId(articleId)), String.valueOf(ReadSettingSharedPreferences.getInstance()
                    .getLastReadChapterOrder(articleId)), String.valueOf(2));
        } else if (downType == 1) {
            // A whole-book download starts with chapter id -1 and order 0.
            downloadChpContent(articleId, String.valueOf(-1), String.valueOf(0), String.valueOf(2));
        } else {
            handler.sendEmptyMessage(RES_BOOK_INFO_FAILURE);
            return START_REDELIVER_INTENT;
        }
        // Posted right after the first request is started, so these toasts do not wait for the
        // response.
        handler.sendEmptyMessage(RES_BOOK_INFO_SUCCESS);
        return START_REDELIVER_INTENT;
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RES_SUCCESS:
                    // The network is checked again before each next chapter; losing it ends the
                    // download with RES_NET_ERROR.
                    if (!NetworkUtils.isConnected(DownLoadService.this)) {
                        handler.sendEmptyMessage(RES_NET_ERROR);
                        return;
                    }
                    // isStop is set by RES_BOOK_INFO_STOP, which onDestroy posts, so a response
                    // arriving after destruction does not start another request.
                    if (!isStop)
                        downloadChpContent(articleId, String.valueOf(bkChpInfo.getChapterId()), String.valueOf(bkChpInfo.getChapterOrder()), String.valueOf(2));
                    break;
                // The toast shows the last saved order and the chapters left; with 100 chapters
                // and order 40 it shows 40 and 60.
                case RES_FAILURE:
                    /*
                     * 请求数据失败
                     */
                    ToastUtils.showToast(String.format(getResources().getString(
                            R.string.down_service_failure),
                            bkChpInfo.getChapterOrder(),
                            bkInfo.getChapters() - bkChpInfo.getChapterOrder()));
                    isDown = false;
                    stopSelf();
                    break;
                case RES_COMPLETER:
                    /*
                     * 全部本下载完成
                     */
                    ToastUtils.showToast(String.format(getResources().getString(
                            R.string.down_service_complete),
                            bkInfo.getChapters()));
                    isDown = false;
                    stopSelf();
                    break;
                case RES_NEED_BUY:
                    /*
                     * 需要用户订阅
                     */
                    if (bkChpInfo.getEgold() < bkChpInfo.getChapterEgold()) {
                        ToastUtils.showToast(String.format(getResources().getString(R.string.down_service_need_buy),
                                bkChpInfo.getChapterOrder(), bkInfo.getChapters() - bkChpInfo.getChapterOrder()));
                        stopSelf();
                        return;
                    }

                    handler.sendEmptyMessageDelayed(SHOW_DIALOG, 1000);
                    break;
                case RES_NO_DATE:
                    /*
                     * 请求数据为空
                     */
                    if (NetworkUtils.isConnected(DownLoadService.this)) {
                        ToastUtils.showToast(String.format(getResources().getString(
                                R.string.down_service_failure),
                                bkChpInfo.getChapterOrder(),
                                bkInfo.getChapters() - bkChpInfo.getChapterOrder()));
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                    isDown = false;
                    stopSelf();
                    break;
                case SHOW_DIALOG:
                    // The dialog is shown when no context was registered, or when the registered
                    // context is an Activity that is not finishing. A registered context that is
                    // not an Activity shows nothing.
                    if (sContext != null) {
                        if (sContext instanceof Activity) {
                            if (!((Activity) sContext).isFinishing())
                                subscribeDialog();
                        }
                    } else {
                        subscribeDialog();
                    }
                    break;
                case RES_BOOK_INFO_SUCCESS:
                    ToastUtils.showToast(R.string.down_service_book_info_success);
                    ToastUtils.showToast(String.format(getResources().getString(R.string.down_service_begin_down), articleName));
                    ToastUtils.showToast(String.format(getResources().getString(R.string.down_service_downing), articleName));
                    break;
                case RES_BOOK_INFO_FAILURE:
                    ToastUtils.showToast(R.string.down_service_book_info_success);
                    isDown = false;
                    stopSelf();
                    break;
                case RES_BOOK_INFO_STOP:
                    isStop = true;
                    ToastUtils.showToast(R.string.down_service_close);
                    isDown = false;
                    stopSelf();
                    break;
                case RES_SUBSCRIBE_FAILURE:
                    ToastUtils.showToast(R.string.down_service_subscribe_failure);
                    stopSelf();
                    isDown = false;
                    break;
                case RES_NET_ERROR:
                    ToastUtils.toastNetErrorMsg();
                    isDown = false;
                    stopSelf();
                    break;
                case RES_SUBSCRIBE_CANCEL:
                    ToastUtils.showToast(String.format(getResources().getString(R.string.down_service_failure), bkChpInfo.getChapterOrder(), bkInfo.getChapters() - bkChpInfo.getChapterOrder()));
                    stopSelf();
                    isDown = false;
                    break;
            }
        }
    };

    /**
     * 下载章节内容
     */
    private void downloadChpContent(String articleId, String chapterId, String chapterOrder, String flipType) {
        BookApis.getInstance().downloadChpContent(articleId, chapterId, chapterOrder, flipType, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset; an empty body is
                    // reported as no data before any parse.
                    String data = new String(responseBody.bytes());
                    if (TextUtils.isEmpty(data)) {
                        handler.sendEmptyMessage(RES_NO_DATE);
                        return;
                    }
                    ChapterEntity entity = ChapterEntity.parse(Integer.parseInt(articleId), data);
                    if (entity.getCode().equals("0100")) {
                        // Only the two balance fields are copied, so bkChpInfo keeps the position
                        // of the last saved chapter. A later RES_SUCCESS after subscribing
                        // requests from that same place.
                        bkChpInfo.setEgold(entity.getEgold());
                        bkChpInfo.setChapterEgold(entity.getChapterEgold());
                        handler.sendEmptyMessage(RES_NEED_BUY);
                        EventBus.getDefault().post(new EventMessage(7, null));

                    } else if (entity.getCode().equals("0000")) {
                        if (TextUtils.isEmpty(entity.getContent())) {
                            handler.sendEmptyMessage(RES_NO_DATE);
                            return;
                        }
                        // The chapter is stored both as a database row and as a file before
                        // progress is reported.
                        bkChpInfo = entity;
                        DataBaseManager.getInstance().insertChapterInfo(entity);
                        BookFileUtil.saveFile(articleId, entity);

                        //发送下载进度事件
                        sendBroad(articleId, (int) Math.round(((double) bkChpInfo.getChapterOrder() / (double) bkInfo.getChapters()) * 100));

                        //下载完成
                        if (bkInfo != null && bkInfo.getChapters() == bkChpInfo.getChapterOrder()) {
                            handler.sendEmptyMessage(RES_COMPLETER);
                            return;
                        }
                        handler.sendEmptyMessage(RES_SUCCESS);

                    } else {
                        handler.sendEmptyMessage(RES_FAILURE);
                        EventBus.getDefault().post(new EventMessage(7, null));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(RES_FAILURE);
                }
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(RES_FAILURE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // isDown is cleared here as well, and RES_BOOK_INFO_STOP is posted to the main looper so
        // that isStop blocks any further chaining.
        super.onDestroy();
        isDown = false;
        handler.sendEmptyMessage(RES_BOOK_INFO_STOP);
        Log.d(TAG, "onDestroy: ");
        EventBus.getDefault().post(new EventMessage(7, null));
    }

    private void sendBroad(String aid, int pro) {
        // Posts event code 6 with the article id and a percentage from 0 to 100 for normal orders.
        EventBus.getDefault().post(new EventMessage(6, aid, pro));
    }

    /**
     * Stores a context that stays static across service instances; SHOW_DIALOG checks it before
     * showing the subscribe dialog.
     */
    public static void initContext(Context context) {
        sContext = context;
    }

    /**
     * Builds the auto-subscribe dialog from the service context, using a toast window type on
     * KitKat and later and a system alert type before it. The dialog is shown only when its own
     * context is an Activity that is not finishing.
     */
    private void subscribeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if (dialog.getContext() instanceof Activity) {
            if (!((Activity) dialog.getContext()).isFinishing()) {
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_auto_subscribe);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is 70% of the screen width; on a 1080-pixel-wide screen it is 756.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        window.setAttributes(lp);
        TextView determine = (TextView) window.findViewById(R.id.determine);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView bookName = (TextView) window.findViewById(R.id.book_name);
        bookName.setText(articleName);

        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed as soon as the request is sent. Only a reply whose code
                // matches the automatically_subscribed_success string resumes the download through
                // RES_SUCCESS; any other reply, a parse failure or an error changes nothing.
                BookApis.getInstance().autoSubscriberChapter(articleId, "1", new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            MessageBean msg = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            if (msg != null && msg.getCode().equals(getResources().getString(R.string.automatically_subscribed_success))) {
                                handler.sendEmptyMessage(RES_SUCCESS);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancelling shows the failure toast with the last saved order and the chapters
                // left, then stops the service.
                handler.sendEmptyMessage(RES_SUBSCRIBE_CANCEL);
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the static flag, so it shows whether any instance is downloading.
     */
    public static boolean getDownLoadStatus() {
        return isDown;
    }
}
