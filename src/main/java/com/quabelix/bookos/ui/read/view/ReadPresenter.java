/*
 * Drives the reader screen's network work. It fetches one chapter through BookApis and parses it
 * into a ChapterEntity. It then stores the chapter with BookFileUtil, records the last-read
 * article, chapter id and order in ReadSettingSharedPreferences, and reports failures to the view
 * through errorChapter. Only one chapter request is tracked at a time, through mChapterSub, and
 * every new load and detachView cancel it. The presenter also builds the reader's drop-down menu
 * popup, optionally sending a chase-remind update first and styling that entry from the reply. An
 * inner holder routes the popup's clicks back to ReadActivity or into updateRemind again.
 */
package com.quabelix.bookos.ui.read.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ReadPopupWindowLayoutBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.read.page.TxtChapter;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {

    private static final String TAG = "ReadPresenter";
    /**
     * Handle for the in-flight chapter request. It wraps the RxJava Disposable in a
     * reactive-streams Subscription so that cancel() disposes it. It is only assigned in
     * onSubscribe and keeps the last handle after that request ends.
     */
    private Subscription mChapterSub;

    @Override
    public void loadCategory(String bookId) {
    }

    @Override
    public void loadChapter(String bookId, List<TxtChapter> bookChapters) {
        bookChapters.size();
        // Only cancels any earlier chapter request; no new request is started here.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }

    @Override
    public void loadChapter(String articleId, String chapterId, String lastOrder, int nextOrPrev) {
        // Cancelling first keeps only the newest request alive, so a slow reply for an earlier
        // chapter is disposed instead of updating the last-read position after a quick flip.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
        Log.d(TAG, "getChapterContent：loadChapter-------vchpid:" + chapterId + "-------vchpord:" + lastOrder + "-------flipType:" + nextOrPrev);
        // The article, chapter id, previous order and flip direction pass straight to the API
        // call, as the log line above records.
        BookApis.getInstance().getChapterContent(articleId, chapterId, lastOrder, nextOrPrev, 0, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each new subscription replaces mChapterSub. request(n) does nothing because the
                // Observer is push-based and has no demand to signal.
                mChapterSub = new Subscription() {
                    @Override
                    public void request(long n) {
                    }

                    @Override
                    public void cancel() {
                        d.dispose();
                    }
                };
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                ChapterEntity chapterEntity = null;
                try {
                    // The whole body is read into a String with the platform charset and parsed
                    // together with the article id, so articleId must parse as an int.
                    chapterEntity = ChapterEntity.parse(Integer.parseInt(articleId),new String(responseBody.bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.errorChapter();
                    }
                }
                // Stops here when reading the body failed (the view was already told) or parsing
                // gave null.
                if (chapterEntity == null) return;
                // Only a "0000" code goes on to save; any other code ends here without notifying
                // the view.
                if (chapterEntity.getCode().equals("0000")) {
                    // saveFile always runs first because of short-circuit evaluation. The
                    // last-read position is then stored if the save reports SAVE_SUCCESS, or on
                    // API 29 and above whatever the save result. For example, on API 28 a failed
                    // save leaves the stored position unchanged.
                    if ((BookFileUtil.saveFile(articleId, chapterEntity) == BookFileUtil.SaveFileResult.SAVE_SUCCESS) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                        ReadSettingSharedPreferences.getInstance().setLastReadChapterId(articleId,chapterEntity.getChapterId());
                        ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder(articleId, chapterEntity.getChapterOrder());
                        ReadSettingSharedPreferences.getInstance().setLastReadArticleId(articleId);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: "+e.toString());
                // mView can be null after the view detaches, hence the check before reporting.
                if (mView != null) {
                    mView.errorChapter();
                }
            }
            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void detachView() {
        // Disposes the running chapter request after the view goes, so its callbacks stop.
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }

    /**
     * Popup last shown by updateRemind. The holder's clicks dismiss it, and each new popup
     * replaces the reference.
     */
    private CustomPopWindow mCustomPopWindow;
    @Override
    public void updateRemind(final int type, final BookEntity bookEntity, final View view, final boolean isShow) {
        // Assumes the attached view is the ReadActivity; the same cast is used for every builder
        // and holder below.
        LayoutInflater inflater = LayoutInflater.from((ReadActivity) mView);
        final View contentView = inflater.inflate(R.layout.read_popup_window_layout, null);
        if (!UserSharedPreferences.getInstance().isLogin() || bookEntity.getFullFlag() == 1) {
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder((ReadActivity) mView)
                    .setView(contentView)
                    .create()
                    .showAsDropDown(view, -240, -20);
            PopupWindowViewHolder popupWindowViewHolder = new PopupWindowViewHolder(contentView, bookEntity, (ReadActivity) mView);
            popupWindowViewHolder.viewBinding.readPopupWindowChaseRemindTv.setVisibility(View.GONE);
            return;
        }
        BookApis.getInstance().updateRemind(type, Long.toString(bookEntity.getArticleId()), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // With isShow false, which is what the popup's own remind entry passes, no second
                // popup opens; the reply only updates the freshly inflated content view.
                if (isShow)
                    if (bookEntity.getFullFlag() == 0) {
                        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder((ReadActivity) mView)
                                .setView(contentView)
                                .create()
                                .showAsDropDown(view, -350, -20);
                    } else if (bookEntity.getFullFlag() == 1) {
                        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder((ReadActivity) mView)
                                .setView(contentView)
                                .create()
                                .showAsDropDown(view, -240, -20);
                    }



                // The holder is built even when no popup was shown, so the binding exists for
                // updating the remind entry.
                PopupWindowViewHolder popupWindowViewHolder = new PopupWindowViewHolder(contentView,bookEntity,(ReadActivity) mView);
                if (bookEntity.getFullFlag() == 1)
                    popupWindowViewHolder.viewBinding.readPopupWindowChaseRemindTv.setVisibility(View.GONE);
                try {
                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (messageBean != null) {
                        // The icon defaults to unselected. Type 1 selects it on "0000", type 2
                        // keeps it unselected either way, and both toast the message. Type 3
                        // selects it on "0000", keeps it unselected and toasts on "0500", and
                        // writes the server message as the entry's text. Any other type keeps the
                        // unselected icon.
                        Drawable drawable = view.getResources().getDrawable(R.mipmap.read_chaseremind_unselect);
                        if (type == 1) {
                            if ("0000".equals(messageBean.getCode()))
                                drawable = view.getResources().getDrawable(R.mipmap.read_chaseremind_select);
                            ToastUtils.showToast(messageBean.getMessage());
                        } else if (type == 2) {
                            if ("0000".equals(messageBean.getCode()))
                                drawable = view.getResources().getDrawable(R.mipmap.read_chaseremind_unselect);
                            ToastUtils.showToast(messageBean.getMessage());
                        } else if (type == 3) {
                            if ("0000".equals(messageBean.getCode()))
                                drawable = view.getResources().getDrawable(R.mipmap.read_chaseremind_select);
                            else if (("0500".equals(messageBean.getCode()))) {
                                drawable = view.getResources().getDrawable(R.mipmap.read_chaseremind_unselect);
                                ToastUtils.showToast(messageBean.getMessage());
                            }
                            // onClick later compares this text with the set-remind label to choose
                            // type 2 or type 1.
                            popupWindowViewHolder.viewBinding.readPopupWindowChaseRemindTv.setText(messageBean.getMessage());
                        }
                        // setCompoundDrawables uses the drawable's own bounds, so it is sized to
                        // its minimum width and height before being placed left of the text.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        popupWindowViewHolder.viewBinding.readPopupWindowChaseRemindTv.setCompoundDrawables(drawable, null, null, null);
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
     * Inner, non-static holder that binds one popup content view. Through the enclosing presenter
     * it reads mCustomPopWindow and mView.
     */
    class PopupWindowViewHolder implements View.OnClickListener {
        private ReadPopupWindowLayoutBinding viewBinding;

        private final BookEntity bookEntity;
        private final ReadActivity readActivity;

        PopupWindowViewHolder(View view, BookEntity bookEntity, ReadActivity readActivity) {
            this.bookEntity = bookEntity;
            this.readActivity = readActivity;

            viewBinding = ReadPopupWindowLayoutBinding.bind(view);
            // The download-all and auto-subscribe entries also get this listener, but onClick has
            // no case for them, so tapping them only dismisses the popup.
            viewBinding.readPopupWindowBookInfoTv.setOnClickListener(this);
            viewBinding.readPopupWindowShareTv.setOnClickListener(this);
            viewBinding.readPopupWindowDownAllReadTv.setOnClickListener(this);
            viewBinding.readPopupWindowAutoSubscribeTv.setOnClickListener(this);
            viewBinding.readPopupWindowChaseRemindTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every click first dismisses the current popup, whichever entry was chosen.
            if (mCustomPopWindow != null) mCustomPopWindow.dissmiss();
            switch (v.getId()) {
                case R.id.readPopupWindow_bookInfo_tv:
                    // Each handled entry first sends an empty message with its own what code to
                    // the activity's handler.
                    readActivity.getHandler().sendEmptyMessage(31);
                    readActivity.startActivity(new Intent(readActivity, BookAboutActivity.class)
                            .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + bookEntity.getArticleId())));
                    break;
                case R.id.readPopupWindow_share_tv:
                    readActivity.getHandler().sendEmptyMessage(32);
                    // Shares a mobile page link for the article together with the cover, a message
                    // built from the article name, and that name as title.
                    AppUtils.customShareBook(readActivity, "http://m.bookapp.example/book/" + bookEntity.getArticleId() + ".htm?qd=android", bookEntity.getCover(), bookEntity.getArticleName() + "实在太好看了,快来过过瘾吧!-----来自书城客户端!", bookEntity.getArticleName());
                    break;
                case R.id.readPopupWindow_chaseRemind_tv:
                    readActivity.getHandler().sendEmptyMessage(33);
                    // A label equal to the already-set text sends type 2, and any other label
                    // sends type 1. Both are anchored at the bookmark icon with isShow false, so
                    // the reply only restyles the remind entry.
                    if (bookEntity != null)
                        if (((AppCompatTextView) v).getText().equals("已设置追更提醒"))
                            updateRemind(2,
                                    bookEntity,
                                    ((ReadActivity) mView).viewBinding.readActivityBookMarkIv, false);
                        else
                            updateRemind(1,
                                    bookEntity,
                                    ((ReadActivity) mView).viewBinding.readActivityBookMarkIv, false);
                    else ToastUtils.showToast(R.string.book_info_error);
                    break;
                default:
                    break;
            }
        }
    }

}
