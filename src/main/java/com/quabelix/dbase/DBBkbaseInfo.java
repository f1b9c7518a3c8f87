/*
 * Wraps every read and write of the book-base table named by DBBkHelper.BKBASEINFO_NAME. Each
 * public method builds a new DBBkHelper from the stored Context, opens a writable database, runs
 * one statement and closes the database before returning, so no connection is kept between calls.
 * All public methods are synchronized on the instance, so calls through one object run one at a
 * time. Rows come back as BkInfo through createBkInfo, which reads columns by position, so the
 * table's column order must match the fifteen bind slots used by both insert overloads.
 */
package com.quabelix.dbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabelix.bean.BkBaseInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.common.AppException;

import java.util.ArrayList;
import java.util.List;

public class DBBkbaseInfo {

	/**
	 * Holds the handle opened by the most recent call. update and singleupdate use a local
	 * variable of the same name instead.
	 */
	private SQLiteDatabase db;
	private Context context = null;
	
	public DBBkbaseInfo(Context _con){
		context = _con;
	}
	
	/**
	 * Inserts the book, or replaces it: SQLite's "replace into" deletes any existing row that
	 * conflicts on a unique or primary key, then inserts. Values are bound by position, so their
	 * order must follow the table's columns. readTime is stored through toString, so a null read
	 * time throws NullPointerException. Index 13 is always written as 0. The method returns 0 in
	 * every case.
	 */
	public synchronized int insertBkinfo(BkInfo bkInfo) throws AppException {
		
		int result = 0;
		String sql = "replace into "+DBBkHelper.BKBASEINFO_NAME+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?)";
		String[] bindArgs = new String[]
		{String.valueOf(bkInfo.getArticleId()),String.valueOf(bkInfo.getArticleName()),bkInfo.getAuthor(),bkInfo.getBkbmUrl(),
		 String.valueOf(bkInfo.getEndType()),String.valueOf(bkInfo.getNewChpId()),String.valueOf(bkInfo.getNewChpMoney()),
		 bkInfo.getNewChpName(),bkInfo.getLoginUser(),bkInfo.getReadTime().toString(),
		 String.valueOf(bkInfo.getBkType()),String.valueOf(bkInfo.getSummoney()),String.valueOf(bkInfo.getSumwords()),
		 String.valueOf(0),String.valueOf(bkInfo.getNewchpOrder())};
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql, bindArgs);
		db.close();
		
		return result;
	}
	
	/**
	 * Same replace as the BkInfo overload, but owner fills the slot that the other overload fills
	 * with the login user. Indexes 11 to 13 are all written as 0, so replacing an existing book
	 * through this overload resets its stored summoney and sumwords to 0.
	 */
	public synchronized int insertBkinfo(BkBaseInfo bkbaseinfo) throws AppException {
		
		int result = 0;
		String sql = "replace into "+DBBkHelper.BKBASEINFO_NAME+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?)";
		String[] bindArgs = new String[]
		{String.valueOf(bkbaseinfo.getArticleid()),bkbaseinfo.getArticlename(),bkbaseinfo.getAuthor(),bkbaseinfo.getBkbmurl(),
		 String.valueOf(bkbaseinfo.getEndtype()),String.valueOf(bkbaseinfo.getNewchpid()),String.valueOf(bkbaseinfo.getNewchpmoney()),
		 bkbaseinfo.getNewchpname(),bkbaseinfo.getOwner(),bkbaseinfo.getReadtime(),
		 String.valueOf(bkbaseinfo.getBktype()),String.valueOf(0),String.valueOf(0),String.valueOf(0),
		 String.valueOf(bkbaseinfo.getNewchporder())};
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql, bindArgs);
		db.close();
		
		return result;
	}
	
	/**
	 * Rewrites the latest-chapter fields and bkbmurl of the row with this articleid. Numbers are
	 * concatenated into the SQL text and only the URL is bound. String.valueOf turns a null URL
	 * into the text "null". newchpname is left unchanged. Returns 0 whether or not a row matched.
	 */
	public synchronized int update(BkInfo bkInfo) throws AppException {
		
		int result = 0;
		String sql = "update "+DBBkHelper.BKBASEINFO_NAME+
					" set newchpid= "+bkInfo.getNewChpId()+", bkbmurl=?"
				   +",endtype="+bkInfo.getEndType()+" ,"
				   +"newchpmoney= "+bkInfo.getNewChpMoney()+" ,newchporder= "+bkInfo.getNewchpOrder()
				   +" where articleid = "+bkInfo.getArticleId();
		DBBkHelper dbhelp = new DBBkHelper(context);
		SQLiteDatabase db = dbhelp.getWritableDatabase();
		db.execSQL(sql, new Object[]{String.valueOf(bkInfo.getBkbmUrl())});
		db.close();
		return result;
	}
	
	/**
	 * Same as update, but it also sets newchpname. The bind array must follow the order of the
	 * placeholders in the SQL: the URL first, then the name.
	 */
	public synchronized int singleupdate(BkInfo bkInfo) throws AppException {
		int result = 0;
		
		String sql = "update "+DBBkHelper.BKBASEINFO_NAME+
				" set newchpid= "+bkInfo.getNewChpId()+", bkbmurl=?"
			   +",endtype="+bkInfo.getEndType()+" ,"
			   +"newchpmoney= "+bkInfo.getNewChpMoney() +",newchpname=?"
			   +" ,newchporder= "+bkInfo.getNewchpOrder()
			   +" where articleid = "+bkInfo.getArticleId();
	DBBkHelper dbhelp = new DBBkHelper(context);
	SQLiteDatabase db = dbhelp.getWritableDatabase();
	db.execSQL(sql, new Object[]{String.valueOf(bkInfo.getBkbmUrl()), String.valueOf(bkInfo.getNewChpName())});
		
		db.close();
		
		return result;
	}
	
	
	/**
	 * 返回最小的书籍id；若最小id为正数则返回-1
	 */
	public synchronized int getMinId() throws AppException
	{
		// The starting value of -1 is also what an empty table returns.
		int result = -1;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		
		// Ascending order by articleid puts the smallest id in the first row, and column 0 holds
		// the id. For example, ids -3, 5 and 9 give -3, and ids 5 and 9 give -1. An id of 0 is
		// returned as 0.
		String sql = "select * from " + DBBkHelper.BKBASEINFO_NAME + " order by articleid;";
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor != null && cursor.moveToFirst())
		{
		    result = cursor.getInt(0);
		    if(result > 0)
		    {
		        result = -1;
		    }
		}
		
		if ( cursor != null ){
			cursor.close();
		}
		db.close();
		
		return result;
	}
	
	/**
	 * True when at least one row has exactly this name. The name is bound as a parameter, not
	 * concatenated into the SQL.
	 */
	public synchronized boolean checkBook(String articlename) throws AppException
	{
		boolean result = false;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		
		String sql = "select * from "+DBBkHelper.BKBASEINFO_NAME+" where articlename = ? ";
        Cursor cursor = db.rawQuery(sql, new String[] {articlename});
        if (cursor.getCount() > 0)
        {
        	result =  true;
        }
        
		if ( cursor != null ){
			cursor.close();
		}
		db.close();
		
		return result;
	}
	
	
	/**
	 * Same existence check as above, keyed by the numeric article id.
	 */
	public synchronized boolean checkBook(int articleid) throws AppException
	{
		boolean result = false;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		
		String sql = "select * from "+DBBkHelper.BKBASEINFO_NAME+" where articleid = " + articleid;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0)
        {
        	result =  true;
        }
        
		if ( cursor != null ){
			cursor.close();
		}
		db.close();
		
		return result;
	}
	
	/**
	 * Removes every row with this id. Returns 0 whether or not anything was deleted.
	 */
	public synchronized int deleteBkInfo(int articleid) throws AppException
	{
		int result = 0;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		db.execSQL("delete from "+DBBkHelper.BKBASEINFO_NAME+" where articleid = " + articleid +";");
		db.close();
		
		return result;
	}
	
	public synchronized int updateReadTime(int bookid)
	{
		int result = 0;
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		// Stores the current epoch milliseconds as readtime. findAllBook sorts on this column, so
		// this book moves to the front of that list.
		db.execSQL("update "+DBBkHelper.BKBASEINFO_NAME+ " set readtime = " + System.currentTimeMillis()+ " where articleid = "+ bookid);
		db.close();
		return result;
	}
	
	public synchronized int deleteBkInfo(String articlename) throws AppException
	{
		int result = 0;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		// Deletes by exact name match, with the name bound as a parameter. A null name is bound as
		// the text "null".
		db.execSQL("delete from "+DBBkHelper.BKBASEINFO_NAME+" where articlename = ? ;", new Object[]{String.valueOf(articlename)});
		db.close();
		
		return result;
	}
	
	public synchronized int deleteAllBkInfo() throws AppException
	{
		int result = 0;
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		// Deletes every row but keeps the table.
		String sql = "delete from " + DBBkHelper.BKBASEINFO_NAME;
		db.execSQL(sql);
		db.close();
		
		return result;
	}
	
	public synchronized Cursor exeBkinfoBySql(String sql) throws AppException {
		Cursor cursor = null;
		// A blank or whitespace-only query returns null without opening the database. A null query
		// throws NullPointerException.
		if(sql.trim().length() != 0){
			DBBkHelper dbhelp = new DBBkHelper(context);
			db = dbhelp.getWritableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			// getCount makes an Android SQLiteCursor run the query and fill its first window of
			// rows. Here that happens before the transaction ends and the database is closed.
			cursor.getCount();
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
		return cursor;
	}
	
	
	public synchronized List<BkInfo> findAllBook() throws AppException
	{
		 List<BkInfo> result = null;
	  DBBkHelper dbhelp = new DBBkHelper(context);
	  db = dbhelp.getWritableDatabase();
	  // Most recently read books come first. An empty table gives an empty list, not null.
	  String strsql = "select * from "+DBBkHelper.BKBASEINFO_NAME +" order by readtime desc";
	  Cursor cursor = db.rawQuery(strsql, null);
	  
	  if(cursor != null){
	   result = new ArrayList<BkInfo>();
	   while (cursor.moveToNext()) {
	    result.add(this.createBkInfo(cursor));
	   }
	  }
	
	  if ( cursor != null ){
		  cursor.close();
	  }
	  db.close();
	  return result;
	 }
	
	
	/**
	 * Loads the row for this id and returns its name. If several rows match, the last one read
	 * wins. If none match, the name of a new, empty BkInfo is returned.
	 */
	public synchronized String getBookName(int articleId){
		
		BkInfo result = new BkInfo();
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		
		String sql = "select * from "+DBBkHelper.BKBASEINFO_NAME+" where articleid = " + articleId;
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null){
   		   while (cursor.moveToNext()) {
	   		    result = this.createBkInfo(cursor);
   		   }
   		  }
           
        if ( cursor != null ){
   		  cursor.close();
   		}
   		db.close();
		
		return result.getArticleName();
	}
	
	
	/**
	 * Same lookup as getBookName, returning newchpOrder, which is read from column 14.
	 */
	public synchronized int getNewOrder(int articleId){
		
		BkInfo result = new BkInfo();
		
		DBBkHelper dbhelp = new DBBkHelper(context);
		db = dbhelp.getWritableDatabase();
		
		String sql = "select * from "+DBBkHelper.BKBASEINFO_NAME+" where articleid = " + articleId;
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null){
   		   while (cursor.moveToNext()) {
	   		    result = this.createBkInfo(cursor);
   		   }
   		  }
           
        if ( cursor != null ){
   		  cursor.close();
   		}
   		db.close();
   	
		return result.getNewchpOrder();
	}
	
	
	/**
	 * 将当前游标行转换为BkInfo
	 */
	private BkInfo createBkInfo(Cursor cursor){
		
		// Columns 8, 9 and 13 (login user, read time and the slot inserted as 0) are not copied,
		// so those fields keep their BkInfo defaults.
		BkInfo result = new BkInfo();
		
		result.setArticleId(cursor.getInt(0));
		result.setArticleName(cursor.getString(1));
		result.setAuthor(cursor.getString(2));
		result.setBkbmUrl(cursor.getString(3));
		result.setEndType(cursor.getInt(4));
		result.setNewChpId(cursor.getInt(5));
		result.setNewChpMoney(cursor.getInt(6));
		result.setNewChpName(cursor.getString(7));
		result.setBkType(cursor.getInt(10));
		result.setSummoney(cursor.getInt(11));
		result.setSumwords(cursor.getInt(12));
		result.setNewChpOrder(cursor.getInt(14));
		
		return result;
	}
	
	public synchronized List<BkInfo>  findShopBook() {
		 List<BkInfo> result = null;
		  DBBkHelper dbhelp = new DBBkHelper(context);
		  db = dbhelp.getWritableDatabase();
		  // Only books with bktype 2, in the table's natural order. No rows gives an empty list.
		  String strsql = "select * from "+DBBkHelper.BKBASEINFO_NAME +" where bktype = 2";
		  Cursor cursor = db.rawQuery(strsql, null);
		  
		  if(cursor != null){
		   result = new ArrayList<BkInfo>();
		   while (cursor.moveToNext()) {
		    result.add(this.createBkInfo(cursor));
		   }
		  }
		
		  if ( cursor != null ){
			  cursor.close();
		  }
		  db.close();
		  return result;
	}
}
