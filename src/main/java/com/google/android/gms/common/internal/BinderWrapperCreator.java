/*
 * Unparcels a BinderWrapper by reading one strong binder from the parcel's current position, with
 * no safe-parcel header or size check around it.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the one binder that BinderWrapper writes.
 */
public final class BinderWrapperCreator implements Parcelable.Creator<BinderWrapper> {
    @Override
    public final BinderWrapper createFromParcel(Parcel parcel) {
        return new BinderWrapper(parcel.readStrongBinder());
    }

    @Override
    public final BinderWrapper[] newArray(int size) {
        return new BinderWrapper[size];
    }
}
