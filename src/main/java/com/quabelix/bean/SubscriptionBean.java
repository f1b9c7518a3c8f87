/*
 * Parses a subscription list response into one container bean whose list holds one
 * SubscriptionBean per book, each carrying only an article id and name. The same class serves as
 * both container and item. The container keeps errorcode and errormessage, items keep their
 * defaults for those, and isCheck starts true on every item.
 */
package com.quabelix.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 订阅书籍实体
 * 
 */
public class SubscriptionBean {
	/**
	 * The -1 stays when parse fails before errorcode is read, for example on input that is not a
	 * JSON object.
	 */
	private int errorcode = -1;
	private String errormessage = "";
	private int articleid = 0;
	private String articleName = "";
	public boolean isCheck = true;

	public List<SubscriptionBean> list;

	public SubscriptionBean() {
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

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public static SubscriptionBean parse(String inputStream) {
		SubscriptionBean result = new SubscriptionBean();

		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);
			result.errorcode = json.getInt("errorcode");
			result.errormessage = json.getString("errormessage");

			// Any nonzero code reads datalist here, not just 1 as in the sibling beans.
			if (result.errorcode != 0) {
				if (json.has("datalist")) {
					JSONArray jsonArray = json.getJSONArray("datalist");
					if (jsonArray != null) {
						result.list = new ArrayList<SubscriptionBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							SubscriptionBean item = new SubscriptionBean();
							JSONObject object = jsonArray.getJSONObject(i);
							item.setArticleid(object.getInt("articleid"));
							item.setArticleName(object.getString("articlename"));
							result.list.add(item);
						}

					}
				}
			}
		} catch (JSONException e) {
			// A JSONException is only printed, and the bean comes back with whatever was already
			// set, so a bad element leaves list holding only the items before it.
			e.printStackTrace();
		}
		return result;
	}
}
