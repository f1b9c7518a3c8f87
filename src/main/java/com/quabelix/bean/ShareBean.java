/*
 * Carries a set of application identifiers and keys read from a configuration response, plus the
 * error code and message. parse reports failure differently from the sibling beans. It catches
 * JSONException itself, prints the trace and returns null, so callers must check for null rather
 * than catch an exception.
 */
package com.quabelix.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShareBean {
	private int errorCode = 0;
	private String errorMessage = "";
	private String wx_app_id = "";
	private String mch_id = "";
	private String api_key = "";
	private String app_secret = "";
	private String wb_app_id = "";
	private String qq_app_id = "";
	
	public ShareBean() {
	}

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

	public String getWx_app_id() {
		return wx_app_id;
	}

	public void setWx_app_id(String wx_app_id) {
		this.wx_app_id = wx_app_id;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public String getApp_secret() {
		return app_secret;
	}

	public void setApp_secret(String app_secret) {
		this.app_secret = app_secret;
	}

	public String getWb_app_id() {
		return wb_app_id;
	}

	public void setWb_app_id(String wb_app_id) {
		this.wb_app_id = wb_app_id;
	}

	public String getQq_app_id() {
		return qq_app_id;
	}

	public void setQq_app_id(String qq_app_id) {
		this.qq_app_id = qq_app_id;
	}

	public static ShareBean parse(String inputStream) {
		ShareBean result = new ShareBean();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);
			result.errorCode = json.getInt("errorcode");
			result.errorMessage = json.getString("errormessage");
			// Only code 1 reads datalist, which here must be an object, not an array; with any
			// other code the six string fields stay "".
			if (1 == result.errorCode) {
				if (json.has("datalist")) {
					JSONObject data = json.getJSONObject("datalist");
					if (data != null) {
						// All six keys are required. If one is missing, the catch below discards
						// the fields already copied and the method returns null. The JSON keys
						// differ from the field names, so keep these pairs in step when renaming
						// either side.
						result.qq_app_id = data.getString("qq_app_id");
						result.wb_app_id = data.getString("sina_app_key");
						result.wx_app_id = data.getString("wechat_app_id");
						result.api_key = data.getString("wechat_api_key");
						result.mch_id = data.getString("wechat_mch_id");
						result.app_secret = data.getString("wechat_app_secret");
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	

}
