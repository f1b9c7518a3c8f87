/*
 * A serializable chapter record that compares by chiporder, so sorting a list of them puts
 * chapters in ascending order. parse reads one chapter from a JSON response: codes 0, 6 and 7
 * leave only the error code and message set. Any other code fills the chapter fields, with chpid,
 * chpname and paytype required and the rest defaulting to 0 or "" when absent. BkInfo.parse also
 * creates these objects from list entries through the setters.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 返回书籍章节key类
 * 
 * 
 */
public class BkChipInfo implements Comparable<BkChipInfo>, Serializable {
	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8311912919942636812L;
	private int articleid;
	private String articlename;
	private int chpid;
	private String chpname;
	private String content;
	private int chptype;
	private int bktype;
	private String owner;
	private int ispay;
	private int chpmoney = 0;
	private int chpwords;
	/**
	 * Starts at 1, but parse overwrites it with optInt, which yields 0 when "chiporder" is
	 * missing.
	 */
	private int chiporder = 1;
    private String chppath = "";
	private int errorcode = 0;
	private String errormessage = "";
	private int isFree = 0;

	/**
	 * Guarantees that the string fields without initializers start as "" rather than null.
	 */
	public BkChipInfo() {
		this.articlename = "";
		this.chpname = "";
		this.content = "";
		this.errormessage = "";
		this.owner = "";
        this.chppath = "";
	}

	public String getChppath()
    {
        return chppath;
    }

    public void setChppath(String chppath)
    {
        this.chppath = chppath;
    }
	
	public int getChiporder() {
		return chiporder;
	}

	public void setChiporder(int chilporder) {
		this.chiporder = chilporder;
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

	public int getArticleId() {
		return this.articleid;
	}

	/**
	 * Like the other value-returning setters, returns the stored value.
	 */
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

	public int getChpmoney() {
		return chpmoney;
	}

	public void setChpmoney(int vchpmoney) {
		this.chpmoney = vchpmoney;
	}

	public int getChpwords() {
		return chpwords;
	}

	public int setChpwords(int vchpwords) {
		this.chpwords = vchpwords;
		return this.chpwords;
	}

	public int getChpId() {
		return this.chpid;
	}

	public int setChpId(int vtemp) {
		this.chpid = vtemp;
		return this.chpid;
	}

	public String getChpName() {
		return this.chpname;
	}

	public String setChpName(String vtemp) {
		this.chpname = vtemp;
		return this.chpname;
	}

	public String getContent() {
		return this.content;
	}

	public String setContent(String vtemp) {
		this.content = vtemp;
		return this.content;
	}

	public int getChpType() {
		return this.chptype;
	}

	public int setChpType(int vtemp) {
		this.chptype = vtemp;
		return this.chptype;
	}

	public int getBktype() {
		return this.bktype;
	}

	public int setBktype(int vbktype) {
		this.bktype = vbktype;
		return this.bktype;
	}

	public String getOwner() {
		return this.owner;
	}

	public String setOwner(String vtemp) {
		this.owner = vtemp;
		return this.owner;
	}

	public int getIspay() {
		return this.ispay;
	}

	public int setIspay(int vispay) {
		this.ispay = vispay;
		return this.ispay;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public static BkChipInfo parse(String inputStram) throws IOException,
			AppException {
		BkChipInfo stkey = new BkChipInfo();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStram);
			JSONObject jsonkey = new JSONObject(jsonParser);

			// optInt and optString give 0 and "" when absent, so a response without errorcode is
			// treated as code 0 and returns an otherwise empty chapter.
			stkey.errorcode = jsonkey.optInt("errorcode");
			stkey.errormessage = jsonkey.optString("errormessage");

			if (0 != stkey.errorcode) {
				// Codes 6 and 7 are handled like 0: no chapter fields are read.
				if (6 != stkey.errorcode && 7 != stkey.errorcode) {
					stkey.articleid = jsonkey.optInt("articleid");
					stkey.articlename = jsonkey.optString("articlename");
					// getInt and getString throw when chpid or chpname is absent; the
					// JSONException is passed to AppException.run and thrown.
					stkey.setChpId(jsonkey.getInt("chpid"));
					stkey.setChpName(jsonkey.getString("chpname"));
					stkey.setContent(jsonkey.optString("content"));
					stkey.setChpmoney(jsonkey.optInt("chpmoney"));
					stkey.setChpwords(jsonkey.optInt("chpwords"));
					stkey.setChpType(jsonkey.optInt("chptype"));
					// The response key "paytype" feeds the ispay field.
					stkey.setIspay(jsonkey.getInt("paytype"));
					stkey.setIsFree(jsonkey.optInt("isfree"));
					stkey.setChiporder(jsonkey.optInt("chiporder"));
					// Every chapter parsed here is stamped with book type 2.
					stkey.setBktype(2);
				}
			}
		} catch (JSONException ex) {
			throw AppException.run(ex);
		}
		return stkey;
	}

	@Override
	public int compareTo(BkChipInfo another) {
		int c1 = chiporder;
		int c2 = another.getChiporder();

		// Compares instead of subtracting, so extreme orders cannot overflow. For example, 3
		// against 5 gives -1, 5 against 3 gives 1, and equal orders give 0.
		return c1 > c2 ? 1 : (c1 < c2 ? -1 : 0);
	}

	@Override
	public String toString() {
		// Includes the full content text but not chppath.
		return "BkChipInfo [articleid=" + articleid + ", articlename="
				+ articlename + ", chpid=" + chpid + ", chpname=" + chpname
				+ ", content=" + content + ", chptype=" + chptype + ", bktype="
				+ bktype + ", owner=" + owner + ", ispay=" + ispay
				+ ", chpmoney=" + chpmoney + ", chpwords=" + chpwords
				+ ", chiporder=" + chiporder + ", errorcode=" + errorcode
				+ ", errormessage=" + errormessage + ", isFree=" + isFree + "]";
	}

}
