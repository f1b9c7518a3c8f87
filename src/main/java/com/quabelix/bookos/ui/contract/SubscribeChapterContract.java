/*
 * Chapter subscription contract: the presenter loads info for a chapter type and batch size, buys
 * in batches, sets auto-subscribe and confirms a purchase. The view receives MessageBean results
 * for the info refresh and for a purchase.
 */
package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.bean.MessageBean;

public interface SubscribeChapterContract {
    interface View extends BaseContract.BaseView {
        void refreshSubscriberChapterInfo(MessageBean result);

        void buyChapterResponse(MessageBean result);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getSubscriberChapterInfo(int chapterType, int batchCount);
        void batchBuyChapter(int chapterCount);
        void autoSubscriberChapter(int chapterType, int chapterCount);
        void confirmBuyChapter(int operator, int chapterCount);


    }
}
