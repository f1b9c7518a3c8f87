package com.quabelix.bookos.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.SearchRecordEntity;
import com.quabelix.bookos.db.greendao.gen.BookEntityDao;
import com.quabelix.bookos.db.greendao.gen.BookMarkEntityDao;
import com.quabelix.bookos.db.greendao.gen.ChapterEntityDao;
import com.quabelix.bookos.db.greendao.gen.DaoMaster;
import com.quabelix.bookos.db.greendao.gen.DaoSession;
import com.quabelix.bookos.db.greendao.gen.SearchRecordEntityDao;
import com.quabelix.bookos.ui.listener.NotifyDataChanged;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The one gateway to the greenDAO database: shelf books, cached chapters, bookmarks and search
 * history.
 * <p>
 * {@link #init(Context)} must be called once, from Application.onCreate, before the first
 * {@link #getInstance()}. The database itself is opened on the first getInstance().
 * <p>
 * Article ids arrive as strings from most callers. A string that is not an int matches no row.
 * All values go into SQL as bound parameters through greenDAO query builders.
 */
public class DataBaseManager {

    private static final String TAG = "DataBaseManager";

    private static final String DB_NAME = "bookos.db";

    /** Application context, set by init. */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static volatile DataBaseManager instance;

    private final BookEntityDao bookEntityDao;
    private final BookMarkEntityDao bookMarkEntityDao;
    private final ChapterEntityDao chapterEntityDao;
    private final SearchRecordEntityDao searchRecordEntityDao;

    /** Listener told about every change of the search history (SearchActivity). */
    private volatile NotifyDataChanged notifyDataChanged;

    private DataBaseManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // No identity scope: every query returns fresh entities. Callers treat them as plain
        // values and change fields (isCheck, progress) without saving, so shared cached
        // instances would leak those changes between screens.
        DaoSession daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        bookEntityDao = daoSession.getBookEntityDao();
        bookMarkEntityDao = daoSession.getBookMarkEntityDao();
        chapterEntityDao = daoSession.getChapterEntityDao();
        searchRecordEntityDao = daoSession.getSearchRecordEntityDao();
    }

    /**
     * Remembers the application context. Call it from Application.onCreate.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DataBaseManager getInstance() {
        DataBaseManager manager = instance;
        if (manager == null) {
            synchronized (DataBaseManager.class) {
                manager = instance;
                if (manager == null) {
                    if (appContext == null) {
                        throw new IllegalStateException("DataBaseManager.init(Context) was not called");
                    }
                    manager = new DataBaseManager(appContext);
                    instance = manager;
                }
            }
        }
        return manager;
    }

    // ------------------------------------------------------------------------------------------
    // Books (BOOK_ENTITY, ARTICLE_ID is unique)
    // ------------------------------------------------------------------------------------------

    /**
     * Puts a book on the shelf. A book whose articleId is already stored replaces that row (its
     * _id is kept), so a newer server copy overwrites the local one.
     *
     * @return the row id, or -1 when the write failed
     */
    public long insertBookInfo(BookEntity bookEntity) {
        if (bookEntity == null) {
            return -1;
        }
        try {
            BookEntity stored = findBook(bookEntity.getArticleId());
            if (stored != null) {
                bookEntity.setId(stored.getId());
                return bookEntityDao.insertOrReplace(bookEntity);
            }
            return bookEntityDao.insert(bookEntity);
        } catch (SQLException e) {
            Log.e(TAG, "insertBookInfo: " + bookEntity.getArticleId(), e);
            return -1;
        }
    }

    /**
     * @return the stored book with this article id, or null
     */
    public BookEntity queryBookInfo(String articleId) {
        Integer id = parseInt(articleId);
        return id == null ? null : findBook(id);
    }

    /**
     * @return all shelf books, last read first (then newest first); a mutable ArrayList
     */
    public List<BookEntity> queryBookInfoList() {
        return new ArrayList<>(bookEntityDao.queryBuilder()
                .orderDesc(BookEntityDao.Properties.LastReadTime, BookEntityDao.Properties.Id)
                .list());
    }

    /**
     * @return the books that come from the book store, i.e. all but the imported local TXT
     * files (bookType -1), whose info is refreshed from the server
     */
    public List<BookEntity> findShopBook() {
        return new ArrayList<>(bookEntityDao.queryBuilder()
                .where(BookEntityDao.Properties.BookType.notEq(-1))
                .orderAsc(BookEntityDao.Properties.Id)
                .list());
    }

    /**
     * Writes every stored column of the book. A book without a row id (e.g. freshly parsed
     * from the server) is matched by its articleId; a book that is not stored is ignored.
     */
    public void updateBookInfo(BookEntity bookEntity) {
        if (bookEntity == null) {
            return;
        }
        if (bookEntity.getId() == null) {
            BookEntity stored = findBook(bookEntity.getArticleId());
            if (stored == null) {
                return;
            }
            bookEntity.setId(stored.getId());
        }
        try {
            bookEntityDao.update(bookEntity);
        } catch (SQLException e) {
            Log.e(TAG, "updateBookInfo: " + bookEntity.getArticleId(), e);
        }
    }

    /**
     * Whether a book is on the shelf. The key is matched against the book name (LocalBookActivity
     * passes the imported file's name) and, when it is a number, against the article id.
     */
    public boolean checkBook(String key) {
        if (key == null) {
            return false;
        }
        QueryBuilder<BookEntity> builder = bookEntityDao.queryBuilder();
        Integer id = parseInt(key);
        if (id != null) {
            builder.whereOr(BookEntityDao.Properties.ArticleId.eq(id),
                    BookEntityDao.Properties.ArticleName.eq(key));
        } else {
            builder.where(BookEntityDao.Properties.ArticleName.eq(key));
        }
        return builder.count() > 0;
    }

    /**
     * Takes the book off the shelf (its BOOK_ENTITY row only).
     */
    public void deleteBookInfo(String articleId) {
        Integer id = parseInt(articleId);
        if (id == null) {
            return;
        }
        bookEntityDao.deleteInTx(bookEntityDao.queryBuilder()
                .where(BookEntityDao.Properties.ArticleId.eq(id))
                .list());
    }

    /**
     * @return the smallest stored article id if it is 0 or less, else -1. Imported local books
     * take getMinId() - 1, so their ids are negative and never collide.
     */
    public int getMinId() {
        List<BookEntity> first = bookEntityDao.queryBuilder()
                .orderAsc(BookEntityDao.Properties.ArticleId)
                .limit(1)
                .list();
        if (first.isEmpty() || first.get(0).getArticleId() > 0) {
            return -1;
        }
        return first.get(0).getArticleId();
    }

    /**
     * Records reading progress of a shelf book: the chapter order and, as last read time, now
     * (in seconds, like the server's readtime). Nothing happens if the book is not stored.
     */
    public void updateLastReadChpOrder(String articleId, int chapterOrder) {
        BookEntity bookEntity = queryBookInfo(articleId);
        if (bookEntity == null) {
            return;
        }
        bookEntity.setLastReadChapterOrder(chapterOrder);
        bookEntity.setLastReadTime(System.currentTimeMillis() / 1000);
        bookEntityDao.update(bookEntity);
    }

    private BookEntity findBook(int articleId) {
        List<BookEntity> list = bookEntityDao.queryBuilder()
                .where(BookEntityDao.Properties.ArticleId.eq(articleId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------------------------------
    // Chapters (CHAPTER_ENTITY, one row per articleId + chapterId)
    // ------------------------------------------------------------------------------------------

    /**
     * Stores a chapter. A chapter already stored under the same articleId and chapterId is
     * replaced (its _id is kept).
     */
    public void insertChapterInfo(ChapterEntity chapterEntity) {
        if (chapterEntity == null) {
            return;
        }
        saveChapter(chapterEntity);
    }

    /**
     * Stores the chapters in one transaction, each as {@link #insertChapterInfo(ChapterEntity)}.
     */
    public void insertChapterList(final List<ChapterEntity> chapterEntities) {
        if (chapterEntities == null || chapterEntities.isEmpty()) {
            return;
        }
        chapterEntityDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ChapterEntity chapterEntity : chapterEntities) {
                    if (chapterEntity != null) {
                        saveChapter(chapterEntity);
                    }
                }
            }
        });
    }

    /**
     * @return the chapter with this id, or null
     */
    public ChapterEntity queryChapterInfo(int articleId, int chapterId) {
        return first(chapterEntityDao.queryBuilder()
                .where(ChapterEntityDao.Properties.ArticleId.eq(articleId),
                        ChapterEntityDao.Properties.ChapterId.eq(chapterId)));
    }

    /**
     * @return the chapter at this chapter order, or null
     */
    public ChapterEntity queryChapterOrderChapterInfo(String articleId, int chapterOrder) {
        Integer id = parseInt(articleId);
        if (id == null) {
            return null;
        }
        return findChapterByOrder(id, chapterOrder);
    }

    /**
     * Same as {@link #queryChapterOrderChapterInfo(String, int)} with the order as a string.
     */
    public ChapterEntity dependChpOdr(String articleId, String chapterOrder) {
        Integer id = parseInt(articleId);
        Integer order = parseInt(chapterOrder);
        if (id == null || order == null) {
            return null;
        }
        return findChapterByOrder(id, order);
    }

    /**
     * Finds a stored chapter relative to a chapter order.
     *
     * @param flipType 1: the nearest chapter before the order; 2: the nearest chapter after it;
     *                 any other value: the chapter at the order
     * @return the chapter, or null
     */
    public ChapterEntity dependChpId(String articleId, int chapterOrder, int flipType) {
        Integer id = parseInt(articleId);
        if (id == null) {
            return null;
        }
        QueryBuilder<ChapterEntity> builder = chapterEntityDao.queryBuilder();
        if (flipType == 1) {
            builder.where(ChapterEntityDao.Properties.ArticleId.eq(id),
                    ChapterEntityDao.Properties.ChapterOrder.lt(chapterOrder))
                    .orderDesc(ChapterEntityDao.Properties.ChapterOrder);
        } else if (flipType == 2) {
            builder.where(ChapterEntityDao.Properties.ArticleId.eq(id),
                    ChapterEntityDao.Properties.ChapterOrder.gt(chapterOrder))
                    .orderAsc(ChapterEntityDao.Properties.ChapterOrder);
        } else {
            return findChapterByOrder(id, chapterOrder);
        }
        return first(builder);
    }

    /**
     * The stored chapters of a book as a catalog, in chapter order (then in the order they were
     * stored). Each entry has the chapter name as text, the chapter id as catalogId and the
     * chapter itself as chpInfo. For an imported local book (negative article id) the chapter id
     * holds the chapter's start offset in the file, so it is also given back as begin.
     *
     * @return the catalog, empty if nothing is stored
     */
    public List<CatalogEntity> findCatalog(String articleId) {
        List<CatalogEntity> catalog = new ArrayList<>();
        Integer id = parseInt(articleId);
        if (id == null) {
            return catalog;
        }
        List<ChapterEntity> chapters = chapterEntityDao.queryBuilder()
                .where(ChapterEntityDao.Properties.ArticleId.eq(id))
                .orderAsc(ChapterEntityDao.Properties.ChapterOrder, ChapterEntityDao.Properties.Id)
                .list();
        for (ChapterEntity chapter : chapters) {
            CatalogEntity entry = new CatalogEntity();
            entry.setText(chapter.getChapterName());
            entry.setCatalogId(chapter.getChapterId());
            entry.setBegin(id < 0 ? chapter.getChapterId() : 0);
            entry.setChpInfo(chapter);
            catalog.add(entry);
        }
        return catalog;
    }

    /**
     * @return the 1-based position in {@link #findCatalog(String)} of the chapter at this order
     * (the number of stored chapters before it, plus one)
     * @throws NumberFormatException if an argument is not a number
     */
    public int getCatalogSortId(String articleId, String chapterOrder) {
        int id = Integer.parseInt(articleId.trim());
        int order = Integer.parseInt(chapterOrder.trim());
        long before = chapterEntityDao.queryBuilder()
                .where(ChapterEntityDao.Properties.ArticleId.eq(id),
                        ChapterEntityDao.Properties.ChapterOrder.lt(order))
                .count();
        return (int) before + 1;
    }

    private ChapterEntity findChapterByOrder(int articleId, int chapterOrder) {
        return first(chapterEntityDao.queryBuilder()
                .where(ChapterEntityDao.Properties.ArticleId.eq(articleId),
                        ChapterEntityDao.Properties.ChapterOrder.eq(chapterOrder)));
    }

    private void saveChapter(ChapterEntity chapterEntity) {
        ChapterEntity stored = queryChapterInfo(chapterEntity.getArticleId(), chapterEntity.getChapterId());
        if (stored != null) {
            chapterEntity.setId(stored.getId());
            chapterEntityDao.insertOrReplace(chapterEntity);
        } else {
            chapterEntity.setId(null);
            chapterEntityDao.insert(chapterEntity);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Bookmarks (BOOK_MARK_ENTITY); a bookmark is identified by articleId, chapterId, begin
    // and isFree
    // ------------------------------------------------------------------------------------------

    public void addMaker(BookMarkEntity bookMarkEntity) {
        if (bookMarkEntity == null) {
            return;
        }
        bookMarkEntity.setId(null);
        bookMarkEntityDao.insert(bookMarkEntity);
    }

    /**
     * Deletes the bookmark: by row id when it has one, else every stored bookmark at the same
     * place.
     */
    public void deleteMaker(BookMarkEntity bookMarkEntity) {
        if (bookMarkEntity == null) {
            return;
        }
        if (bookMarkEntity.getId() != null) {
            bookMarkEntityDao.deleteByKey(bookMarkEntity.getId());
        } else {
            bookMarkEntityDao.deleteInTx(samePlace(bookMarkEntity).list());
        }
    }

    /**
     * @return whether a bookmark at the same place is stored
     */
    public boolean checkMaker(BookMarkEntity bookMarkEntity) {
        return bookMarkEntity != null && samePlace(bookMarkEntity).count() > 0;
    }

    /**
     * @return the bookmarks of a book in the order they were added; a mutable ArrayList
     */
    public List<BookMarkEntity> findMakerById(String articleId) {
        Integer id = parseInt(articleId);
        if (id == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(bookMarkEntityDao.queryBuilder()
                .where(BookMarkEntityDao.Properties.ArticleId.eq(id))
                .orderAsc(BookMarkEntityDao.Properties.Id)
                .list());
    }

    private QueryBuilder<BookMarkEntity> samePlace(BookMarkEntity bookMarkEntity) {
        return bookMarkEntityDao.queryBuilder()
                .where(BookMarkEntityDao.Properties.ArticleId.eq(bookMarkEntity.getArticleId()),
                        BookMarkEntityDao.Properties.ChapterId.eq(bookMarkEntity.getChapterId()),
                        BookMarkEntityDao.Properties.Begin.eq(bookMarkEntity.getBegin()),
                        BookMarkEntityDao.Properties.IsFree.eq(bookMarkEntity.getIsFree()));
    }

    // ------------------------------------------------------------------------------------------
    // Search history (SEARCH_RECORD_ENTITY)
    // ------------------------------------------------------------------------------------------

    /**
     * Stores a search. An earlier record of the same keyword is removed, so each keyword appears
     * once, at its latest search. Blank keywords are not stored.
     */
    public void insertSearchRecord(final SearchRecordEntity record) {
        if (record == null || record.getKeyword() == null || record.getKeyword().trim().isEmpty()) {
            return;
        }
        searchRecordEntityDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                searchRecordEntityDao.deleteInTx(searchRecordEntityDao.queryBuilder()
                        .where(SearchRecordEntityDao.Properties.Keyword.eq(record.getKeyword()))
                        .list());
                record.setId(null);
                searchRecordEntityDao.insert(record);
            }
        });
        notifySearchRecordsChanged();
    }

    /**
     * @return the search history, latest first
     */
    public List<SearchRecordEntity> querySearchRecords() {
        return searchRecordEntityDao.queryBuilder()
                .orderDesc(SearchRecordEntityDao.Properties.Id)
                .list();
    }

    public void deleteSearchRecord(String keyword) {
        if (keyword == null) {
            return;
        }
        searchRecordEntityDao.deleteInTx(searchRecordEntityDao.queryBuilder()
                .where(SearchRecordEntityDao.Properties.Keyword.eq(keyword))
                .list());
        notifySearchRecordsChanged();
    }

    public void deleteAllSearchRecords() {
        searchRecordEntityDao.deleteAll();
        notifySearchRecordsChanged();
    }

    /**
     * Sets the listener called on the caller's thread after each change of the search history.
     */
    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        this.notifyDataChanged = null;
    }

    private void notifySearchRecordsChanged() {
        NotifyDataChanged listener = notifyDataChanged;
        if (listener != null) {
            listener.notifyDataChanged();
        }
    }

    // ------------------------------------------------------------------------------------------

    private static <T> T first(QueryBuilder<T> builder) {
        List<T> list = builder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static Integer parseInt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
