/*
 * Presenter that forwards drawer-open requests, with the open status and table-of-contents refresh
 * value, straight to its attached view.
 */
package com.quabelix.bookos.ui.presenter;

import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.ui.contract.BookReadContract;

public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter<BookReadContract.View> {

    @Override
    public void openDrawerLayout(int openStatus, int refreshToc) {
        mView.openDrawerLayout(openStatus,refreshToc);
    }
}
