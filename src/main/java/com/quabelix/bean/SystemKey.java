/*
 * Extracts an identity value and error fields from a key response, but only when the object
 * carries the key "osshuhai" with the exact value "/osshuhai". Without that marker parse returns a
 * bean with errorcode 0, errorMessage null and indentyID "". Syntax errors, or a missing
 * errorcode, errormessage or osmac under a matching marker, throw AppException.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获得系统KEY
 * 
 */
public class SystemKey {

	private int errorcode;

	private String errorMessage;

	private String indentyID = "";

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getIndentyID() {
		return indentyID;
	}

	public String setIndentyID(String value) {
		indentyID = value;
		return value;
	}

	public static SystemKey parse(String inputStream) throws IOException,
			AppException {
		SystemKey result = new SystemKey();

		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);

			if (json.has("osshuhai")) {
				String osshuhai = json.getString("osshuhai");
				if ("/osshuhai".equals(osshuhai)) {
					// 错误代码
					result.setErrorcode(json.getInt("errorcode"));
					// 错误信息
					result.setErrorMessage(json.getString("errormessage"));
					// indentyID is taken from the key "osmac", and setIndentyID returns the value
					// it stores.
					result.setIndentyID(json.getString("osmac"));
				}
			}
		} catch (JSONException jsonEx) {
			throw AppException.run(jsonEx);
		}

		return result;
	}

	@Override
	public String toString() {
		return "SystemKey [indentyID=" + indentyID + "]";
	}
}
