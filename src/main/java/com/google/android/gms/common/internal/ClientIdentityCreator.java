/*
 * Decodes a ClientIdentity from the safe-parcel layout. SafeParcelReader bounds the object, the
 * loop dispatches each field header by its id, and the two collected values go to the constructor.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a ClientIdentity from field 1 (uid) and field 2 (package name).
 */
public final class ClientIdentityCreator implements Parcelable.Creator<ClientIdentity> {
    @Override
    public final ClientIdentity createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If a field is absent, its default stands: uid stays 0 and packageName stays null, so an
        // empty object still yields an instance.
        int uid = 0;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uid = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so data with extra fields still
                    // parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientIdentity(uid, packageName);
    }

    @Override
    public final ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
