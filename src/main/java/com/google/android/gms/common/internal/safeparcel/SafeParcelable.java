/*
 * Extends Parcelable with a sentinel string and seven nested annotation types, whose optional
 * string elements default to that sentinel so an unset element reads as the sentinel.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    // Sentinel default for string members that carry no value.
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";

    @interface f {
        int[] a();
    }

    @interface e {
        int a();
    }

    @interface b {
    }

    @interface d {
        String a() default NULL;
    }

    @interface g {
        int a();

        String b() default NULL;

        String c() default NULL;
    }

    @interface c {
        int a();

        String b() default NULL;

        String c() default NULL;

        String d() default NULL;

        String e() default NULL;
    }

    @interface a {
        String a();

        boolean b() default false;
    }
}
