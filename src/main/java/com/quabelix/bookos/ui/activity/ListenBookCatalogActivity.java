/*
 * Shows the full chapter list of an audio book and starts playback of a tapped chapter. initData
 * reads the book ids from the launching Intent and calls getCatalog. getCatalog fetches the
 * catalog page by page into bookCatalogPositiveSortList until the server's chapter total is
 * reached, and only then fills the adapter. Tapping a paid VIP chapter opens the batch
 * subscription screen. Tapping any other chapter marks that row as playing, refreshes the adapter
 * and fetches the chapter's content, which goes to MusicManager before ListenBookActivity opens.
 * Player pause and song-switch callbacks and an EventBus reload message keep the play flags and
 * the list in step with playback.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.BookCatalogBean;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.databinding.ActivityListenBookCatalogBinding;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.adapter.ListenBookCatalogRecyclerViewAdapter;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenBookCatalogActivity extends BaseBindingActivity implements View.OnClickListener {
    /**
     * Kept to 23 characters, the log tag length limit on older Android versions.
     */
    private static final String TAG = "ListenBookCatalogActivi";
    private ActivityListenBookCatalogBinding viewBinding;

    private ListenBookCatalogRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Both ids come from the launching Intent; articleId defaults to -1 and txtArticleId to 0 when
     * the extra is absent.
     */
    private long txtArticleId;
    private int articleId;

    /**
     * The next catalog page to request; getCatalog advances it after each page while chapters are
     * still missing, and only the reload event resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the chapters in server order as pages are appended, and is what click positions, play
     * flags and the subscription screen use; bookCatalogIsPlayList is refilled with the same bean
     * objects in the same order whenever play flags change.
     */
    private ArrayList<BookCatalogBean.MessageBean.ChapterListBean> bookCatalogPositiveSortList;
    private ArrayList<BookCatalogBean.MessageBean.ChapterListBean> bookCatalogReverseSortList;
    private ArrayList<BookCatalogBean.MessageBean.ChapterListBean> bookCatalogIsPlayList;
    /**
     * Only the layout direction follows this flag; no list is ever re-sorted.
     */
    private boolean isReverseLayout = false;
    public static final String LISTEN_BOOK_CATALOG_REFRESH_FILTER =
            "com.quabelix.bookos.LISTEN_BOOK_CATALOG_REFRESH_FILTER";
    public static final String LISTEN_BOOK_CATALOG_REFRESH_TYPE =
            "com.quabelix.bookos.LISTEN_BOOK_CATALOG_REFRESH_TYPE";

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityListenBookCatalogBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        // The dialog is shown only here, and dismissLoadingDialog nulls the field, so later
        // reloads from onEventMessage run without a dialog.
        loadingDialog.show();
        //注册EventBus
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        articleId = intent.getIntExtra("articleId", -1);
        txtArticleId = intent.getLongExtra("txtArticleId", 0);
        bookCatalogPositiveSortList = new ArrayList<>();
        bookCatalogIsPlayList = new ArrayList<>();
        // The response callback touches adapter and viewBinding, so configViews must have run
        // before the first page's response arrives.
        getCatalog();
    }

    @Override
    public void configViews() {
        viewBinding.systemBack.setOnClickListener(this);
        viewBinding.listenBookCatalogActivitySortIv.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setReverseLayout(isReverseLayout);
        viewBinding.listenBookCatalogActivityRV.setLayoutManager(layoutManager);
        viewBinding.listenBookCatalogActivityRV.setHasFixedSize(true);
        adapter = new ListenBookCatalogRecyclerViewAdapter(R.layout.item_listen_book_catalog_list);
        viewBinding.listenBookCatalogActivityRV.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the same beans in the same order, and the sort button only
                // flips layout direction, so the tapped position indexes this list directly.
                BookCatalogBean.MessageBean.ChapterListBean
                        chapter = bookCatalogPositiveSortList.get(position);
                // Only a chapter with both isvip and paytype equal to "1" goes to batch
                // subscription, which receives the whole list as Parcelables; a chapter with just
                // one of them set plays directly.
                if ("1".equals(chapter.getIsvip()) && "1".equals(chapter.getPaytype())){
                    startActivity(new Intent(ListenBookCatalogActivity.this, ListenBookBatchSubscribeActivity.class)
                            .putExtra("articleId", articleId)
                    .putParcelableArrayListExtra("listenBookCatalogList", bookCatalogPositiveSortList));
                }else {
                // Rebuilds the play flags so that exactly the tapped index is true and every other
                // chapter false; e.g. tapping position 2 of 5 gives false, false, true, false,
                // false.
                Observable.create(new ObservableOnSubscribe<List<BookCatalogBean.MessageBean.ChapterListBean>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<BookCatalogBean.MessageBean.ChapterListBean>> emitter) {
                        bookCatalogIsPlayList.clear();
                        for (int i = 0; i < bookCatalogPositiveSortList.size(); i++) {
                            BookCatalogBean.MessageBean.ChapterListBean priBean = bookCatalogPositiveSortList.get(i);
                            if (position == i) {
                                priBean.setPlay(true);
                                bookCatalogIsPlayList.add(priBean);
                            }else {
                                priBean.setPlay(false);
                                bookCatalogIsPlayList.add(priBean);
                            }
                        }
                        emitter.onNext(bookCatalogIsPlayList);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())//被观察者执行在主线程，
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//观察者在主线程中执行
                        .subscribe(new Observer<List<BookCatalogBean.MessageBean.ChapterListBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<BookCatalogBean.MessageBean.ChapterListBean> bookCatalogListBeans) {
                        // The adapter's own list is cleared before addData because the same beans
                        // are re-added with new flags, and appending alone would double every row;
                        // the content request starts only after this refresh.
                        adapter.getData().clear();
                        adapter.addData(bookCatalogListBeans);
                        getChapterContent(chapter);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
            }
        });
    }

    /**
     * Fetches one chapter for articleId and, on code "0000", plays it as a single song and opens
     * ListenBookActivity. Code "0017" only shows the server's message; any other code, an
     * IOException or a network error leaves the screen unchanged.
     */
    private void getChapterContent(BookCatalogBean.MessageBean.ChapterListBean chapter) {
        BookApis.getInstance().getChapterContent(Long.toString(articleId),
                chapter.getChapterid(),
                chapter.getChapterorder(),
                0,
                1,
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            // The body is read once into a String; this local chapter shadows the
                            // tapped catalog bean for the rest of the callback.
                            ChapterEntity chapter = ChapterEntity.parse(articleId, new String(responseBody.bytes()));
                            if (chapter.getCode().equals("0017")) {
                                ToastUtils.showToast(chapter.getMessage());
                            } else if (chapter.getCode().equals("0000")) {
                                // songId holds the chapter id, which getCatalog and onMusicSwitch
                                // compare with chapterid to find the playing row; the mime type,
                                // description, versions and album name fields carry chapter order,
                                // articleId, txtArticleId and pay type as strings.
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongId(Long.toString(chapter.getChapterId()));
                                songInfo.setMimeType(Long.toString(chapter.getChapterOrder()));
                                songInfo.setDescription(Long.toString(articleId));
                                songInfo.setVersions(Long.toString(txtArticleId));
                                songInfo.setAlbumName(Integer.toString(chapter.getPayType()));
                                songInfo.setSongName(chapter.getChapterName());
                                songInfo.setSongCover(getIntent().getStringExtra("bookCover"));
                                songInfo.setSongUrl(chapter.getContent());
                                // An empty list is passed to updatePlayList before
                                // playMusicByInfo, so this screen queues no other chapters
                                // alongside the tapped one.
                                MusicManager.getInstance().updatePlayList(new ArrayList<SongInfo>());
                                MusicManager.getInstance().playMusicByInfo(songInfo);
                                // The cover is forwarded from this screen's own Intent extra, the
                                // same value used for the song cover.
                                startActivity(new Intent(ListenBookCatalogActivity.this, ListenBookActivity.class)
                                        .putExtra("articleId", articleId)
                                        .putExtra("txtArticleId", txtArticleId)
                                        .putExtra("chapterOrder", chapter.getChapterOrder())
                                        .putExtra("bookCover", getIntent().getStringExtra("bookCover"))
                                );
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * The field is nulled after the first dismiss, so repeated calls from the paging callbacks do
     * nothing, and nothing in this activity shows the dialog again.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Requests one page and recurses until the gathered count reaches sumchp; e.g. with sumchp
     * "25" and 10 chapters per page, pages 1, 2 and 3 bring the list to 10, 20 and 25, and only
     * the third response fills the adapter.
     */
    private void getCatalog() {
        BookApis.getInstance().catalog(articleId, 0, page, pageSize, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    BookCatalogBean bookCatalogBean = FastJsonUtils.toBean(new String(responseBody.bytes()), BookCatalogBean.class);
                    // A code other than "0000", a null or empty chplist, or an IOException ends
                    // loading, and chapters gathered from earlier pages are then not added to the
                    // adapter.
                    if ("0000".equals(bookCatalogBean.getCode())
                            && bookCatalogBean.getMessage().getChplist() != null && bookCatalogBean.getMessage().getChplist().size() > 0) {
                        bookCatalogPositiveSortList.addAll(bookCatalogBean.getMessage().getChplist());
                        Log.d(TAG, "getCatalogonNext: " + bookCatalogPositiveSortList.size() + "----------" + bookCatalogBean.getMessage().getSumchp());
                        // sumchp arrives as a string and is parsed again on every page.
                        if (bookCatalogPositiveSortList.size() < Integer.parseInt(bookCatalogBean.getMessage().getSumchp())) {
                            ++page;
                            getCatalog();
                        } else {
                            // Before the single addData, the first chapter whose id equals the
                            // now-playing song's id is flagged, so reopening this screen during
                            // playback marks that row as playing.
                            SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
                            if (null != songInfo) {
                                for (BookCatalogBean.MessageBean.ChapterListBean bean : bookCatalogPositiveSortList) {
                                    if (songInfo.getSongId().equals(bean.getChapterid())) {
                                        bean.setPlay(true);
                                        break;
                                    }
                                }
                            }
                            // addData appends, so a reload must clear the adapter's data first, as
                            // onEventMessage does.
                            adapter.addData(bookCatalogPositiveSortList);
                            // The episode total shown is the size of the gathered list, not the
                            // server's sumchp.
                            viewBinding.listenBookCatalogActivityTotalEpisodesTv.setText(String.format(getResources().getString(R.string.total_episodes), bookCatalogPositiveSortList.size()));
                            dismissLoadingDialog();
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A network error only closes the dialog; pages already gathered are not shown.
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_back:
                finish();
                break;
            case R.id.listenBookCatalogActivity_sort_iv:
                // Only the icon and the layout manager change; data order and adapter positions
                // stay ascending.
                isReverseLayout = !isReverseLayout;
                if (isReverseLayout) { //逆序
                    viewBinding.listenBookCatalogActivitySortIv.setImageResource(R.mipmap.listen_book_catalog_reverse_order_ic);
                } else { //正序
                    viewBinding.listenBookCatalogActivitySortIv.setImageResource(R.mipmap.listen_book_catalog_positive_order_ic);
                }
                // Setting stackFromEnd together with reverseLayout puts the last chapter at the
                // top and keeps the list anchored to the top edge; reverse layout alone would
                // anchor it to the bottom.
                layoutManager.setStackFromEnd(isReverseLayout);
                layoutManager.setReverseLayout(isReverseLayout);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁的时候释放了EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        // The list is null only before initData; the refill keeps bean order and clears every play
        // flag.
        if (null != bookCatalogIsPlayList ) {
            bookCatalogIsPlayList.clear();
            for (int i = 0; i < bookCatalogPositiveSortList.size()  ; i++) {
                BookCatalogBean.MessageBean.ChapterListBean priBean = bookCatalogPositiveSortList.get(i);
                priBean.setPlay(false);
                bookCatalogIsPlayList.add(priBean);
            }
            adapter.getData().clear();
            adapter.addData(bookCatalogIsPlayList);
        }
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        super.onMusicSwitch(songInfo);
        if (null != bookCatalogIsPlayList ) {
            bookCatalogIsPlayList.clear();
            for (int i = 0; i < bookCatalogPositiveSortList.size()  ; i++) {
                BookCatalogBean.MessageBean.ChapterListBean priBean = bookCatalogPositiveSortList.get(i);
                // Flags only the chapter whose chapterid equals the new song's id; if none
                // matches, every row ends up unflagged.
                priBean.setPlay(songInfo.getSongId().equals(priBean.getChapterid()));
                bookCatalogIsPlayList.add(priBean);
            }
            adapter.getData().clear();
            adapter.addData(bookCatalogIsPlayList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        switch (event.getCode()) {
            // Code 16 triggers a full reload from page 1; the adapter data and the gathered list
            // are emptied first because getCatalog appends to both.
            case 16:
                if (null != adapter)
                    adapter.getData().clear();
                page = 1;
                bookCatalogPositiveSortList.clear();
                getCatalog();
                break;
            default://可以根据更多的消息类型，进行多个分支处理
                break;
        }
    }
}
