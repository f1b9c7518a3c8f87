/*
 * Holds one push message and fills it from JSON object text in parse, while the setters let other
 * code build or change a message by hand. A bean made with the constructor holds the same values
 * as one parsed from "{}", because each field default matches what optInt or optString gives for
 * an absent key.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 推送消息
 */
public class PushMessageBean implements Serializable
{

	private int type = 0;

	private int articleid = 0;
	private String pushurl = "";

	private String recommendurl = "";

	private String recommendtitle = "";

	private String noticetitle = "";

	private String noticecontent = "";

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getArticleid()
	{
		return articleid;
	}

	public void setArticleid(int articleid)
	{
		this.articleid = articleid;
	}

	public String getPushurl()
	{
		return pushurl;
	}

	public void setPushurl(String pushurl)
	{
		this.pushurl = pushurl;
	}

	public String getRecommendurl()
	{
		return recommendurl;
	}

	public void setRecommendurl(String recommendurl)
	{
		this.recommendurl = recommendurl;
	}

	public String getRecommendtitle()
	{
		return recommendtitle;
	}

	public void setRecommendtitle(String recommendtitle)
	{
		this.recommendtitle = recommendtitle;
	}

	public String getNoticetitle()
	{
		return noticetitle;
	}

	public void setNoticetitle(String noticetitle)
	{
		this.noticetitle = noticetitle;
	}

	public String getNoticecontent()
	{
		return noticecontent;
	}

	public void setNoticecontent(String noticecontent)
	{
		this.noticecontent = noticecontent;
	}

	/**
	 * Every key is optional: a missing int reads as 0 and a missing string as "", so only bad JSON
	 * fails. Syntax errors and a top-level value that is not an object become AppException.

	 */
	public static PushMessageBean parse(String inputStream) throws AppException
	{
		PushMessageBean result = new PushMessageBean();
		try
		{
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);
			result.setType(json.optInt("type"));
			result.setArticleid(json.optInt("articleid"));
			result.setPushurl(json.optString("pushurl"));
			// The recommend title is read from the key "recommendutitle", spelled as here, so a
			// payload that uses any other spelling leaves recommendtitle at "".
			result.setRecommendtitle(json.optString("recommendutitle"));
			result.setRecommendurl(json.optString("recommendurl"));
			result.setNoticetitle(json.optString("noticetitle"));
			// The notice body comes from the key "content", not "noticecontent"; for example
			// {"type":2,"content":"hi"} gives type 2, noticecontent "hi", articleid 0 and every
			// other string "".
			result.setNoticecontent(json.optString("content"));
		}
		catch (JSONException jsonEx)
		{
			throw AppException.run(jsonEx);
		}
		return result;
	}

}
