/*
 * Defines the reading screen contract: the view learns when a chapter errored or finished, while
 * the presenter loads chapters by id and order or as a list, loads a book's category, and updates
 * a reminder.
 */
package com.quabelix.bookos.ui.read.view;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.ui.read.page.TxtChapter;

import java.util.List;

public interface ReadContract extends BaseContract {
    interface View extends BaseContract.BaseView {

        void errorChapter();

        void finishChapter();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void loadChapter(String bookId, String chapterId, String order, int pageType);
        void loadChapter(String bookId, List<TxtChapter> chapters);
        void loadCategory(String bookId);
        void updateRemind(int type, BookEntity bookEntity,android.view.View view,boolean isShow);
    }
}
