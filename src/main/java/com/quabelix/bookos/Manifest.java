/*
 * Holds permission name strings as constants in a nested class, so code can refer to them instead
 * of repeating the literal values.
 */
package com.quabelix.bookos;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quabelix.bookos.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.quabelix.bookos.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.quabelix.bookos.permission.MIPUSH_RECEIVE";
    }
}
