/*
 * Decodes a GetServiceRequest with the same loop as the other creators. validateObjectHeader gives
 * the end position, each field header is read and dispatched by its id, and ensureAtEnd confirms
 * that the last field stopped exactly there. Field 9 has no case, so like any unknown id it is
 * skipped by its size.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a GetServiceRequest from fields 1 to 8 and 10 to 12.
 */
public final class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest> {
    @Override
    public final GetServiceRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local keeps its default (0, null or false) when its field never appears, and the
        // constructor receives that default. If an id repeats, the later value overwrites the
        // earlier one.
        int versionCode = 0;
        int serviceId = 0;
        int gmsVersion = 0;
        String packageName = null;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] availableFeatures = null;
        Feature[] requiredFeatures = null;
        boolean loadOnDemand = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    gmsVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    // A zero-size field yields null here rather than a binder.
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    // Each element is decoded with its own creator. The array field's recorded
                    // size, not the elements, decides where the next header starts.
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    availableFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    requiredFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    // Any nonzero int reads as true.
                    loadOnDemand = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor's parameter order, not the field ids, so a new field
        // needs both a case above and a slot here.
        return new GetServiceRequest(versionCode, serviceId, gmsVersion, packageName, binder, scopes, extras, account, availableFeatures, requiredFeatures, loadOnDemand);
    }

    @Override
    public final GetServiceRequest[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
