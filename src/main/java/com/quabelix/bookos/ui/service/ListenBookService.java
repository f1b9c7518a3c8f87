/*
 * Keeps audiobook chapters playing in the background. It listens to the shared MusicManager
 * player, and when a track stops or finishes it asks BookApis for another chapter and feeds the
 * result back into the player. The book and chapter identifiers arrive as intent extras and are
 * held in fields. Each successful fetch moves those fields to the chapter just loaded, so the next
 * request starts from there. The server's result code decides whether audio plays, an activity
 * opens, an event is posted or a message is shown.
 */
package com.quabelix.bookos.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lzx.starrysky.manager.MediaSessionConnection;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.ListenBookActivity;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ListenBookService extends IntentService implements OnPlayerEventListener {
    private static final String TAG = "ListenBookService";
    /**
     * Set through Binder.setData.
     */
    private SongInfo songInfo;
    private String articleId;//定位书籍
    /**
     * Copied unchanged into the versions field of each SongInfo built from a response.
     */
    private String txtArticleId;
    /**
     * Sent with each chapter request and replaced by the loaded chapter's id after a 0000
     * response.
     */
    private String chapterId;//定位章节
    private String chapterOrder;//章节序号
    private String bookCover;//图片地址
    /**
     * Picks the order sent when a track completes: 0 when true, 2 otherwise.
     */
    private boolean isPlayFirst;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        Log.d(TAG, "onCreate: " + MediaSessionConnection.getInstance().isConnected());
        // Registers for player callbacks for the whole life of the service; onDestroy removes it
        // so the singleton stops calling a destroyed service.
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        //移除事件
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    public ListenBookService(String name) {
        super(name);
    }

    /**
     * Lets a bound caller hand in a SongInfo by writing it into the outer service's field.
     */
    public class Binder extends android.os.Binder {
        public void setData(SongInfo songInfo) {
            ListenBookService.this.songInfo = songInfo;
        }
    }

    /**
     * Android needs a no-argument constructor to create the service; the empty string becomes the
     * worker thread's name.
     */
    public ListenBookService() {
        super("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fields change only when a non-empty article id is present, so a sticky restart with a
        // null intent keeps the previous values.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("listen_articleId"))) {
            articleId = intent.getStringExtra("listen_articleId");
            txtArticleId = intent.getStringExtra("listen_txtArticleId");
            chapterId = intent.getStringExtra("listen_chapterId");
            chapterOrder = intent.getStringExtra("listen_chapterOder");
            bookCover = intent.getStringExtra("bookCover");
            isPlayFirst = intent.getBooleanExtra("isPlayFirst", false);
        }
        Log.d(TAG, "onStartCommand: ---articleId:" + articleId + "---txtArticleId:"
                + txtArticleId + "---chapterId:" + chapterId + "---chapterOrder:"
                + chapterOrder + "---bookCover:" + bookCover + "---isPlayFirst:" + isPlayFirst);
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Unlike onStartCommand, this overwrites every field without an empty check, so a missing
        // extra becomes null, or false for isPlayFirst.
        articleId = intent.getStringExtra("listen_articleId");
        txtArticleId = intent.getStringExtra("listen_txtArticleId");
        chapterId = intent.getStringExtra("listen_chapterId");
        chapterOrder = intent.getStringExtra("listen_chapterOder");
        bookCover = intent.getStringExtra("bookCover");
        isPlayFirst = intent.getBooleanExtra("isPlayFirst", false);
        Log.d(TAG, "onHandleIntent: ---articleId:" + articleId + "---txtArticleId:"
                + txtArticleId + "---chapterId:" + chapterId + "---chapterOrder:"
                + chapterOrder + "---bookCover:" + bookCover + "---isPlayFirst:" + isPlayFirst);
    }

    /**
     * 当开始播放并且播放成功后回调
     */
    @Override
    public void onMusicSwitch(SongInfo musicInfo) {
        Log.d(TAG, "onMusicSwitch: " + musicInfo.getSongName());
    }

    @Override
    public void onPlayerStart() {
        Log.d(TAG, "onPlayerStart: ");
    }

    @Override
    public void onPlayerPause() {
        Log.d(TAG, "onPlayerPause: ");
    }

    @Override
    public void onPlayerStop() {
        Log.d(TAG, "onPlayerStop: ");
        //播放停止
        //默认获取下一章节
        getChapterContent(2);
    }

    /**
     * 播放器播放完成
     */
    @Override
    public void onPlayCompletion(SongInfo musicInfo) {
        Log.d(TAG, "onPlayCompletion: " + isPlayFirst);
        // For example, with isPlayFirst true a finished chapter requests order 0; otherwise it
        // requests 2, the same value onPlayerStop uses.
        if (isPlayFirst) {
            getChapterContent(0);
        } else {
            getChapterContent(2);
        }
    }

    @Override
    public void onBuffering() {
        //进入缓冲
        Log.d(TAG, "onBuffering: ");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(TAG, "onError: ");
    }


    /**
     * Only onNext acts; errors are logged and shown, subscription
 and completion are ignored. Result codes other than
     * the four handled here are dropped silently.
     */
    private void getChapterContent(int order) {
        // Sends the current article, chapter and chapter-order fields plus the given order and a
        // fixed 1; the fields are read when the request is made, not when the response arrives.
        BookApis.getInstance().getChapterContent(articleId, chapterId, chapterOrder, order, 1,
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        ChapterEntity chapterEntity = null;
                        try {
                            // articleId must be a numeric string. A null or non-numeric value
                            // throws NumberFormatException, which the catch below covers.
                            chapterEntity = ChapterEntity.parse(
                                    Integer.parseInt(articleId), new String(responseBody.bytes())
                            );
                            String code = chapterEntity.getCode();
                            if (code.equals("0000")) {
                                Log.d(TAG, "getChapterContent: ");
                                SongInfo songInfo = new SongInfo();
                                // Advancing chapterId and chapterOrder here makes the next stop or
                                // completion request continue from this chapter.
                                chapterId = Long.toString(chapterEntity.getChapterId());
                                songInfo.setSongId(chapterId);
                                chapterOrder = Long.toString(chapterEntity.getChapterOrder());
                                // SongInfo fields carry chapter data: mime type holds the chapter
                                // order, description the article id, versions the text article id
                                // and album name the pay type.
                                songInfo.setMimeType(chapterOrder);
                                songInfo.setDescription(articleId);
                                songInfo.setVersions(txtArticleId);
                                songInfo.setAlbumName(Integer.toString(chapterEntity.getPayType()));
                                songInfo.setSongName(chapterEntity.getChapterName());
                                songInfo.setSongCover(bookCover);
                                // The chapter content is used as the audio URL.
                                songInfo.setSongUrl(chapterEntity.getContent());
                                // Clears the play list before starting playback of this single
                                // chapter.
                                MusicManager.getInstance().updatePlayList(new ArrayList<>());
                                MusicManager.getInstance().playMusicByInfo(songInfo);
                            } else if (code.equals("0100")) {
                                // A service has no activity task, so FLAG_ACTIVITY_NEW_TASK is
                                // needed to start an activity from here.
                                startActivity(new Intent(ListenBookService.this,
                                        ListenBookActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK));
                                // The cover goes into sizeC so receivers of event 17 get it; the
                                // 0017 branch posts the entity without it.
                                chapterEntity.setSizeC(bookCover);
                                EventBus.getDefault().post(new EventMessage(17, chapterEntity));
                            } else if (code.equals("0017")) {
                                EventBus.getDefault().post(new EventMessage(17, chapterEntity));
                            } else if (code.equals("0013")) {
                                ToastUtils.showToast(chapterEntity.getMessage());
                            }
                        } catch (IOException | NumberFormatException e) {
                            // A read or parse failure is only printed; no retry or toast follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are logged and reported with a generic network error
                        // toast, and no next chapter is loaded.
                        Log.e(TAG, "getChapterContent onError: ", e);
                        ToastUtils.toastNetErrorMsg();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
