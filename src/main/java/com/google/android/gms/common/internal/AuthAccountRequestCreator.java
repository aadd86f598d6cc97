/*
 * Reads an AuthAccountRequest from a safe parcel by walking field headers up to the object's end.
 * Each known id is stored and any other id is skipped, then the six values go to the constructor
 * in id order.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds an AuthAccountRequest from fields 1 to 6.
 */
public final class AuthAccountRequestCreator implements Parcelable.Creator<AuthAccountRequest> {
    @Override
    public final AuthAccountRequest createFromParcel(Parcel parcel) {
        // end marks where this object's data stops, and the loop reads headers only until it is
        // reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for the version and null for the
        // rest. The Integer objects let an absent number stay null rather than 0.
        int versionCode = 0;
        IBinder binder = null;
        Scope[] scopes = null;
        Integer sessionId = null;
        Integer callingUid = null;
        Account account = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    // Scope.CREATOR builds each element of the array.
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    sessionId = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 5:
                    callingUid = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 6:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                // An unknown id is skipped instead of failing the whole read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the read stopped exactly at end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthAccountRequest(versionCode, binder, scopes, sessionId, callingUid, account);
    }

    @Override
    public final AuthAccountRequest[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
