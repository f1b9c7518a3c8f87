/*
 * Builds one DAO each for books, bookmarks, chapters and search records over a single database.
 * The constructor clones each DaoConfig from the shared map, so this session owns its identity
 * scopes. It then creates each DAO on its cloned config and registers it under its entity class
 * for AbstractDaoSession's generic entity methods. clear() empties the four identity scopes, so
 * entities cached by this session are dropped and later loads go back to the database.
 */
package com.quabelix.bookos.db.greendao.gen;

import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.SearchRecordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookEntityDaoConfig;
    private final DaoConfig bookMarkEntityDaoConfig;
    private final DaoConfig chapterEntityDaoConfig;
    private final DaoConfig searchRecordEntityDaoConfig;

    private final BookEntityDao bookEntityDao;
    private final BookMarkEntityDao bookMarkEntityDao;
    private final ChapterEntityDao chapterEntityDao;
    private final SearchRecordEntityDao searchRecordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the four DAO classes; a missing one makes get
        // return null and clone throw. initIdentityScope then sets up a scope of the requested
        // type on the copy only.
        bookEntityDaoConfig = daoConfigMap.get(BookEntityDao.class).clone();
        bookEntityDaoConfig.initIdentityScope(type);

        bookMarkEntityDaoConfig = daoConfigMap.get(BookMarkEntityDao.class).clone();
        bookMarkEntityDaoConfig.initIdentityScope(type);

        chapterEntityDaoConfig = daoConfigMap.get(ChapterEntityDao.class).clone();
        chapterEntityDaoConfig.initIdentityScope(type);

        searchRecordEntityDaoConfig = daoConfigMap.get(SearchRecordEntityDao.class).clone();
        searchRecordEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each receives this session.
        bookEntityDao = new BookEntityDao(bookEntityDaoConfig, this);
        bookMarkEntityDao = new BookMarkEntityDao(bookMarkEntityDaoConfig, this);
        chapterEntityDao = new ChapterEntityDao(chapterEntityDaoConfig, this);
        searchRecordEntityDao = new SearchRecordEntityDao(searchRecordEntityDaoConfig, this);

        // Registration ties each entity class to its DAO, which session-level calls such as insert
        // or load rely on.
        registerDao(BookEntity.class, bookEntityDao);
        registerDao(BookMarkEntity.class, bookMarkEntityDao);
        registerDao(ChapterEntity.class, chapterEntityDao);
        registerDao(SearchRecordEntity.class, searchRecordEntityDao);
    }
    
    /**
     * Only the in-memory scopes are cleared; no database rows change.
     */
    public void clear() {
        bookEntityDaoConfig.clearIdentityScope();
        bookMarkEntityDaoConfig.clearIdentityScope();
        chapterEntityDaoConfig.clearIdentityScope();
        searchRecordEntityDaoConfig.clearIdentityScope();
    }

    public BookEntityDao getBookEntityDao() {
        return bookEntityDao;
    }

    public BookMarkEntityDao getBookMarkEntityDao() {
        return bookMarkEntityDao;
    }

    public ChapterEntityDao getChapterEntityDao() {
        return chapterEntityDao;
    }

    public SearchRecordEntityDao getSearchRecordEntityDao() {
        return searchRecordEntityDao;
    }

}
