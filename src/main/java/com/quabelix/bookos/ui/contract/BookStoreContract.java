/*
 * Contract between the bookshelf screen and its presenter. The presenter logs in, syncs reading
 * progress up to the server and shelf contents down to the client, deletes shelf entries, fetches
 * recommendations and book info, and returns the local shelf list. Several calls take a Handler,
 * and the view's single callback receives a MessageBean for the service sync.
 */
package com.quabelix.bookos.ui.contract;

import android.content.Context;
import android.os.Handler;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;

import java.util.List;

public interface BookStoreContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void userLogin(String pass, Context context, Handler handler);

        /**
         * Every progress field, including chapter order and read time, is passed as a string.
         */
        void syncBookToService(String articleid, String page, String articlename, String lastreadchapterid, String lastreadchapterorder, String lastreadtime);
        void deleteBookCase(String id, Context context, Handler handler);

        void syncBookToClient(String serverWebSite, String memberID, Handler handler, ReadSettingSharedPreferences readSetting);

        void getRecommendBook(int width, int height);

        void getBookInfo(long bookId);

        void getBookInfo(long bookId, Handler handler);

        List<BookEntity> getShelfBookList();
    }

    interface View extends BaseContract.BaseView {
        void syncBookToServiceResult(MessageBean result);
    }
}
