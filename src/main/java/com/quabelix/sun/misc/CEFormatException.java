/*
 * Checked IOException subtype that only forwards a caller-supplied message.
 */
package com.quabelix.sun.misc;

import java.io.IOException;

public class CEFormatException extends IOException {
    public CEFormatException(String s) {
        super(s);
    }
}
