/*
 * Shows a book's listening detail screen and prepares the one chapter that playback starts from.
 * The chain runs getBookInfo, then getCatalog page by page until the whole chapter list is held,
 * then getChapterContent chapter by chapter until one response is accepted and becomes a SongInfo.
 * Comments and guess-you-like suggestions load in separate callbacks and fill a comment list with
 * a header and footer in one RecyclerView. The loading dialog shown in configViews is closed by
 * the callback that ends the chain. Player events from MusicManager spin or hide a round cover
 * image, and leaving the screen writes the prepared chapter back to the bookshelf record when the
 * book is on it.
 */
package com.quabelix.bookos.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lzx.starrysky.manager.MediaSessionConnection;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookCatalogBean;
import com.quabelix.bookos.bean.BookCommentBean;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.GuessYourBookBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ActivityListenBookInfoBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.adapter.ListenBookInfoRecyclerViewAdapter;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.widget.collapsedtextview.CollapsedTextView;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as MusicManager's player listener once initData registers it. It is also the single click
 * handler for the views wired in configViews, dispatching on view id in onClick.
 */
public class ListenBookInfoActivity extends AppCompatActivity implements OnPlayerEventListener, View.OnClickListener {
    private static final String TAG = "ListenBookInfoActivity";
    private ActivityListenBookInfoBinding viewBinding;
    private Dialog loadingDialog;
    private HeadViewHolder headViewHolder;
    private FootViewHolder footViewHolder;
    private ListenBookInfoRecyclerViewAdapter adapter;
    /**
     * One-based page of comments last requested. The "more comments" click raises it before each
     * further request, and nothing lowers it, so the adapter gathers pages in order.
     */
    private int commentPage = 1;
    /**
     * Set in initData from the "articleId" string extra and -1 before that. Different API calls
     * take it as an int, a decimal string or a long string, and the shelf checks and SongInfo
     * description use the same id.
     */
    private int articleId = -1;
    /**
     * Article id of the first suggestion slot. The second and third slots use the two fields that
     * follow. A slot stays -1 when getGuessYourLike did not fill it, and a click on a -1 slot only
     * shows a service-error toast.
     */
    private int guessArticleId0 = -1;
    private int guessArticleId1 = -1;
    private int guessArticleId2 = -1;
    /**
     * Copied from the book record in getBookInfo. It is saved in preferences under the book's id,
     * written into each SongInfo's versions field, and passed to the catalog screen.
     */
    private long txtArticleId;
    /**
     * Null until the success branch of getBookInfo sets it to the first item of the response list.
     * getChapterContent reads its cover, so the catalog is only requested after this is set.
     */
    private BookEntity bookEntity;
    /**
     * Page sent with the next catalog request. With catalogPageSize 500 and a reported total of
     * 1200 chapters, getCatalog asks for pages 1, 2 and 3 and then stops.
     */
    private int catalogPage = 1;
    private int catalogPageSize = 500;
    /**
     * Every chapter gathered across catalog pages, in the order the server returned them. It is
     * declared as ArrayList because the batch-subscribe click passes it whole as a parcelable list
     * extra.
     */
    private ArrayList<BookCatalogBean.MessageBean.ChapterListBean> chapterList;
    /**
     * Playable entries built from chapter responses. getChapterContent stops at the first accepted
     * chapter, so one load adds at most one entry. Index 0 is the entry that is played and saved
     * as the last-read chapter.
     */
    private List<SongInfo> songInfoList;
    //目录第一次加载的时候需要依次获取章节内容
    private int firstContentCount = 0;
    /**
     * Spins the round now-playing cover. configViews creates it before initData registers the
     * player listener, so the player callbacks find it already built.
     */
    private ObjectAnimator rotationAnimator;


    /**
     * configViews must run before initData. The network callbacks started by initData write into
     * headViewHolder, footViewHolder, adapter and loadingDialog, and those only exist once
     * configViews has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityListenBookInfoBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // Lays the screen out full screen, with the top_view view used as the status-bar spacer
        // and the navigation bar set to the primary colour.
        ImmersionBar.with(this).statusBarView(R.id.top_view).navigationBarColor(R.color.colorPrimary)
                .fullScreen(true).init();
        configViews();
        initData();
    }

    /**
     * Integer.parseInt throws NumberFormatException when the extra is missing or is not a decimal
     * int, so the screen fails before any request is sent. Book info and comments are requested
     * side by side. The player listener added here is removed in onDestroy.
     */
    private void initData() {
        articleId = Integer.parseInt(getIntent().getStringExtra("articleId"));
        chapterList = new ArrayList<>();
        songInfoList = new ArrayList<>();
        getBookInfo();
        getArticleReview();
        MusicManager.getInstance().addPlayerEventListener(this);
        Log.d(TAG, "onCreate: " + MediaSessionConnection.getInstance().isConnected());
    }

    /**
     * Fetches one catalog page of catalogPageSize chapters and calls itself from onNext while
     * chapters are still missing. A response with another code, or with a null or empty chapter
     * list, ends the chain here without any chapter-content request.
     */
    private void getCatalog() {
        BookApis.getInstance().catalog(articleId, 0, catalogPage, catalogPageSize, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory. An IOException is only printed,
                    // which also ends the chain.
                    BookCatalogBean bookCatalogBean = FastJsonUtils.toBean(new String(responseBody.bytes()), BookCatalogBean.class);
                    if ("0000".equals(bookCatalogBean.getCode())) {
                        if (bookCatalogBean.getMessage().getChplist()!=null&&bookCatalogBean.getMessage().getChplist().size()>0){
                            chapterList.addAll(bookCatalogBean.getMessage().getChplist());

                            // Logs the running chapter count against the reported total, the two
                            // numbers compared on the next line.
                            Log.d(TAG, "getCatalogonNext: "+chapterList.size()+"----------"+bookCatalogBean.getMessage().getSumchp());
                            // sumchp arrives as a string and is parsed on each page. After page 2
                            // of a 1200-chapter book, 1000 < 1200, so page 3 is requested. After
                            // page 3, 1200 is not below 1200, so content fetching starts.
                            if (chapterList.size()<Integer.parseInt(bookCatalogBean.getMessage().getSumchp())){
                                catalogPage++;
                                getCatalog();
                            }else {
                                // firstContentCount is still 0 at this point, so the first chapter
                                // of the list is tried first.
                                getChapterContent(chapterList.get(firstContentCount));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // A failed catalog request shows the network toast and closes the loading dialog, so
            // no SongInfo is built.
            @Override
            public void onError(Throwable e) {
                ToastUtils.toastNetErrorMsg();
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Raises firstContentCount before sending, so the counter always names the next chapter to
     * try. For example, the first call with index 0 sets it to 1. If that chapter returns an
     * unhandled code, the third branch below tries chapterList.get(1), and so on until the counter
     * reaches the list size.
     */
    private void getChapterContent(BookCatalogBean.MessageBean.ChapterListBean chapterListBean) {
        firstContentCount++;
        BookApis.getInstance().getChapterContent(Long.toString(articleId),chapterListBean.getChapterid(),
                chapterListBean.getChapterorder(),0, 1, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Parsing takes the article id so the result can be tied to this book. Only
                    // the code decides which branch runs.
                    ChapterEntity chapterEntity = ChapterEntity.parse(articleId,new String(responseBody.bytes()));
                    // Only the codes "0000" and "0100" produce a playable entry. Both are handled
                    // in the same way.
                    if (chapterEntity.getCode().equals("0000")||chapterEntity.getCode().equals("0100")){
                        // SongInfo fields carry book data here. songId holds the chapter id,
                        // mimeType the chapter order, description the article id, versions the
                        // text article id and albumName the pay type. The back and shelf handlers
                        // parse songId and mimeType back with Integer.parseInt, and the start-play
                        // handler compares description with articleId.
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongId(Long.toString(chapterEntity.getChapterId()));
                        songInfo.setMimeType(Long.toString(chapterEntity.getChapterOrder()));
                        songInfo.setDescription(Long.toString(articleId));
                        songInfo.setVersions(Long.toString(txtArticleId));
                        songInfo.setAlbumName(Integer.toString(chapterEntity.getPayType()));
                        songInfo.setSongName(chapterEntity.getChapterName());
                        songInfo.setSongCover(bookEntity.getCover());
                        // The chapter content is used directly as the stream address that
                        // MusicManager plays.
                        songInfo.setSongUrl(chapterEntity.getContent());
                        songInfoList.add(songInfo);
                        // The chain ends here, since no further chapter is requested after an
                        // accepted one, and the loading dialog closes.
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Log.d(TAG, "onNext: "+firstContentCount);
                    }else if (chapterEntity.getCode().equals("0007")){
                        ToastUtils.showToast(chapterEntity.getMessage());
                        finish();
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }else if (firstContentCount < chapterList.size()){
                        getChapterContent(chapterList.get(firstContentCount));
                    }else{
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toastNetErrorMsg();
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * category is the book's sort value from getBookInfo. Only the first three entries of the
     * reply are shown, one per footer slot.
     */
    private void getGuessYourLike(String category) {
        BookApis.getInstance().guessyourlike(Integer.toString(articleId), category, 1, 3,1, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    GuessYourBookBean guessYourBookBean = FastJsonUtils.toBean(new String(responseBody.bytes()), GuessYourBookBean.class);
                    if (guessYourBookBean != null && "0000".equals(guessYourBookBean.getCode())) {
                        // The size is computed once, with 0 standing in for a null message list,
                        // and then picks which slots to fill.
                        int guessYourBookBeanMessageSize = guessYourBookBean.getMessage() != null ? guessYourBookBean.getMessage().size() : 0;
                        if (guessYourBookBean.getMessage() != null && guessYourBookBeanMessageSize > 0) {
                            GuessYourBookBean.MessageBean messageBean = guessYourBookBean.getMessage().get(0);
                            guessArticleId0 = messageBean.getArticleid();
                            // Rounded corners of 3 dp are converted to pixels through ScreenUtils.
                            // A failed load shows the default avatar.
                            Glide.with(ListenBookInfoActivity.this).load(messageBean.getCover())
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(ListenBookInfoActivity.this, 3)))).error(R.mipmap.default_avatar).into(footViewHolder.listenInfoActivityGuessBook0Iv);
                            footViewHolder.listenInfoActivityGuessBookName0Tv.setText(messageBean.getArticlename());
                            footViewHolder.listenInfoActivityGuessBookAuthor0Tv.setText(messageBean.getAuthor());
                            // A size of 1 hides slots 1 and 2, and a size of 2 hides slot 2. Any
                            // size of 3 or more fills all three slots and ignores the rest. Hidden
                            // slots keep their -1 ids.
                            if (guessYourBookBeanMessageSize == 1) {
                                footViewHolder.listenInfoActivityGuessBook1Cl.setVisibility(View.GONE);
                                footViewHolder.listenInfoActivityGuessBook2Cl.setVisibility(View.GONE);
                            } else if (guessYourBookBeanMessageSize == 2) {
                                footViewHolder.listenInfoActivityGuessBook2Cl.setVisibility(View.GONE);
                                GuessYourBookBean.MessageBean messageBean1 = guessYourBookBean.getMessage().get(1);
                                guessArticleId1 = messageBean1.getArticleid();
                                Glide.with(ListenBookInfoActivity.this).load(messageBean1.getCover())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(ListenBookInfoActivity.this, 3)))).error(R.mipmap.default_avatar).into(footViewHolder.listenInfoActivityGuessBook1Iv);
                                footViewHolder.listenInfoActivityGuessBookName1Tv.setText(messageBean1.getArticlename());
                                footViewHolder.listenInfoActivityGuessBookAuthor1Tv.setText(messageBean1.getAuthor());
                            } else {
                                // From here on the reply has at least three entries, so get(1) and
                                // get(2) are within range.
                                GuessYourBookBean.MessageBean messageBean1 = guessYourBookBean.getMessage().get(1);
                                guessArticleId1 = messageBean1.getArticleid();
                                Glide.with(ListenBookInfoActivity.this).load(messageBean1.getCover())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(ListenBookInfoActivity.this, 3)))).error(R.mipmap.default_avatar).into(footViewHolder.listenInfoActivityGuessBook1Iv);
                                footViewHolder.listenInfoActivityGuessBookName1Tv.setText(messageBean1.getArticlename());
                                footViewHolder.listenInfoActivityGuessBookAuthor1Tv.setText(messageBean1.getAuthor());
                                GuessYourBookBean.MessageBean messageBean2 = guessYourBookBean.getMessage().get(2);
                                guessArticleId2 = messageBean2.getArticleid();
                                Glide.with(ListenBookInfoActivity.this).load(messageBean2.getCover())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(ListenBookInfoActivity.this, 3)))).error(R.mipmap.default_avatar).into(footViewHolder.listenInfoActivityGuessBook2Iv);
                                footViewHolder.listenInfoActivityGuessBookName2Tv.setText(messageBean2.getArticlename());
                                footViewHolder.listenInfoActivityGuessBookAuthor2Tv.setText(messageBean2.getAuthor());

                            }

                        } else {
                            // An empty reply hides the whole suggestion block. A reply with
                            // another code leaves the footer as it was inflated.
                            footViewHolder.listenInfoActivityGuessBookRl.setVisibility(View.GONE);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, so the suggestion slots stay unfilled with ids of -1.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts the chain. A successful response sets bookEntity and txtArticleId, starts the
     * catalog, fills the header, asks for suggestions and syncs the bookshelf record. Only the
     * first item of dataList is used.
     */
    private void getBookInfo() {
        BookApis.getInstance().getBookInfo(Long.toString(articleId), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    BookEntity bookData = BookEntity.parse(new String(responseBody.bytes()));
                    // A body that could not be parsed shows the service-error toast, and no other
                    // request follows.
                    if (bookData == null) {
                        ToastUtils.toastServiceError();
                    } else if ("0000".equals(bookData.getCode()) && bookData.dataList != null && bookData.dataList.size() > 0) {
                        bookEntity = bookData.dataList.get(0);
                        txtArticleId = bookEntity.getTxtArticleId();
                        // Saves the text article id in preferences under the id from the book
                        // record itself, not under the intent extra.
                        ReadSettingSharedPreferences.getInstance().setListenBookTxtArticleId(Long.toString(bookEntity.getArticleId()), txtArticleId);
                        // Requested only after bookEntity is set, because getChapterContent reads
                        // bookEntity's cover for each SongInfo.
                        getCatalog();
                        Glide.with(ListenBookInfoActivity.this)
                                .asBitmap().load(bookEntity.getCover())
                                .error(R.mipmap.default_avatar).into(headViewHolder.listenInfoActivityBookImgIv);
                        // A second load of the same cover feeds a SimpleTarget so the bitmap can
                        // be blurred, with the level argument 3, into the header background. A
                        // failed load never reaches onResourceReady, so the background is left
                        // unchanged.
                        Glide.with(ListenBookInfoActivity.this)
                                .asBitmap().load(bookEntity.getCover())
                                .error(R.mipmap.default_avatar)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        headViewHolder.listenActivityInfoBgIv.setImageDrawable(ImageUtils.createBlurredImageFromBitmap(resource, ListenBookInfoActivity.this, 3));
                                    }
                                });
                        headViewHolder.listenInfoActivityBookTitleTv.setText(bookEntity.getArticleName());
                        headViewHolder.listenInfoActivityBookAuthorTv.setText(bookEntity.getAuthor());
                        headViewHolder.listenInfoActivityBookContentTv.setText(bookEntity.getIntro());
                        headViewHolder.listenInfoActivityCatalogTv.setText(bookEntity.getLastChapterName());
                        getGuessYourLike(bookEntity.getSort());
                        // A book already on the shelf has its local record replaced with the fresh
                        // server data. Otherwise the add button loses its icon and shows the "add
                        // to bookshelf" text.
                        BookEntity localBookInfo = DataBaseManager.getInstance().queryBookInfo(Integer.toString(articleId));
                        if (localBookInfo != null) {
                            DataBaseManager.getInstance().updateBookInfo(bookEntity);
                        } else {
                            viewBinding.listenInfoActivityAddBookStoreTv.setCompoundDrawables(null, null, null, null);
                            viewBinding.listenInfoActivityAddBookStoreTv.setText(getString(R.string.add_book_store));
                        }
                        // Fills the per_chapter format string with the book's sale price for the
                        // batch-subscribe button.
                        viewBinding.listenInfoActivityBatchSubscribeTv.setText(String.format(getResources().getString(R.string.per_chapter), bookEntity.getSaleprice()));

                    } else {
                        // Another code or an empty list closes the dialog, and no catalog,
                        // suggestion or shelf work follows.
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toastNetErrorMsg();
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests comment page commentPage and appends the result. The same method serves the first
     * load from initData and each "more comments" click.
     */
    private void getArticleReview() {
        BookApis.getInstance().articleReview(articleId, 2, commentPage, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    BookCommentBean bookCommentBean = FastJsonUtils.toBean(new String(responseBody.bytes()), BookCommentBean.class);
                    if (bookCommentBean != null && "0000".equals(bookCommentBean.getCode())) {
                        if (bookCommentBean.getMessage() != null && bookCommentBean.getMessage().size() > 0) {
                            // addData appends, so the list holds every page loaded so far.
                            adapter.addData(bookCommentBean.getMessage());
                            headViewHolder.listenInfoActivityCommentNullRl.setVisibility(View.GONE);
                        } else {
                            // An empty page after the first shows a "no more comments" toast and
                            // keeps the empty-state view hidden. An empty first page shows the
                            // empty state instead. Both cases hide the "more" button, so no
                            // further page can be requested.
                            if (commentPage > 1) {
                                ToastUtils.showToast("没有更多评论了");
                                headViewHolder.listenInfoActivityCommentNullRl.setVisibility(View.GONE);
                            } else {
                                headViewHolder.listenInfoActivityCommentNullRl.setVisibility(View.VISIBLE);
                            }
                            footViewHolder.listenInfoActivityMoreCommentTv.setVisibility(View.GONE);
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

    /**
     * Builds the screen before any data arrives. The loading dialog is shown first and can be
     * cancelled by back or an outside touch. The rest sets up the cover animator, the header and
     * footer views, the comment adapter and every click target.
     */
    private void configViews() {
        loadingDialog = LoadingDialog.make(this, new LoadingCallback()).create();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        // Turns 0 to 360 degrees every 8000 ms with a linear interpolator and restarts without
        // end, which gives a steady 45 degrees per second. onPlayerStart later shifts the range so
        // it can resume from a paused angle.
        rotationAnimator =
                ObjectAnimator.ofFloat(viewBinding.listenInfoRoundImgIv, "rotation", 0.0f, 360);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setDuration(8000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // The header and footer are inflated without a parent and then handed to the adapter,
        // which places them before and after the comment rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.listen_book_info_head_layout, null);
        headViewHolder = new HeadViewHolder(headView);
        headViewHolder.listenInfoActivityBackIv.setOnClickListener(this);
        headViewHolder.listenInfoActivityCatalogRl.setOnClickListener(this);
        headViewHolder.listenInfoActivityWriteCommentTv.setOnClickListener(this);
        View footView = LayoutInflater.from(this).inflate(R.layout.listen_book_info_foot_layout, null);
        footViewHolder = new FootViewHolder(footView);
        footViewHolder.listenInfoActivityMoreCommentTv.setOnClickListener(this);
        footViewHolder.listenInfoActivityGuessBook0Cl.setOnClickListener(this);
        footViewHolder.listenInfoActivityGuessBook1Cl.setOnClickListener(this);
        footViewHolder.listenInfoActivityGuessBook2Cl.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.listenBookInfoActivityRV.setLayoutManager(layoutManager);
        adapter = new ListenBookInfoRecyclerViewAdapter(R.layout.item_listen_book_info_list);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        viewBinding.listenBookInfoActivityRV.setAdapter(adapter);
        // Only the comment and like views inside a row report child clicks. The position is used
        // to look up that row's comment in adapter.getData().
        adapter.addChildClickViewIds(R.id.listenBookInfoItem_comment_tv, R.id.listenBookInfoItem_like_tv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BookCommentBean.MessageBean messageBean = (BookCommentBean.MessageBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // A logged-in user gets a web page for this comment's topic. Others see the
                    // login toast and are sent to LoginActivity with a login page address built
                    // from the stored user name and password, each passed through Uri.encode.
                    case R.id.listenBookInfoItem_comment_tv:
                        if (UserSharedPreferences.getInstance().isLogin()) {
                            startActivity(new Intent(ListenBookInfoActivity.this, BookAboutActivity.class)
                                    .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/reader/app/bookinfo?op=reviews&siteid=300&articleid=" + articleId + "&topicid=" + messageBean.getTopicid())));
                        } else {
                            ToastUtils.toastLogin();
                            startActivity(new Intent(ListenBookInfoActivity.this, LoginActivity.class)
                                    .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/reader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                        }
                        break;
                    case R.id.listenBookInfoItem_like_tv:
                        if (UserSharedPreferences.getInstance().isLogin()) {
                            // The liked state is read from the view itself. A left drawable with
                            // the same constant state as the liked icon counts as already liked,
                            // so nothing is sent.
                            Drawable drawable = getDrawable(R.mipmap.listen_book_info_like_ic);
                            AppCompatTextView like = ((AppCompatTextView) view);
                            if (like.getCompoundDrawables()[0].getConstantState().equals(drawable.getConstantState())) {
                                ToastUtils.showToast("你已经点过赞了");
                            } else {
                                // The like request uses the comment's topic id and this book's id.
                                // The view and drawable captured here are updated in the callback.
                                BookApis.getInstance().addzan(messageBean.getTopicid(), Integer.toString(articleId), new Observer<ResponseBody>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        try {
                                            MessageBean addZan = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                            if (addZan != null && "0000".equals(addZan.getCode())) {
                                                ToastUtils.showToast(addZan.getMessage());
                                                // setCompoundDrawables draws with the drawable's
                                                // existing bounds, so they are set to its minimum
                                                // size first or the icon would not show.
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                like.setCompoundDrawables(drawable, null, null, null);
                                                // The new count is the loaded dianzan value plus
                                                // one, for example "12" becomes "13". The bean
                                                // itself is not changed. Integer.parseInt throws on
                                                // a non-numeric count.
                                                like.setText(Integer.toString(Integer.parseInt(messageBean.getDianzan()) + 1));
                                            } else if (addZan != null) {
                                                ToastUtils.showToast(addZan.getMessage());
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
                        } else {
                            ToastUtils.toastLogin();
                            startActivity(new Intent(ListenBookInfoActivity.this, LoginActivity.class)
                                    .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/reader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                        }
                        break;
                }
            }
        });
        viewBinding.listenInfoActivityAddBookStoreRl.setOnClickListener(this);
        viewBinding.listenInfoActivityBatchSubscribeRl.setOnClickListener(this);
        viewBinding.listenInfoActivityStartPlayTv.setOnClickListener(this);
        viewBinding.listenInfoRoundImgIv.setOnClickListener(this);
    }

    /**
     * Pausing keeps the current angle, which onPlayerStart reads back to resume from.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        rotationAnimator.pause();
    }

    /**
     * Only when something is playing does the cover spin and show again. The cover shown is the
     * now-playing song's, which may belong to another book.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (MusicManager.getInstance().isPlaying()) {
            rotationAnimator.start();
            viewBinding.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
            onMusicSwitch(MusicManager.getInstance().getNowPlayingSongInfo());
        }
    }

    /**
     * Removes the listener added in initData, so MusicManager stops calling back into this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A reload click only shows the network-error toast.
            case R.id.reload:
                ToastUtils.toastNetErrorMsg();
                break;
            // Behaves like the back key in onKeyDown: it saves the progress, then finishes.
            case R.id.listenInfoActivity_back_iv:
                // For a book on the shelf, the first SongInfo's chapter id and order become the
                // last-read position in both bookEntity and preferences before the record is
                // updated. With no SongInfo, the record is updated without a position.
                if (DataBaseManager.getInstance().checkBook(Long.toString(articleId))) {
                    if (songInfoList.size() > 0) {
                        SongInfo songInfo = songInfoList.get(0);
                        bookEntity.setLastReadChapterId(Integer.parseInt(songInfo.getSongId()));
                        bookEntity.setLastReadChapterOrder(Integer.parseInt(songInfo.getMimeType()));
                        ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(Long.toString(articleId), Integer.parseInt(songInfo.getMimeType()));
                        ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Long.toString(articleId), Integer.parseInt(songInfo.getSongId()));
                    }
                    DataBaseManager.getInstance().updateBookInfo(bookEntity);
                }
                finish();
                break;
            // A book already on the shelf only shows the "already added" toast. Otherwise the
            // record is inserted with the same last-read position as the back handlers save.
            case R.id.listenInfoActivity_addBookStore_rl:
                BookEntity localBookInfo = DataBaseManager.getInstance().queryBookInfo(Integer.toString(articleId));
                if (localBookInfo != null) {
                    ToastUtils.showToast(R.string.added_bookshelf);
                } else {
                    if (bookEntity != null) {
                        if (songInfoList.size() > 0) {
                            SongInfo songInfo = songInfoList.get(0);
                            bookEntity.setLastReadChapterId(Integer.parseInt(songInfo.getSongId()));
                            bookEntity.setLastReadChapterOrder(Integer.parseInt(songInfo.getMimeType()));
                            ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(Long.toString(articleId), Integer.parseInt(songInfo.getMimeType()));
                            ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Long.toString(articleId), Integer.parseInt(songInfo.getSongId()));
                        }
                        // An insert result of -1 counts as a failure. On success, EventMessage(2,
                        // null) is posted on the default EventBus and the button switches to the
                        // checked icon and "already added" text.
                        if (DataBaseManager.getInstance().insertBookInfo(bookEntity) != -1) {
                            EventBus.getDefault().post(new EventMessage(2, null));
                            Drawable drawable = getResources().getDrawable(R.mipmap.listen_book_info_check_ic);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            viewBinding.listenInfoActivityAddBookStoreTv.setCompoundDrawables(drawable, null, null, null);
                            viewBinding.listenInfoActivityAddBookStoreTv.setText(R.string.already_book_store);
                            ToastUtils.showToast(R.string.bkstore_add_success);
                        } else {
                            ToastUtils.showToast(R.string.bkstore_add_fail);
                        }

                    } else {
                        // bookEntity is still null here because the book request has not
                        // succeeded, so nothing can be inserted.
                        ToastUtils.showToast(R.string.bkstore_add_fail);
                    }
                }
                break;
            // Passes articleId as an int extra, unlike the string extra this screen reads,
            // together with the full chapterList.
            case R.id.listenInfoActivity_batchSubscribe_rl:
                startActivity(new Intent(this, ListenBookBatchSubscribeActivity.class)
                        .putExtra("articleId", articleId).putParcelableArrayListExtra("listenBookCatalogList", chapterList));
                break;
            case R.id.listenInfo_roundImg_iv:
                startActivity(new Intent(this, ListenBookActivity.class));
                break;
            // The catalog screen needs the book's cover, so it only opens once bookEntity is set.
            case R.id.listenInfoActivity_catalog_rL:
                if (bookEntity != null) {
                    startActivity(new Intent(this, ListenBookCatalogActivity.class)
                            .putExtra("articleId", articleId).putExtra("txtArticleId", txtArticleId).putExtra("bookCover", bookEntity.getCover()));
                } else {
                    ToastUtils.showToast("获取听书信息异常，请稍后再试...");
                }
                break;
            // Writing a comment needs a login and a VIP level above 0. StringTools.isNum is
            // checked first so Integer.parseInt only runs on a numeric level.
            case R.id.listenInfoActivity_writeComment_tv:
                if (UserSharedPreferences.getInstance().isLogin()) {
                    if (StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel()) && Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) > 0) {
                        startActivity(new Intent(this, BookAboutActivity.class)
                                .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/reader/app/bookinfo?op=toaddcomment&articleid=" + articleId)));
                    } else {
                        ToastUtils.showToast("升级为VIP会员即可发表评论");
                    }

                } else {
                    ToastUtils.toastLogin();
                    startActivity(new Intent(this, LoginActivity.class)
                            .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/reader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                }
                break;
            // Raises the page first so the request asks for the next unseen page.
            case R.id.listenInfoActivity_moreComment_tv:
                commentPage++;
                getArticleReview();
                break;
            // Opens another instance of this screen for the suggested book. The id is sent as a
            // string extra, which initData parses back.
            case R.id.listenInfoActivity_guessBook0_cL:
                if (guessArticleId0 != -1) {
                    startActivity(new Intent(this, ListenBookInfoActivity.class).putExtra("articleId", Long.toString(guessArticleId0)));
                } else {
                    ToastUtils.toastServiceError();
                }
                break;
            case R.id.listenInfoActivity_guessBook1_cL:
                if (guessArticleId1 != -1) {
                    startActivity(new Intent(this, ListenBookInfoActivity.class).putExtra("articleId", Long.toString(guessArticleId1)));
                } else {
                    ToastUtils.toastServiceError();
                }
                break;
            case R.id.listenInfoActivity_guessBook2_cL:
                if (guessArticleId2 != -1) {
                    startActivity(new Intent(this, ListenBookInfoActivity.class).putExtra("articleId", Long.toString(guessArticleId2)));
                } else {
                    ToastUtils.toastServiceError();
                }
                break;
            // Needs both the book record and a prepared SongInfo. Otherwise it shows a "still
            // loading" toast.
            case R.id.listenInfoActivity_startPlay_tv:
                Log.d(TAG, "onViewClicked: " + songInfoList.toString());
                if (bookEntity != null && songInfoList.size() > 0) {
                    SongInfo songInfo = songInfoList.get(0);
                    if (MusicManager.getInstance().isPlaying()) {
                        SongInfo nowPlayingSongInfo = MusicManager.getInstance().getNowPlayingSongInfo();
                        // Playback is replaced only when the playing song belongs to another book,
                        // checked through the article id kept in description. If the same book is
                        // already playing, it keeps going and the player screen simply opens.
                        if (nowPlayingSongInfo != null && !nowPlayingSongInfo.getDescription().equals(Integer.toString(articleId))) {
                            MusicManager.getInstance().updatePlayList(songInfoList);
                            MusicManager.getInstance().playMusicByInfo(songInfo);
                        }
                    } else {
                        // Nothing is playing, so this book's list becomes the playlist and its
                        // first entry starts.
                        MusicManager.getInstance().updatePlayList(songInfoList);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                    startActivity(new Intent(this, ListenBookActivity.class));
                } else {
                    ToastUtils.showToast("听书资源未加载完毕，请稍后...");
                }
                break;
        }
    }

    /**
     * The back key saves the progress and finishes like the back icon, then returns true so
     * default back handling does not also run. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DataBaseManager.getInstance().checkBook(Long.toString(articleId))) {
                if (songInfoList.size() > 0) {
                    SongInfo songInfo = songInfoList.get(0);
                    bookEntity.setLastReadChapterId(Integer.parseInt(songInfo.getSongId()));
                    bookEntity.setLastReadChapterOrder(Integer.parseInt(songInfo.getMimeType()));
                    ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(Long.toString(articleId), Integer.parseInt(songInfo.getMimeType()));
                    ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Long.toString(articleId), Integer.parseInt(songInfo.getSongId()));
                }
                DataBaseManager.getInstance().updateBookInfo(bookEntity);
            }
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The guard avoids starting a Glide load for a destroyed or finishing activity, which Glide
     * rejects. The cover is cropped to a circle for the round view.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        if (songInfo != null && !isDestroyed() && !isFinishing()) {
            Glide.with(this).load(songInfo.getSongCover()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.default_avatar).into(viewBinding.listenInfoRoundImgIv);
        }
    }

    /**
     * A paused animator is cancelled and its range rebased on the angle it reached, so spinning
     * resumes from there. For example, a pause at 90 degrees gives a new range of 90 to 450. A
     * non-paused animator simply starts again from its current range.
     */
    @Override
    public void onPlayerStart() {

        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.cancel();
            float value = (Float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(value, value + 360);
        }
        rotationAnimator.start();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
    }

    /**
     * Pausing hides the round cover and freezes its angle until onPlayerStart resumes it.
     */
    @Override
    public void onPlayerPause() {
        rotationAnimator.pause();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    /**
     * Stop is treated like pause: the animator keeps its angle and the cover is hidden.
     */
    @Override
    public void onPlayerStop() {
        Log.d(TAG, "onPlayerStop: ");
        rotationAnimator.pause();
        viewBinding.listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    /**
     * Completion is only logged, and the animator and cover keep their current state.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.d(TAG, "onPlayCompletion: ");

    }

    /**
     * Buffering leaves the animator and cover unchanged.
     */
    @Override
    public void onBuffering() {

    }

    /**
     * Player errors are only logged, without changing the animator or the cover's visibility.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(TAG, "onError: ");
    }


    /**
     * Holds the footer views found once in configViews. Each of the three suggestion slots has the
     * same image, name, author and container. The container is the click target, and it is hidden
     * when getGuessYourLike has no entry for that slot.
     */
    static class FootViewHolder {
        AppCompatTextView listenInfoActivityMoreCommentTv;
        RelativeLayout listenInfoActivityGuessBookRl;

        AppCompatImageView listenInfoActivityGuessBook0Iv;
        AppCompatTextView listenInfoActivityGuessBookName0Tv;
        AppCompatTextView listenInfoActivityGuessBookAuthor0Tv;
        ConstraintLayout listenInfoActivityGuessBook0Cl;

        AppCompatImageView listenInfoActivityGuessBook1Iv;
        AppCompatTextView listenInfoActivityGuessBookName1Tv;
        AppCompatTextView listenInfoActivityGuessBookAuthor1Tv;
        ConstraintLayout listenInfoActivityGuessBook1Cl;

        AppCompatImageView listenInfoActivityGuessBook2Iv;
        AppCompatTextView listenInfoActivityGuessBookName2Tv;
        AppCompatTextView listenInfoActivityGuessBookAuthor2Tv;
        ConstraintLayout listenInfoActivityGuessBook2Cl;

        FootViewHolder(View view) {
            listenInfoActivityMoreCommentTv = view.findViewById(R.id.listenInfoActivity_moreComment_tv);
            listenInfoActivityGuessBookRl = view.findViewById(R.id.listenInfoActivity_guessBook_rl);

            listenInfoActivityGuessBook0Iv = view.findViewById(R.id.listenInfoActivity_guessBook0_iv);
            listenInfoActivityGuessBookName0Tv = view.findViewById(R.id.listenInfoActivity_guessBookName0_tv);
            listenInfoActivityGuessBookAuthor0Tv = view.findViewById(R.id.listenInfoActivity_guessBookAuthor0_tv);
            listenInfoActivityGuessBook0Cl = view.findViewById(R.id.listenInfoActivity_guessBook0_cL);

            listenInfoActivityGuessBook1Iv = view.findViewById(R.id.listenInfoActivity_guessBook1_iv);
            listenInfoActivityGuessBookName1Tv = view.findViewById(R.id.listenInfoActivity_guessBookName1_tv);
            listenInfoActivityGuessBookAuthor1Tv = view.findViewById(R.id.listenInfoActivity_guessBookAuthor1_tv);
            listenInfoActivityGuessBook1Cl = view.findViewById(R.id.listenInfoActivity_guessBook1_cL);

            listenInfoActivityGuessBook2Iv = view.findViewById(R.id.listenInfoActivity_guessBook2_iv);
            listenInfoActivityGuessBookName2Tv = view.findViewById(R.id.listenInfoActivity_guessBookName2_tv);
            listenInfoActivityGuessBookAuthor2Tv = view.findViewById(R.id.listenInfoActivity_guessBookAuthor2_tv);
            listenInfoActivityGuessBook2Cl = view.findViewById(R.id.listenInfoActivity_guessBook2_cL);
        }
    }

    /**
     * Holds the header views found once in configViews. getBookInfo fills the cover, blurred
     * background, title, author, intro and latest-chapter text. getArticleReview shows or hides
     * the empty-comment view.
     */
    static class HeadViewHolder {
        AppCompatImageView listenInfoActivityBackIv;
        AppCompatImageView listenActivityInfoBgIv;

        AppCompatImageView listenInfoActivityBookImgIv;
        AppCompatTextView listenInfoActivityBookTitleTv;
        AppCompatTextView listenInfoActivityBookAuthorTv;
        CollapsedTextView listenInfoActivityBookContentTv;

        RelativeLayout listenInfoActivityCatalogRl;
        AppCompatTextView listenInfoActivityCatalogTv;

        AppCompatTextView listenInfoActivityWriteCommentTv;
        RelativeLayout listenInfoActivityCommentNullRl;

        HeadViewHolder(View view) {
            listenInfoActivityBackIv = view.findViewById(R.id.listenInfoActivity_back_iv);
            listenActivityInfoBgIv = view.findViewById(R.id.listenInfoActivity_bg_iv);
            listenInfoActivityBookImgIv = view.findViewById(R.id.listenInfoActivity_bookImg_iv);
            listenInfoActivityBookTitleTv = view.findViewById(R.id.listenInfoActivity_bookTitle_tv);
            listenInfoActivityBookAuthorTv = view.findViewById(R.id.listenInfoActivity_bookAuthor_tv);
            listenInfoActivityBookContentTv = view.findViewById(R.id.listenInfoActivity_bookContent_tv);

            listenInfoActivityCatalogRl = view.findViewById(R.id.listenInfoActivity_catalog_rL);
            listenInfoActivityCatalogTv = view.findViewById(R.id.listenInfoActivity_catalog_tv);

            listenInfoActivityWriteCommentTv = view.findViewById(R.id.listenInfoActivity_writeComment_tv);
            listenInfoActivityCommentNullRl = view.findViewById(R.id.listenInfoActivity_commentNull_rl);
        }
    }
}
