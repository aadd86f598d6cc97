/*
 * Rebuilds a StringToIntConverter from a parcel by reading the version from field 1 and the list
 * of entries from field 2. Both are then handed to the converter's parcel constructor, which
 * rebuilds the lookup maps.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        int versionCode = 0;
        int parcelableSize = SafeParcelReader.validateObjectHeader(source);
        // Left null unless field 2 is present in the parcel.
        ArrayList arrayList = null;
        while (source.dataPosition() < parcelableSize) {
            int dataIndex = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(dataIndex)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(source, dataIndex);
                    break;
                case 2:
                    // Each element of the typed list is decoded by
                    // StringToIntConverter.Entry.CREATOR.
                    arrayList = SafeParcelReader.createTypedList(source, dataIndex, StringToIntConverter.Entry.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, dataIndex);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, parcelableSize);
        return new StringToIntConverter(versionCode, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter[size];
    }


}
