package com.quabelix.bookos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input format checks. Each returns false for null.
 */
public class RegularExpression {

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    /** QQ number: 5 to 11 digits, not starting with 0. */
    private static final Pattern QQ = Pattern.compile("[1-9][0-9]{4,10}");
    private static final Pattern DATE = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isQQ(String str) {
        return str != null && QQ.matcher(str).matches();
    }

    /**
     * @return whether the text is a real calendar date as "yyyy-MM-dd"; "0000-00-00" and
     * "2019-02-30" are not
     */
    public static boolean isValidDate(String str) {
        if (str == null || !DATE.matcher(str).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
