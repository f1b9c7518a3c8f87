/*
 * Holds one reading-log record from a server reply, with every value kept as a string. parse reads
 * the reply's code, and only when it is "0000" and a message object is present does it copy six
 * fields from that object. In every other case those fields stay null, and parse never sets the
 * message field.
 */
package com.quabelix.bookos.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookReadLogBean {
    private String code;
    private String message;
    private String readtime;
    private String uid;
    private String articleid;
    private String lastreadchapterid;
    private String lastreadchaptername;
    private String lastreadchapterorder;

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

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getLastreadchapterid() {
        return lastreadchapterid;
    }

    public void setLastreadchapterid(String lastreadchapterid) {
        this.lastreadchapterid = lastreadchapterid;
    }

    public String getLastreadchaptername() {
        return lastreadchaptername;
    }

    public void setLastreadchaptername(String lastreadchaptername) {
        this.lastreadchaptername = lastreadchaptername;
    }

    public String getLastreadchapterorder() {
        return lastreadchapterorder;
    }

    public void setLastreadchapterorder(String lastreadchapterorder) {
        this.lastreadchapterorder = lastreadchapterorder;
    }

    /**
     * Returns a new bean on every path. Malformed text, or a reply with no code key, throws
     * JSONException inside; the handler prints it and code stays null.
     */
    public static BookReadLogBean parse(String inputStream) {
        BookReadLogBean bookReadLog = new BookReadLogBean();
        String json = inputStream;
        JSONTokener jsonParser = new JSONTokener(json);
        try {
            JSONObject personObject = new JSONObject(jsonParser);

            // getString throws when code is absent, so such a reply ends in the exception handler
            // instead of going on with an empty code.
            String code = personObject.getString("code");
            bookReadLog.code = code;

            if (!"0000".equals(code)) {
                return bookReadLog;
            }
            if (personObject.has("message")) {
                // getJSONObject throws if message is a string or an array, so such a reply keeps
                // code "0000" and null log fields.
                JSONObject messageObject = personObject.getJSONObject("message");
                // optString gives an empty string for each missing key, so after a successful read
                // none of these six fields is null.
                bookReadLog.readtime = messageObject.optString("readtime");
                bookReadLog.uid = messageObject.optString("uid");
                bookReadLog.articleid = messageObject.optString("articleid");
                bookReadLog.lastreadchapterid = messageObject.optString("lastreadchapterid");
                bookReadLog.lastreadchaptername = messageObject.optString("lastreadchaptername");
                bookReadLog.lastreadchapterorder = messageObject.optString("lastreadchapterorder");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return bookReadLog;
    }

    @Override
    public String toString() {
        // Prints only the six log fields; code and message are left out.
        return "BookReadLogBean [readtime=" + readtime + ", uid=" + uid
                + ", articleid=" + articleid + ", lastreadchapterid="
                + lastreadchapterid + ", lastreadchaptername="
                + lastreadchaptername + ", lastreadchapterorder="
                + lastreadchapterorder + "]";
    }
}
