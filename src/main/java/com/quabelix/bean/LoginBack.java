/*
 * Holds what the server returns after a user logs in and fills it from JSON through one of two
 * parsers. parse reads the account fields from the top level of the reply only when errorcode is
 * 1. parse2 needs a nonzero errorcode plus a datalist object. Several fields have two setter and
 * getter pairs that write the same field; one setter returns void and the other returns the stored
 * value. egold, purchased, notes, friends, sms and vip are strings that start as "0", and toString
 * prints every field, userpwd included.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户登陆后返回的信息
 */
public class LoginBack implements Serializable {

	@Override
	public String toString() {
		return "LoginBack [errorcode=" + errorcode + ", errormessage="
				+ errormessage + ", sessionid=" + sessionid + ", username="
				+ username + ", nickName="
				+ nickName + ", userpwd=" + userpwd + ", url=" + url
				+ ", egold=" + egold + ", purchased=" + purchased + ", notes="
				+ notes + ", friends=" + friends + ", sms=" + sms + ", vip="
				+ vip + ", rememberme=" + rememberme + ", osmac=" + osmac + ", isSignin="
				+ isSignin + ", nicknamerepeat="+nicknamerepeat+"]";
	}

	/**
	 * Is 0 until a parser sets it; parse requires the key, while parse2 falls back to 0 when it is
	 * absent.
	 */
	private int errorcode = 0;

	private String egold = "0";// 金额

	private String purchased = "0";// 购买
	private String notes = "0";// 消息
	private String friends = "0";// 好友数
	private String sms = "0";// 短信数量

	private String vip = "0";// vip
	
	private String rememberme = "";
	private String osmac = "";

	/**
	 * Neither parser touches loginType, so it keeps this starting value unless setLoginType is
	 * called.
	 */
	public LoginBack() {
		vip = "0";
		this.nicknamerepeat=0;
		loginType="QUABELIX_QUABELIX";
	}
	
	/**
	 * 登录类型区分
	 */
	private String loginType;
	
	/**
	 * 昵称是否重复
	 */
	private int nicknamerepeat;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	private String errormessage = "";

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	private String sessionid = "";

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	private String username = "";

	public String getUsername() {
		return username;
	}
	

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	private String userpwd = "";

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getRememberme() {
		return rememberme;
	}

	public void setRememberme(String rememberme) {
		this.rememberme = rememberme;
	}

	public String getIsSignin() {
		return isSignin;
	}

	public void setIsSignin(String isSignin) {
		this.isSignin = isSignin;
	}

	private String isSignin = "0";

	public int getErrorCode() {
		return errorcode;
	}

	/**
	 * Returns its argument so the assignment can be used inline; setErrorcode writes the same
	 * field and returns nothing.
	 */
	public int setErrorCode(int verrorcode) {
		this.errorcode = verrorcode;
		return verrorcode;
	}

	public String getErrorMessage() {
		return errormessage;
	}

	public String setErrorMessage(String verrormessage) {
		this.errormessage = verrormessage;
		return verrormessage;
	}

	public String getSessionId() {
		return sessionid;
	}

	public String setSessionId(String vsessionid) {
		this.sessionid = vsessionid;
		return vsessionid;
	}

	public String getUserName() {
		return username;
	}

	public String setUserName(String vusername) {
		this.username = vusername;
		return vusername;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Has no initializer, unlike the other strings, so it is null until a parser or setNickName
	 * assigns it.
	 */
	private String nickName;

	private String url = "";

	public String getUrl() {
		return url;
	}

	public String setUrl(String vurl) {
		this.url = vurl;
		return vurl;
	}

	public String getPurchased() {
		return purchased;
	}

	public String setPurchased(String vpurchased) {
		this.purchased = vpurchased;
		return vpurchased;
	}

	public String getEgold() {
		return egold;
	}

	public void setEgold(String egold) {
		this.egold = egold;
	}

	public String getNotes() {
		return notes;
	}

	public String setNotes(String vnotes) {
		this.notes = vnotes;
		return vnotes;
	}

	public String getFriends() {
		return friends;
	}

	public String setFriends(String vfriends) {
		this.friends = vfriends;
		return vfriends;
	}

	public String getSMS() {
		return sms;
	}

	public String setSMS(String vsms) {
		this.sms = vsms;
		return vsms;
	}

	public String getRememberMe() {
		return rememberme;
	}

	public String setRememberMe(String vrememberme) {
		this.rememberme = vrememberme;
		return vrememberme;
	}

	public String getOsmac() {
		return osmac;
	}

	public void setOsmac(String osmac) {
		this.osmac = osmac;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
	
	public int getNicknamerepeat() {
		return nicknamerepeat;
	}

	public void setNicknamerepeat(int nicknamerepeat) {
		this.nicknamerepeat = nicknamerepeat;
	}

	/**
	 * Throws AppException when the text is not a JSON object or lacks errorcode or errormessage.
	 * The remaining keys use opt accessors, which give an empty string or 0 for a missing key and
	 * so replace defaults such as "0".
	 */
	public static LoginBack parse(String inputStream) throws IOException,
			AppException {
		LoginBack stkey = new LoginBack();

		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParser);
			stkey.errorcode = jsonkey.getInt("errorcode");
			stkey.errormessage = jsonkey.getString("errormessage");
			// Account fields are read only when errorcode is 1; for any other code the bean keeps
			// its constructor defaults apart from the code and message.
			if (1 == stkey.errorcode) {
				stkey.sessionid = jsonkey.optString("sessionid");
				stkey.username = jsonkey.optString("username");
				stkey.nickName = jsonkey.optString("nickname");
				// pass is preferred when both keys are present, and with neither, userpwd keeps
				// its empty default.
				if (jsonkey.has("pass")) {
					stkey.userpwd = jsonkey.optString("pass");
				} else if (jsonkey.has("password")) {
					stkey.userpwd = jsonkey.optString("password");
				}
				stkey.url = jsonkey.optString("url");
				// The value stored in egold is read from the key spelled eglod.
				stkey.egold = jsonkey.optString("eglod");
				stkey.purchased = jsonkey.optString("purchased");

				stkey.notes = jsonkey.optString("notes");
				stkey.friends = jsonkey.optString("friends");
				stkey.sms = jsonkey.optString("sms");
				stkey.osmac = jsonkey.optString("osmac");
				stkey.isSignin = jsonkey.optString("isSignin");
				stkey.vip = jsonkey.optString("vip");
				stkey.nicknamerepeat=jsonkey.optInt("nicknamerepeat");
			}
		} catch (JSONException ex) {
			throw AppException.run(ex);
		}
		return stkey;
	}

	/**
	 * Reads the code and message with optInt and optString, so a reply without them yields 0 and
	 * an empty string and then skips the datalist branch.
	 */
	public static LoginBack parse2(String inputStream) throws IOException,
			AppException {
		LoginBack stkey = new LoginBack();

		try {
			JSONTokener jsonParams = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParams);

			stkey.errorcode = jsonkey.optInt("errorcode");
			stkey.errormessage = jsonkey.optString("errormessage");

			// Any nonzero errorcode enters this branch as long as datalist exists, and
			// getJSONObject throws if datalist is not an object.
			if (stkey.errorcode != 0 && jsonkey.has("datalist")) {
				JSONObject object = jsonkey.getJSONObject("datalist");
				if (object != null) {
					// coverimg and egold must be present inside datalist, but url and egold are
					// overwritten below by the top-level url and eglod. The datalist values
					// therefore do not survive, and a missing top-level key leaves the field
					// empty.
					stkey.url = object.getString("coverimg");
					stkey.egold = object.getString("egold");
					// ischeckIns and every later field come from the top level of the reply, not
					// from datalist.
					stkey.isSignin = jsonkey.optString("ischeckIns");

					stkey.sessionid = jsonkey.optString("sessionid");
					stkey.username = jsonkey.optString("username");
					stkey.nickName = jsonkey.optString("nickname");
					// Unlike parse, the password here is read only from the key userpwd.
					stkey.userpwd = jsonkey.optString("userpwd");
					stkey.url = jsonkey.optString("url");
					stkey.egold = jsonkey.optString("eglod");
					stkey.purchased = jsonkey.optString("purchased");
					stkey.notes = jsonkey.optString("notes");
					stkey.friends = jsonkey.optString("friends");
					stkey.sms = jsonkey.optString("sms");
					stkey.osmac = jsonkey.optString("osmac");
					stkey.vip = jsonkey.optString("vip");
				}
			}

		} catch (JSONException ex) {
			throw AppException.run(ex);
		}
		return stkey;
	}

}
