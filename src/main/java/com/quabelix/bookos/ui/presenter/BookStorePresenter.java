/*
 * Connects the bookshelf screen to the book service. Each network method calls a BookApis endpoint
 * with an anonymous Observer. Its onNext reads the whole ResponseBody as a string and parses it
 * with FastJson. It then writes to the local book database or the user and reading-setting
 * preferences, or tells the caller through a Handler message or an EventBus post. The inherited
 * mView is cast to BookshelfFragment wherever a context or an activity launch is needed, so those
 * paths assume that concrete view. Opening a shelf book runs getBookInfo(long), then
 * pdfCheckIsBuy, which may call checkIsBuy before handing off to OpenReadBookTask. Client sync is
 * paged: syncBookToClient handles one page, merges each entry through executeUpdate, and its
 * Handler message tells the caller how the page ended.
 */
package com.quabelix.bookos.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.BookBean;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.InterestClassificationActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.SetUserInformationActivity;
import com.quabelix.bookos.ui.activity.WholeBookPurchaseActivity;
import com.quabelix.bookos.ui.contract.BookStoreContract;
import com.quabelix.bookos.ui.fragment.BookshelfFragment;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.BKStoreUtil;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class BookStorePresenter extends RxPresenter<BookStoreContract.View> implements BookStoreContract.Presenter<BookStoreContract.View> {

    private static final String TAG = "BookStorePresenter";

    public BookStorePresenter() {
    }

    @Override
    public List<BookEntity> getShelfBookList() {
        // Reads the shelf straight from the local database, with no network call.
        return DataBaseManager.getInstance().queryBookInfoList();
    }
    @Override
    public void userLogin(String pass,Context mContext,Handler mHandler) {
        // mContext is not used here; only pass goes to the request, and the outcome is written to
        // UserSharedPreferences or signalled through mHandler.
        BookApis.getInstance().userLogin(pass,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body and can throw IOException, which is only
                    // printed below; new String uses the platform default charset.
                    MessageBean message = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // An unparseable body returns without touching the stored user info.
                    if (message == null) {
                        return;
                    }
                    //获取签到信息
                    Log.d(TAG, "onNext: " + message.getMessage());
                    if ("0000".equals(message.getCode())) {
                        // The message field holds a second JSON string, parsed here into
                        // LoginBean.
                        LoginBean loginBean = FastJsonUtils.toBean(message.getMessage(), LoginBean.class);
                        //保存user信息
                        UserSharedPreferences.getInstance().saveInfo(loginBean);
                        //设置免签信息
                        if (!TextUtils.isEmpty(loginBean.getIssign()) && "0".equals(loginBean.getIssign())) {
                            long currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
                            long localTime = ReadSettingSharedPreferences.getInstance().getSignInTime(loginBean.getUname());
                            // The stored sign-in time is subtracted from the current seconds value
                            // and compared with 24*60*60 = 86400. For example, a gap of 90000
                            // clears the stored time and sends message 11, while a gap of exactly
                            // 86400 does nothing.
                            long delay = currentTime - localTime;
                            long dayTime = 24 * 60 * 60;
                            if (delay > dayTime) {
                                ReadSettingSharedPreferences.getInstance().clearSignInTime(loginBean.getUname());
                                mHandler.sendEmptyMessage(11);
                            }
                        }
                        //登录状态0未完善状态/1已完善状态
                        if (loginBean.getIscompletion() == 0 && mView != null && ((BookshelfFragment) mView).isAdded()) {
                            if(UserSharedPreferences.getInstance().getIsShowUserInformation())
                                ((BookshelfFragment) mView).startActivity(new Intent(((BookshelfFragment) mView).getActivity(), SetUserInformationActivity.class));
                            else
                                ((BookshelfFragment) mView).startActivity(new Intent(((BookshelfFragment) mView).getActivity(), InterestClassificationActivity.class));
                        }
                    } else {
                        // Any code other than "0000" wipes the saved user info, so the app is left
                        // logged out.
                        UserSharedPreferences.getInstance().clearUserInfo();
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

    @Override
    public void getRecommendBook(int sex,int pageSize) {
        // Downloads a page of recommended books for the given sex and pageSize and stores each one
        // in the local database.
        BookApis.getInstance().obtainRecommendBook( sex, pageSize,  new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean message = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if(message == null){
                        return;
                    }
                    BookBean bean = FastJsonUtils.textToJson(message.getMessage(), BookBean.class);
                    // A missing or empty list skips the inserts and the status flag, but the
                    // refresh event after this block is still posted.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            BookEntity model = bean.getList().get(i);
                            // A result of -1 counts as a failed insert. The loop goes on, so each
                            // failed book shows its own toast while the rest are still stored.
                            if (DataBaseManager.getInstance().insertBookInfo(model) == -1) {
                                //如果添加失败则忽略并弹出提示
                                ToastUtils.showToast(R.string.bkstore_add_fail);
                            }
                        }
                        // The flag is set once the list had entries, even if some inserts failed.
                        UserSharedPreferences.getInstance().setRecommendStatue(true);
                    }
                    // 2: refresh the bookshelf adapter
                    EventBus.getDefault().post(new EventMessage(2,null));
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

    @Override
    public void deleteBookCase(String articleId, Context mContext, Handler mHandler) {
        // Both response codes remove the book from the local shelf; only the toast differs. A null
        // message leaves the local book in place.
        BookApis.getInstance().deleteBookCase(articleId,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean message = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (message == null) {
                        ToastUtils.showToast("删除云端记录书籍失败！");
                        return;
                    }
                    if (message.getCode().equals("0000")) {
                        // The local removal runs only after the server has answered, through
                        // BKStoreUtil built from the caller's context and handler.
                        BKStoreUtil.getInstance(mContext,mHandler).deleteCurBook(articleId, false);
                    } else {
                        ToastUtils.showToast("删除云端记录书籍失败,本地书架已移除！");
                        BKStoreUtil.getInstance(mContext,mHandler).deleteCurBook(articleId, false);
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

    @Override
    public void getBookInfo(long articleId,Handler mHandler) {
        // Refreshes one book's stored details from the server and sends message 22 only when a row
        // was updated.
        BookApis.getInstance().getBookInfo(Long.toString(articleId), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // BookEntity.parse returns a wrapper whose code and dataList carry the
                    // response; only the first list entry is used.
                    BookEntity entity = BookEntity.parse(new String(responseBody.bytes()));
                    if(entity == null){
                        ToastUtils.toastServiceError();
                        return;
                    }
                    // A code other than "0000", or an empty list, ends silently with no handler
                    // message.
                    if ("0000".equals(entity.getCode())) {
                        if (entity.dataList != null && entity.dataList.size() > 0) {
                            BookEntity bookEntity = entity.dataList.get(0);
                            DataBaseManager.getInstance().updateBookInfo(bookEntity);
                            mHandler.sendEmptyMessage(22);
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

    @Override
    public void getBookInfo(long articleId) {
        // Connectivity is checked first using the fragment's context. No connection, a failed
        // parse, a non-"0000" code, an empty list and onError all show the network error toast,
        // while an IOException is only printed.
        if (NetworkUtils.isConnected(((BookshelfFragment)mView).getContext())) {
            BookApis.getInstance().getBookInfo(String.valueOf(articleId), new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        BookEntity entity = BookEntity.parse(new String(responseBody.bytes()));
                        if (entity != null && "0000".equals(entity.getCode()) && entity.dataList != null && entity.dataList.size() > 0) {
                            // The first returned entry decides how the book is opened.
                            pdfCheckIsBuy(entity.dataList.get(0));
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.toastNetErrorMsg();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ToastUtils.toastNetErrorMsg();
        }
    }

    private void pdfCheckIsBuy(BookEntity infoModel) {
        // A wholesale value of "0" opens the book at once with both position arguments set to 0.
        // Any other value needs a logged-in user and a checkIsBuy call.
        if ("0".equals(infoModel.getWholesale())) {
            OpenReadBookTask.getInstance(((BookshelfFragment) mView).getContext()).readBook(infoModel.getBookType(), String.valueOf(infoModel.getArticleId()), 0, 0, infoModel.getPdfurl(), infoModel.getArticleName());
        } else {
            if (UserSharedPreferences.getInstance().isLogin()) {
                // The second checkIsBuy argument is passed as an empty string.
                BookApis.getInstance().checkIsBuy(String.valueOf(infoModel.getArticleId()), "", new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(new String(responseBody.bytes()));
                            if (jsonObject != null && jsonObject.getString("code") != null) {
                                // "0000" opens the book and "0500" leads to the purchase screen;
                                // any other code does nothing.
                                if (jsonObject.getString("code").equals("0000")) {
                                    OpenReadBookTask.getInstance(((BookshelfFragment) mView).getContext()).readBook(infoModel.getBookType(), String.valueOf(infoModel.getArticleId()), 0, 0, infoModel.getPdfurl(), infoModel.getArticleName());
                                } else if (jsonObject.getString("code").equals("0500")) {
                                    // The toast is shown before the attachment check, so it
                                    // appears even when the fragment is gone.
                                    ToastUtils.showToast("《" + infoModel.getArticleName() + "》" + "书籍您未购买，请购买后阅读！");
                                    // The purchase screen gets the article id as a string,
                                    // chapterId 1, chapterOrder 0, and the book's wholesale,
                                    // bookType, name and pdf url.
                                    if (mView == null || !((BookshelfFragment) mView).isAdded()) {
                                        return;
                                    }
                                    ((BookshelfFragment) mView).requireContext().startActivity(new Intent(((BookshelfFragment) mView).getContext(), WholeBookPurchaseActivity.class)
                                            .putExtra("articleId", String.valueOf(infoModel.getArticleId()))
                                            .putExtra("chapterId", 1)
                                            .putExtra("chapterOrder", 0)
                                            .putExtra("wholesale", infoModel.getWholesale())
                                            .putExtra("bookType", infoModel.getBookType())
                                            .putExtra("articleName", infoModel.getArticleName())
                                            .putExtra("pdfUrl", infoModel.getPdfurl()));
                                }
                            } else {
                                // A body with no code field is reported as a service error.
                                ToastUtils.toastServiceError();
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
            } else {
                // When not logged in, LoginActivity is opened with a url extra built from the
                // stored user name and pass, each URI-encoded.
                ToastUtils.toastLogin();
                ((BookshelfFragment) mView).startActivity(new Intent(((BookshelfFragment) mView).getContext(), LoginActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/reader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
            }
        }
    }

    @Override
    public void syncBookToService(String articleid,String page,String articlename,String lastreadchapterid,String lastreadchapterorder,String lastreadtime) {
        // Sends the reading position to the server and hands the parsed reply to the view, which
        // may receive null if the body did not parse.
        BookApis.getInstance().syncBookToService(articleid,page,articlename,lastreadchapterid,lastreadchapterorder,lastreadtime,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean message = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // With no view attached, the result is dropped.
                    if(mView != null){
                        mView.syncBookToServiceResult(message);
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

    @Override
    public void syncBookToClient(String page, String pagesize,Handler mHandler , ReadSettingSharedPreferences readSettingSharedPreferences) {
        // Handles a single page of the cloud shelf; the caller chooses page and pagesize and
        // reacts to messages 8, 9 and 16.
        BookApis.getInstance().syncBookToClient(page, pagesize, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    BookEntity entity = BookEntity.parse(new String(responseBody.bytes()));
                    // A failed parse, a non-"0000" code, an IOException and onError all send
                    // message 9. A "0000" reply with a null dataList sends nothing.
                    if (entity == null) {
                        mHandler.sendEmptyMessage(9);
                        return;
                    }
                    if ("0000".equals(entity.getCode())) {
                        //保存同步的数据
                        if (entity.dataList != null) {
                            // The threshold below is the literal 10, not the pagesize argument.
                            // For example, 10 entries send message 8, while 7 entries, or 0, send
                            // message 16.
                            int count = entity.dataList.size();
                            if (count > 0) {
                                for (int i = 0; i < count; i++) {
                                    executeUpdate(entity.dataList.get(i), readSettingSharedPreferences);
                                }
                            }

                            // fewer than a full page means the sync is finished
                            if (count < 10) {
                                mHandler.sendEmptyMessage(16);
                                return;
                            }
                            mHandler.sendEmptyMessage(8);
                        }
                    } else {
                        mHandler.sendEmptyMessage(9);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(9);
                }
            }

            @Override
            public void onError(Throwable e) {
                mHandler.sendEmptyMessage(9);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Merges one server entry into local storage. An unknown book is inserted. If the server's
     * last read time is equal or newer, the entry is inserted again and its reading position is
     * copied into preferences; otherwise only updateBookInfo runs. For example, server 1000
     * against local 900 takes the insert path and stores 1000, while server 800 only updates.
     */
    private void executeUpdate(BookEntity bkInfo ,ReadSettingSharedPreferences readSettingSharedPreferences) {
        // articleName holds the article id as text and is used as the lookup key.
        String articleName = Integer.toString(bkInfo.getArticleId());
        BookEntity bookEntity =  DataBaseManager.getInstance().queryBookInfo(articleName);
        if (bookEntity != null) {
            try {
                if (bkInfo.getLastReadTime() >= bookEntity.getLastReadTime()) {
                    if (DataBaseManager.getInstance().insertBookInfo(bkInfo) == -1) {
                        //如果添加失败则忽略并弹出提示
                        ToastUtils.showToast(R.string.bkstore_add_fail);
                    }
                    //保存阅读同步记录
                    readSettingSharedPreferences.setLastReadTime(bkInfo.getLastReadTime());
                    // A chapter id of 0 is stored as -1.
                    if (bkInfo.getLastReadChapterId() == 0) {
                        readSettingSharedPreferences.setLastReadChapterId(Long.toString(bkInfo.getArticleId()), -1);
                    } else {
                        readSettingSharedPreferences.setLastReadChapterId(Long.toString(bkInfo.getArticleId()), bkInfo.getLastReadChapterId());
                    }
                    readSettingSharedPreferences.setLastReadChapterOrder(Long.toString(bkInfo.getArticleId()), bkInfo.getLastReadChapterOrder());
                } else {
                    DataBaseManager.getInstance().updateBookInfo(bkInfo);
                }
            } catch (Exception e) {
                // Failures in the existing-book branch are printed and that entry is skipped, so
                // the rest of the page is still merged.
                e.printStackTrace();
            }
        } else {
            // The branch for a missing book is outside the try, so an exception here reaches
            // onNext.
            if (DataBaseManager.getInstance().insertBookInfo(bkInfo) == -1) {
                //如果添加失败则忽略并弹出提示
                ToastUtils.showToast(R.string.bkstore_add_fail);
            }
        }
    }
}
