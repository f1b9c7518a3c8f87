/*
 * Keeps reading bookmarks in the bkmaker table: it adds one, lists a book's bookmarks, tests
 * whether one exists, and deletes one or all of a book's. articleid, chpid, isfree and begin
 * together identify a bookmark, and both checkMaker and deleteMaker(MarkVo) match on all four.
 * Each synchronized method opens a DBBkHelper connection into the shared db field and closes it
 * before returning.
 */
package com.quabelix.dbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabelix.bean.MarkVo;
import com.quabelix.common.AppException;

import java.util.ArrayList;
import java.util.List;

public class DBBkMaker {
	private SQLiteDatabase db = null;
	private Context context;
	public DBBkMaker(Context context){
		this.context = context;
	}
	
    /**
     * 添加一条书签信息
     * @param vo
     * @throws AppException
     */
    public synchronized void addMaker(MarkVo vo)throws AppException{
    	
    	StringBuilder sb=new StringBuilder();
    	sb.append("insert into ");
    	sb.append(DBBkHelper.BKMAKER_NAME);
    	// The columns are named here, so args must follow this list's order. The table has no key,
    	// so adding the same bookmark twice stores two rows.
    	sb.append(" (articleid,chpid,begin, word, time,current,isfree, owner, chpname)  values (?,?,?,?,?,?,?,?,?);");
    	String strSql=sb.toString();
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
        String[] args=new String[]{
        		String.valueOf(vo.getArticleid()),
        		String.valueOf(vo.getChpid()),
        		String.valueOf(vo.getBegin()),
        		vo.getWord(),
        		vo.getTime(),
        		String.valueOf(vo.getCurrent()),
        		String.valueOf(vo.getIsFree()),
        		vo.getOwner(),
        		vo.getChpname()};
        db.execSQL(strSql, args);
        db.close();
    	
    }
    
    public synchronized List<MarkVo> findMakerByID(int id)throws AppException{
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
    	// There is no ORDER BY, so bookmarks come back in whatever order SQLite scans them.
    	String strsql="select * from "+DBBkHelper.BKMAKER_NAME+" where articleid = ?";
    	String[] args=new String[]{""+id};
        Cursor cursor=db.rawQuery(strsql, args);
        List<MarkVo> details = new ArrayList<MarkVo>();
		while (cursor.moveToNext()) {
			details.add(createMarkInfo(cursor));
		}
		if(cursor!=null){
			cursor.close();
		}
		db.close();
		return details;
    }
    /**
     * 检测是否存在
     * @param vo
     * @return
     * @throws AppException
     */
    public synchronized boolean checkMaker(MarkVo vo)throws AppException{
    	boolean flag=true;
    	String strsql="select * from "+DBBkHelper.BKMAKER_NAME+" where articleid = ? and begin = ? and chpid = ? and isfree = ?";
    	String [] args=new String[]{
    			String.valueOf(vo.getArticleid()),
    			String.valueOf(vo.getBegin()),
    			String.valueOf(vo.getChpid()),
    			String.valueOf(vo.getIsFree())
    	};
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
        Cursor cursor=db.rawQuery(strsql, args);
        // Any matching row counts, so duplicates still give true.
        if(cursor.getCount()<=0){
        	
        	flag=false;
        }
    	if(cursor!=null){
    		cursor.close();
    	}
    	db.close();
    	return flag;
    }
   
    /*删除一本书的标签*/
    public synchronized void deleteMaker(int articleid)throws AppException{
    	// Deletes every bookmark of the book; a book with no bookmarks is not an error.
    	String strsql="delete from "+DBBkHelper.BKMAKER_NAME+" where articleid = ?";
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
    	db.execSQL(strsql, new String[]{""+articleid});
    	db.close();
    	
    }
    
    
    
    /*删除一个标签*/
    public synchronized void deleteMaker(MarkVo vo)throws AppException{
    	// Removes every row with this bookmark's four identifying fields, including duplicates
    	// stored by addMaker.
    	String strsql="delete from "+DBBkHelper.BKMAKER_NAME+" where articleid = ? and begin = ? and chpid = ? and isfree = ?";
    	String [] args=new String[]{
    			String.valueOf(vo.getArticleid()),
    			String.valueOf(vo.getBegin()),
    			String.valueOf(vo.getChpid()),
    			String.valueOf(vo.getIsFree())
    	};
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
    	db.execSQL(strsql,args);
    	db.close();
    }
    
   private  MarkVo createMarkInfo(Cursor cursor){
	   // Maps columns by position in bkmaker order (articleid, chpid, begin, word, time, current,
	   // isfree, owner, chpname), so the query must be select * on that table.
	   MarkVo vo = new MarkVo();
	   vo.setArticleid(cursor.getInt(0));
  	   vo.setChpid(cursor.getInt(1));
  	   vo.setBegin(cursor.getInt(2));
  	   vo.setWord(cursor.getString(3));
  	   vo.setTime(cursor.getString(4));
  	   vo.setCurrent(cursor.getInt(5));
  	   vo.setIsFree(cursor.getInt(6));
  	   vo.setChpname(cursor.getString(8));
  	   return	 vo;
   }
   
   
   
    
}
