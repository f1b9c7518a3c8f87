/*
 * Holds configuration values from one reply. LoadConfigBean pairs a reply code with one
 * MessageBean, which keeps default avatar and cover values plus page size and cache count settings
 * for Android and iOS. Every setting is a String, so numeric ones must be parsed before use;
 * nothing here converts or checks them.
 */
package com.quabelix.bookos.bean;

/**
 * code and message start null, so callers must check before reading settings.
 */
public class LoadConfigBean {

    private String code;
    private MessageBean message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadConfigBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Its simple name matches com.quabelix.bookos.bean.MessageBean and
     * GuessYourBookBean.MessageBean, so imports must choose the right one.
     */
    public static class MessageBean {

        private String defaultUserAvatar;
        /**
         * Several field names start with a capital letter, and the accessors keep that spelling
         * after get and set.
         */
        private String AndroidBasePageSize;
        /**
         * A count kept as text. Integer.parseInt throws on null or non-numeric values, so callers
         * need a fallback.
         */
        private String AndroidCacheNumber;
        private String defaultBookCover;
        private String IosCacheNumber;
        private String IosBasePageSize;

        public String getDefaultUserAvatar() {
            return defaultUserAvatar;
        }

        public void setDefaultUserAvatar(String defaultUserAvatar) {
            this.defaultUserAvatar = defaultUserAvatar;
        }

        public String getAndroidBasePageSize() {
            return AndroidBasePageSize;
        }

        public void setAndroidBasePageSize(String AndroidBasePageSize) {
            this.AndroidBasePageSize = AndroidBasePageSize;
        }

        public String getAndroidCacheNumber() {
            return AndroidCacheNumber;
        }

        public void setAndroidCacheNumber(String AndroidCacheNumber) {
            this.AndroidCacheNumber = AndroidCacheNumber;
        }

        public String getDefaultBookCover() {
            return defaultBookCover;
        }

        public void setDefaultBookCover(String defaultBookCover) {
            this.defaultBookCover = defaultBookCover;
        }

        public String getIosCacheNumber() {
            return IosCacheNumber;
        }

        public void setIosCacheNumber(String IosCacheNumber) {
            this.IosCacheNumber = IosCacheNumber;
        }

        public String getIosBasePageSize() {
            return IosBasePageSize;
        }

        public void setIosBasePageSize(String IosBasePageSize) {
            this.IosBasePageSize = IosBasePageSize;
        }

        @Override
        public String toString() {
            // Prints all six settings, including the iOS ones.
            return "MessageBean{" +
                    "defaultUserAvatar='" + defaultUserAvatar + '\'' +
                    ", AndroidBasePageSize='" + AndroidBasePageSize + '\'' +
                    ", AndroidCacheNumber='" + AndroidCacheNumber + '\'' +
                    ", defaultBookCover='" + defaultBookCover + '\'' +
                    ", IosCacheNumber='" + IosCacheNumber + '\'' +
                    ", IosBasePageSize='" + IosBasePageSize + '\'' +
                    '}';
        }
    }
}
