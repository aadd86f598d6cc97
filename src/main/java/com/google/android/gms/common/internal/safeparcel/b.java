package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes safe-parcel objects: an object header, then one header per field (its id in the low 16
 * bits, its size in the high 16 bits, or 0xFFFF and a separate size int), then the field's data.
 * SafeParcelReader reads them back.
 */
public final class b {
    private b() {
    }

    /**
     * Writes the object header and returns the start that a(Parcel, int) closes.
     */
    public static int a(Parcel parcel) {
        return begin(parcel, 0x4F45);
    }

    /**
     * Closes an object or field begun at start by writing its size.
     */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        a(parcel, id, value ? 1 : 0);
    }

    public static void a(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            a(parcel, id, value.intValue());
        }
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            parcel.writeString(value);
            a(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            parcel.writeStrongBinder(value);
            a(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            parcel.writeBundle(value);
            a(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            value.writeToParcel(parcel, flags);
            a(parcel, start);
        }
    }

    public static <T extends Parcelable> void a(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            parcel.writeTypedArray(value, flags);
            a(parcel, start);
        }
    }

    public static <T extends Parcelable> void h(Parcel parcel, int id, List<T> value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = begin(parcel, id);
            parcel.writeTypedList(value);
            a(parcel, start);
        }
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * A null value is written as an empty field when writeNull is set, and left out otherwise.
     */
    private static boolean isNull(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            parcel.writeInt(id);
        }
        return value == null;
    }
}
