package com.quabelix.bookos.net.mode;

public class ApiHost {
    // A setting (system property bookos.apiHost) points the app at another server, e.g. the stand-in in stubs/
    private static String host = System.getProperty("bookos.apiHost", "https://appdata.bookreader.example/ireader/");

    public static String getHost() {
        return host;
    }
}
