/*
 * Maps BookMarkEntity objects to rows of the BOOK_MARK_ENTITY SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity's fields
 * into statement parameters 1 to 10, and readKey and both readEntity methods read a cursor row
 * back, starting at a given offset. The column order in createTable, the Properties ordinals, the
 * bind positions (ordinal + 1) and the cursor offsets must all agree, or values land in the wrong
 * fields. The id is the SQLite row id, and updateKeyAfterInsert copies it into the entity after an
 * insert.
 */
package com.quabelix.bookos.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quabelix.bookos.bean.BookMarkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookMarkEntityDao extends AbstractDao<BookMarkEntity, Long> {

    public static final String TABLENAME = "BOOK_MARK_ENTITY";

    public BookMarkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BookMarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running createTable on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite makes it the row id and assigns one when
        // the id is left NULL on insert. Only WORD, OWNER and CHAPTER_NAME may hold NULL; every
        // other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ARTICLE_ID\" INTEGER NOT NULL ," + // 1: articleId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"BEGIN\" INTEGER NOT NULL ," + // 3: begin
                "\"WORD\" TEXT," + // 4: word
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 6: chapterOrder
                "\"IS_FREE\" INTEGER NOT NULL ," + // 7: isFree
                "\"OWNER\" TEXT," + // 8: owner
                "\"CHAPTER_NAME\" TEXT);"); // 9: chapterName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMarkEntity entity) {
        // The statement is reused between entities, and a null field skips its bind, so clearing
        // first makes such a slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getBegin());
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(5, word);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getChapterOrder());
        stmt.bindLong(8, entity.getIsFree());
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMarkEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
        // both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getBegin());
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(5, word);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getChapterOrder());
        stmt.bindLong(8, entity.getIsFree());
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookMarkEntity readEntity(Cursor cursor, int offset) {
        // Columns are read in createTable order, each at offset plus its Properties ordinal; time
        // is read with getLong because, besides the id, it is the only long field.
        BookMarkEntity entity = new BookMarkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // articleId
            cursor.getInt(offset + 2), // chapterId
            cursor.getInt(offset + 3), // begin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // word
            cursor.getLong(offset + 5), // time
            cursor.getInt(offset + 6), // chapterOrder
            cursor.getInt(offset + 7), // isFree
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // owner
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // chapterName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMarkEntity entity, int offset) {
        // Refills an existing entity in place, reading the same columns at the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setBegin(cursor.getInt(offset + 3));
        entity.setWord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setChapterOrder(cursor.getInt(offset + 6));
        entity.setIsFree(cursor.getInt(offset + 7));
        entity.setOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookMarkEntity entity, long rowId) {
        // Because _id is the row id, the rowId returned by the insert is the new primary key; for
        // example, inserting with a null id into a table whose largest id is 7 normally yields 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookMarkEntity entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookMarkEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity.
        return true;
    }
    
    /**
     * Each Property's first argument is its column position, matching createTable and the cursor
     * offsets; the fourth marks Id as the primary key, and the last gives the column name used in
     * query conditions.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ArticleId = new Property(1, int.class, "articleId", false, "ARTICLE_ID");
        public static final Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public static final Property Begin = new Property(3, int.class, "begin", false, "BEGIN");
        public static final Property Word = new Property(4, String.class, "word", false, "WORD");
        public static final Property Time = new Property(5, long.class, "time", false, "TIME");
        public static final Property ChapterOrder = new Property(6, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public static final Property IsFree = new Property(7, int.class, "isFree", false, "IS_FREE");
        public static final Property Owner = new Property(8, String.class, "owner", false, "OWNER");
        public static final Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
    };

}
