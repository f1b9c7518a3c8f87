/*
 * Maps BookEntity objects to rows of the BOOK_ENTITY SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. Four lists must stay in the same order: the Properties ordinals 0 to 13, the
 * column order in createTable, the statement positions 1 to 14 in both bindValues methods, and the
 * cursor offsets offset+0 to offset+13 in the read methods. On insert, bindValues fills a reused
 * statement from the entity, SQLite assigns the row id when id is null, and updateKeyAfterInsert
 * copies that id back. Reads go the other way through readEntity.
 */
package com.quabelix.bookos.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quabelix.bookos.bean.BookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookEntityDao extends AbstractDao<BookEntity, Long> {

    public static final String TABLENAME = "BOOK_ENTITY";

    /**
     * Properties of entity BookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal equals the column's position in the table, so Id is 0
         * and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, int.class, "articleId", false, "ARTICLE_ID");
        public final static Property ArticleName = new Property(2, String.class, "articleName", false, "ARTICLE_NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property FullFlag = new Property(5, int.class, "fullFlag", false, "FULL_FLAG");
        public final static Property LastChapterId = new Property(6, int.class, "lastChapterId", false, "LAST_CHAPTER_ID");
        public final static Property Chapters = new Property(7, int.class, "chapters", false, "CHAPTERS");
        public final static Property LastChapterName = new Property(8, String.class, "lastChapterName", false, "LAST_CHAPTER_NAME");
        public final static Property LastReadTime = new Property(9, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property LastReadChapterOrder = new Property(10, int.class, "lastReadChapterOrder", false, "LAST_READ_CHAPTER_ORDER");
        public final static Property BookType = new Property(11, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property Owner = new Property(12, String.class, "owner", false, "OWNER");
        public final static Property Display = new Property(13, String.class, "display", false, "DISPLAY");
    }


    public BookEntityDao(DaoConfig config) {
        super(config);
    }

    public BookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "BOOK_ENTITY"
        // (...), which does nothing when the table is present; with false, it fails if the table
        // exists. ARTICLE_ID is UNIQUE, so two rows cannot share an articleId. The NOT NULL
        // columns are exactly those backed by Java primitives, and _id as INTEGER PRIMARY KEY is
        // SQLite's row id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ARTICLE_ID\" INTEGER NOT NULL UNIQUE ," + // 1: articleId
                "\"ARTICLE_NAME\" TEXT," + // 2: articleName
                "\"AUTHOR\" TEXT," + // 3: author
                "\"COVER\" TEXT," + // 4: cover
                "\"FULL_FLAG\" INTEGER NOT NULL ," + // 5: fullFlag
                "\"LAST_CHAPTER_ID\" INTEGER NOT NULL ," + // 6: lastChapterId
                "\"CHAPTERS\" INTEGER NOT NULL ," + // 7: chapters
                "\"LAST_CHAPTER_NAME\" TEXT," + // 8: lastChapterName
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 9: lastReadTime
                "\"LAST_READ_CHAPTER_ORDER\" INTEGER NOT NULL ," + // 10: lastReadChapterOrder
                "\"BOOK_TYPE\" INTEGER NOT NULL ," + // 11: bookType
                "\"OWNER\" TEXT," + // 12: owner
                "\"DISPLAY\" TEXT);"); // 13: display
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an SQL error; with true, it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookEntity entity) {
        // The statement is reused between entities, and null fields are skipped rather than bound.
        // Clearing first makes every skipped position NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, position 1 stays NULL and SQLite picks the next row id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally because they cannot be null; int values widen
        // to long for bindLong.
        stmt.bindLong(2, entity.getArticleId());

        String articleName = entity.getArticleName();
        if (articleName != null) {
            stmt.bindString(3, articleName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getFullFlag());
        stmt.bindLong(7, entity.getLastChapterId());
        stmt.bindLong(8, entity.getChapters());

        String lastChapterName = entity.getLastChapterName();
        if (lastChapterName != null) {
            stmt.bindString(9, lastChapterName);
        }
        stmt.bindLong(10, entity.getLastReadTime());
        stmt.bindLong(11, entity.getLastReadChapterOrder());
        stmt.bindLong(12, entity.getBookType());

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(13, owner);
        }

        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(14, display);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement. The two must be changed together, or the two paths would write different
     * rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());

        String articleName = entity.getArticleName();
        if (articleName != null) {
            stmt.bindString(3, articleName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getFullFlag());
        stmt.bindLong(7, entity.getLastChapterId());
        stmt.bindLong(8, entity.getChapters());

        String lastChapterName = entity.getLastChapterName();
        if (lastChapterName != null) {
            stmt.bindString(9, lastChapterName);
        }
        stmt.bindLong(10, entity.getLastReadTime());
        stmt.bindLong(11, entity.getLastReadChapterOrder());
        stmt.bindLong(12, entity.getBookType());

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(13, owner);
        }

        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(14, display);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the same reader works
        // on cursors that carry other columns before them. The key is at column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookEntity readEntity(Cursor cursor, int offset) {
        // The Long id and the String columns are checked with isNull first; for id this is needed
        // because getLong returns a primitive and cannot yield null. NOT NULL columns are read
        // directly with getInt, except LAST_READ_TIME, which uses getLong to keep the full 64-bit
        // value.
        BookEntity entity = new BookEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // articleId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // articleName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
                cursor.getInt(offset + 5), // fullFlag
                cursor.getInt(offset + 6), // lastChapterId
                cursor.getInt(offset + 7), // chapters
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastChapterName
                cursor.getLong(offset + 9), // lastReadTime
                cursor.getInt(offset + 10), // lastReadChapterOrder
                cursor.getInt(offset + 11), // bookType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // owner
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // display
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookEntity entity, int offset) {
        // Overwrites every field of an existing entity in place from the row, using the same
        // column offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.getInt(offset + 1));
        entity.setArticleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFullFlag(cursor.getInt(offset + 5));
        entity.setLastChapterId(cursor.getInt(offset + 6));
        entity.setChapters(cursor.getInt(offset + 7));
        entity.setLastChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastReadTime(cursor.getLong(offset + 9));
        entity.setLastReadChapterOrder(cursor.getInt(offset + 10));
        entity.setBookType(cursor.getInt(offset + 11));
        entity.setOwner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDisplay(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookEntity entity) {
        // Unlike getKey, this needs a non-null entity; it reports false whenever the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated by key.
        return true;
    }

}
