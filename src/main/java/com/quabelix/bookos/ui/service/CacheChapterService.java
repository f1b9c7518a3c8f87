/*
 * Caches up to four chapters of a book, one after another, starting from the chapter given in the
 * start intent. onStartCommand reads the article id, chapter id and chapter order from the extras
 * and posts NEXT_CHAP to the handler. The handler calls cacheChapter, which moves chapterId and
 * chapterOrder forward and posts NEXT_CHAP again. A chapter already in the database and on disk is
 * skipped without a request; any other chapter is fetched through BookApis and saved with
 * BookFileUtil. Low disk space, no network, a failed parse, a non-"0000" code or a request error
 * post STOP_CACHE, which stops the service.
 */
package com.quabelix.bookos.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.FileUtils;
import com.quabelix.bookos.utils.NetworkUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CacheChapterService extends IntentService {

    /**
     * Set to true by the first cacheChapter call and not cleared in this class, so later start
     * commands to the same instance ignore their extras.
     */
    private boolean serviceStutas = false;

    /**
     * Message codes for the handler: NEXT_CHAP caches one more chapter, and STOP_CACHE calls
     * stopSelf.
     */
    private final static int NEXT_CHAP = 0x02;
    private final static int STOP_CACHE = 0x03;

    // 章节信息
    private String articleId;
    private String chapterId;
    private String chapterOrder;
    private ChapterEntity mChpInfo;
    /**
     * Counts the handled NEXT_CHAP messages for this instance. It is never reset, so chapters
     * skipped because they are already cached also count toward the limit of four.
     */
    int count = 0;


    public CacheChapterService() {
        super("章节缓存服务");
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
        // All three extras must be non-empty before caching starts; if any is missing, the service
        // stays started but does no work.
        if (!serviceStutas) {
            articleId = intent.getStringExtra("cache_articleId");
            chapterId = intent.getStringExtra("cache_chap_name");
            chapterOrder = intent.getStringExtra("cache_chap_order");
            if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(chapterId) &&
                    !TextUtils.isEmpty(chapterOrder)) {
                handler.sendEmptyMessage(NEXT_CHAP);
            }
        }
        // START_REDELIVER_INTENT makes the system deliver the last intent again if the process is
        // killed before the service stops.
        return START_REDELIVER_INTENT;
    }

    /**
     * onStartCommand is overridden without calling super, so IntentService never queues intents
     * for this method. All of the work runs through the handler instead.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * The handler is created with no Looper argument, so it is bound to the looper of the thread
     * that constructs the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case NEXT_CHAP:
                    // 最多连续缓存 4 章
                    if (count < 4) {
                        cacheChapter(articleId, chapterId, chapterOrder, NEXT_CHAP);
                        count++;
                    } else {
                        handler.sendEmptyMessage(STOP_CACHE);
                    }
                    break;
                case STOP_CACHE:
                    CacheChapterService.this.stopSelf();
                    break;
            }
        }
    };

    /**
     * flipType is passed to the database lookup and to the request; the handler always passes
     * NEXT_CHAP. vchpord must be a decimal integer, with surrounding spaces allowed because of
     * trim, or parseInt throws.
     */
    public void cacheChapter(String articleid, String vchpid, String vchpord, int flipType) {
        this.serviceStutas = true;

        mChpInfo = DataBaseManager.getInstance().
                dependChpId(articleid, Integer.parseInt(vchpord.trim()), flipType);
        // 本地查询失败
        if (mChpInfo == null || !BookFileUtil.checkFile(Integer.
                toString(mChpInfo.getArticleId()), mChpInfo.getChapterId())) {
        } else {
            chapterId = String.valueOf(mChpInfo.getChapterId());
            chapterOrder = String.valueOf(mChpInfo.getChapterOrder());
            handler.sendEmptyMessage(NEXT_CHAP);
            return;
        }
        // 判断剩余存储空间
        if (FileUtils.getFreeDiskSpace() < 5) {
            handler.sendEmptyMessage(STOP_CACHE);
            return;
        }

        // 无网络
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            handler.sendEmptyMessage(STOP_CACHE);
            return;
        }

        BookApis.getInstance().getChapterContent(articleid, vchpid, vchpord, flipType, 0, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset, and articleid must
                    // parse as an int.
                    ChapterEntity entity = ChapterEntity.parse(Integer.parseInt(articleid), new String(responseBody.bytes()));

                    if (entity == null) {
                        handler.sendEmptyMessage(STOP_CACHE);
                        return;
                    }

                    // Only code "0000" saves the chapter and continues. "0100" and every other
                    // code stop the caching.
                    if (entity.getCode().equals("0100")) {
                        handler.sendEmptyMessage(STOP_CACHE);
                    } else if (entity.getCode().equals("0000")) {
                        BookFileUtil.saveFile(articleid, entity);
                        chapterId = String.valueOf(entity.getChapterId());
                        chapterOrder = String.valueOf(entity.getChapterOrder());
                        handler.sendEmptyMessage(NEXT_CHAP);
                    } else {
                        handler.sendEmptyMessage(STOP_CACHE);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(STOP_CACHE);
                }
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(STOP_CACHE);
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
