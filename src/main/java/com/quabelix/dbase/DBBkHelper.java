/*
 * Defines the app's SQLite file, its table names and the schema, and opens the file through
 * SQLiteOpenHelper. onCreate runs the five CREATE TABLE statements in one transaction. onUpgrade
 * runs when an existing file has an older version and adds chpname to the bookmark table. The
 * other dbase classes read the public name fields to build their SQL, so renaming a table here
 * changes every query.
 */
package com.quabelix.dbase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBBkHelper extends SQLiteOpenHelper {

	public static String DATABASE_NAME = "shuhaios.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
	 * one.
	 */
	public static int DATABASE_VERSION = 2;
	public static String OS_NAME = "os";
	public static String BKBASEINFO_NAME = "bkbaseinfo";
	public static String BKCHPINFO_NAME = "bkchpinfo";
	public static String BKMAKER_NAME = "bkmaker";
	public static String BKDETAILINFO_NAME = "bkdetailinfo";
	private static String strSqlOS = "CREATE TABLE " + OS_NAME + "(id integer NOT NULL primary key COLLATE NOCASE, oskey TEXT NOT NULL COLLATE NOCASE);";
	
	private static String strSqlBKBase = "CREATE TABLE "
			+ BKBASEINFO_NAME
			+ " (articleid integer NOT NULL COLLATE NOCASE, articlename TEXT NOT NULL COLLATE NOCASE, author TEXT NOT NULL COLLATE NOCASE,bkbmurl TEXT COLLATE NOCASE,endtype integer COLLATE NOCASE, newchpid integer COLLATE NOCASE, newchpmoney integer COLLATE NOCASE, newchpname TEXT COLLATE NOCASE, owner TEXT COLLATE NOCASE,readtime TEXT COLLATE NOCASE,bktype integer NOT NULL COLLATE NOCASE,summoney integer COLLATE NOCASE, sumwords integer COLLATE NOCASE, updatetype integer COLLATE NOCASE, newchporder integer COLLATE NOCASE, PRIMARY KEY(articleid))";
	
	/**
	 * The chapter key is (chpid, isfree, chiporder), which the REPLACE writes in DBBkChpInfo
	 * collide on; articleid is not part of the key.
	 */
	private static String strSqlChp = "CREATE TABLE "
			+ BKCHPINFO_NAME
			+ " (articleid integer NOT NULL COLLATE NOCASE, chpid integer NOT NULL COLLATE NOCASE, chpname TEXT NOT NULL COLLATE NOCASE,chptype integer COLLATE NOCASE,ispay integer COLLATE NOCASE, isfree integer COLLATE NOCASE, chpmoney integer COLLATE NOCASE, chpwords integer COLLATE NOCASE, chiporder integer COLLATE NOCASE,  PRIMARY KEY(chpid,isfree,chiporder))";
	
	/**
	 * Neither the bookmark table nor the detail table below has a key, so both accept duplicate
	 * rows.
	 */
	private static String strSqlMake = "CREATE TABLE "
			+ BKMAKER_NAME
			+ " (articleid integer NOT NULL COLLATE NOCASE, chpid integer NOT NULL COLLATE NOCASE, begin integer NOT NULL COLLATE NOCASE,word TEXT NOT NULL COLLATE NOCASE,time TEXT NOT NULL COLLATE NOCASE, current integer NOT NULL COLLATE NOCASE, isfree integer NOT NULL COLLATE NOCASE, owner TEXT NOT NULL COLLATE NOCASE, chpname TEXT NOT NULL COLLATE NOCASE); ";
	private static String strSqlDetail = "CREATE TABLE "+DBBkHelper.BKDETAILINFO_NAME
			+ " (articleid integer NOT NULL COLLATE NOCASE,chpid integer NOT NULL COLLATE NOCASE,content TEXT NOT NULL COLLATE NOCASE,bktype integer COLLATE NOCASE ,owner TEXT NOT NULL COLLATE NOCASE);";

	/**
	 * Static fields initialize top to bottom, so these statements must be declared before this
	 * array or it would hold nulls. The array order is the order the tables are created in.
	 */
	private static final String[] tables = { strSqlOS, strSqlBKBase, strSqlChp, strSqlMake,strSqlDetail };

	
	
	public DBBkHelper(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		executSql(tables,db);
	}

	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// The change runs whatever oldVersion and newVersion are; ADD COLUMN appends chpname after
		// the existing bookmark columns.
		String sql ="alter table "+BKMAKER_NAME+" add chpname TEXT";
		db.execSQL(sql);
	}

	private void executSql(String[] sql,SQLiteDatabase database){
		if(sql==null)
			return;
		// If any statement throws SQLException, it is printed and setTransactionSuccessful is
		// skipped, so endTransaction rolls back every table created so far.
		database.beginTransaction();
		try{
			for (int i=0;i<sql.length;i++){
				database.execSQL(sql[i]);
			}
			database.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} finally{
			database.endTransaction();
		}
	}
}
