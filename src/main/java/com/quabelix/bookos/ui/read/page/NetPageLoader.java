/*
 * Supplies chapter text to the base page loader from the local chapter database and, after each
 * base parse step, asks the page-change listener to fetch missing chapters. getChapterReader turns
 * a stored chapter row into a reader. The three parse overrides call the base parse first, then
 * inspect mStatus to decide whether to request the current, previous or next chapter. Every
 * request goes through requestChapters, which forwards only when a listener is set and the chapter
 * file is absent.
 */
package com.quabelix.bookos.ui.read.page;

import android.app.Activity;
import android.util.Log;

import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.DES;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 加载网络小说章节内容
 */
public class NetPageLoader extends PageLoader {

    private static final String TAG = "NetPageLoader";

    /**
     * All arguments go straight to PageLoader; this subclass keeps no extra state.
     */
    public NetPageLoader(Activity activity, PageView pageView, String articleId, String lastReadChp, String lastReadOrd, int lastDuChapterIndex) {
        super(activity, pageView, articleId, lastReadChp, lastReadOrd, lastDuChapterIndex);

    }

    @Override
    public void refreshChapterList() {
        Log.d(TAG, "refreshChapterList: ");
        // Rather than fetching a chapter list, a refresh simply reopens the current chapter
        // through the base openChapter.
        openChapter();
    }

    @Override
    protected BufferedReader getChapterReader(String bookIndex, String chapterId) throws Exception {
        // Both ids are parsed as ints, so a non-numeric string throws NumberFormatException out of
        // this method.
        ChapterEntity chapterEntity = DataBaseManager.getInstance().queryChapterInfo(
                Integer.parseInt(bookIndex), Integer.parseInt(chapterId));
        if (chapterEntity != null) {
            Log.d(TAG, "getChapterReader: " + chapterEntity.getChapterName());
            // getBytes and the InputStreamReader below both use the platform default charset, so
            // the text decodes back as it was encoded.
            byte[] bytes = chapterEntity.getContent().getBytes();
            InputStream inputStream = new ByteArrayInputStream(bytes);
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(isr);
            return reader;
        }
        // Null means the database holds no row for this book and chapter.
        return null;
    }


    private String decryptFiles(String filePath) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath));
            File encryptPath = new File(filePath + ".db");
            FileWriter fileWriter = new FileWriter(encryptPath);
            char[] tempchars = new char[8192];
            int charread;
            StringBuilder sb = new StringBuilder();
            while ((charread = bufferedReader.read(tempchars)) != -1) {
                sb.append(String.valueOf(tempchars, 0, charread));
            }
            String content = DES.decryptDES(sb.toString(), "sdlfjfek");
            fileWriter.write(content);
            bufferedReader.close();
            fileWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath + ".db";
    }

    @Override
    protected boolean hasChapterData(String chapterId) {
        // Checks for a chapter file through BookFileUtil using the inherited articleId, not the
        // database row that getChapterReader reads.
        return BookFileUtil.checkFile(articleId, Integer.parseInt(chapterId));
    }

    @Override
    boolean parsePrevChapter() {
        // The base result is returned unchanged; a request is added only for STATUS_FINISH or STATUS_LOADING.
        boolean isRight = super.parsePrevChapter();
        if (mStatus == STATUS_FINISH) {
            loadPrevChapter();
        } else if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        return isRight;
    }

    @Override
    boolean parseCurChapter() {
        boolean isRight = super.parseCurChapter();
        // Unlike the previous and next variants, a finished status here triggers no request.
        if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        return isRight;
    }

    @Override
    boolean parseNextChapter() {
        boolean isRight = super.parseNextChapter();
        if (mStatus == STATUS_FINISH) {
            loadNextChapter();
        } else if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        return isRight;
    }

    /**
     * Type codes passed to the listener: 0 current, 1 previous, 2 next.
     */
    private void loadPrevChapter() {
        if (mPageChangeListener != null) {
            // All three loaders send the last-read chapter id and order; only the type code tells
            // the listener which direction to load.
            requestChapters(lastReadChapterId, lastReadChapterOrder, 1);
        }
    }

    private void loadCurrentChapter() {
        if (mPageChangeListener != null) {
            requestChapters(lastReadChapterId, lastReadChapterOrder, 0);
        }
    }

    private void loadNextChapter() {
        if (mPageChangeListener != null) {
            requestChapters(lastReadChapterId, lastReadChapterOrder, 2);
        }
    }

    /**
     * 请求加载章节
     */
    private void requestChapters(String chapterId, String chapterOrder, int chapterType) {
        // 是否当前章节数据存在
        if (!hasChapterData(chapterId)) {
            Log.d(TAG, "requestChapters: --------chapterId：" + chapterId + "-----chapterOrder：" + chapterOrder + "-----pageType：" + chapterType);
            // Reached only when hasChapterData is false, so a chapter whose file already exists is
            // never requested again.
            mPageChangeListener.requestChapters(chapterId, chapterOrder, chapterType);
        }
    }
}
