/*
 * Turns a JSON response into a flat record: a result code, a message and five display fields (id,
 * end time, image URL, type, target URL). parse is the only code that fills the fields from JSON.
 * The setters let callers build or change an instance by hand.
 */
package com.quabelix.bookos.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashBean {
	private String code;
	private String message;
	private String splashId;
	private long timeEnd;
	private String imgUrl;
	private String type;
	private String gotoUrl;

	/**
	 * 获取error信息
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSplashId() {
		return splashId;
	}

	public void setSplashId(String splashId) {
		this.splashId = splashId;
	}

	public long getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public static SplashBean parse(String inputStream) {
		SplashBean sb = new SplashBean();

		try {
			JSONObject object = (JSONObject) new JSONTokener(inputStream)
					.nextValue();
			// optString gives an empty string, not null, for an absent key, so code and message
			// are non-null once the text is read; when "message" is an object, message keeps its
			// JSON text.
			sb.code = object.optString("code");
			sb.message = object.optString("message");

			if ("0000".equals(sb.code)) {
				if (object.has("message")) {
					JSONObject jsonA = object.getJSONObject("message");
					if (jsonA != null) {
						sb.setSplashId(jsonA.getString("splashid"));
						sb.setTimeEnd(jsonA.getLong("time_end"));
						sb.setImgUrl(jsonA.getString("img_url"));
						sb.setType(jsonA.getString("type"));
						sb.setGotoUrl(jsonA.getString("goto_url"));
					}
				}
			}

		} catch (final JSONException e) {
			// A missing or mistyped field inside "message" also lands here. Setters that already
			// ran keep their values, so a filled splashId can sit beside code "0001".
			sb.setCode("0001");
		}
		return sb;
	}

	@Override
	public String toString() {
		return "SplashBean [code=" + code + ", message=" + message
				+ ", splashId=" + splashId + ", timeEnd=" + timeEnd
				+ ", imgUrl=" + imgUrl + ", type=" + type + ", gotoUrl="
				+ gotoUrl + "]";
	}

}
