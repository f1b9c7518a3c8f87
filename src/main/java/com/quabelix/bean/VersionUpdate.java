/*
 * Holds the latest-version record with its error code and message, filled by parse from a JSON
 * object in which all six keys are required. Any missing key or bad syntax becomes AppException,
 * so a bean that parse returns has every field read from the response.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 版本更新
 */
public class VersionUpdate {

	private int errorcode = 0;
	private String errormessage = "";

	/**
	 * Kept as text even though it names a version code; getString also accepts a JSON number, so
	 * "versioncode":12 is stored as "12", and callers must convert it before comparing it with an
	 * int.
	 */
	private String versioncode = "";

	private String versionname = "";

	private String downloadurl = "";

	private String updatelog = "";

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

	public String getDownloadurl() {
		return downloadurl;
	}

	/**
	 * These setters return the value they store, unlike the error-field setters, which return
	 * nothing.
	 */
	public String setDownloadurl(String value) {
		downloadurl = value;
		return value;
	}

	public String getupdatelog() {
		return updatelog;
	}

	public String setupdatelog(String value) {
		updatelog = value;
		return value;
	}

	public String getVersionCode() {
		return versioncode;
	}

	public String setVersionCode(String value) {
		versioncode = value;
		return value;
	}

	public String getVersionName() {
		return versionname;
	}

	public String setVersionName(String value) {
		versionname = value;
		return value;
	}

	public static VersionUpdate parse(String inputStream) throws IOException,
			AppException {
		VersionUpdate result = new VersionUpdate();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);
			// 错误代码
			result.errorcode = json.getInt("errorcode");
			// 错误信息
			result.errormessage = json.getString("errormessage");
			// 版本code
			result.versioncode = json.getString("versioncode");
			// 版本名字
			result.versionname = json.getString("versionname");
			// 下载的地址
			result.downloadurl = json.getString("downloadurl");
			// 更新的日志
			result.updatelog = json.getString("updatelog");
		} catch (JSONException jsonEx) {
			throw AppException.run(jsonEx);
		}

		return result;
	}

	@Override
	public String toString() {
		return "VersionUpdate [errorcode=" + errorcode + ", errormessage="
				+ errormessage + ", versioncode=" + versioncode
				+ ", versionname=" + versionname + ", downloadurl="
				+ downloadurl + ", updatelog=" + updatelog + "]";
	}

}
