/*
 * A serializable book record that carries catalogue data, reading state (bookmark, last chapter,
 * read order, read time, download flag) and an optional chapter list. parse reads the error code
 * and message leniently; only when the code is 1 does it read the article id and name and set the
 * book type to 2. If "datalist" is present, it then builds one BkChipInfo per element, stamped
 * with the book's articleid. BKstoreBack.parse fills instances of this class through its setters
 * instead. Chapter elements must contain every key read, so one incomplete element fails the whole
 * parse.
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

/**
 * 返回书籍key类
 * 
 * 
 */
public class BkInfo implements Serializable {
	/**
	 * Fixed serial version; altering it breaks deserialization of instances saved earlier.
	 */
	private static final long serialVersionUID = -352382265716260676L;
	/**
	 * Has no initializer, so it is 0 until parse or setErrorCode assigns it.
	 */
	private int errorcode;
	private String errormessage = "";
	private int articleid = 0;
	private String articlename = "";
	private int mod;
	private String author = "";
	private String bkbmurl = "";
	private String classify = "";
	private int wordnum;
	private int remdnum;
	private int clicknum = 0;
	private int endtype;
	private int newChpId = 0;
	private int newChpOrder = 0;
	private String newchpName = "";
	private String summary = "";
	private int newChpMoney = 0;
	private String loginuser = "";
	private int updatetype = 0;// 章节是否更新 1表示更新 0表示没更新

	private boolean isDownLoad = false;
	/**
	 * The constructor assigns this again with the same expression, so readtime reflects when the
	 * object was built.
	 */
	private String readtime = System.currentTimeMillis() + "";

	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getErrorCode() {
		return errorcode;
	}

	public int setErrorCode(int verrorcode) {
		errorcode = verrorcode;
		return errorcode;
	}

	public String getErrorMessage() {
		return errormessage;
	}

	public String setErrorMessage(String verrormessage) {
		errormessage = verrormessage;
		return errormessage;
	}

	public int getArticleId() {
		return this.articleid;
	}

	public int setArticleId(int vtemp) {
		this.articleid = vtemp;
		return this.articleid;
	}

	public String getArticleName() {
		return this.articlename;
	}

	public String setArticleName(String vtemp) {
		this.articlename = vtemp;
		return this.articlename;
	}

	private int summoney;
	private int sumwords;

	private int lastchp;
	private int lastchpname;
	private String bookmark = "";

	public String getAuthor() {
		return this.author;
	}

	public String setAuthor(String vauthor) {
		this.author = vauthor;
		return this.author;
	}

	public int getSummoney() {
		return this.summoney;
	}

	public int setSummoney(int vsummoney) {
		this.summoney = vsummoney;
		return this.summoney;
	}

	public int getSumwords() {
		return this.sumwords;
	}

	public int setSumwords(int vsumwords) {
		this.sumwords = vsumwords;
		return this.sumwords;
	}

	public int getMod() {
		return this.mod;
	}

	public int setMod(int vmod) {
		this.mod = vmod;
		return this.mod;
	}

	public String getBkbmUrl() {
		return this.bkbmurl;
	}

	public String setBkbmUrl(String vtemp) {
		this.bkbmurl = vtemp;
		return this.bkbmurl;
	}

	public String getClassify() {
		return this.classify;
	}

	public String setClassify(String vtemp) {
		this.classify = vtemp;
		return this.classify;
	}

	public int getWordnum() {
		return this.wordnum;
	}

	public int setWordnum(int vtemp) {
		this.wordnum = vtemp;
		return this.wordnum;
	}

	public int getRemdnum() {
		return this.remdnum;
	}

	public int setRemdnum(int vtemp) {
		this.remdnum = vtemp;
		return this.remdnum;
	}

	public int getClicknum() {
		return this.clicknum;
	}

	public int setClicknum(int vtemp) {
		this.clicknum = vtemp;
		return this.clicknum;
	}

	public int getEndType() {
		return this.endtype;
	}

	public int setEndType(int vtemp) {
		this.endtype = vtemp;
		return this.endtype;
	}

	public int getNewChpId() {
		return this.newChpId;
	}

	public void setNewChpId(int newChpId) {
		this.newChpId = newChpId;
	}

	public int getNewchpOrder() {
		return this.newChpOrder;
	}

	public void setNewChpOrder(int chpOrder) {
		this.newChpOrder = chpOrder;

	}

	public String getNewChpName() {
		return this.newchpName;
	}

	public String getLoginUser() {
		return this.loginuser;
	}

	public String setLoginUser(String vtemp) {
		this.loginuser = vtemp;
		return this.loginuser;
	}

	public String getReadTime() {
		return this.readtime;
	}

	public String setReadTime(String vtemp) {
		this.readtime = vtemp;
		return this.readtime;
	}

	public void setNewChpName(String newchpName) {
		this.newchpName = newchpName;

	}

	public int getNewChpMoney() {
		return newChpMoney;
	}

	public void setNewChpMoney(int newChpMoney) {
		this.newChpMoney = newChpMoney;
	}

	/**
	 * 0 until setBkType is called; both parse and BKstoreBack.parse set it to 2.
	 */
	private int bktype;

	public int getBkType() {
		return bktype;
	}

	private int flipTag;

	public int getFlipTag() {
		return flipTag;
	}

	public void setFlipTag(int flipTag) {
		this.flipTag = flipTag;
	}

	/**
	 * Starts at 1 and is changed only through setReadOrder.
	 */
	private int readOrder = 1;

	public int getReadOrder() {
		return this.readOrder;
	}

	public void setReadOrder(int readOrder) {
		this.readOrder = readOrder;
	}

	public int setBkType(int vtemp) {
		this.bktype = vtemp;
		return this.bktype;
	}

	public int getLastChp() {
		return this.lastchp;
	}

	public int setLastChp(int vtemp) {
		this.lastchp = vtemp;
		return this.lastchp;
	}

	public int getLastchpName() {
		return this.lastchpname;
	}

	public int setLastchpName(int vtemp) {
		this.lastchpname = vtemp;
		return this.lastchpname;
	}

	public String getBookMark() {
		return this.bookmark;
	}

	public String setBookMark(String vtemp) {
		this.bookmark = vtemp;
		return this.bookmark;
	}

	/**
	 * Public and returned as-is by getChpList, so changes through either reference affect the same
	 * list. It is null unless parse saw code 1 with a "datalist" key.
	 */
	public List<BkChipInfo> stdetail;

	public List<BkChipInfo> getChpList() {
		return this.stdetail;
	}

	/**
	 * Reassigns the string fields to "" and refreshes readtime. The field initializers already
	 * hold these strings, so the net effect is a fresh timestamp.
	 */
	public BkInfo() {

		this.articlename = "";
		this.author = "";
		this.bkbmurl = "";
		this.classify = "";
		this.errormessage = "";
		this.loginuser = "";
		this.summary = "";
		this.readtime = System.currentTimeMillis() + "";
	}

	public static BkInfo parse(String inputStram) throws IOException,
			AppException {
		BkInfo stkey = new BkInfo();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStram);
			JSONObject jsonkey = new JSONObject(jsonParser);

			// Missing keys give 0 and "", so a response without errorcode is treated as a
			// non-success code and returns with only defaults.
			stkey.errorcode = jsonkey.optInt("errorcode");
			stkey.errormessage = jsonkey.optString("errormessage");

			if (1 == stkey.errorcode) {
				stkey.articleid = jsonkey.optInt("articleid");
				stkey.articlename = jsonkey.optString("articlename");
				stkey.setBkType(2);

				// Without "datalist", stdetail stays null. If the key is present but not an array,
				// getJSONArray throws and the parse fails through AppException.run.
				if (jsonkey.has("datalist")) {
					JSONArray jsonArray = jsonkey.getJSONArray("datalist");
					if (jsonArray != null) {
						BkChipInfo sttemp;
						JSONObject object;

						stkey.stdetail = new ArrayList<BkChipInfo>();

						for (int i = 0; i < jsonArray.length(); i++) {
							object = jsonArray.getJSONObject(i);
							// Chapter objects built here never get setBktype, so their bktype
							// remains 0, unlike those from BkChipInfo.parse.
							sttemp = new BkChipInfo();

							// Relies on articleid having been read above, so this step must stay
							// after that assignment.
							sttemp.setArticleId(stkey.articleid);
							// Each get* call requires its key; one missing key in any element
							// throws, and the partly filled list is never returned.
							sttemp.setChpId(object.getInt("chpid"));
							sttemp.setChpName(object.getString("chpname"));
							sttemp.setChpType(object.getInt("chptype"));
							// Chapter entries use the key "ispay", while BkChipInfo.parse reads
							// the same field from "paytype".
							sttemp.setIspay(object.getInt("ispay"));
							sttemp.setIsFree(object.getInt("isfree"));
							sttemp.setChpmoney(object.getInt("chpmoney"));
							sttemp.setChpwords(object.getInt("chpwords"));
							// chiporder comes from the element, so Collections.sort on stdetail,
							// via BkChipInfo.compareTo, puts chapters in ascending order.
							sttemp.setChiporder(object.getInt("chiporder"));
							sttemp.setContent(object.getString("content"));
							stkey.stdetail.add(sttemp);
						}
					}
				}

			}
		} catch (JSONException ex) {
			throw AppException.run(ex);
		}
		return stkey;
	}

	@Override
	public String toString() {
		// Includes stdetail, whose elements print their full content text, so the output can be
		// large for books with loaded chapters.
		return "BkInfo [errorcode=" + errorcode + ", errormessage="
				+ errormessage + ", articleid=" + articleid + ", articlename="
				+ articlename + ", mod=" + mod + ", author=" + author
				+ ", bkbmurl=" + bkbmurl + ", classify=" + classify
				+ ", wordnum=" + wordnum + ", remdnum=" + remdnum
				+ ", clicknum=" + clicknum + ", endtype=" + endtype
				+ ", newChpId=" + newChpId + ", newChpOrder=" + newChpOrder
				+ ", newchpName=" + newchpName + ", summary=" + summary
				+ ", loginuser=" + loginuser + ", readtime=" + readtime
				+ ", bktype=" + bktype + ", summoney=" + summoney
				+ ", sumwords=" + sumwords + ", lastchp=" + lastchp
				+ ", lastchpname=" + lastchpname + ", updatetype=" + updatetype
				+ ", bookmark=" + bookmark + ", readOrder=" + readOrder
				+ ", flipTag=" + flipTag + ", stdetail=" + stdetail
				+ ", newChpMoney=" + newChpMoney + "]";
	}

}
