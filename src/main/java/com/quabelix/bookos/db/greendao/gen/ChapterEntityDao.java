/*
 * Maps each `ChapterEntity` to one row of the `CHAPTER_ENTITY` table and back. The column order is
 * shared by four places and must stay the same in all of them: `Properties` (indices 0–6),
 * `createTable`, the `bindValues` positions (1–7) and the `readEntity` offsets (0–6). `DaoMaster`
 * creates and drops the table through the static methods. The base DAO calls `bindValues` before
 * insert or update, `updateKeyAfterInsert` after insert, and `readEntity`/`readKey` when it walks
 * query cursors.
 */
package com.quabelix.bookos.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quabelix.bookos.bean.ChapterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_ENTITY". Only the seven fields of the persistence constructor
 * ChapterEntity(Long, int, int, int, String, int, String) are stored; the other fields of
 * ChapterEntity are transient.
 */
public class ChapterEntityDao extends AbstractDao<ChapterEntity, Long> {

    /**
     * Must match the quoted name in `createTable` and `dropTable`.
     */
    public static final String TABLENAME = "CHAPTER_ENTITY";

    /**
     * Properties of entity ChapterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with primary key true; its column `_id` holds the `Long` id, which may
         * be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, int.class, "articleId", false, "ARTICLE_ID");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterOrder = new Property(3, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterType = new Property(5, int.class, "chapterType", false, "CHAPTER_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
    }


    public ChapterEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With `ifNotExists` true, the table and index statements are skipped when they already
        // exist. Without it, a second call throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An `INTEGER PRIMARY KEY` column aliases SQLite's rowid, so an unbound id receives the
        // next rowid on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ARTICLE_ID\" INTEGER NOT NULL ," + // 1: articleId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 3: chapterOrder
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"CHAPTER_TYPE\" INTEGER NOT NULL ," + // 5: chapterType
                "\"CONTENT\" TEXT);"); // 6: content
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_ENTITY_ARTICLE_ID_CHAPTER_ORDER ON \"CHAPTER_ENTITY\"" +
                " (\"ARTICLE_ID\" ASC,\"CHAPTER_ORDER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its `ARTICLE_ID`/`CHAPTER_ORDER` index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterEntity entity) {
        // The statement is reused across entities. Without clearing it, a null name or content
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which SQLite reads as NULL, so a new row gets a fresh key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields widen to long. Their columns are `NOT NULL`, so they are always bound, a
        // zero included.
        stmt.bindLong(2, entity.getArticleId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getChapterOrder());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            // A null chapter name is left unbound and stored as NULL, since its column allows it.
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getChapterType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    /**
     * Same positions as the `DatabaseStatement` overload; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getChapterOrder());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getChapterType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, with SQL NULL giving a null `Long`.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterEntity readEntity(Cursor cursor, int offset) {
        // The int columns are read directly, since they are `NOT NULL`. The text and key columns
        // are checked with `isNull` first, so SQL NULL becomes Java null rather than a zero or
        // empty value. `offset` lets the row start at a later column of a joined cursor.
        ChapterEntity entity = new ChapterEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // articleId
            cursor.getInt(offset + 2), // chapterId
            cursor.getInt(offset + 3), // chapterOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.getInt(offset + 5), // chapterType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterEntity entity, int offset) {
        // Refreshes an existing object in place, setting every stored field in the same column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setChapterOrder(cursor.getInt(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChapterEntity entity, long rowId) {
        // Copies SQLite's new rowid into the entity, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterEntity entity) {
        // Unlike `getKey`, this dereferences the entity, so a null argument throws
        // `NullPointerException`.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO update existing rows from changed entities.
        return true;
    }
    
}
