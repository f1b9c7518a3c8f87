/*
 * IOException subtype with no message or state, useful only as a distinct type.
 */
package com.quabelix.sun.misc;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
