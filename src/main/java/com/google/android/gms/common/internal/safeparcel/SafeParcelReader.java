/*
 * Parses the layout written by b. Each field begins with an int header holding the id in the low
 * 16 bits and the size in the high 16 bits, or 0xFFFF there with the size in the following int.
 * The size helper resolves both forms. Each typed reader then reads its value and moves to the
 * field's recorded end, so the next header lines up.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads what writer b wrote. A creator calls validateObjectHeader for the end of the object, reads
 * field headers with readHeader until it is reached, picks each field by getFieldId, and checks the
 * end with ensureAtEnd.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        // Example: header 0x00040002 gives id 2.
        return header & 0xFFFF;
    }

    /**
     * Reads the object header and returns the position where the object's data ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        // The size is read before dataPosition, so in the long form the extra size int is already
        // consumed and start is the first data byte.
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        // 0x4F45 is the id that writer b uses for object headers. The check also rejects an end
        // that wraps below start or lies past the parcel's data.
        if (getFieldId(header) != 0x4F45 || end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Expected object header, got " + Integer.toHexString(header) + " of size " + size);
        }
        return end;
    }

    /**
     * Skips a field, as for an id the creator does not know.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = size(parcel, header);
        // A size that runs past the object's end is reported later by ensureAtEnd.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        // Fixed-size ints must carry size 4, which writer b encodes in the short form as 4 << 16 |
        // id.
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static Integer readIntegerObject(Parcel parcel, int header) {
        int size = size(parcel, header);
        // Size 0 marks a field written as null, so the result is null rather than 0.
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            throw new BadParcelableException("Expected size 4 got " + size);
        }
        return parcel.readInt();
    }

    public static String createString(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        // Returning null on size 0 happens after the size is read, so the header is fully
        // consumed. For non-empty strings, the seek to start + size keeps the next header aligned.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The nested creator reads from the current position, and whatever it leaves unread inside
        // the field is skipped by the seek below.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    private static int size(Parcel parcel, int header) {
        // Example: header 0xFFFF0005 takes its size from the next int, while 0x00080005 gives size
        // 8 with no extra read. The unsigned shift keeps the size non-negative.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 & 0xFFFF : parcel.readInt();
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }
}
