package com.quabelix.bookos.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.mode.ApiHost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query values for the web pages and for the JSON handed to a page's waves() function.
 * <p>
 * Three layers, each including the one before:
 * <ul>
 * <li>{@link #markSignUrl(String)}: the request stamp, timestamp and sign;</li>
 * <li>{@link #makeWebUrl(String)}: the client values the API requests also carry (site, package,
 * channel, version, device);</li>
 * <li>{@link #makeUserUrl(String)}: the signed-in user (uid and uname).</li>
 * </ul>
 * A parameter already in the url is given the new value instead of being added a second time, so
 * a url that passes through these methods twice keeps one copy of each. The url can be absolute or
 * a path relative to a base the caller adds; an absolute url is pointed at the app's server,
 * {@link ApiHost}.
 */
public class UrlUtils {

    private static Map<String, String> signParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("timestamp", String.valueOf(TimeFormatUtil.getCurrentDateTimeSeconds()));
        params.put("sign", AppUtils.getSign());
        return params;
    }

    private static Map<String, String> clientParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("siteid", "300");
        params.put("packagename", AppUtils.getPackageName());
        params.put("source", AppUtils.getChannel("UMENG_CHANNEL"));
        params.put("version", String.valueOf(AppUtils.getAppVersionCode()));
        params.put("uuid", AppUtils.getUUID());
        return params;
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", UserSharedPreferences.getInstance().getUid());
        params.put("uname", UserSharedPreferences.getInstance().getUserName());
        return params;
    }

    /**
     * Adds timestamp and sign to the url.
     *
     * @param url an absolute url or a relative path, with or without a query; null is taken as ""
     */
    public static String markSignUrl(String url) {
        return putParams(url == null ? "" : url, signParams());
    }

    /**
     * Adds the client values, then signs the url ({@link #markSignUrl(String)}).
     */
    public static String makeWebUrl(String url) {
        return markSignUrl(putParams(url == null ? "" : url, clientParams()));
    }

    /**
     * Adds the signed-in user (uid, uname), then the client values and the signature
     * ({@link #makeWebUrl(String)}).
     */
    public static String makeUserUrl(String url) {
        return makeWebUrl(putParams(url == null ? "" : url, userParams()));
    }

    /**
     * The JSON object a page receives through javascript:waves(...): the user, the client values
     * and the signature, under the same names as in the urls.
     */
    public static String makeJsonText() {
        JSONObject json = new JSONObject(true);
        json.putAll(userParams());
        json.putAll(clientParams());
        json.putAll(signParams());
        return json.toJSONString();
    }

    /**
     * @return the decoded value of the query parameter key in url, or "" when the url has no such
     * parameter. The name must match exactly, including case.
     */
    public static String getValueByName(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return "";
    }

    /**
     * The web pages come from the app's server: an absolute url gets ApiHost's scheme and host.
     */
    private static String onApiHost(String url) {
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        if (authority == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            return url;
        }
        Uri server = Uri.parse(ApiHost.getHost());
        return server.getScheme() + "://" + server.getEncodedAuthority()
                + url.substring(url.indexOf(authority) + authority.length());
    }

    /**
     * @return whether url is a page of the app's server (ApiHost's scheme and host), the only pages a
     * web host keeps in its WebView, where they reach the app's bridge
     */
    public static boolean isServerPage(String url) {
        Uri uri = Uri.parse(url);
        Uri server = Uri.parse(ApiHost.getHost());
        return server.getScheme().equalsIgnoreCase(uri.getScheme()) && server.getHost().equalsIgnoreCase(uri.getHost());
    }

    private static String putParams(String url, Map<String, String> params) {
        String result = onApiHost(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result = putParam(result, entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Sets key=value in the query of url: replaces the value of an existing key, otherwise appends
     * the pair after "?" or "&" as the url needs.
     */
    private static String putParam(String url, String key, String value) {
        String encoded = Uri.encode(value == null ? "" : value);
        int question = url.indexOf('?');
        if (question >= 0) {
            String base = url.substring(0, question + 1);
            String[] pairs = url.substring(question + 1).split("&", -1);
            StringBuilder query = new StringBuilder();
            boolean found = false;
            for (String pair : pairs) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                if (query.length() > 0) {
                    query.append('&');
                }
                if (key.equals(name)) {
                    query.append(key).append('=').append(encoded);
                    found = true;
                } else {
                    query.append(pair);
                }
            }
            if (!found) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(key).append('=').append(encoded);
            }
            return base + query;
        }
        return url + "?" + key + "=" + encoded;
    }
}
