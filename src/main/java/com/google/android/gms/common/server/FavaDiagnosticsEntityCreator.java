/*
 * Rebuilds a FavaDiagnosticsEntity from a parcel by reading tagged fields until the object's end
 * and passing them to the entity's three-argument constructor.
 */
package com.google.android.gms.common.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        int parcelableSize = SafeParcelReader.validateObjectHeader(source);
        // These are the defaults used when a field is absent from the parcel: a missing label
        // stays null, and a missing count or version stays 0.
        String label = null;
        int count = 0;
        int versionCode = 0;
        // parcelableSize serves as the end offset of this object in the parcel, and each pass
        // reads one field header and dispatches on its id.
        while (source.dataPosition() < parcelableSize) {
            int dataIndex = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(dataIndex)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(source, dataIndex);
                    break;
                case 2:
                    label = SafeParcelReader.createString(source, dataIndex);
                    break;
                case 3:
                    count = SafeParcelReader.readInt(source, dataIndex);
                    break;
                default:
                    // Ids other than 1 to 3 are skipped rather than rejected, so extra fields do
                    // not stop the read.
                    SafeParcelReader.skipUnknownField(source, dataIndex);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, parcelableSize);
        return new FavaDiagnosticsEntity(versionCode, label, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }


}
