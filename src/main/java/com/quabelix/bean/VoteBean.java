/*
 * Parses a vote response into an error code, a message and eight count fields kept as strings. The
 * counts are read only when errorcode is 1 and a datalist object is present, and otherwise they
 * stay "". It reads the top-level value with nextValue and a cast instead of the JSONObject
 * constructor, and wraps every exception, not just JSONException, in AppException.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 投票实体类
 * 
 */
public class VoteBean {
	private int errorcode = 0;
	private String errormessage = "";
	private String userdpnums = "";
	private String overrpnums = "";
	private String curmpnums = "";
	private String userdmpnums = "";
	private String overmpnums = "";
	private String forbkmpnums = "";
	private String egold = "";
	private String forbkreward = "";

	public VoteBean() {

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

	public String getUserdpnums() {
		return userdpnums;
	}

	public void setUserdpnums(String userdpnums) {
		this.userdpnums = userdpnums;
	}

	public String getOverrpnums() {
		return overrpnums;
	}

	public void setOverrpnums(String overrpnums) {
		this.overrpnums = overrpnums;
	}

	public String getCurmpnums() {
		return curmpnums;
	}

	public void setCurmpnums(String curmpnums) {
		this.curmpnums = curmpnums;
	}

	public String getUserdmpnums() {
		return userdmpnums;
	}

	public void setUserdmpnums(String userdmpnums) {
		this.userdmpnums = userdmpnums;
	}

	public String getOvermpnums() {
		return overmpnums;
	}

	public void setOvermpnums(String overmpnums) {
		this.overmpnums = overmpnums;
	}

	public String getForbkmpnums() {
		return forbkmpnums;
	}

	public void setForbkmpnums(String forbkmpnums) {
		this.forbkmpnums = forbkmpnums;
	}

	public String getEgold() {
		return egold;
	}

	public void setEgold(String egold) {
		this.egold = egold;
	}

	public String getForbkreward() {
		return forbkreward;
	}

	public void setForbkreward(String forbkreward) {
		this.forbkreward = forbkreward;
	}

	public static VoteBean parse(String inputStream) throws IOException,
			AppException {
		VoteBean voteBean = new VoteBean();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			// If the text is valid JSON but not an object, for example "[1]", the cast throws
			// ClassCastException, which the broad catch below turns into AppException.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			voteBean.errorcode = json.getInt("errorcode");
			voteBean.errormessage = json.getString("errormessage");
			if (1 == voteBean.errorcode) {
				if (json.has("datalist")) {
					// getJSONObject throws when datalist is an array or any other non-object, and
					// that also ends as AppException.
					JSONObject obj = json.getJSONObject("datalist");
					if (obj != null) {
						voteBean.setCurmpnums(obj.getString("curmpnums"));
						voteBean.setEgold(obj.getString("egold"));
						voteBean.setForbkmpnums(obj.getString("forbkmpnums"));
						voteBean.setForbkreward(obj.getString("forbkreward"));
						voteBean.setOverrpnums(obj.getString("overrpnums"));
						voteBean.setOvermpnums(obj.getString("overmpnums"));
						// Two keys map to differently spelled fields: "usedmpnums" fills
						// userdmpnums and "usedrpnums" fills userdpnums. All eight keys are
						// required, and one missing throws out of the whole parse.
						voteBean.setUserdmpnums(obj.getString("usedmpnums"));
						voteBean.setUserdpnums(obj.getString("usedrpnums"));
					}
				}
			}
		} catch (Exception e) {
			throw AppException.run(e);
		}
		return voteBean;
	}
}
