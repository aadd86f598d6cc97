/*
 * Maps strings to ints in both directions for a FastJsonResponse field converter and can be sent
 * through a parcel. add fills a HashMap for string-to-int lookups and a SparseArray for the
 * reverse, and b(Object) and a(Object) read them, each falling back to the "gms_unknown" key when
 * it was registered. On write the map is flattened into a list of Entry pairs, and the parcel
 * constructor replays that list through add to rebuild both maps.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.server.response.FastJsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

@com.google.android.gms.common.annotation.a
@SafeParcelable.a(a = "StringToIntConverterCreator")
public final class StringToIntConverter extends AbstractSafeParcelable implements FastJsonResponse.FieldConverter {
    public static final Creator<StringToIntConverter> CREATOR = new StringToIntConverterCreator();
    /**
     * The two lookup tables are kept in step only by add, and nothing is parceled from
     * intToString.
     */
    private final HashMap<String, Integer> stringToInt;
    private final SparseArray<String> intToString;
    @SafeParcelable.c(a = 2, b = "getSerializedMap")
    private final ArrayList<Entry> serializedMap;

    @SafeParcelable.a(a = "StringToIntConverterEntryCreator")
    public static final class Entry extends AbstractSafeParcelable {
        public static final Creator<Entry> CREATOR = new StringToIntConverterEntryCreator();
        @SafeParcelable.g(a = 1)
        private final int versionCode;
        @SafeParcelable.c(a = 2)
        final String key;
        @SafeParcelable.c(a = 3)
        final int value;

        @SafeParcelable.b
        Entry(@SafeParcelable.e(a = 1) int versionCode, @SafeParcelable.e(a = 2) String key, @SafeParcelable.e(a = 3) int value) {
            this.versionCode = versionCode;
            this.key = key;
            this.value = value;
        }

        Entry(String key, int value) {
            this.versionCode = 1;
            this.key = key;
            this.value = value;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            int position = b.a(out);
            b.a(out, 1, this.versionCode);
            b.a(out, 2, this.key, false);
            b.a(out, 3, this.value);
            b.a(out, position);
        }

    }

    @com.google.android.gms.common.annotation.a
    public StringToIntConverter() {
        this.versionCode = 1;
        this.stringToInt = new HashMap();
        this.intToString = new SparseArray();
        this.serializedMap = null;
    }
    @SafeParcelable.g(a = 1)
    private final int versionCode;

    @SafeParcelable.b
    StringToIntConverter(@SafeParcelable.e(a = 1) int versionCode, @SafeParcelable.e(a = 2) ArrayList<Entry> serializedMap) {
        this.versionCode = versionCode;
        this.stringToInt = new HashMap();
        this.intToString = new SparseArray();
        this.serializedMap = null;
        // Each entry is replayed through add in list order, so if two entries share a value, the
        // later key wins in intToString.
        ArrayList arrayList = serializedMap;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            Entry entry = (Entry) obj;
            add(entry.key, entry.value);
        }
    }

    @Override
    public final int a() {
        return 7;
    }

    @com.google.android.gms.common.annotation.a
    public final StringToIntConverter add(String in, int out) {
        this.stringToInt.put(in, Integer.valueOf(out));
        this.intToString.put(out, in);
        return this;
    }

    @Override
    public final Object b(Object obj) {
        Integer integer = this.stringToInt.get((String) obj);
        // Unknown keys map to the "gms_unknown" entry, if one was registered.
        return integer == null ? (Integer) this.stringToInt.get("gms_unknown") : integer;
    }

    @Override
    public final int b() {
        return 0;
    }

    @Override
    public final Object a(Object obj) {
        String str = (String) this.intToString.get(((Integer) obj).intValue());
        return (str != null || !this.stringToInt.containsKey("gms_unknown")) ? str : "gms_unknown";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int position = b.a(out);
        b.a(out, 1, this.versionCode);
        // The list is rebuilt from stringToInt on each write, one Entry per key in HashMap
        // iteration order, so entry order is not fixed.
        ArrayList arrayList = new ArrayList();
        for (String str : this.stringToInt.keySet()) {
            arrayList.add(new Entry(str, ((Integer) this.stringToInt.get(str)).intValue()));
        }
        b.h(out, 2, arrayList, false);
        b.a(out, position);
    }


}
