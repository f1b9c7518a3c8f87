/*
 * Pairs a presenter that requests recommended books for a width and height with a view whose one
 * callback is postView.
 */
package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;

public interface BookRecommendContract {

    interface View extends BaseContract.BaseView {
        void postView();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
            void getRecommendBook(int width, int height);
    }
}
