package com.quabelix.bookos.bean;

/**
 * Reply of the version endpoint as the settings screen reads it: {code, message,
 * version: {url, versionlog}}. Code "0000" means a newer version exists.
 */
public class VersionInfoBean {

    private String code;
    private String message;
    private VersionBean version;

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

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * The newer version: where to download it and what changed.
     */
    public static class VersionBean {

        private String url;
        private String versionlog;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionlog() {
            return versionlog;
        }

        public void setVersionlog(String versionlog) {
            this.versionlog = versionlog;
        }
    }
}
