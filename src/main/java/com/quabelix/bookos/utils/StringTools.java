package com.quabelix.bookos.utils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringTools {

    private static final Pattern NUMBER = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    /**
     * @return whether the text is a decimal number, such as "12", "-3" or "37.80"; false for null,
     * "", surrounding spaces, "NaN" or "∞"
     */
    public static boolean isNum(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }
}
