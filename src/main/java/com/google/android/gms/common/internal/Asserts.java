/*
 * Throws IllegalArgumentException rather than NullPointerException when checkNotNull gets null;
 * any other value passes.
 */
package com.google.android.gms.common.internal;

/**
 * Argument assertions.
 */
public final class Asserts {
    private Asserts() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null reference");
        }
    }
}
