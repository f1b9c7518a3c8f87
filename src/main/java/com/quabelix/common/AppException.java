package com.quabelix.common;

/**
 * The older version's checked exception: parsing and I/O failures of the old server replies are
 * wrapped in it, so callers catch one type.
 */
public class AppException extends Exception {

    private AppException(Exception cause) {
        super(cause);
    }

    /** A reply that could not be read or parsed. */
    public static AppException run(Exception e) {
        return new AppException(e);
    }

    /** A failed read or write. */
    public static AppException io(Exception e) {
        return new AppException(e);
    }
}
