/*
 * Parses a minimal code-and-message JSON reply into two strings. parse starts from the defaults
 * code "0" and message "", fills both from the reply, and resets code to "0" on any JSON error, so
 * a failed parse reads as code "0".
 */
package com.quabelix.bookos.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 返回操作情况
 */
public class MessageBean {

    private String code;
    private String message;

    public MessageBean() {
        code = "0";
        message = "";
    }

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

    public static MessageBean parse(String inputstream) {
        MessageBean item = new MessageBean();

        JSONTokener jsonTokener = new JSONTokener(inputstream);

        try {
            // getString throws when a key is missing. If "code" parses but "message" is absent,
            // the catch resets code to "0" and message stays "".
            JSONObject jsonObject = new JSONObject(jsonTokener);
            item.code = jsonObject.getString("code");
            item.message = jsonObject.getString("message");

        } catch (JSONException e) {
            item.code = "0";

            e.printStackTrace();
        }
        return item;

    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
