package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Base of the safe-parcel objects. It implements Parcelable only, not SafeParcelable: the nested
 * annotation SafeParcelable.b would otherwise be inherited and hide the writer b imported by the
 * subclasses.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
