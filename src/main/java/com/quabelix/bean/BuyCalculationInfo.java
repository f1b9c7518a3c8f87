/*
 * Carries the result of a purchase amount calculation read from a JSON reply: an errorcode and
 * errormessage, the money as text and two integer gold values. parse requires all five keys and,
 * unlike the parsers that test errorcode first, reads money and both gold fields whatever the code
 * is.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * PackageName:com.quabelix.bean
 * 
 */
public class BuyCalculationInfo {
	/**
	 * Kept as a String, so the amount is passed on exactly as the server sent it.
	 */
	private String money;
	private int cureglod;
	private int sumeglod;
	private int errorcode;
	private String errormessage;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getCureglod() {
		return cureglod;
	}

	public void setCureglod(int cureglod) {
		this.cureglod = cureglod;
	}

	public int getSumeglod() {
		return sumeglod;
	}

	public void setSumeglod(int sumeglod) {
		this.sumeglod = sumeglod;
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

	/**
	 * 解析系统金额计算结果信息
	 * 
	 * @param inputSteam
	 * @return
	 * @throws AppException
	 */
	public static BuyCalculationInfo parse(String inputSteam)
			throws AppException {
		BuyCalculationInfo stkey = new BuyCalculationInfo();

		try {
			JSONTokener jsonParams = new JSONTokener(inputSteam);
			// Only JSONException is wrapped; a top-level value that is not an object throws one too.

			JSONObject jsonkey = new JSONObject(jsonParams);

			// Every field uses a get accessor, so a missing key, or an int field whose value
			// cannot be read as a number, makes the whole parse fail with an AppException.
			stkey.errorcode = jsonkey.getInt("errorcode");
			stkey.errormessage = jsonkey.getString("errormessage");
			stkey.money = jsonkey.getString("money");
			stkey.cureglod = jsonkey.getInt("cureglod");
			stkey.sumeglod = jsonkey.getInt("sumeglod");
		} catch (JSONException e) {
			throw AppException.run(e);
		}

		return stkey;
	}
}
