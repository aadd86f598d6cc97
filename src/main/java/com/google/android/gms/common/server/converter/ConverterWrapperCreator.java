/*
 * Rebuilds a ConverterWrapper from a parcel, reading the version from field 1 and the converter
 * from field 2, and skipping any other field id.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConverterWrapperCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        int versionCode = 0;
        int parcelableSize = SafeParcelReader.validateObjectHeader(source);
        // Stays null if field 2 is missing, which later makes ConverterWrapper.getConverter throw
        // IllegalStateException.
        StringToIntConverter converter = null;
        while (source.dataPosition() < parcelableSize) {
            int dataIndex = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(dataIndex)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(source, dataIndex);
                    break;
                case 2:
                    // The nested converter is decoded by StringToIntConverter.CREATOR, which in
                    // turn reads its entries through the Entry creator.
                    converter = SafeParcelReader.createParcelable(source, dataIndex, StringToIntConverter.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, dataIndex);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, parcelableSize);
        return new ConverterWrapper(versionCode, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConverterWrapper[size];
    }


}
