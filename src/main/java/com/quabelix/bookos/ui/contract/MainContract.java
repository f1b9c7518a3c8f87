/*
 * Main screen contract: login with a Handler for replies, version check, switch retrieval,
 * tingBooks and config loading. The view adds no callbacks.
 */
package com.quabelix.bookos.ui.contract;

import android.content.Context;
import android.os.Handler;

import com.quabelix.bookos.base.BaseContract;

public interface MainContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void userLogin(String pass, Context context, Handler handler);
        void checkVersion(Context context);

        void getSwitch();

        void tingBooks();

        void loadConfig();
    }

    interface View extends BaseContract.BaseView {
    }
}
