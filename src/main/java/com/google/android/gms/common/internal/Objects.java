/*
 * Provides null-safe helpers. equal treats two nulls as equal and never calls equals on null;
 * hashCode hashes the varargs as one array.
 */
package com.google.android.gms.common.internal;

import java.util.Arrays;

/**
 * Null-safe equality and hashing.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
