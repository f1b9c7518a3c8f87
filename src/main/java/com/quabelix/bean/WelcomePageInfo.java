/*
 * Reads a welcome page response into an error code, a message and an image address, using opt
 * lookups so that absent keys give 0 or "". parse sets only errorcode, errormessage and
 * welcomeUrl, and leaves isUpdate at 0.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WelcomePageInfo {

    private int errorcode;
    private String errormessage;
    /**
     * 是否更新
     */
    private int isUpdate;
    /**
     * 图片地址
     */
    private String welcomeUrl;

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

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getWelcomeUrl() {
        return welcomeUrl;
    }

    public void setWelcomeUrl(String welcomeUrl) {
        this.welcomeUrl = welcomeUrl;
    }


    public static WelcomePageInfo parse(String inputStream) throws IOException, AppException {
        WelcomePageInfo result = new WelcomePageInfo();
        try {
            JSONTokener jsonParser = new JSONTokener(inputStream);
            // If the text is not a JSON object, the constructor throws before any field is set.
            // The catch only prints the error, so the caller gets errorcode 0 with null
            // errormessage and welcomeUrl rather than an AppException.
            JSONObject json = new JSONObject(jsonParser);
            //错误代码,错误信息
            result.errorcode = json.optInt("errorcode");
            result.errormessage = json.optString("errormessage");
            //更新地址
            result.welcomeUrl = json.optString("url");
            int errorcode = result.errorcode;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
