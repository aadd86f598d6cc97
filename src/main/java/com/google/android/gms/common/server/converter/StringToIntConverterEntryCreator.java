package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // A missing field leaves version 0, key null or value 0, and the Entry is built with those
        // values.
        int int_code = 0;
        int parcelableSize = SafeParcelReader.b(source);
        String str = null;
        int count = 0;
        while (source.dataPosition() < parcelableSize) {
            int dataIndex = SafeParcelReader.a(source);
            switch (SafeParcelReader.a(dataIndex)) {
                case 1:
                    int_code = SafeParcelReader.h(source, dataIndex);
                    break;
                case 2:
                    str = SafeParcelReader.r(source, dataIndex);
                    break;
                case 3:
                    count = SafeParcelReader.h(source, dataIndex);
                    break;
                // Ids other than 1 to 3 land here instead of failing the read.
                default:
                    SafeParcelReader.b(source, dataIndex);
                    break;
            }
        }
        SafeParcelReader.Z(source, parcelableSize);
        return new StringToIntConverter.Entry(int_code, str, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter.Entry[size];
    }


}
