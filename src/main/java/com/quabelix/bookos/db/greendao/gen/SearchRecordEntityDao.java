/*
 * Maps each `SearchRecordEntity` to one row of `SEARCH_RECORD_ENTITY`: a key plus three nullable
 * text columns. `createTable` and `dropTable` are driven by `DaoMaster`. The `bindValues`
 * overloads write the fields into statement positions 1–4, and the `readEntity` methods read them
 * back from cursor offsets 0–3. `updateKeyAfterInsert` copies the row id back into the entity, so
 * later updates find the row. These four places must list the columns in the same order.
 */
package com.quabelix.bookos.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quabelix.bookos.bean.SearchRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RECORD_ENTITY".
 */
public class SearchRecordEntityDao extends AbstractDao<SearchRecordEntity, Long> {

    /**
     * Must equal the quoted table name used in both SQL statements below.
     */
    public static final String TABLENAME = "SEARCH_RECORD_ENTITY";

    /**
     * Properties of entity SearchRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 marks the key column `_id`; the other three properties are plain text columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Keyword = new Property(2, String.class, "keyword", false, "KEYWORD");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }


    public SearchRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SearchRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Unlike the chapter table, this table gets no index, so lookups by keyword or user name
        // scan the whole table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only `_id` has a constraint. Every text column accepts NULL, so a record with just a
        // keyword is valid.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"KEYWORD\" TEXT," + // 2: keyword
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; `ifExists` true tolerates a table that was never
        // created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordEntity entity) {
        // Needed because every text field is bound only when non-null; a stale value from the
        // previous entity would otherwise be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so SQLite assigns the next rowid as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            // A null user name stays NULL in the row, not an empty string.
            stmt.bindString(2, userName);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(3, keyword);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    /**
     * Mirrors the other overload position for position; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(3, keyword);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, with SQL NULL giving a null `Long`.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchRecordEntity readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each goes through `isNull` before it is read.
        SearchRecordEntity entity = new SearchRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyword
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchRecordEntity entity, int offset) {
        // Overwrites all four fields of an existing object, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchRecordEntity entity, long rowId) {
        // SQLite's rowid becomes the entity's id. Inserting the same object again would then bind
        // that id and clash with the existing row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchRecordEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecordEntity entity) {
        // Throws `NullPointerException` on a null entity. A record counts as stored only once its
        // id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to update rows in place through the stored id.
        return true;
    }
    
}
