/*
 * Result of a password change request, parsed from JSON: a required errorcode and errormessage and
 * an optional articleid that is 0 when absent. Each setter returns the value it stored, so it can
 * be used inline.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/***
 * 更改密码返回的信息
 */
public class PWDback {
	private int errorcode;
	private String errormessage = "";
	private int articleid;

	public int getErrorCode() {
		return errorcode ;
	}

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
	
	public int getArticleId() {
		return articleid ;
	}

	public int setArticleId(int vtemp) {
		this.articleid = vtemp;
		return vtemp;
	}
	public static PWDback parse(String inputStream) throws IOException,
			AppException {
		PWDback stkey=new PWDback();
		try{
			JSONTokener jsonParser=new JSONTokener(inputStream);
			JSONObject jsonkey=new JSONObject(jsonParser);
			
			// articleid is read whatever the errorcode is; only errorcode and errormessage can
			// make parse throw for being missing.
			stkey.errorcode=jsonkey.getInt("errorcode");
			stkey.errormessage=jsonkey.getString("errormessage");
			stkey.articleid = jsonkey.optInt("articleid");
		}catch(JSONException ex){
			throw AppException.run(ex);
		}
		return stkey;
		
	}
}
