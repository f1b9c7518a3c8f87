/*
 * Drives the audiobook player screen for one book. It picks the book and chapter from whatever the
 * shared music player is already playing, then lets the launching intent override that. It fetches
 * chapter audio from the server and hands each result to the player as a SongInfo. The ids ride in
 * SongInfo's description, versions, songId and mimeType fields, and the pay type rides in
 * albumName. Player callbacks, a progress timer, EventBus messages and a bound ListenBookService
 * keep the seek bar, buttons and spinning cover in step. When the user leaves, the current chapter
 * is saved locally and synced to the server.
 */
package com.quabelix.bookos.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ActivityListenBookBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.service.ListenBookService;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own player-event listener, service connection and click handler, so one instance
 * must be registered and unregistered with each of these in onDestroy.
 */
public class ListenBookActivity extends AppCompatActivity implements OnPlayerEventListener, ServiceConnection, View.OnClickListener {

    private static final String TAG = "-----ListenBookActivity";
    private ActivityListenBookBinding viewBinding;

    private TimerTaskManager mTimerTaskManager;
    private ObjectAnimator rotationAnimator;

    /**
     * Book id on the listening side; -1 until known, and the catalog button refuses to open while
     * it is still -1.
     */
    private int articleId = -1;
    /**
     * Id of the matching text book; 0 means there is none, which greys out the read button and
     * blocks opening the book page.
     */
    private long txtArticleId;
    /**
     * Current chapter id and order. They are sent with every chapter request and overwritten from
     * each successful response, so a previous or next request is relative to these values.
     */
    private long chapterId = -1;
    private long chapterOrder = -1;
    private String bookCover;
    private Dialog loadingDialog;
    /**
     * Last server reply for a chapter request. Its code and message ("already the first/last
     * chapter") decide whether the previous, next and play buttons may ask for more.
     */
    private ChapterEntity chapterEntity;
    private CustomPopWindow mCustomPopWindow;
    /**
     * SongInfo last reported by onMusicSwitch; its albumName of "1" marks a chapter that must be
     * bought before it can be played.
     */
    private SongInfo songInfo;
    /**
     * Set once the service bind completes; stays null until then.
     */
    private ListenBookService.Binder myBinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityListenBookBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        ImmersionBar.with(this).statusBarView(R.id.top_view).navigationBarColor(R.color.colorPrimary).fullScreen(true).init();
        //注册EventBus
        EventBus.getDefault().register(this);
        initData();
        initView();

    }

    /**
     * Without a network the screen closes before anything else is set up. That leaves
     * mTimerTaskManager null, which onDestroy relies on to skip unregistering.
     */
    private void initData() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.toastNetErrorMsg();
            finish();
            return;
        }
        //初始化loadingDialog
        loadingDialog = LoadingDialog.make(this, new LoadingCallback()).create();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);

        // Fields are filled from the playing track first. A non-empty "chapterId" extra in the
        // intent then replaces all five values, so an explicit launch wins over the current
        // playback.
        SongInfo nowPlayingSongInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        if (nowPlayingSongInfo != null && MusicManager.getInstance().isPlaying()) {
            articleId = Integer.parseInt(nowPlayingSongInfo.getDescription());
            txtArticleId = Long.parseLong(nowPlayingSongInfo.getVersions());
            chapterId = Long.parseLong(nowPlayingSongInfo.getSongId());
            chapterOrder = Long.parseLong(nowPlayingSongInfo.getMimeType());
            bookCover = nowPlayingSongInfo.getSongCover();
            Log.d(TAG, "nowPlayingSongInfo: txtArticleId:" + txtArticleId + "articleId:" + articleId + "chapterId:" + chapterId + "--" + chapterOrder + "--" + bookCover);
            // Refreshes title, cover and buttons right away for the playing track; this also
            // re-sends the ids to the service through onMusicSwitch.
            updateUi(nowPlayingSongInfo);
        }
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("chapterId"))) {
            articleId = intent.getIntExtra("articleId", -1);
            txtArticleId = intent.getLongExtra("txtArticleId", 0);
            chapterId = Long.parseLong(intent.getStringExtra("chapterId"));
            // The order comes in as an int extra, so -1 here means the caller did not supply one.
            chapterOrder = intent.getIntExtra("chapterOrder", -1);
            bookCover = intent.getStringExtra("bookCover");
            Log.d(TAG, "intent:" + "txtArticleId:" + txtArticleId + "articleId:" + articleId + "--chapterId:" + chapterId + "--chapterOrder:" + chapterOrder + "--" + bookCover);
        }
        Log.d(TAG, "initData:" + "txtArticleId:" + txtArticleId + "articleId:" + articleId + "chapterId:" + chapterId + "--" + chapterOrder + "--" + bookCover);

        Log.d(TAG, "getState: " + MusicManager.getInstance().getState());
        // Decides whether a new chapter must be fetched from the player state codes. States 2, 0
        // and 7 always fetch the current chapter (type 0). State 3 fetches only when the playing
        // book differs from articleId, so returning to the same book keeps its playback untouched.
        if (MusicManager.getInstance().getState() == 2) {
            getChapterContent(0);
        } else if (MusicManager.getInstance().getState() == 0) {
            getChapterContent(0);
        } else if (MusicManager.getInstance().getState() == 3) {
            if (nowPlayingSongInfo != null && Integer.parseInt(nowPlayingSongInfo.getDescription()) != articleId) {
                getChapterContent(0);
            }
        } else if (MusicManager.getInstance().getState() == 7) {
            getChapterContent(0);
        }

        // The progress task reads position and duration from the player on each tick. Both are
        // cast to int, so the seek bar's max and progress use the player's own time units.
        mTimerTaskManager = new TimerTaskManager();
        if (MusicManager.getInstance().isPlaying()) {
            mTimerTaskManager.startToUpdateProgress();
        }
        mTimerTaskManager.setUpdateProgressTask(new Runnable() {
                    @Override
                    public void run() {
                        long position = MusicManager.getInstance().getPlayingPosition();
                        long duration = MusicManager.getInstance().getDuration();
                        viewBinding.listenBookActivityCurrentTv.setText(TimeFormatUtil.formatTime((int) position));
                        viewBinding.listenBookActivityTotalTv.setText(TimeFormatUtil.formatTime((int) duration));
                        viewBinding.listenBookActivityPlayerSeekBar.setMax((int) duration);
                        viewBinding.listenBookActivityPlayerSeekBar.setProgress((int) position);
                    }
                }
        );

        // Repeat and shuffle are set to 0 because chapters are loaded one at a time from the
        // server rather than from a player queue.
        MusicManager.getInstance().addPlayerEventListener(this);
        MusicManager.getInstance().setRepeatMode(0);
        MusicManager.getInstance().setShuffleMode(0);

        // Started last so the service receives the ids as they stand after the intent and playing
        // track have been applied.
        startListenService(nowPlayingSongInfo);
    }

    /**
     * Passes the current ids to ListenBookService as strings. The service is both started and
     * bound, so it outlives this screen while binding gives access to its Binder.
     */
    private void startListenService(SongInfo nowPlayingSongInfo) {
        Intent intent = new Intent(ListenBookActivity.this, ListenBookService.class);
        intent.putExtra("listen_articleId", Long.toString(articleId));
        intent.putExtra("listen_txtArticleId", Long.toString(txtArticleId));
        intent.putExtra("listen_chapterId", Long.toString(chapterId));
        intent.putExtra("listen_chapterOder", Long.toString(chapterOrder));
        intent.putExtra("bookCover", bookCover);
        // isPlayFirst is false only when the player is already playing this same book. Example:
        // playing book 12 and articleId 12 gives false; book 12 playing with articleId 15 gives
        // true.
        if (MusicManager.getInstance().isPlaying()) {
            if (nowPlayingSongInfo.getDescription().equals(Long.toString(articleId))) {
                intent.putExtra("isPlayFirst", false);
            } else {
                intent.putExtra("isPlayFirst", true);
            }
        } else {
            intent.putExtra("isPlayFirst", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        myBinder = (ListenBookService.Binder) service;
    }

    /**
     * No cleanup is done when the service drops; myBinder keeps its last value.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    private void initView() {
        initReadTv();

        // Only user drags seek the player; updates made by the progress task arrive with fromUser
        // false and are ignored here.
        viewBinding.listenBookActivityPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MusicManager.getInstance().seekTo(progress);
                    viewBinding.listenBookActivityCurrentTv.setText(TimeFormatUtil.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Wires each clickable view to onClick below, which tells them apart by id.
        int[] ints = {R.id.listenActivity_back_iv, R.id.listenActivity_more_iv, R.id.listenBookActivity_catalog_tv, R.id.listenBookActivity_previousPiece_iv, R.id.listenBookActivity_pauseAndPlay_iv, R.id.listenBookActivity_nextTrack_iv, R.id.listenBookActivity_read_tv};
        for (int i = 0; i < ints.length; i++) {
            findViewById(ints[i]).setOnClickListener(this);
        }

        //旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(viewBinding.listenActivityRoundIv, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setDuration(8000);//设置动画时间
        rotationAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.cancel();
            float value = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(value, value + 360);
        }
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }
    }

    /**
     * Shows the read button as disabled (grey icon and text) when there is no text book, and as
     * enabled otherwise. It runs again on each track switch because txtArticleId may change.
     */
    private void initReadTv() {

        if (txtArticleId == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.listen_no_read_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewBinding.listenBookActivityReadTv.setCompoundDrawables(null, drawable, null, null);
            viewBinding.listenBookActivityReadTv.setTextColor(getResources().getColor(R.color.color_99));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.listen_read_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewBinding.listenBookActivityReadTv.setCompoundDrawables(null, drawable, null, null);
            viewBinding.listenBookActivityReadTv.setTextColor(getResources().getColor(R.color.color_33));
        }
    }

    /**
     * Skips the refresh when the activity is already going away, so the views are not touched
     * after teardown starts.
     */
    private void updateUi(SongInfo info) {
        if (info != null) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            onMusicSwitch(info); // 初始化
        }
    }

    /**
     * Called by the player on each new track and from updateUi. It reloads all ids from the
     * SongInfo fields they are packed into, shows the title and cover, and blocks chapters that
     * need buying.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        Log.d(TAG, "onMusicSwitch: ");
        this.songInfo = songInfo;
        if (songInfo == null) {
            return;
        }
        txtArticleId = Long.parseLong(songInfo.getVersions());
        articleId = Integer.parseInt(songInfo.getDescription());

        chapterId = Long.parseLong(songInfo.getSongId());
        chapterOrder = Long.parseLong(songInfo.getMimeType());
        bookCover = songInfo.getSongCover();
        // bookCover was just read from songInfo, so both branches load the same cover; only a
        // non-empty one is loaded.
        if (!TextUtils.isEmpty(bookCover)) {
            initRoundImage(bookCover);
        } else {
            if (!TextUtils.isEmpty(songInfo.getSongCover())) {
                initRoundImage(songInfo.getSongCover());
            }
        }
        viewBinding.listenBookActivityChapterTitleTv.setText(songInfo.getSongName());

        // albumName holds the chapter pay type as a string (see getChapterContent). "1" stops
        // playback, shows the paused icon and freezes the cover, and returns before the service is
        // told to play it.
        if (songInfo.getAlbumName().equals("1")) {
            ToastUtils.showToast("请购买后再听");
            MusicManager.getInstance().pauseMusic();
            viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
            if (rotationAnimator != null) {
                rotationAnimator.pause();
            }
            return;
        }
        Log.d(TAG, "= onMusicSwitch = " + "getSongName:" + songInfo.getSongName() + "getSongId:" + songInfo.getSongId() + "getSongCover:" + songInfo.getSongCover());
        initReadTv();
        viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_start_ic);
        // Re-sends the new chapter's ids to the service on each switch.
        startListenService(songInfo);

    }

    /**
     * Loads the cover twice: once circle-cropped into the round view (with a default image on
     * error), and once as a raw bitmap that is blurred with level 3 into the background.
     */
    private void initRoundImage(String bookCover) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop()).
                error(R.mipmap.default_avatar);
        Glide.with(this)
                .load(bookCover)
                .apply(requestOptions)
                .into(viewBinding.listenActivityRoundIv);
        //给毛玻璃背景赋值图片
        Glide.with(this)
                .asBitmap()
                .load(bookCover)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable blurredImageFromBitmap = ImageUtils.createBlurredImageFromBitmap(resource, ListenBookActivity.this, 3);
                        viewBinding.listenActivityBgIv.setImageDrawable(blurredImageFromBitmap);
                    }
                });
    }

    /**
     * Resuming a paused animator would restart from 0 degrees. So it is cancelled, its current
     * angle read, and restarted from that angle through one more turn; for example, paused at 90
     * it runs 90 to 450.
     */
    @Override
    public void onPlayerStart() {
        Log.d(TAG, "onPlayerStart: ");
        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.cancel();
            float value = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(value, value + 360);
            rotationAnimator.start();
        }
        mTimerTaskManager.startToUpdateProgress();
        viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_start_ic);
        // Playback has started, so any buffering or request spinner is closed.
        loadingDialog.dismiss();
    }

    @Override
    public void onPlayerPause() {
        Log.d(TAG, "onPlayerPause: ");
        mTimerTaskManager.stopToUpdateProgress();
        viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
        rotationAnimator.pause();
    }

    /**
     * A stop only changes the UI when the last reply said the end of the chapter list was reached;
     * other stops leave the controls alone.
     */
    @Override
    public void onPlayerStop() {
        Log.d(TAG, "onPlayerStop: ");
        if (chapterEntity != null) {
            Log.d(TAG, "onPlayerStop: " + chapterEntity.getCode());
            if (chapterEntity.getCode().equals("0017") && (chapterEntity.getMessage().equals("已是第一章") || chapterEntity.getMessage().equals("已是最后一章"))) {
                mTimerTaskManager.stopToUpdateProgress();
                viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
                rotationAnimator.pause();
            }
        }
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.d(TAG, "onPlayCompletion: " + MusicManager.getInstance().getState());
        mTimerTaskManager.stopToUpdateProgress();
    }

    /**
     * The same dialog is used for buffering and chapter requests, and is closed by onPlayerStart
     * or the request callbacks.
     */
    @Override
    public void onBuffering() {
        loadingDialog.show();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        mTimerTaskManager.stopToUpdateProgress();
        ToastUtils.showToast("播放失败");
        Log.d(TAG, "onError: " + errorCode + errorMsg);
    }

    /**
     * The null check on the timer manager tells whether initData got past the network check, which
     * is the only path that added the listener and bound the service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (mTimerTaskManager != null) {
            mTimerTaskManager.removeUpdateProgressTask();
            MusicManager.getInstance().removePlayerEventListener(this);
            unbindService(this);
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches the header and control buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button saves the chapter id and order both to the book's database row and to
            // reading preferences, then syncs, but only if the book is in the local database. The
            // screen closes either way.
            case R.id.listenActivity_back_iv:

                BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(Long.toString(articleId));
                if (bookEntity != null) {
                    // Chapter id and order are cut to int to fit the stored entity and preference
                    // types.
                    bookEntity.setLastChapterId((int) chapterId);
                    bookEntity.setLastReadChapterOrder((int) chapterOrder);
                    ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(Long.toString(articleId), (int) chapterOrder);
                    ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Long.toString(articleId), (int) chapterId);
                    Log.d(TAG, "onViewClicked: chapterId:" + (int) chapterId + "---chapterOrder:" + (int) chapterOrder);
                    DataBaseManager.getInstance().updateBookInfo(bookEntity);
                    upDateLastListenTime();
                }
                finish();
                break;
            case R.id.listenActivity_more_iv:
                // Type "2" only reads the auto-buy setting; the popup menu opens when the reply
                // comes back.
                autoOrderChapter(v, "2");
                break;
            case R.id.listenBookActivity_catalog_tv:
                // The catalog needs both a known book id and a cover to open.
                if (articleId != -1 && !TextUtils.isEmpty(bookCover)) {
                    startActivity(new Intent(this, ListenBookCatalogActivity.class).putExtra("articleId", articleId).putExtra("bookCover", bookCover));
                } else {
                    ToastUtils.showToast("当前听书内容加载异常");
                }
                break;
            // A paid chapter only shows a toast here and does not stop the request. Only a
            // previous reply of "already the first chapter" blocks it.
            case R.id.listenBookActivity_previousPiece_iv:
                if (songInfo != null && songInfo.getAlbumName().equals("1")) {
                    ToastUtils.showToast("请购买后再听");
                }
                if (chapterEntity != null) {
                    if (chapterEntity.getMessage().equals("已是第一章")) {
                        ToastUtils.showToast("当前是第一章,没有上一章了");
                        return;
                    }
                }
                getChapterContent(1);
                // Going back means there is a next chapter again, so the next icon is reset from
                // its "last chapter" look.
                viewBinding.listenBookActivityNextTrackIv.setImageResource(R.mipmap.listen_next_chapter_ic);
                break;
            case R.id.listenBookActivity_pauseAndPlay_iv:
                // A chapter needing purchase cannot be played or paused from here.
                if (songInfo != null && songInfo.getAlbumName().equals("1")) {
                    ToastUtils.showToast("请购买后再听");
                    return;
                }

                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().pauseMusic();
                    viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
                    rotationAnimator.pause();

                } else {
                    // Same angle-preserving restart as onPlayerStart, so the cover continues from
                    // where it stopped.
                    if (rotationAnimator != null && rotationAnimator.isPaused()) {
                        rotationAnimator.cancel();
                        float value = (float) rotationAnimator.getAnimatedValue();
                        rotationAnimator.setFloatValues(value, value + 360);
                    }
                    rotationAnimator.start();
                    MusicManager.getInstance().playMusic();
                    viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_start_ic);
                    // After reaching either end, pressing play asks the server for the current
                    // chapter again so audio is reloaded.
                    if (chapterEntity != null && (chapterEntity.getMessage().equals("已是第一章") || chapterEntity.getMessage().equals("已是最后一章"))) {
                        getChapterContent(0);
                    }
                }
                break;
            case R.id.listenBookActivity_nextTrack_iv:
                // Unlike the previous button, a paid chapter does not block this request; the
                // toast is only shown after it is sent.
                if (chapterEntity != null && chapterEntity.getMessage().equals("已是最后一章")) {
                    ToastUtils.showToast("当前是最后一章，没有下一章了");
                    return;
                }
                getChapterContent(2);
                if (songInfo != null && songInfo.getAlbumName().equals("1")) {
                    ToastUtils.showToast("请购买后再听");
                }
                viewBinding.listenBookActivityPreviousPieceIv.setImageResource(R.mipmap.listen_previous_chapter_ic);

                break;
            case R.id.listenBookActivity_read_tv:
                // Opens the text book's info page in a web view, but only when a text book exists.
                if (txtArticleId != 0) {
                    startActivity(new Intent(this, BookAboutActivity.class).putExtra("url", UrlUtils.markSignUrl("https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + txtArticleId)));
                } else {
                    ToastUtils.showToast("当前听书内容无文本书籍");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the purchase screen started with request code 6. A missing "stutas" extra
        // defaults to 18 and so counts as failure. 30 counts as success and requests the next
        // chapter (type 2), and other values are ignored.
        if (6 == requestCode && resultCode == RESULT_OK) {
            int stutas = data.getIntExtra("stutas", 18);
            if (stutas == 18) {
                ToastUtils.showToast(R.string.buy_fail);
            } else if (stutas == 30) {
                ToastUtils.showToast(R.string.buy_success);
                getChapterContent(2);
            }
        }
    }

    /**
     * Requests a chapter relative to the current chapter id and order. Type 1 comes from the
     * previous button, 2 from next or after a purchase, and 0 otherwise. The reply code selects
     * play, end-of-list, purchase or close.
     */
    private void getChapterContent(int type) {
        loadingDialog.show();
        BookApis.getInstance().getChapterContent(Long.toString(articleId), Long.toString(chapterId), Long.toString(chapterOrder), type, 1, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    // Reads the whole body as a string; an IOException here falls to the catch,
                    // which closes the spinner and shows a server error.
                    chapterEntity = ChapterEntity.parse(articleId, new String(responseBody.bytes()));
                    switch (chapterEntity.getCode()) {
                        // Packs the chapter into SongInfo fields that onMusicSwitch and initData
                        // read back: the chapter id goes in songId, the order in mimeType, the
                        // book id in description, the text book id in versions, the pay type in
                        // albumName and the audio URL in songUrl.
                        case "0000":           //有章节内容，直接播放
                            SongInfo info = new SongInfo();

                            // The server's chapter id and order replace the local ones, so the
                            // next previous or next request moves on from this chapter.
                            chapterId = chapterEntity.getChapterId();
                            info.setSongId(Long.toString(chapterId));

                            chapterOrder = chapterEntity.getChapterOrder();
                            info.setMimeType(Long.toString(chapterOrder));

                            info.setDescription(Long.toString(articleId));

                            info.setVersions(Long.toString(txtArticleId));
                            info.setAlbumName(Integer.toString(chapterEntity.getPayType()));
                            info.setSongName(chapterEntity.getChapterName());

                            info.setSongCover(bookCover);

                            info.setSongUrl(chapterEntity.getContent());

                            Log.d(TAG, type + "getChapterContent: getState" + MusicManager.getInstance().getState());
                            // Clears the playlist before playing, so the player only ever holds
                            // the one chapter fetched here.
                            MusicManager.getInstance().updatePlayList(new ArrayList<>());
                            MusicManager.getInstance().playMusicByInfo(info);
                            viewBinding.listenBookActivityPreviousPieceIv.setImageResource(R.mipmap.listen_previous_chapter_ic);
                            viewBinding.listenBookActivityNextTrackIv.setImageResource(R.mipmap.listen_next_chapter_ic);
                            break;
                        case "0017":          //下一章不存在或获取当前失败,提示用户并设置图片不可点状态
                            String message = chapterEntity.getMessage();
                            // Only these two messages change an icon; any other 0017 message is
                            // just shown as a toast.
                            if (message.equals("已是第一章")) {
                                viewBinding.listenBookActivityPreviousPieceIv.setImageResource(R.mipmap.listen_first_cahpter_ic);
                            } else if (message.equals("已是最后一章")) {
                                viewBinding.listenBookActivityNextTrackIv.setImageResource(R.mipmap.listen_last_cahpter_ic);
                            }
                            // If the player already stopped, the timer, play icon and cover spin
                            // are brought into the stopped state.
                            if (!MusicManager.getInstance().isPlaying()) {
                                mTimerTaskManager.stopToUpdateProgress();
                                viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
                                rotationAnimator.pause();
                            }
                            ToastUtils.showToast(message);
                            initRoundImage(bookCover);
                            break;
                        case "0100":         //需要订阅该章节
                            // Request code 6 routes the purchase result back to onActivityResult.
                            startActivityForResult(new Intent(ListenBookActivity.this, SubscribeChapterActivity.class)
                                    .putExtra("status", 1)
                                    .putExtra("chapterInfo", chapterEntity), 6);

                            break;
                        // Shows the server message and closes the screen.
                        case "0007":
                            ToastUtils.showToast(chapterEntity.getMessage());
                            finish();
                            break;
                        default:
                            break;
                    }
                    // The isFinishing check skips the dismiss after the "0007" branch has already
                    // closed the screen.
                    if (loadingDialog != null && !isFinishing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (loadingDialog != null && !isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.toastServiceError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.toastNetErrorMsg();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * With a view, shows the popup menu under it and fills the auto-buy label from the reply; only
     * type "2" with reply "0000" marks auto-buy as on. With a null view, the stored flag is set
     * after the reply arrives: "0" off, "1" on, whatever the reply's code.
     */
    private void autoOrderChapter(View view, String type) {
        BookApis.getInstance().autoSubscriberChapter(Long.toString(articleId), type, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                if (view != null) {
                    View contentViews = LayoutInflater.from(ListenBookActivity.this).inflate(R.layout.listen_book_popup_window_layout, null);
                    // The popup is shifted 360 pixels left and 20 up from the anchor.
                    mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(ListenBookActivity.this).setView(contentViews).create().showAsDropDown(view, -360, -20);
                    PopupWindowViewHolder popupWindowViewHolder = new PopupWindowViewHolder(contentViews);
                    try {
                        MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                        if (messageBean != null) {
                            String code = messageBean.getCode();
                            if (type.equals("2")) {
                                if (code.equals("0000")) {     //自动购买已设置
                                    popupWindowViewHolder.listenBookPopupWindowPurchaseTv.setText("已设置自动购买");
                                    ReadSettingSharedPreferences.getInstance().setListenBookAutoBuyStatus(articleId, true);
                                } else {
                                    popupWindowViewHolder.listenBookPopupWindowPurchaseTv.setText(getResources().getString(R.string.auto_buy_next_chapter));
                                }

                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (type.equals("0")) {                 //取消自动订阅
                        ReadSettingSharedPreferences.getInstance().setListenBookAutoBuyStatus(articleId, false);
                    } else if (type.equals("1")) {           //开启自动订阅
                        ReadSettingSharedPreferences.getInstance().setListenBookAutoBuyStatus(articleId, true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Hardware back does the same save, sync and close as the back button, and returns true so the
     * default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(Long.toString(articleId));
            if (bookEntity != null) {
                bookEntity.setLastChapterId((int) chapterId);
                bookEntity.setLastReadChapterOrder((int) chapterOrder);
                ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(Long.toString(articleId), (int) chapterOrder);
                ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Long.toString(articleId), (int) chapterId);
                Log.d(TAG, "onKeyDown: chapterId:" + (int) chapterId + "---chapterOrder:" + (int) chapterOrder);

                DataBaseManager.getInstance().updateBookInfo(bookEntity);
                upDateLastListenTime();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles events with code 17 on the main thread. A String result is only shown as a toast. A
     * ChapterEntity becomes the latest reply and is handled like the matching getChapterContent
     * codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        if (event.getCode() == 17) {
            Object result = event.getResult();
            if (result instanceof String) {
                ToastUtils.showToast(result.toString());
            } else if (result instanceof ChapterEntity) {
                chapterEntity = (ChapterEntity) result;
                ToastUtils.showToast(chapterEntity.getMessage());
                String code = chapterEntity.getCode();
                if (code.equals("0100")) {  //需要订阅该章节
                    startActivityForResult(new Intent(this, SubscribeChapterActivity.class)
                            .putExtra("status", 1)
                            .putExtra("chapterInfo", chapterEntity), 6);
                    // For a chapter needing purchase the cover is taken from the entity's getSizeC
                    // value and reloaded below if it is not empty.
                    bookCover = chapterEntity.getSizeC();
                    Log.d(TAG, "onNext: " + chapterEntity.toString());
                } else if (code.equals("0017")) {  //下一章不存在或获取当前失败,提示用户并设置图片不可点状态
                    String message = chapterEntity.getMessage();
                    if (message.equals("已是第一章")) {
                        viewBinding.listenBookActivityPreviousPieceIv.setImageResource(R.mipmap.listen_first_cahpter_ic);
                    } else if (message.equals("已是最后一章")) {
                        viewBinding.listenBookActivityNextTrackIv.setImageResource(R.mipmap.listen_last_cahpter_ic);
                    }
                }
                // Runs for every ChapterEntity event, not just 0017: if nothing is playing, the
                // progress timer, play icon and cover spin are set to stopped.
                if (!MusicManager.getInstance().isPlaying()) {
                    mTimerTaskManager.stopToUpdateProgress();
                    viewBinding.listenBookActivityPauseAndPlayIv.setImageResource(R.mipmap.listen_pause_ic);
                    rotationAnimator.pause();
                }
                if (!TextUtils.isEmpty(bookCover)) {
                    initRoundImage(bookCover);
                }
            }
        }
    }

    /**
     * Always writes the chapter order locally first. The server sync only runs when online, logged
     * in, and the book is in the database.
     */
    private void upDateLastListenTime() {
        DataBaseManager.getInstance().updateLastReadChpOrder(Integer.toString(articleId), (int) chapterOrder);
        if (NetworkUtils.isConnected(this) && UserSharedPreferences.getInstance().isLogin()) {
            BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(Integer.toString(articleId));
            if (bookEntity != null) {
                // The current time in seconds is sent with the sync. On a "0000" reply a fresh
                // timestamp is stored as the last backup time; otherwise a sync-failed toast is
                // shown.
                BookApis.getInstance().syncBookToService(Long.toString(articleId), null, bookEntity.getArticleName(),
                        String.valueOf(chapterId), String.valueOf(chapterOrder), String.valueOf(TimeFormatUtil.getCurrentDateTimeSeconds()), new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {

                                try {
                                    MessageBean jsonBeanMessageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                    if (jsonBeanMessageBean != null && jsonBeanMessageBean.getCode().equals("0000")) {
                                        ReadSettingSharedPreferences.getInstance().setBackupTime((TimeFormatUtil.getCurrentDateTimeSeconds()) + "");
                                    } else {
                                        ToastUtils.showToast(R.string.client_sync_failed);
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
            }

        }
    }

    /**
     * Holds the three popup entries and handles their clicks; it reads and writes the outer
     * activity's fields.
     */
    class PopupWindowViewHolder implements View.OnClickListener {
        AppCompatTextView listenBookPopupWindowShareTv;
        AppCompatTextView listenBookPopupWindowPurchaseTv;
        AppCompatTextView listenBookPopupWindowCommentTv;

        PopupWindowViewHolder(View view) {
            listenBookPopupWindowShareTv = (AppCompatTextView) view.findViewById(R.id.listenBookPopupWindow_share_tv);
            listenBookPopupWindowPurchaseTv = (AppCompatTextView) view.findViewById(R.id.listenBookPopupWindow_purchase_tv);
            listenBookPopupWindowCommentTv = (AppCompatTextView) view.findViewById(R.id.listenBookPopupWindow_comment_tv);
            listenBookPopupWindowShareTv.setOnClickListener(this);
            listenBookPopupWindowPurchaseTv.setOnClickListener(this);
            listenBookPopupWindowCommentTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Closes the popup before acting on any entry.
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }

            switch (v.getId()) {
                case R.id.listenBookPopupWindow_share_tv:

                    getBookInfo();

                    break;
                case R.id.listenBookPopupWindow_purchase_tv:   //自动订阅开关

                    // Toggles auto-buy from the stored flag. Turning it off changes the label at
                    // once and clears the flag only when the reply arrives. Turning it on sets the
                    // flag at once, and again on the reply.
                    boolean isOpen = ReadSettingSharedPreferences.getInstance().getListenBookAutoBuyStatus(articleId);
                    if (isOpen) {
                        autoOrderChapter(null, "0");     //关闭自动订阅
                        ToastUtils.showToast(R.string.close_auto_subscription);
                        listenBookPopupWindowPurchaseTv.setText(getResources().getString(R.string.auto_buy_next_chapter));

                    } else {  //开启自动订阅
                        autoOrderChapter(null, "1");
                        ToastUtils.showToast(R.string.start_auto_subscription);
                        ReadSettingSharedPreferences.getInstance().setListenBookAutoBuyStatus(articleId, true);
                    }

                    break;
                case R.id.listenBookPopupWindow_comment_tv:
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        // Commenting needs a login and a numeric VIP level above 0; a non-numeric
                        // level is treated like level 0.
                        if (!StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel()) || Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) <= 0) {
                            ToastUtils.showToast("升级为VIP会员即可发表评论");
                        } else {
                            startActivity(new Intent(ListenBookActivity.this, BookAboutActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/bookinfo?op=toaddcomment&articleid=" + articleId)));
                        }

                    } else {
                        ToastUtils.toastLogin();
                        // Not logged in: opens the login screen with the stored user name and
                        // password URL-encoded into its page address.
                        startActivity(new Intent(ListenBookActivity.this, LoginActivity.class)
                                .putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName())
                                        + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches book details and shares the first entry of dataList with a link built from the book
     * id. It does nothing when the code is not "0000" or the list is empty, and shows a server
     * error only when parsing returns null.
     */
    private void getBookInfo() {

        BookApis.getInstance().getBookInfo(Long.toString(articleId), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    BookEntity jsonBookBean = BookEntity.parse(new String(responseBody.bytes()));

                    if (jsonBookBean == null) {
                        ToastUtils.toastServiceError();
                        return;
                    }
                    if ("0000".equals(jsonBookBean.getCode())) {
                        if (jsonBookBean.dataList != null && jsonBookBean.dataList.size() > 0) {
                            BookEntity dataBean = jsonBookBean.dataList.get(0);
                            String shareUrl = "http://m.reader.example/user/shareting?qd=android&aid=" + articleId;
                            AppUtils.customShareBook(ListenBookActivity.this, shareUrl, dataBean.getCover(), dataBean.getIntro() + "实在太好看了,快来过过瘾吧!-----来自悦读客户端!", dataBean.getArticleName());
                        }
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
    }
}
