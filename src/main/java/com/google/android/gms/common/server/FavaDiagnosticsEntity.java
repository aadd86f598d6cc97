/*
 * Holds a label and a count as an immutable parcelable value, tagged with a version code. The
 * public two-argument constructor fixes the version at 1, while FavaDiagnosticsEntityCreator
 * rebuilds instances through the three-argument constructor from the fields that writeToParcel
 * wrote.
 */
package com.google.android.gms.common.server;

import android.os.Parcel;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;

@com.google.android.gms.common.annotation.a
@SafeParcelable.a(a = "FavaDiagnosticsEntityCreator")
public class FavaDiagnosticsEntity extends AbstractSafeParcelable implements ReflectedParcelable {

    @com.google.android.gms.common.annotation.a
    public static final Creator<FavaDiagnosticsEntity> CREATOR = new FavaDiagnosticsEntityCreator();
    /**
     * Field ids 2 and 3 here must match the case labels in FavaDiagnosticsEntityCreator, or values
     * are read into the wrong field or skipped.
     */
    @SafeParcelable.c(a = 2)
    private final String label;
    @SafeParcelable.c(a = 3)
    private final int count;

    @com.google.android.gms.common.annotation.a
    public FavaDiagnosticsEntity(String label, int count) {
        this.versionCode = 1;
        this.label = label;
        this.count = count;
    }
    @SafeParcelable.g(a = 1)
    private final int versionCode;

    @SafeParcelable.b
    public FavaDiagnosticsEntity(@SafeParcelable.e(a = 1) int versionCode, @SafeParcelable.e(a = 2) String label, @SafeParcelable.e(a = 3) int count) {
        this.versionCode = versionCode;
        this.label = label;
        this.count = count;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int position = b.a(out);
        b.a(out, 1, this.versionCode);
        b.a(out, 2, this.label, false);
        b.a(out, 3, this.count);
        b.a(out, position);
    }


}
