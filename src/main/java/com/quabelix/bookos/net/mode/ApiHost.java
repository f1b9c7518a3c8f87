package com.quabelix.bookos.net.mode;

public class ApiHost {
    private static String host = "https://appdata.bookreader.example/ireader/";

    public static String getHost() {
        return host;
    }
}
