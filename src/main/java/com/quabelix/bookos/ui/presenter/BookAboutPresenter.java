/*
 * Presenter for book detail actions: adding a book to the shelf, switching reading themes, and
 * logging in before a reward dialog. Each action calls a BookApis endpoint with an RxJava Observer
 * that parses the response body into a bean and acts on code "0000". Adding to the shelf inserts
 * the book into the local database, posts an EventBus message, updates the detail page's button
 * when the context is that page, and syncs the book to the server through a new
 * BookStorePresenter. Theme switching applies an existing skin file, or opens
 * ThemeDownloadManager's download dialog when the file is absent.
 */
package com.quabelix.bookos.ui.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.skin.manager.listener.ILoaderListener;
import cn.skin.manager.loader.SkinManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.ThemeBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.manager.ThemeDownloadManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.contract.BookAboutContract;
import com.quabelix.bookos.ui.dialog.BookInfoRewardDialog;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 书籍详情
 */
public class BookAboutPresenter extends RxPresenter<BookAboutContract.View> implements BookAboutContract.Presenter<BookAboutContract.View> {

    /**
     * Fetches the book's info and, when the reply succeeds, adds the first returned record to the
     * local shelf.
     */
    @Override
    public void getBookInfo(Context mContext, String articleId) {
        BookApis.getInstance().getBookInfo(articleId,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                BookEntity book=null;
                try {
                    book = BookEntity.parse(new String(responseBody.bytes()));
                    // A body that parses to null shows a toast that tells a server error apart
                    // from lost connectivity, the same test showBookInfoError makes.
                    if (book==null){
                        if (NetworkUtils.isConnected(mContext)){
                            ToastUtils.toastServiceError();
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                        return;
                    }
                    // Any code other than "0000" ends without a toast or any other feedback.
                    if ("0000".equals(book.getCode())) {
                        if (book.dataList != null && book.dataList.size() > 0) {
                            // An insert result of -1 counts as failure and shows the add-failed
                            // toast. Any other result posts EventMessage code 2 and continues with
                            // the UI update and the sync.
                            if (DataBaseManager.getInstance().insertBookInfo(book.dataList.get(0))!=-1) {
                                EventBus.getDefault().post(new EventMessage(2,null));

                                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.listen_book_info_check_ic);
                                // setCompoundDrawables needs bounds already set on the drawable,
                                // or it draws nothing. The drawable's own minimum size is used
                                // here.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                // Only the detail page has the bottom bar; the search page calls this too.
                                if (mContext instanceof BaseBindingWebViewActivity) {
                                    ((BaseBindingWebViewActivity)mContext).addBookStoreTv.setCompoundDrawables(drawable,null, null, null);
                                    ((BaseBindingWebViewActivity)mContext).addBookStoreTv.setText(R.string.already_book_store);
                                }
                                ToastUtils.showToast(R.string.bkstore_add_success);
                                // The sync passes, all as strings: the article id, "0", the title,
                                // the last-read chapter id and order from read settings, and the
                                // record's last-read time.
                                BookStorePresenter bookStorePresenter = new BookStorePresenter();
                                bookStorePresenter.syncBookToService(articleId,"0",book.dataList.get(0).getArticleName(), Integer.toString(ReadSettingSharedPreferences.getInstance().getLastReadChapterId(articleId)),
                                        Integer.toString(ReadSettingSharedPreferences.getInstance().getLastReadChapterOrder(articleId)), Long.toString(book.dataList.get(0).getLastReadTime()));
                            }else {
                                ToastUtils.showToast(R.string.bkstore_add_fail);
                            }
                        } else {
                            ToastUtils.showToast(R.string.bkstore_add_fail);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showBookInfoError(mContext);
                }
            }

            @Override
            public void onError(Throwable e) {
                showBookInfoError(mContext);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * If the device is connected, the failure is reported as a server error; otherwise the
     * network-error toast is shown.
     */
    private void showBookInfoError(Context mContext) {
        if (NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastServiceError();
        } else {
            ToastUtils.toastNetErrorMsg();
        }
    }

    @Override
    public void getThemePackage(final Context mContext, final String themeName, final String themeId) {
        // The screen width is passed through AppUtils.parseDpi and sent with the theme id.
        BookApis.getInstance().getThemePackage(themeId, AppUtils.parseDpi(ScreenUtils.getScreenWidth()),
                new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            ThemeBean bean = FastJsonUtils.toBean(result, ThemeBean.class);
                            if (bean == null) {
                                return;
                            }
                            if (bean.getCode().equals("0000")) {
                                // Skin files are stored as ROOT_PATH/Theme/OSTheme plus the theme
                                // name plus ".skin". Theme "Blue" gives ROOT_PATH +
                                // "/Theme/OSThemeBlue.skin". An existing file is applied at once
                                // instead of being downloaded.
                                String path = Constants.ROOT_PATH + "/Theme/" + "OSTheme" + themeName +
                                        ".skin";
                                File file = new File(path);
                                if (!file.exists()) {
                                    ThemeDownloadManager.getInstance(mContext, themeName, themeId, bean.getUrl()).showDownloadDialog();
                                } else {
                                    setExternalSkin(path, themeName, themeId);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored here. Together with the early return on a null
                    // bean and the silent non-"0000" case, a failed theme request gives no
                    // feedback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a "0000" reply, the message field holds a nested JSON login record. It is saved to user
     * preferences and passed with the article id and type to the reward dialog, which is shown on
     * the activity's fragment manager, so mView must be a BookAboutActivity. Other codes show
     * nothing.
     */
    @Override
    public void userLogin(String pass, String articleId, String type){
        BookApis.getInstance().userLogin(pass, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean message = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (message != null && "0000".equals(message.getCode())) {
                        LoginBean bean = FastJsonUtils.toBean(message.getMessage(), LoginBean.class);
                        UserSharedPreferences.getInstance().saveInfo(bean);
                        BookInfoRewardDialog mDialog = BookInfoRewardDialog.getInstance(ReaderApplication.getInstance(),articleId,bean,type);
                        mDialog.show(((BookAboutActivity)mView).getSupportFragmentManager(),"tag");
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
    }

    /**
     * SkinManager.load reports through the listener. On success, the skin path, theme name and
     * theme id are stored in user preferences. On failure, the stored file and name are cleared,
     * the id is set to "0", and a failure toast is shown.
     */
    private void setExternalSkin(final String skinDir, final String themeName, final String themeId) {
        File skinFile = new File(skinDir);
        SkinManager.getInstance().load(skinFile.getAbsolutePath(), new ILoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                UserSharedPreferences.getInstance().setThemeFile(skinDir);
                UserSharedPreferences.getInstance().setThemeName(themeName);
                UserSharedPreferences.getInstance().setThemeId(themeId);
                ToastUtils.showToast(R.string.skin_switch_complete);
            }

            @Override
            public void onFailed() {
                UserSharedPreferences.getInstance().setThemeFile("");
                UserSharedPreferences.getInstance().setThemeName("");
                UserSharedPreferences.getInstance().setThemeId("0");
                ToastUtils.showToast(R.string.skin_switch_failure);
            }
        });
        // 刷新主界面和详情界面样式背景
        refreshBookAbout();
        // Both refresh events are posted right after load is called rather than from the listener,
        // so subscribers are notified whatever the load outcome.
        refreshMainCenter();
    }

    /**
     * Posts EventMessage code 4 on the default EventBus for its subscribers.
     */
    private void refreshBookAbout() {
        EventBus.getDefault().post(new EventMessage(4,null));
    }

    /**
     * Posts EventMessage code 3 on the default EventBus. The method is public, so code outside
     * this class can trigger the same event.
     */
    public void refreshMainCenter() {
        EventBus.getDefault().post(new EventMessage(3,null));
    }
}
