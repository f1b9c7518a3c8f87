/*
 * Parses a sign-in reply into the code, the message text and three day counts. parse fills code
 * and message first, then reads days, continuousdays and tdays from the nested "message" object
 * only when code is "0000". The counts are kept as Strings.
 */
package com.quabelix.bookos.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SignInBean {
    /**
     * 错误编码，0000: 正常恢复
     */
    private String code;
    private String message;
    /**
     * days	Int	佔据当天天数
     * continuousdays	Int	连续天数
     * tdays	Int	今天签到开始天数，
     */
    private String days;
    private String continuousdays;
    private String tdays;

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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getContinuousdays() {
        return continuousdays;
    }

    public void setContinuousdays(String continuousdays) {
        this.continuousdays = continuousdays;
    }

    public String getTdays() {
        return tdays;
    }

    public void setTdays(String tdays) {
        this.tdays = tdays;
    }

    /**
     * Any JSONException, including a missing "days", "continuousdays" or "tdays" key, sets code to
     * "0001". Fields set before the failure keep their values. A valid non-"0000" reply keeps the
     * server's own code.
     */
    public static SignInBean parse(String inputStream) {
        SignInBean item = new SignInBean();
        try {

            JSONTokener tokener = new JSONTokener(inputStream);
            JSONObject jsonObject1 = new JSONObject(tokener);

            item.code = jsonObject1.getString("code");
            // On success "message" is an object, and getString yields its JSON text rather than
            // throwing, so message holds that text.
            item.message = jsonObject1.getString("message");
            if ("0000".equals(item.code)) {
                if (jsonObject1.has("message")) {
                    JSONObject message = jsonObject1.getJSONObject("message");
                    if (message != null) {
                        item.setDays(message.getString("days"));
                        item.setContinuousdays(message.getString("continuousdays"));
                        item.setTdays(message.getString("tdays"));
                    }
                }
            }

        } catch (JSONException e) {
            // Also covers an unparsable reply, so callers cannot tell a server "0001" from a local
            // parse failure.
            item.setCode("0001");
        }
        return item;
    }
}
