/*
 * Carries a field converter across a parcel by wrapping it, and only StringToIntConverter is
 * accepted. wrap builds a version-1 wrapper from a converter, and writeToParcel stores the version
 * and the converter as fields 1 and 2. ConverterWrapperCreator rebuilds the wrapper through the
 * package-private constructor, and getConverter hands the converter back.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.server.response.FastJsonResponse;

@SafeParcelable.a(a = "ConverterWrapperCreator")
public final class ConverterWrapper extends AbstractSafeParcelable {
    public static final Creator<ConverterWrapper> CREATOR = new ConverterWrapperCreator();
    @SafeParcelable.g(a = 1)
    private final int versionCode;
    @SafeParcelable.c(a = 2, b = "getStringToIntConverter")
    private final StringToIntConverter converter;

    @SafeParcelable.b
    ConverterWrapper(@SafeParcelable.e(a = 1) int versionCode, @SafeParcelable.e(a = 2) StringToIntConverter converter) {
        this.versionCode = versionCode;
        this.converter = converter;
    }

    private ConverterWrapper(StringToIntConverter converter) {
        this.versionCode = 1;
        this.converter = converter;
    }


    /**
     * Rejects any other FieldConverter with IllegalArgumentException. A null argument also fails
     * the instanceof test and throws, so a wrapper built here never holds null.
     */
    public static ConverterWrapper wrap(FastJsonResponse.FieldConverter<?, ?> fastJsonResponseConverter) {
        if (fastJsonResponseConverter instanceof StringToIntConverter) {
            return new ConverterWrapper((StringToIntConverter) fastJsonResponseConverter);
        }
        throw new IllegalArgumentException("Unsupported safe parcelable field converter class.");
    }

    /**
     * The converter can be null only when the creator read a parcel without field 2, and that case
     * throws IllegalStateException instead of returning null.
     */
    public final FastJsonResponse.FieldConverter<?, ?> getConverter() {
        if (this.converter != null) {
            return this.converter;
        }
        throw new IllegalStateException("There was no converter wrapped in this ConverterWrapper.");
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int position = b.a(out);
        b.a(out, 1, this.versionCode);
        b.a(out, 2, this.converter, flags, false);
        b.a(out, position);
    }


}
