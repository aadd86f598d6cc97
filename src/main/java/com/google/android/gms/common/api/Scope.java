/*
 * Wraps one scope uri string and uses it as the whole identity for equals, hashCode and toString.
 * It parcels that string alone.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An OAuth scope that a request asks for, equal to any other Scope with the same uri.
 */
public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel writes.
            return new Scope(in.readString());
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };
    private final String a;

    public Scope(String scopeUri) {
        this.a = scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && this.a.equals(((Scope) other).a);
    }

    @Override
    public int hashCode() {
        // Uses the same string as equals, so equal scopes hash alike and work as HashSet or
        // HashMap keys.
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        // Returns the raw uri, so printing a scope shows its uri.
        return this.a;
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
