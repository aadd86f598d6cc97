/*
 * Rebuilds one StringToIntConverter.Entry from a parcel, reading the version, key and value from
 * fields 1, 2 and 3 and skipping other ids.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int versionCode = 0;
        int parcelableSize = SafeParcelReader.validateObjectHeader(source);
        // str holds the entry's key and count holds its value, and each keeps its default of null
        // or 0 when its field is missing.
        String str = null;
        int count = 0;
        while (source.dataPosition() < parcelableSize) {
            int dataIndex = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(dataIndex)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(source, dataIndex);
                    break;
                case 2:
                    str = SafeParcelReader.createString(source, dataIndex);
                    break;
                case 3:
                    count = SafeParcelReader.readInt(source, dataIndex);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, dataIndex);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, parcelableSize);
        // Argument order is version, key, value, matching the Entry parcel constructor. The two
        // int arguments could be swapped without a compile error, so keep the version first and
        // the value last.
        return new StringToIntConverter.Entry(versionCode, str, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter.Entry[size];
    }


}
