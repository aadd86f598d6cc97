package com.google.android.gms.internal.base;

/**
 * Type of the unused slot BaseStub.a.
 */
interface d {
}
