package com.quabelix.bookos.utils;

import android.content.Context;

import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.manager.DataBaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The chapter cache of online books.
 * <p>
 * A saved chapter is kept twice: as a row of the database, where NetPageLoader reads its text
 * (DataBaseManager.queryChapterInfo), and as a DES-encrypted text file
 * {@code <book folder>/<articleId>/<chapterId>.txt}, which marks the chapter as cached
 * ({@link #checkFile}) and which the paging of SReadActivity decrypts
 * (util.ParagraphUtil.decryptFiles, same key).
 * <p>
 * The book folder is the app's own folder on the external storage (no storage permission needed,
 * also on Android 10 and later), or its internal files folder when there is no external storage.
 */
public class BookFileUtil {

    /** Key of the chapter files; the readers decrypt with the same one. */
    private static final String FILE_KEY = "sdlfjfek";

    private static final String BOOK_DIR = "book";

    public enum SaveFileResult {
        SAVE_SUCCESS,
        /** The chapter is in the database, but its file could not be written. */
        SAVE_FAILED
    }

    /**
     * @return the folder holding one sub-folder of chapter files per book
     */
    static File getBookRoot() {
        Context context = ReaderApplication.getInstance();
        File dir = context.getExternalFilesDir(BOOK_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), BOOK_DIR);
        }
        return dir;
    }

    /**
     * @return the folder of one book's chapter files
     */
    static File getBookDir(String articleId) {
        return new File(getBookRoot(), articleId);
    }

    /**
     * Stores a downloaded chapter: its row in the database (replacing an older copy) and its
     * encrypted file.
     *
     * @param articleId the book, as it names the folder
     * @param chapter   the chapter with its content
     */
    public static SaveFileResult saveFile(String articleId, ChapterEntity chapter) {
        if (chapter == null) {
            return SaveFileResult.SAVE_FAILED;
        }
        DataBaseManager.getInstance().insertChapterInfo(chapter);

        File file = new File(readBookPath(articleId, chapter.getChapterId()));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return SaveFileResult.SAVE_FAILED;
        }
        String content = chapter.getContent() == null ? "" : chapter.getContent();
        // Written to a temporary file first, so a failed write never leaves a partial chapter that
        // checkFile would accept.
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            writer.write(DES.encryptDES(content, FILE_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return SaveFileResult.SAVE_FAILED;
        }
        if (file.exists()) {
            file.delete();
        }
        return temp.renameTo(file) ? SaveFileResult.SAVE_SUCCESS : SaveFileResult.SAVE_FAILED;
    }

    /**
     * @return whether the chapter's file has been saved
     */
    public static boolean checkFile(String articleId, int chapterId) {
        File file = new File(readBookPath(articleId, chapterId));
        return file.isFile() && file.length() > 0;
    }

    /**
     * @return the path of the chapter's encrypted file (whether or not it exists)
     */
    public static String readBookPath(String articleId, int chapterId) {
        return new File(getBookDir(articleId), chapterId + ".txt").getAbsolutePath();
    }
}
