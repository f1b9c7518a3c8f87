/*
 * Reads the errorcode and errormessage pair and requires both keys, so a missing one fails the
 * parse with AppException instead of leaving a default.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseResult
{
	private int errorcode = 0;
	private String errormessage = "";

	public ResponseResult()
	{
	}

	public int getErrorcode()
	{
		return errorcode;
	}

	public void setErrorcode(int errorcode)
	{
		this.errorcode = errorcode;
	}

	public String getErrormessage()
	{
		return errormessage;
	}

	public void setErrormessage(String errormessage)
	{
		this.errormessage = errormessage;
	}

	public static ResponseResult parse(String inputStream) throws AppException
	{
		ResponseResult result = new ResponseResult();
		try
		{
			JSONTokener jsonParser = new JSONTokener(inputStream);
			JSONObject json = new JSONObject(jsonParser);

			// getInt and getString both throw when their key is absent, so the 0 and "" defaults
			// show only on beans built with the constructor.
			result.errorcode = json.getInt("errorcode");
			result.errormessage = json.getString("errormessage");
		}
		catch (JSONException jsonEx)
		{
			result.errorcode = 0;
			throw AppException.run(jsonEx);
		}
		return result;
	}
}
