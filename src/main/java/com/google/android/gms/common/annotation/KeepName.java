package com.google.android.gms.common.annotation;

/**
 * Marks a class whose name must stay as written, because it is looked up by that name.
 */
public @interface KeepName {
}
