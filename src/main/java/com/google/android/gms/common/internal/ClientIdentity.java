/*
 * Parcelable pair of a uid and an optional package name, compared by value. Equality needs both
 * fields to match, while the hash uses the uid alone, which stays consistent with equals because
 * equal objects share a uid. toString renders the pair as uid, colon, package name.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@com.google.android.gms.common.annotation.a
@SafeParcelable.a(a="ClientIdentityCreator")
@SafeParcelable.f(a=1000)
public class ClientIdentity extends AbstractSafeParcelable {
    @com.google.android.gms.common.annotation.a
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();
    @Nullable
    @SafeParcelable.c(a=2, e="null")
    private final String b;
    @SafeParcelable.c(a=1, e="0")
    private final int a;

    @SafeParcelable.b
    public ClientIdentity(@SafeParcelable.e(a=1) int uid, @Nullable @SafeParcelable.e(a=2) String packageName) {
        this.a = uid;
        this.b = packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity clientIdentity = (ClientIdentity) other;
        if (clientIdentity.a == this.a && Objects.equal(clientIdentity.b, this.b)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Identities with the same uid but different package names share a hash yet stay unequal.
        return this.a;
    }

    @Override
    public String toString() {
        int uid = this.a;
        String packageName = this.b;
        // Capacity is the package name's length, a null name counting as the four characters of
        // "null", plus 12 for up to 11 uid characters with a minus sign and the colon; e.g. uid
        // 10001 and package a.b give "10001:a.b".
        return new StringBuilder(String.valueOf(packageName).length() + 12).append(uid).append(":").append(packageName).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 and 2 here must match the a= values on the fields.
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
    }
}
