/*
 * Defines the calls between a chapter-reading screen and its presenter. The view receives loading
 * start and end, a page status for a book id, and drawer requests. The presenter takes text size,
 * colour, line spacing, theme and background settings, works out and buys chapter status, and
 * draws content onto current, next and previous page canvases. Each of the three draw methods
 * returns a boolean for its canvas.
 */
package com.quabelix.bookos.ui.contract;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.view.readview.factory.PageFactory;
import com.quabelix.bookos.view.readview.status.BookStatus;

public interface ChapterLoaderContract {

    interface View extends BaseContract.BaseView {

        void onStartLoading();

        void onEndLoading();

        void openDrawerLayout(PageFactory pageFactory);

        void onPageStatus(BookStatus pageStatus, String bookId);
    }


    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void setTextSize(int textSize);

        void setTextColor(int textColor);

        void initTheme(int theme);

        void setLineSpace(float lineSpace);

        void setReadBackground(Bitmap mBackgroundBmp);

        /**
         * The status is derived from a chapter's id, buy state and price, the same three values
         * that buyChapterOpenBook takes.
         */
        BookStatus obtainChapterLoaderStatus(int chapterId, int buyStatus, int price);

        void buyChapterOpenBook(int chapterId, int status, int price);

        void openDrawerLayout(PageFactory pageFactory);

        void postOnDrawableInvalidatePage(Canvas curCanvas, Canvas nextCanvas, Canvas preCanvas);

        void postInvalidatePage(Canvas curCanvas);

        void closeBook();

        boolean drawContentToNextPage(Canvas nextCanvas);

        boolean drawContentToPrePage(Canvas preCanvas);

        boolean drawContentToCurPage(Canvas curCanvas);

        void autoIncrease();

        void autoReduce();
    }
}
