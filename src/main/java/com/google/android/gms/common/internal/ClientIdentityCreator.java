package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

/**
 * Builds a ClientIdentity from field 1 (uid) and field 2 (package name).
 */
public final class ClientIdentityCreator implements Parcelable.Creator<ClientIdentity> {
    @Override
    public final ClientIdentity createFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        int uid = 0;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    uid = a.h(parcel, header);
                    break;
                case 2:
                    packageName = a.r(parcel, header);
                    break;
                default:
                    a.b(parcel, header);
                    break;
            }
        }
        a.Z(parcel, end);
        return new ClientIdentity(uid, packageName);
    }

    @Override
    public final ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
