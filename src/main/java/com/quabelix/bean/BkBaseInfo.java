/*
 * Serves both as one book record and as the wrapper for a list of them. parse reads the error code
 * and message, and when the code is 1 and "datalist" is an array it fills bkBaseInfoList with one
 * BkBaseInfo per element. The nested records carry book fields only: their own list stays null and
 * their error fields keep defaults. Each element must supply every key parse reads, so a single
 * incomplete entry fails the whole response.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BkBaseInfo implements Serializable
{
	/**
	 * Null unless parse found code 1 and an array under "datalist"; an empty array gives an empty
	 * list.
	 */
	private List<BkBaseInfo> bkBaseInfoList;
	
	private int errorcode = 0;
	private String errormessage = "";
	
	private int articleid = 0;
	private String articlename = "";
	private String author = "";
	private String bkbmurl = "";
	private int endtype = 0;
	private int newchpid = 0;
	/**
	 * parse never assigns newchpmoney or owner, so the entries it builds keep 0 and "".
	 */
	private int newchpmoney = 0;
	private String newchpname = "";
	/**
	 * Defaults to 2, the same value parse assigns to every entry.
	 */
	private int bktype = 2;
	private int newchporder = 0;
	private String owner = "";
	private String summary = "";
	/**
	 * Set when the object is built to the current epoch milliseconds as a decimal string, so each
	 * instance records its own creation time unless setReadtime replaces it.
	 */
	private String readtime = System.currentTimeMillis() + "";

	public List<BkBaseInfo> getBkBaseInfoList() {
		return bkBaseInfoList;
	}

	public void setBkBaseInfoList(List<BkBaseInfo> bkBaseInfoList) {
		this.bkBaseInfoList = bkBaseInfoList;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public String getArticlename() {
		return articlename;
	}

	public void setArticlename(String articlename) {
		this.articlename = articlename;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBkbmurl() {
		return bkbmurl;
	}

	public void setBkbmurl(String bkbmurl) {
		this.bkbmurl = bkbmurl;
	}

	public int getEndtype() {
		return endtype;
	}

	public void setEndtype(int endtype) {
		this.endtype = endtype;
	}

	public int getNewchpid() {
		return newchpid;
	}

	public void setNewchpid(int newchpid) {
		this.newchpid = newchpid;
	}

	public int getNewchpmoney() {
		return newchpmoney;
	}

	public void setNewchpmoney(int newchpmoney) {
		this.newchpmoney = newchpmoney;
	}

	public String getNewchpname() {
		return newchpname;
	}

	public void setNewchpname(String newchpname) {
		this.newchpname = newchpname;
	}

	public int getBktype() {
		return bktype;
	}

	public void setBktype(int bktype) {
		this.bktype = bktype;
	}

	public int getNewchporder() {
		return newchporder;
	}

	public void setNewchporder(int newchporder) {
		this.newchporder = newchporder;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Parses a book list response; entries are read from "datalist" when errorcode is 1.
	 */
	public static BkBaseInfo parse(String inputStream) throws IOException,AppException
	{
		BkBaseInfo baseInfo = new BkBaseInfo();
		
		JSONTokener jsonParser;
		try
		{
			jsonParser = new JSONTokener(inputStream);
			JSONObject jsonkey =  new JSONObject(jsonParser);
			
			// Both keys are required; a missing one throws JSONException, which ends up thrown
			// through AppException.run.
			baseInfo.errorcode = jsonkey.getInt("errorcode");
			baseInfo.errormessage = jsonkey.getString("errormessage");
			// Together, the has check and optJSONArray mean that an absent "datalist", or one that
			// is not an array, leaves the list null rather than failing.
			if(1 == baseInfo.errorcode&&jsonkey.has("datalist"))
			{
				
				JSONArray bkArray = jsonkey.optJSONArray("datalist");
				if(null !=bkArray)
				{
					JSONObject bkItme;
					BkBaseInfo info;
					baseInfo.bkBaseInfoList = new ArrayList<BkBaseInfo>();
					for(int i = 0;i<bkArray.length();i++)
					{
						bkItme = bkArray.getJSONObject(i);
						info = new BkBaseInfo();
						// Unlike BKstoreBack.parse, these use get* calls, so any element lacking
						// one of these keys throws and no result is returned.
						info.articleid = bkItme.getInt("articleid");
						info.articlename =  bkItme.getString("articlename");
						info.author = bkItme.getString("author");
						info.bkbmurl = bkItme.getString("bitmapurl");
						info.endtype = bkItme.getInt("endtype");
						info.newchpid = bkItme.getInt("newid");
						info.newchpname = bkItme.getString("newtitle");
						info.bktype = 2;
						info.newchporder = bkItme.getInt("newidorder");
						info.summary = bkItme.getString("summary");
						baseInfo.bkBaseInfoList.add(info);
					}
				}
			}
			
		} catch (JSONException e)
		{
			throw AppException.run(e);
		}
		return baseInfo;
	}

	@Override
	public String toString() {
		// Leaves out owner, summary, readtime and the nested list.
		return "BkBaseInfo [errorcode=" + errorcode + ", errormessage="
				+ errormessage + ", articleid=" + articleid + ", articlename="
				+ articlename + ", author=" + author + ", bkbmurl=" + bkbmurl
				+ ", endtype=" + endtype + ", newchpid=" + newchpid
				+ ", newchpmoney=" + newchpmoney + ", newchpname=" + newchpname
				+ ", bktype=" + bktype + ", newchporder=" + newchporder + "]";
	}
	
	

}
