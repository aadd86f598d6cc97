/*
 * Holds a status code in a and an optional resolution intent in b, compares and hashes on both,
 * and parcels them as an int followed by the intent. CREATOR reads them back in that same order,
 * so writeToParcel and createFromParcel must change together.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

/**
 * The outcome of a connection: a status code and, when the user can resolve it, the intent that
 * does so.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            // The OrNull read returns null where a null resolution was written, so a result
            // without an intent round-trips.
            return new ConnectionResult(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
    private final int a;
    private final PendingIntent b;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.a = statusCode;
        this.b = resolution;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConnectionResult && this.a == ((ConnectionResult) other).a && Objects.equal(this.b, ((ConnectionResult) other).b);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hashCode(new Object[]{this.a, this.b});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.a);
        // The OrNull write accepts a null b, so a result without a resolution can still be
        // parcelled.
        PendingIntent.writePendingIntentOrNullToParcel(this.b, out);
    }
}
