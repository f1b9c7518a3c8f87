/*
 * Declares presenter calls for a book detail screen: load book info, load a theme package by id
 * and type, and log a user in.
 */
package com.quabelix.bookos.ui.contract;

import android.content.Context;

import com.quabelix.bookos.base.BaseContract;

public interface BookAboutContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getBookInfo(Context context, String bookId);

        void getThemePackage(Context context, String themeId, String type);

        void userLogin(String pass, String articleId, String type);
    }

    interface View extends BaseContract.BaseView {

    }
}
