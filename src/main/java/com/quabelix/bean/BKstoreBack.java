/*
 * Turns a JSON response string into an error code, a message and, only when the code is 1, a list
 * of BkInfo books built from the "datalist" array. For any other code the list stays null, and a
 * JSON failure is passed to AppException.run and thrown.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BKstoreBack {
	private int errorcode;
	private String errormessage = "";
	private List<BkInfo> bkinfo;

	public int getErrorCode() {
		return errorcode;
	}

	/**
	 * Returns the value just stored, so a caller can set it and use it in one expression.
	 */
	public int setErrorCode(int verrorcode) {
		errorcode = verrorcode;
		return verrorcode;
	}

	public String getErrorMessage() {
		return errormessage;
	}

	public String setErrorMessage(String verrormessage) {
		errormessage = verrormessage;
		return verrormessage;
	}

	public List<BkInfo> getBkInfoList() {
		return bkinfo;
	}

	public static BKstoreBack parse(String inputStream) throws IOException,
			AppException {
		BKstoreBack stkey = new BKstoreBack();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParser);

			// getInt and getString throw JSONException when a key is absent, so both keys are
			// required at the top level.
			stkey.errorcode = jsonkey.getInt("errorcode");
			stkey.errormessage = jsonkey.getString("errormessage");
			if (1 == stkey.errorcode) {
				BkInfo sttemp;
				JSONArray jsonArray = jsonkey.getJSONArray("datalist");
				stkey.bkinfo = new ArrayList<BkInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					sttemp = new BkInfo();
					// Inside each item, optInt and optString fall back to 0 and "", so a missing
					// book field leaves a default instead of failing the parse.
					sttemp.setArticleId(item.optInt("articleid"));
					sttemp.setArticleName(item.optString("articlename"));
					sttemp.setAuthor(item.optString("author"));
					sttemp.setBkbmUrl(item.optString("bitmapurl"));

					sttemp.setEndType(item.optInt("endtype"));
					sttemp.setNewChpId(item.optInt("newid"));
					sttemp.setNewChpName(item.optString("newtitle"));
					sttemp.setNewChpOrder(item.optInt("newidorder"));
					sttemp.setSummary(item.optString("summary"));
					sttemp.setBkType(2);
					stkey.bkinfo.add(sttemp);
				}
			}
		} catch (JSONException ex) {
			throw AppException.run(ex);
		}
		return stkey;
	}
}
