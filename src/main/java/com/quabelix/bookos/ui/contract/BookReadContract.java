/*
 * Pairs a book-reading screen, which can show the table of contents and open a drawer at a given
 * chapter and page, with its presenter.
 */
package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;

public interface BookReadContract {

    interface View extends BaseContract.BaseView {

        void showBookToc();

        void openDrawerLayout(int chapterIndex, int pageIndex);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void openDrawerLayout(int chapterIndex, int pageIndex);

    }
}
