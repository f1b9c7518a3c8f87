/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): a user profile parsed from the open API's
 * JSON. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String idstr;
    public String screen_name;
    public String avatar_large;

    /** Returns null when the text is not a JSON object. */
    public static User parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.idstr = object.optString("idstr");
            user.screen_name = object.optString("screen_name");
            user.avatar_large = object.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
