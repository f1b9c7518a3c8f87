/*
 * Holds one package of books and, in parse, turns a JSON reply into a BookPackage whose bpList
 * holds one child BookPackage per datalist entry. The outer object keeps only errorcode and
 * errormessage, and each child keeps only articleid, packagename and overtime. isCheck is a
 * selection flag that parsing never touches.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 书包
 */
public class BookPackage {
	
	private int errorCode;					//错误码
	private String errorMessage;			//信息
	private String bookPackageName;			//书包名
	private String booksID;					//_bid的形式，不同ID用|分隔
	private long deadline;					//超时时间
	
	/**
	 * Stays null unless parse saw errorcode 1 together with a datalist key, and the no-argument
	 * constructor leaves it unset.
	 */
	public List<BookPackage> bpList;
	
	public boolean isCheck;//标志是否选中
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getBookPackageName() {
		return bookPackageName;
	}

	public void setBookPackageName(String bookPackageName) {
		this.bookPackageName = bookPackageName;
	}

	public String getBooksID() {
		return booksID;
	}

	public void setBooksID(String booksID) {
		this.booksID = booksID;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public BookPackage(int errorCode, String errorMessage,
			String bookPackageName, String booksID, long deadline, List<BookPackage> bpList, boolean isCheck) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.bookPackageName = bookPackageName;
		this.booksID = booksID;
		this.deadline = deadline;
		this.bpList=bpList;
		this.isCheck=isCheck;
	}

	/**
	 * parse starts from these defaults, but optInt replaces errorCode with 0 when the key is
	 * absent, so -1 remains only in beans not built by parse.
	 */
	public BookPackage() {
		this.errorCode = -1;
		this.errorMessage = "";
		this.bookPackageName = "";
		this.booksID = "";
		this.deadline = 0;
		this.isCheck=false;
	}
	
	public static BookPackage parse(String inputStream) throws AppException {
		BookPackage stkey = new BookPackage();
		try {
			JSONTokener jsonToken = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonToken);
			// optInt and optString fall back to 0 and an empty string, so a reply that lacks these
			// keys still parses.
			stkey.errorCode = jsonkey.optInt("errorcode");
			stkey.errorMessage = jsonkey.optString("errormessage");

			// Children are read only when errorcode is 1 and datalist is present; otherwise bpList
			// stays null rather than becoming an empty list.
			if (1 == stkey.errorCode && jsonkey.has("datalist")) {
				JSONArray jsonArray = jsonkey.getJSONArray("datalist");
				if (jsonArray != null) {
					stkey.bpList = new ArrayList<BookPackage>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						BookPackage bean = new BookPackage();
						// getString and getLong throw when an entry lacks its key, and that aborts
						// the whole parse, not just the one entry.
						bean.setBooksID(object.getString("articleid"));
						bean.setBookPackageName(object.getString("packagename"));
						bean.setDeadline(object.getLong("overtime"));
						stkey.bpList.add(bean);
					}
				}
			}
			return stkey;
		} catch (Exception e) {
			throw AppException.run(e);
		}
	}
	
}
