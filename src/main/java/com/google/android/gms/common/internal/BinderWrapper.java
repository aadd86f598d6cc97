/*
 * Parcelable holder for a single IBinder, written to and read from a Parcel as a strong binder.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;

@KeepName
@com.google.android.gms.common.annotation.a
public final class BinderWrapper implements Parcelable {
    public static final Parcelable.Creator<BinderWrapper> CREATOR = new BinderWrapperCreator();
    private IBinder a = null;

    /**
     * Reads the binder in the same form writeToParcel writes it, so the two must stay in step.
     */
    private BinderWrapper(Parcel in) {
        this.a = in.readStrongBinder();
    }

    /**
     * Leaves the binder null, which writeToParcel then writes as is.
     */
    public BinderWrapper() {
    }

    @com.google.android.gms.common.annotation.a
    public BinderWrapper(IBinder binder) {
        this.a = binder;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(this.a);
    }
}
