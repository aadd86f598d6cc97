package com.google.android.gms.internal.base;

/**
 * Type of the unused slot b.a.
 */
interface d {
}
