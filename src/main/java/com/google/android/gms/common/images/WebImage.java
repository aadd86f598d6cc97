/*
 * Stores a version code, url, width and height, and writes them as safe-parcel fields 1 to 4.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An image on the web: its url and its size in pixels. WebImageCreator reads fields 1 to 4.
 */
public final class WebImage extends AbstractSafeParcelable {
    /**
     * WebImageCreator picks fields by id, so each id written below must match the case it reads
     * into the same constructor argument.
     */
    public static final Parcelable.Creator<WebImage> CREATOR = new WebImageCreator();
    private final int a;
    private final Uri b;
    private final int c;
    private final int d;

    WebImage(int versionCode, Uri url, int width, int height) {
        this.a = versionCode;
        this.b = url;
        this.c = width;
        this.d = height;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value returned here goes to the last call, which pairs with this start; every field
        // write must stay between the two calls.
        int start = com.google.android.gms.common.internal.safeparcel.b.a(out);
        com.google.android.gms.common.internal.safeparcel.b.a(out, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.b.a(out, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(out, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.b.a(out, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.b.a(out, start);
    }
}
