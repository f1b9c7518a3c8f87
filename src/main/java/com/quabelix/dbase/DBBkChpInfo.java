/*
 * Stores and reads the chapter rows of the bkchpinfo table: it writes one chapter or a whole
 * book's list, builds the table of contents, and finds the previous, next, current, first or last
 * readable chapter. Every public method builds its SQL and opens a new DBBkHelper. It keeps the
 * writable database in the shared db field and closes it before returning, so no connection
 * outlives a call. The methods are synchronized on the instance, so calls through one object never
 * use the db field at the same time. Reads go through createBkDetailInfo, which maps columns by
 * position, so each query must return the table's full column order.
 */
package com.quabelix.dbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.Catalog;
import com.quabelix.common.AppException;

import java.util.ArrayList;
import java.util.List;

public class DBBkChpInfo {
	/**
	 * Holds the connection opened by the running call; each method reassigns and closes it, so it
	 * is only valid while that method runs.
	 */
	private SQLiteDatabase db=null;
	private Context context;
	public DBBkChpInfo(Context context){
		this.context=context;
	}
	/**
	 * 添加一条章节信息
	 * @param bkChipInfo
	 * @return
	 * @throws AppException
	 */
	public synchronized int insertBkChp(BkChipInfo bkChipInfo)throws AppException{
		// Stays 0. REPLACE deletes any existing row with the same (chpid, isfree, chiporder) key
		// and inserts this one, so writing the same chapter twice leaves one row.
		int ret=0;
		DBBkHelper helper=new DBBkHelper(context);
		db=helper.getWritableDatabase();
		StringBuilder sb=new StringBuilder();
		sb.append("replace into ");
		sb.append(DBBkHelper.BKCHPINFO_NAME);
		sb.append(" values (?,?,?,?,?,?,?,?,?)");
		String strSql=sb.toString();
		// The statement names no columns, so the values must follow the table order: articleid,
		// chpid, chpname, chptype, ispay, isfree, chpmoney, chpwords, chiporder. Reordering either
		// side shifts values into the wrong columns.
		String[] args=new String[]{String.valueOf(bkChipInfo.getArticleId()),String.valueOf(bkChipInfo.getChpId()),bkChipInfo.getChpName(),String.valueOf(bkChipInfo.getChpType()),String.valueOf(bkChipInfo.getIspay()),String.valueOf(bkChipInfo.getIsFree()),String.valueOf(bkChipInfo.getChpmoney()),String.valueOf(bkChipInfo.getChpwords()),String.valueOf(bkChipInfo.getChiporder())};
		db.execSQL(strSql, args);
		db.close();
		
		return ret;
	}

	/**
	 * 添加一本书的所有章节信息
	 * @param articleid
	 * @param list
	 * @return
	 * @throws AppException
	 */
	public synchronized int insertBkChp(int articleid,List<BkChipInfo> list)throws AppException{
		// A null list returns 1 without opening the database; an empty list still opens and
		// commits an empty transaction.
		if(list==null){
			return 1;
		}
		DBBkHelper helper=new DBBkHelper(context);
		db=helper.getWritableDatabase();
		int iSize=list.size();
		int j=0;
		StringBuilder sb=new StringBuilder();
		sb.append("replace into ");
		sb.append(DBBkHelper.BKCHPINFO_NAME);
		sb.append(" values (?,?,?,?,?,?,?,?,?)");
		String strsql=sb.toString();
		// One transaction wraps every row, so the list is committed together rather than with one
		// commit per row.
		db.beginTransaction();
		while (j<iSize){
			BkChipInfo bkChipInfo=list.get(j);
			// The articleid parameter is written for every row in place of each item's own
			// articleId.
			String[] args=new String[]{
					String.valueOf(articleid),
					String.valueOf(bkChipInfo.getChpId()),
					bkChipInfo.getChpName(),
					String.valueOf(bkChipInfo.getChpType()),
					String.valueOf(bkChipInfo.getIspay()),
					String.valueOf(bkChipInfo.getIsFree()),
					String.valueOf(bkChipInfo.getChpmoney()),
					String.valueOf(bkChipInfo.getChpwords()),
					String.valueOf(bkChipInfo.getChiporder())};
					db.execSQL(strsql,args);
					j++;
		};
		db.setTransactionSuccessful();
	    db.endTransaction();
		db.close();
		return 1;
	}

	/**
	 * 根据articleid返回一本书的所有章节名称和id(章节顺序排序isfree=0，从前到后,isfree=1，从前到后)
	 * @param articleId
	 * @return
	 */
	public synchronized List <Catalog> findCatalog(int articleId) {
		StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
    	sb.append(DBBkHelper.BKCHPINFO_NAME);
    	sb.append(" where articleid=");
    	sb.append(String.valueOf(articleId));
    	// Sorting by isfree and then chiporder lists all isfree=0 rows before isfree=1 rows, each
    	// group in reading order. The title tracking below depends on this order.
    	sb.append(" order by isfree,chiporder");
    	String strsql=sb.toString();
    	DBBkHelper helper=new DBBkHelper(context);
    	db=helper.getWritableDatabase();
    	Cursor cursor=db.rawQuery(strsql, null);
    	Catalog ct=null;
    	String titlename="";
    	List <Catalog> ctlist=new ArrayList<Catalog>();
    	while(cursor.moveToNext()){
    		BkChipInfo bkChipInfo=createBkDetailInfo(cursor);
    		// Rows with chptype 1 are volume titles: they add no entry but set the prefix for the
    		// chapters after them. For example, rows 'Vol 1' (type 1), 'Ch 1' and 'Ch 2' give the
    		// entries 'Vol 1  Ch 1' and 'Vol 1  Ch 2'. Chapters before any title get the empty
    		// prefix and read '  Ch 1'.
    		if(bkChipInfo.getChpType()==1){
    			titlename=bkChipInfo.getChpName();
    		}else{
    			ct=new Catalog();
    			// Column 1 is chpid and column 2 is chpname, so each catalog id is the chapter id.
    			ct.setCatalogId(cursor.getInt(1));
    			ct.setText(titlename+"  "+cursor.getString(2));
    			ct.setBegin(0);
    			ct.setChipInfo(bkChipInfo);
    			ctlist.add(ct);
    		}
    	}
    	if(cursor!=null){
    		cursor.close();
    	}
    	db.close();
    	return ctlist;
	}
	
	/**
	 * 根据chapter中的isfree和chpid 查找章节类型
	 * 卷名称返回1，非卷名称返回0
	 * @param bkChipInfo
	 * @return
	 */
	public synchronized int findChpType(BkChipInfo bkChipInfo) {
		// Returns 0 when no row matches. articleid is not part of the lookup, so the first row
		// with this isfree and chpid decides the result.
		int status=0;
		StringBuilder sb=new StringBuilder();
		sb.append("select chptype from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where isfree=? and chpid = ? ");
        String strsql=sb.toString();
        String[] args=new String[]{""+bkChipInfo.getIsFree(),""+bkChipInfo.getChpId()};
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        Cursor cursor=db.rawQuery(strsql, args);
        if(cursor.moveToNext()){
        	status=cursor.getInt(0);
        }
        if(cursor!=null){
        	cursor.close();
        }
        db.close();
        return status;
	}
	/*
	 *查询文章的最大章节序号
	 */
	public synchronized int findMaxChipOrder(int articleid){
		  StringBuilder sb=new StringBuilder();
		        // max() always yields exactly one row, so moveToNext succeeds even for a book with
		        // no chapters; the result is then read from a NULL column.
		        sb.append("select max(chiporder) from ");
		        sb.append(DBBkHelper.BKCHPINFO_NAME);
		        sb.append(" where articleid = ?");
		        String strSql=sb.toString();
		        String[] args=new String[]{""+articleid};
		        DBBkHelper helper=new DBBkHelper(context);
		        db=helper.getWritableDatabase();
		        Cursor cursor=db.rawQuery(strSql, args);
		        int i=0;
		        if(cursor.moveToNext()){
		        	i=cursor.getInt(0);
		        }
		        if(cursor!=null){
		        	cursor.close();
		        }
		        db.close();
		        return i;
	}
	
	

	/**
	 * Sets ispay on every row with the chapter's isfree and chpid; articleid is not part of the
	 * match.
	 */
	public synchronized void updatePay(BkChipInfo bkChipInfo, int ispay) {
		
		StringBuilder sb=new StringBuilder();
		sb.append("update ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" set ispay = ? where isfree=? and chpid = ? ");
        String strSql=sb.toString();
        String[] args=new String[]{""+ispay,""+bkChipInfo.getIsFree(),""+bkChipInfo.getChpId()};
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        db.execSQL(strSql, args);
        db.close();
        
	}
	/**
     * 构造章节信息对象
     * @param cursor
     * @return
     */
    private BkChipInfo  createBkDetailInfo(Cursor cursor){
    	// Reads the current row by column index, so the query must select every column in table
    	// order (select *). chpmoney is read as a string and parsed, so a NULL or non-numeric
    	// value throws NumberFormatException.
    	BkChipInfo bkChipInfo=new BkChipInfo();
    	bkChipInfo.setArticleId(cursor.getInt(0));
    	bkChipInfo.setChpId(cursor.getInt(1));
    	bkChipInfo.setChpName(cursor.getString(2));
    	bkChipInfo.setChpType(cursor.getInt(3));
    	bkChipInfo.setIspay(cursor.getInt(4));
    	bkChipInfo.setIsFree(cursor.getInt(5));
    	bkChipInfo.setChpmoney(Integer.parseInt(cursor.getString(6)));
    	bkChipInfo.setChpwords(cursor.getInt(7));
    	bkChipInfo.setChiporder(cursor.getInt(8));
    	return bkChipInfo;
    }
    
    
    /**
     * 获取上一章
     * @param bkChipInfo
     * @return
     */
    public synchronized BkChipInfo getPreChp(BkChipInfo bkChipInfo){
    	// A null chapter returns null before any database work.
    	if(bkChipInfo==null){
    		return null;
    	}
    	BkChipInfo bkChpInfo=null;
    	StringBuilder sb=new StringBuilder();
		sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        sb.append("and isfree = ? ");
        sb.append("and articleid=? ");
        // Picks the readable chapter (chptype 0) of the same book and isfree group with the
        // largest chiporder below the current one. For example, current order 7 finds 6, or finds
        // 5 if 6 is absent.
        sb.append("and chiporder < ? order by chiporder desc limit 1");
        String strsql=sb.toString();
        String[] args=new String[]{""+bkChipInfo.getIsFree(),""+bkChipInfo.getArticleId(),""+bkChipInfo.getChiporder()};
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor=db.rawQuery(strsql,args);
        if(cursor!=null&&cursor.getCount()>0){//找到
          	cursor.moveToFirst();
          	bkChpInfo=createBkDetailInfo(cursor);
           }else{//没找到
            	// When the current chapter is the first of the isfree=1 group, this falls back to
            	// the last readable isfree=0 chapter of the book. The isfree=0 group has no such
            	// fallback and returns null.
            	if(bkChipInfo.getIsFree()==1){
            		strsql="select * from "+DBBkHelper.BKCHPINFO_NAME+" where chptype = 0 and isfree = 0 and articleid=? order by chiporder desc limit 1";
            		args=new String[]{""+bkChipInfo.getArticleId()};
            		if(cursor!=null){
            			cursor.close();
            		}
            		cursor=db.rawQuery(strsql,args);
            		if(cursor.getCount()>0){
            			cursor.moveToFirst();
            			bkChpInfo=createBkDetailInfo(cursor);
            		}
            	}
            }
        	db.setTransactionSuccessful();
        	db.endTransaction();
            if(cursor!=null){
            	cursor.close();
            }
            db.close();
    	return bkChpInfo;
    }
/*检测下一章是否存在*/	
public synchronized boolean checkNextChp(BkChipInfo bkChipInfo){
    boolean flag=false;
	StringBuilder sb=new StringBuilder();
	sb.append("select * from ");
	sb.append(DBBkHelper.BKCHPINFO_NAME);
    sb.append(" a, ");
    sb.append(DBBkHelper.BKBASEINFO_NAME);
    sb.append(" b where ");
    sb.append(" a.articleid = ");
    sb.append(bkChipInfo.getArticleId());
    sb.append(" and b.articleid = a.articleid");
    sb.append(" and b.newchporder = ");
    sb.append(bkChipInfo.getChiporder());
    // The ordering and limit only keep one row; the result depends only on whether a row exists.
    sb.append(" order by chpmoney desc limit 1");
    String strsql=sb.toString();
    DBBkHelper helper=new DBBkHelper(context);
    db=helper.getWritableDatabase();
    Cursor cursor=db.rawQuery(strsql,null);
    if(cursor!=null&&cursor.getCount()>0){//找到
    	flag=true;
    }
    if(cursor!=null){
    	cursor.close();
    }
    db.close();
    return flag;
}
    
    /**
     * 获取下一章
     * @param articleid
     * @param chpOrder
     * @return
     */
    public synchronized BkChipInfo getNextChp(int articleid,int chpOrder){
    	BkChipInfo bkChpInfo=null;
    	
    	StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        sb.append("and articleid = ? ");
        sb.append("and chiporder = ? ");
        String strsql=sb.toString();
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        // Looks for the readable chapter exactly one order later; for example, chpOrder 4 queries
        // chiporder 5. isfree is not matched, and a gap in the numbering returns null.
        String[] args=new String[]{""+articleid,""+(chpOrder+1)};
        Cursor cursor=db.rawQuery(strsql,args);
        if(cursor!=null&&cursor.getCount()>0){
        	cursor.moveToFirst();
        	bkChpInfo=createBkDetailInfo(cursor);
        }
        if(cursor!=null){
        	cursor.close();
        }
        db.close();
    	return bkChpInfo;
    }
    
    

    /**
     * 获取前一章
     * @param artcleId
     * @param chaporder
     * @return
     */
    public synchronized BkChipInfo getPreviousChp(int artcleId,int chaporder){
        BkChipInfo bkChpInfo=null;
        StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        sb.append("and articleid = ? ");
        sb.append("and chiporder = ? ");
    	String strsql=sb.toString();
        // Queries chaporder - 1, so order 4 queries 3. Unlike getPreChp, this lookup neither skips
        // gaps nor crosses isfree groups.
        String[] args=new String[]{""+artcleId,""+(chaporder-1)};
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        Cursor cursor=db.rawQuery(strsql,args);
        if(cursor!=null&&cursor.getCount()>0){
        	cursor.moveToFirst();
        	bkChpInfo=createBkDetailInfo(cursor);
       }
       if(cursor!=null){
    	   cursor.close();
       }
       db.close();
       return bkChpInfo;
    }
    
    
    /**
     * Finds a readable chapter by its chpid and isfree pair, or returns null; volume-title rows
     * (chptype 1) never match.
     */
    public synchronized BkChipInfo getBkChp(int chpid,int isfree){
    	StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0");
        sb.append(" and isfree = ? ");
        sb.append("and chpid = ?");
        String strsql=sb.toString();
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        String[] args=new String[]{""+isfree,""+chpid};
        Cursor cursor=db.rawQuery(strsql,args);
        BkChipInfo bkChpInfo=null;
        if(cursor!=null&&cursor.getCount()>0){
        	cursor.moveToFirst();
        	bkChpInfo=createBkDetailInfo(cursor);
        }
        if(cursor!=null){
        	cursor.close();
        }
        db.close();
    	return bkChpInfo;
    }
    
    /**
     * 获取当前章
     * @param articleid
     * @param chpOrder
     * @return
     */
    public synchronized BkChipInfo getCurChp(int articleid,int chpOrder){
    	BkChipInfo bkChpInfo=null;
    	
        StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        sb.append("and  articleid = ? ");
        sb.append("and chiporder = ? ");
       
    	String strsql=sb.toString();
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        // Exact match on book and order; returns null if that order holds only a title row or
        // nothing.
        String[] args=new String[]{""+articleid,""+chpOrder};
        Cursor cursor=db.rawQuery(strsql,args);
        if(cursor!=null&&cursor.getCount()>0){
        	cursor.moveToFirst();
        	bkChpInfo=createBkDetailInfo(cursor);
        }
        if(cursor!=null){
        	cursor.close();
        }
        db.close();
    	return bkChpInfo;
    }
    
    /**
     * Returns the book's readable chapter with the smallest chiporder across both isfree groups,
     * or null if there is none.
     */
    public synchronized BkChipInfo getCurChp(int articleid){
    	BkChipInfo bkChpInfo=null;
    	StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        sb.append("and articleid = ? ");
        sb.append("order by chiporder asc limit 1");
    	String strsql=sb.toString();
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        String[] args=new String[]{""+articleid};
        Cursor cursor=db.rawQuery(strsql,args);
        if(cursor!=null&&cursor.getCount()>0){
        	cursor.moveToFirst();
        	bkChpInfo=createBkDetailInfo(cursor);
        }
        if(cursor!=null){
        	cursor.close();
        }
        db.close();
    	return bkChpInfo;
    }
    
    
    /**
     * 获取该书最后一章
     * @param articleId
     * @return
     */
    public synchronized BkChipInfo getLastChp(int articleId){
    	StringBuilder sb=new StringBuilder();
    	sb.append("select * from ");
        sb.append(DBBkHelper.BKCHPINFO_NAME);
        sb.append(" where chptype = 0 ");
        // Sorting by isfree descending first means any isfree=1 chapter wins over every isfree=0
        // chapter; within that group the highest chiporder is taken.
        sb.append("and articleid=? order by isfree desc, chiporder desc limit 1");
        String strsql=sb.toString();
        String[] args=new String []{""+articleId};
        DBBkHelper helper=new DBBkHelper(context);
        db=helper.getWritableDatabase();
        Cursor cursor=db.rawQuery(strsql, args);
        BkChipInfo bkChipInfo=null;
        if(cursor!=null&&cursor.getCount()>0){
    		cursor.moveToFirst();
    		bkChipInfo=createBkDetailInfo(cursor);
    	}
    	if(cursor!=null){
    		cursor.close();
    	}
        db.close();
        return bkChipInfo;
    }
}
