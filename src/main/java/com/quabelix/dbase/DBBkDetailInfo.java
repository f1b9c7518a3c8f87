/*
 * Writes chapter text rows into bkdetailinfo and runs any read query given as a string against the
 * same database. Each call opens its own DBBkHelper connection through the shared db field and
 * closes it before returning. The methods are synchronized, so one instance runs them one at a
 * time.
 */
package com.quabelix.dbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.common.AppException;

public class DBBkDetailInfo {
	private SQLiteDatabase db = null;
	private Context context;

	public DBBkDetailInfo(Context context) {
		this.context = context;
	}

	/**
	 * 添加章节详细信息
	 * 
	 * @param chipInfo
	 * @return
	 * @throws AppException
	 */
	public synchronized int insertBkDetailinfoKey(BkChipInfo chipInfo)
			throws AppException {
		// Stays 0. This plain INSERT hits a table with no key, so inserting the same chapter twice
		// stores two rows.
		int ret = 0;
		DBBkHelper helper = new DBBkHelper(this.context);
		this.db = helper.getWritableDatabase();
		StringBuilder sb = new StringBuilder();
		sb.append("insert into ");
		sb.append(DBBkHelper.BKDETAILINFO_NAME);
		sb.append("(articleid ,chpid ,content ,bktype ,owner) values (?,?,?,?,?)");
		String strSql = sb.toString();
		String[] args = new String[] { String.valueOf(chipInfo.getArticleId()),
				String.valueOf(chipInfo.getChpId()), chipInfo.getContent(),
				String.valueOf(chipInfo.getBktype()), chipInfo.getOwner() };
		this.db.execSQL(strSql, args);
		this.db.close();
		return ret;
	}

	
	/**
	 * 根据指定语句查询章节详细信息
	 * 
	 * @param sql
	 * @return
	 * @throws AppException
	 */
	public synchronized Cursor exeBkDetailinfoBySql(String sql) throws AppException {
		Cursor cursor = null;
		// A blank query returns null without opening the database; a null sql throws
		// NullPointerException.
		if (sql.trim().length() == 0)
			return cursor;
		DBBkHelper helper = new DBBkHelper(this.context);
		this.db = helper.getWritableDatabase();
		this.db.beginTransaction();
		cursor = this.db.rawQuery(sql, null);
		// getCount forces the cursor to run the query and load its rows before the database is
		// closed below. The caller owns the returned cursor and must close it.
		cursor.getCount();
		this.db.setTransactionSuccessful();
		this.db.endTransaction();
		this.db.close();
		return cursor;
	}
}
