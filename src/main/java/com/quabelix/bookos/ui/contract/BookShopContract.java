/*
 * Book shop contract: the presenter builds a list of web views for a context, and the view handles
 * chapter reading, contents display and network errors.
 */
package com.quabelix.bookos.ui.contract;

import android.content.Context;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.view.webview.BaseWbView;

import java.util.List;

public interface BookShopContract {

    interface Presents<T> extends BaseContract.BasePresenter<T> {

        public List<BaseWbView> obtainView(Context context);
    }

    interface View extends BaseContract.BaseView {
        void showChapterRead();
        void showBookToc();

        void netError();
    }
}
