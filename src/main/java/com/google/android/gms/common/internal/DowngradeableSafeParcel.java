/*
 * Base for safe-parcels that can be marked as downgraded, keeping that mark in a per-instance
 * flag. Its static helpers lock a shared object but return fixed values: a(String) always reports
 * true and a() always returns null.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@com.google.android.gms.common.annotation.a
public abstract class DowngradeableSafeParcel extends AbstractSafeParcelable implements ReflectedParcelable {
    private static final Object a = new Object();
    private static ClassLoader b = null;
    private static Integer c = null;
    /**
     * Starts false; set only through a(boolean) and read through b().
     */
    private boolean d = false;

    @com.google.android.gms.common.annotation.a
    protected static boolean a(String className) {
        c();
        return true;
    }

    private static ClassLoader c() {
        synchronized (a) {
            return null;
        }
    }

    @com.google.android.gms.common.annotation.a
    protected static Integer a() {
        synchronized (a) {
            return null;
        }
    }

    @com.google.android.gms.common.annotation.a
    protected abstract boolean a(int version);

    @com.google.android.gms.common.annotation.a
    protected boolean b() {
        return this.d;
    }

    @com.google.android.gms.common.annotation.a
    public void a(boolean downgraded) {
        this.d = downgraded;
    }
}
