/*
 * The presenter logs in with a pass string and binds an open id of any type R under a type label.
 * The view has userBinderStatue.
 */
package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;

public interface PersonContract {

    interface View extends BaseContract.BaseView {
        void userBinderStatue();

    }


    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void userLogin(String pass);
        <R> void thirdPartyBindUser(R openId, String type);
    }
}
