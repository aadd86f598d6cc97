package com.google.android.gms.common.annotation;

/**
 * Marks a class or member that is kept under its name for callers outside this library.
 */
public @interface a {
}
