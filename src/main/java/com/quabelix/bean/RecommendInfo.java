/*
 * Turns a recommendation response into an error code, a message and, on success, a list of BkInfo
 * book entries, each with book type 2. parse chooses the path. Empty input gives a result with
 * code 0 and no list. Any other text must be a JSON object. The list is built only when errorcode
 * is 1 and a datalist key exists, and otherwise baseInfoList stays null.
 */
package com.quabelix.bean;

import android.text.TextUtils;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 推荐书籍信息
 */
public class RecommendInfo {

	private int errorcode;
	private String errormessage;
	public List<BkInfo> baseInfoList;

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

	public List<BkInfo> getBaseInfoList() {
		return baseInfoList;
	}

	public void setBaseInfoList(List<BkInfo> baseInfoList) {
		this.baseInfoList = baseInfoList;
	}

	public static RecommendInfo parse(String inputStream) throws IOException,
			AppException {
		RecommendInfo result = new RecommendInfo();
		try {
			// TextUtils.isEmpty is true for null as well as "", so neither one reaches the
			// tokenizer, and errormessage then stays null.
			if (TextUtils.isEmpty(inputStream)) {
				result.errorcode = 0;
			} else {
				JSONTokener jsonParser = new JSONTokener(inputStream);
				JSONObject json = new JSONObject(jsonParser);
				result.errorcode = json.optInt("errorcode");
				result.errormessage = json.optString("errormessage");
				// A code of 1 with an empty datalist array, as in {"errorcode":1,"datalist":[]},
				// gives an empty list, while any other code leaves baseInfoList null.
				if (1 == result.errorcode && json.has("datalist")) {
					JSONArray jsonArray = json.getJSONArray("datalist");
					if (jsonArray != null) {
						result.baseInfoList = new ArrayList<BkInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Every key read below uses getInt or getString, so each is required.
							// One missing or mistyped key in any element throws, and the whole
							// parse becomes an AppException with no partial list returned.
							JSONObject object = jsonArray.getJSONObject(i);
							BkInfo chipInfo = new BkInfo();
							chipInfo.setArticleId(object.getInt("articleid"));
							chipInfo.setArticleName(object
									.getString("articlename"));
							chipInfo.setAuthor(object.getString("author"));
							chipInfo.setBkbmUrl(object.getString("bitmapurl"));
							chipInfo.setClassify(object.getString("classify"));
							chipInfo.setEndType(object.getInt("endtype"));
							chipInfo.setNewChpId(object.getInt("newid"));
							chipInfo.setNewChpOrder(object.getInt("newidorder"));
							chipInfo.setNewChpName(object.getString("newtitle"));
							chipInfo.setSummary(object.getString("summary"));
							chipInfo.setWordnum(object.getInt("wordnum"));
							chipInfo.setBkType(2);
							result.baseInfoList.add(chipInfo);
						}
					}
				}
			}
		} catch (JSONException jsonEx) {
			throw AppException.run(jsonEx);
		}
		return result;
	}
}
