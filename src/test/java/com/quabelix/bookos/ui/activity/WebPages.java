package com.quabelix.bookos.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import com.quabelix.bookos.TestServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a web page's part under Robolectric, where a WebView renders nothing: fetches the page the WebView was
 * asked to load from the server stand-in (whatever host the app names) and calls the "demo" bridge the way the
 * page's links do.
 */
final class WebPages {
    private WebPages() {
    }

    /** The page the WebView last loaded, fetched from the stand-in. */
    static String page(WebView webView) throws Exception {
        return fetch(shadowOf(webView).getLastLoadedUrl());
    }

    /** GET of url's path and query from the stand-in, as the WebView would load it. */
    static String fetch(String url) throws Exception {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') ascii.append('%').append(String.format("%02X", b & 0xff));
            else ascii.append((char) b);
        }
        URI uri = URI.create(ascii.toString());
        String base = TestServer.get().baseUrl();
        String mapped = base.substring(0, base.indexOf("/", 8)) + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        HttpURLConnection http = (HttpURLConnection) new URL(mapped).openConnection();
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The arguments of the page's first call window.demo.method(...) (the page's own text, unescaped). */
    static String[] args(String html, String method) {
        Matcher m = Pattern.compile("window\\.demo\\." + method + "\\(([^)]*)\\)").matcher(html);
        if (!m.find()) throw new AssertionError("the page has no call of " + method);
        List<String> out = new ArrayList<>();
        Matcher a = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(m.group(1));
        while (a.find()) out.add(a.group(1).replace("&amp;", "&").replace("\\'", "'"));
        return out.toArray(new String[0]);
    }

    /** The argument of the page's gotobookdetail link whose address contains part. */
    static String link(String html, String part) {
        Matcher m = Pattern.compile("window\\.demo\\.gotobookdetail\\('([^']*)'\\)").matcher(html);
        while (m.find()) {
            String url = m.group(1).replace("&amp;", "&");
            if (url.contains(part)) return url;
        }
        throw new AssertionError("the page has no link to " + part);
    }

    /** Calls the WebView's "demo" bridge method as the page's script does. */
    static void call(WebView webView, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("demo");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, (Object[]) args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + method + " for " + args.length + " arguments");
    }
}
