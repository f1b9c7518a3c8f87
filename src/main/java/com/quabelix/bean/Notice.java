/*
 * Holds a notice from a JSON reply: errorcode and errormessage, plus an openid, title and content
 * that are read only when the code is 1. NO_NOTICE (12) and NO_SHOW_NOTICE (11) are public
 * constants that nothing in this class reads, and parse compares the code only with 1.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Notice {
	public static final int NO_NOTICE = 12;
	public static final int NO_SHOW_NOTICE = 11;
	private int errorcode;
	private String errormessage;
	private int openid;
	private String title;
	private String content;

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

	public int getOpenid() {
		return openid;
	}

	public void setOpenid(int openid) {
		this.openid = openid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Every key uses a get accessor, so a missing errorcode or errormessage makes parse throw
	 * AppException, and so does a code of 1 without openid, title or content.
	 */
	public static Notice parse(String inputStream) throws AppException {
		Notice stkey = new Notice();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParser);

			stkey.errorcode = jsonkey.getInt("errorcode");
			stkey.errormessage = jsonkey.getString("errormessage");

			// For any other code, openid stays 0 and title and content stay null.
			if (1 == stkey.errorcode) {
				stkey.openid = jsonkey.getInt("openid");
				stkey.title = jsonkey.getString("title");
				stkey.content = jsonkey.getString("content");
			}
		} catch (JSONException e) {
			throw AppException.run(e);
		}
		return stkey;
	}

	@Override
	public String toString() {
		return "Notice [errorcode=" + errorcode + ", errormessage="
				+ errormessage + ", openid=" + openid + ", title=" + title
				+ ", content=" + content + "]";
	}
	
	
}
