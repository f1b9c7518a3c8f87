/*
 * Builds a version-check result from a JSON response. It keeps the result code, an auto-upload
 * flag and, only on code "0000", a version code, name, download URL and update log. Every field
 * starts as "" or 0, so even a failed parse returns an object whose getters give non-null values.
 */
package com.quabelix.bookos.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VersionUpdateBean {
	private String errorcode = "";
	private String errormessage = "";
	private int autouploadflag = 0;
	private String versioncode = "";
	private String versionname = "";
	private String downloadurl = "";
	private String updatelog = "";

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public int getAutouploadflag() {
		return autouploadflag;
	}

	public void setAutouploadflag(int autouploadflag) {
		this.autouploadflag = autouploadflag;
	}

	public String getDownloadurl() {
		return this.downloadurl;
	}

	/**
	 * Returns its argument as well as storing it, unlike the void setters above; the other String
	 * setters for version data behave the same way.
	 */
	public String setDownloadurl(String vdownloadurl) {
		this.downloadurl = vdownloadurl;
		return vdownloadurl;
	}

	public String getupdatelog() {
		return this.updatelog;
	}

	public String setupdatelog(String vupdatelog) {
		this.updatelog = vupdatelog;
		return vupdatelog;
	}
	
	public String getVersionCode() {
		return this.versioncode;
	}
	
	public String setVersionCode(String vversioncode) {
		this.versioncode = vversioncode;
		return vversioncode;
	}

	public String getVersionName() {
		return this.versionname;
	}
	
	public String setVersionName(String vversionname) {
		this.versionname = vversionname;
		return vversionname;
	}

	public static VersionUpdateBean parse(String inputStream) {
		VersionUpdateBean vub = new VersionUpdateBean();
		JSONTokener jParser = new JSONTokener(inputStream);
		try {
			JSONObject object = new JSONObject(jParser);
			// getString throws when "code" is absent, so the catch below runs and every field
			// keeps its default.
			vub.errorcode = object.getString("code");
			// The flag is read only when the key is present; otherwise it stays 0.
			if (object.has("autouploadflag")) {
				vub.autouploadflag = object.getInt("autouploadflag");
			}

			if ("0000".equals(vub.errorcode)) {
				if (object.has("version")) {
					JSONObject jsonA = object.getJSONObject("version");
					if (jsonA != null) {
						// Each getString throws on a missing key, so fields after it stay "". For
						// example, a "version" object without "url" leaves versioncode and
						// versionname filled, downloadurl and updatelog empty, and errorcode still
						// "0000".
						vub.versioncode = jsonA.getString("versioncode");
						vub.versionname = jsonA.getString("versionname");
						vub.downloadurl = jsonA.getString("url");
						vub.updatelog = jsonA.getString("versionlog");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vub;
	}

	@Override
	public String toString() {
		return "VersionUpdateBean{" + "errorcode='" + errorcode + '\''
				+ ", errormessage='" + errormessage + '\''
				+ ", autouploadflag=" + autouploadflag + ", versioncode='"
				+ versioncode + '\'' + ", versionname='" + versionname + '\''
				+ ", downloadurl='" + downloadurl + '\'' + ", updatelog='"
				+ updatelog + '\'' + '}';
	}
}
