package com.google.android.gms.common.internal;

/**
 * Preconditions.
 */
public final class ab {
    private ab() {
    }

    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
