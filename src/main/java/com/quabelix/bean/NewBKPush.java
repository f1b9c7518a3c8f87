/*
 * Parses a new-book push reply into a ResponseResult that holds errorcode and errormessage and a
 * BkInfo that holds the book's details. The constructor creates both objects, so neither is null
 * after parse, even when no book fields are read.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新书推送实体类
 */
public class NewBKPush {
	
	public BkInfo bkInfo;
	public ResponseResult responseResult;

	public NewBKPush() {
		this.bkInfo = new BkInfo();
		this.responseResult = new ResponseResult();
	}


	public static NewBKPush parse(String inputStream) throws IOException,
	AppException {
		NewBKPush stkey = new NewBKPush();
		try {
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParser);
			
			stkey.responseResult.setErrorcode(jsonkey.getInt("errorcode"));//错误码
			stkey.responseResult.setErrormessage(jsonkey.getString("errormessage"));//错误消息
			// Book details are read for any nonzero errorcode. articleid, articlename and author
			// are required and throw when absent, while biturl, summary and endtype fall back to
			// empty or 0.
			if (stkey.responseResult.getErrorcode() != 0) {
				//------ 书籍信息 ----------
				stkey.bkInfo.setArticleId(jsonkey.getInt("articleid"));//书籍id
				stkey.bkInfo.setArticleName(jsonkey.getString("articlename"));//书籍名字
				stkey.bkInfo.setAuthor(jsonkey.getString("author"));//作者
				stkey.bkInfo.setBkbmUrl(jsonkey.optString("biturl"));//书籍封面
				stkey.bkInfo.setSummary(jsonkey.optString("summary"));//书籍简介
				stkey.bkInfo.setEndType(jsonkey.optInt("endtype"));
			}
		} catch (JSONException ex) {
			// Malformed text or a missing required key ends in an AppException wrapping the
			// JSONException, and no partly filled object is returned.
			throw AppException.run(ex);
		}
		return stkey;
	}
}
