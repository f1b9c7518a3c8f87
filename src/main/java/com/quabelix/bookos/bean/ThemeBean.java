package com.quabelix.bookos.bean;

/**
 * Reply of the theme endpoint: {code, url}, url being the .skin file to download.
 */
public class ThemeBean {

    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
