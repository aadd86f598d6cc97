/*
 * Carries a single name string across a Parcel: writeToParcel writes it and CREATOR reads it back
 * as the only value.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named feature of a service, as listed in a GetServiceRequest.
 */
public final class Feature implements Parcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            // A null name round-trips, because readString returns the null that writeString wrote.
            return new Feature(in.readString());
        }

        @Override
        public Feature[] newArray(int size) {
            // The new array holds only nulls, for the caller to fill.
            return new Feature[size];
        }
    };
    private final String a;

    public Feature(String name) {
        this.a = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.a);
    }
}
