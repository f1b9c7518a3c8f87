/*
 * Parses a JSON reply into an errorcode and an errormessage. When the code is 1 and a datalist
 * object exists, it also reads the chiporders string from inside that object.
 */
package com.quabelix.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DLOrderBean {
	private int errorCode;
	private String errorMessage;
	private String chipOrders;
	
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
	public String getChipOrders() {
		return chipOrders;
	}
	public void setChipOrders(String chipOrders) {
		this.chipOrders = chipOrders;
	}
	
	public static DLOrderBean parse(String inputStream){
		DLOrderBean beankey=new DLOrderBean();
		try {
			JSONTokener jsonTokener=new JSONTokener(inputStream);
			JSONObject jsonkey=new JSONObject(jsonTokener);
			
			beankey.errorCode=jsonkey.getInt("errorcode");
			beankey.errorMessage=jsonkey.getString("errormessage");
			if(1==beankey.errorCode&&jsonkey.has("datalist")){
				// datalist must be an object here, not an array, and getString throws if
				// chiporders is absent.
				String jsonObject=jsonkey.getJSONObject("datalist").getString("chiporders");
				beankey.setChipOrders(jsonObject);
			}
			
		} catch (JSONException e) {
			// The exception is only printed and never rethrown, so callers get a bean holding
			// whatever was set before the failure: errorCode 0 and null strings if the text itself
			// could not be parsed.
			e.printStackTrace();
		}
		return beankey;
	}
	
	
}
