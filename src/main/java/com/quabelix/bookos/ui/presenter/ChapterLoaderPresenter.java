/*
 * Builds one PageFactory when constructed, sized with the text size and line spacing stored in
 * ReadSetting, and registers itself as that factory's loading listener. Loading, status and drawer
 * callbacks from the factory are passed on to the attached view. Drawing, paging, opening, buying,
 * closing and style calls from the view go the other way, into the same factory. The factory is
 * the only state held here, and getFactory shares it with callers.
 */
package com.quabelix.bookos.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.ui.contract.ChapterLoaderContract;
import com.quabelix.bookos.view.readview.dataloader.ChapterLoaderStrategyImpl;
import com.quabelix.bookos.view.readview.displayview.OnReaderLoadingListener;
import com.quabelix.bookos.view.readview.factory.PageFactory;
import com.quabelix.bookos.view.readview.status.BookStatus;

public class ChapterLoaderPresenter extends RxPresenter<ChapterLoaderContract.View> implements ChapterLoaderContract.Presenter<ChapterLoaderContract.View>, OnReaderLoadingListener {
    private PageFactory factory;

    public <T extends ChapterLoaderStrategyImpl> ChapterLoaderPresenter(Context context, Class<T> viewClazz) {
        // The factory is created once and calls back into this presenter through
        // OnReaderLoadingListener, so onStartLoading, onEndLoading and onPageStatus reach mView
        // only while a view is attached.
        factory = new PageFactory.Builder(context).setTextPartFontSize(ReadSetting.getInstance().getTextSize()).setOnReaderLoadingListener(this).setLineSpace(ReadSetting.getInstance().getLineSpace()).builder();
    }

    public PageFactory getFactory() {
        return factory;
    }

    @Override
    public void onStartLoading() {
        mView.onStartLoading();
    }

    @Override
    public void onEndLoading() {
        mView.onEndLoading();
    }


    @Override
    public void onPageStatus(BookStatus bookStatus, String message) {
        mView.onPageStatus(bookStatus, message);
    }

    @Override
    public void postInvalidatePage() {

    }

    @Override
    public void postInvalidatePage(Canvas canvas) {
        factory.onDraw(canvas);
    }


    @Override
    public void postOnDrawableInvalidatePage() {

    }

    @Override
    public void postOnDrawableInvalidatePage(Canvas prePageCanvas, Canvas curPageCanvas, Canvas nextPageCanvas) {
        // Draws the previous, current and next pages into their canvases in that order; the
        // booleans the factory returns are dropped here.
        factory.prePage(prePageCanvas);
        factory.curPage(curPageCanvas);
        factory.nextPage(nextPageCanvas);
    }


    @Override
    public BookStatus obtainChapterLoaderStatus(int type, int pageInfo, int chapterInfo) {
        // The status returned by openBook goes straight back to the caller, so the caller decides
        // how to react to each outcome.
        return factory.openBook(type, pageInfo, chapterInfo);
    }

    @Override
    public void autoIncrease() {
        factory.autoIncrease();
    }

    @Override
    public void autoReduce() {
        factory.autoReduce();
    }

    @Override
    public boolean drawContentToPrePage(Canvas canvas) {
        return factory.prePage(canvas);
    }

    @Override
    public boolean drawContentToCurPage(Canvas canvas) {
        return factory.curPage(canvas);
    }

    @Override
    public boolean drawContentToNextPage(Canvas canvas) {
        return factory.nextPage(canvas);
    }

    @Override
    public void buyChapterOpenBook(int bookType, int downType, int orderTile) {
        factory.buyChapterOpenBook(bookType, downType, orderTile);
    }

    @Override
    public void closeBook() {
        factory.closeBook();
    }

    @Override
    public void initTheme(int theme) {
        factory.setTheme(theme);
    }

    @Override
    public void openDrawerLayout(PageFactory factory) {
        // The parameter hides the field, so the factory passed in, not this presenter's own, is
        // what reaches the view.
        mView.openDrawerLayout(factory);
    }

    @Override
    public void setTextSize(int textFontSize) {
        factory.setTextSize(textFontSize);
    }

    @Override
    public void setLineSpace(float lineSpace) {
        factory.setLineSpace(lineSpace);
    }

    @Override
    public void setTextColor(int color) {
        factory.setTextColor(color);
    }

    @Override
    public void setReadBackground(Bitmap bg) {
        factory.setBgBitmap(bg);
    }
}
