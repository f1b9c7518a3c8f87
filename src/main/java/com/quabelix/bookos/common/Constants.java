package com.quabelix.bookos.common;

import android.os.Environment;

/**
 * App-wide paths and fixed values.
 */
public final class Constants {

    /**
     * Root of the files the app writes on external storage (splash picture, themes, TTS audio,
     * shared images).
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Folder for downloaded update packages. Callers append the version code and a separator.
     */
    public static final String APP_UPDATE_PATH = ROOT_PATH + "/quabelix/update/";

    private Constants() {
    }

    /**
     * User sex: the value the server sends and stores, and the label shown for it.
     */
    public enum Sex {
        BOY("1", "男"),
        GRID("2", "女"),
        UNKNOWN("0", "未知");

        private final String value;
        private final String sex;

        Sex(String value, String sex) {
            this.value = value;
            this.sex = sex;
        }

        /**
         * The server value, as in LoginBean.getSex() and UserSharedPreferences.setSex.
         */
        public String getValue() {
            return value;
        }

        /**
         * The label shown on screen; must match the choices of the sex picker.
         */
        public String getSex() {
            return sex;
        }
    }
}
