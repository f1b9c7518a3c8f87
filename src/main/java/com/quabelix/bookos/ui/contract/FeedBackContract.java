/*
 * Feedback contract: the presenter sends a bug message with contact details, and the view gets a
 * success flag with a message.
 */
package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;

public interface FeedBackContract {

    interface View extends BaseContract.BaseView {
        void postView(boolean flag, String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getFeedBackResponse(String bugMsg, String contactInfo);
    }
}
