/*
 * Reports the CPU name through a native call in the cpuinfo_x86 library and caches both the raw
 * and the tidied string in static fields. getCpuBrand builds on getRawCpuName.
 */
package com.google.uid.shared.util;

import android.text.TextUtils;

import app.boost.Logger;

public class CpuInfo {
    private static final String LOG_TAG = "cpuinfo";
    private static String rawCpuName;
    private static String brandName;

    public static String getCpuBrand() {
        if (TextUtils.isEmpty(brandName)){
            brandName = getRawCpuName();
            if (!TextUtils.isEmpty(brandName)) {
                // These steps strip the trademark marks and the clock part: "Intel(R) Atom(TM) CPU
                // Z3560 @ 1.83GHz" becomes "Intel Atom Z3560".
                brandName = brandName.replaceFirst("\\s*\\(R\\)\\s*", " ");
                brandName = brandName.replaceFirst("\\s*\\(TM\\)\\s*CPU\\s*", " ");
                brandName = brandName.replaceFirst("\\s*@.*$", "");
            }
        }
        return brandName;
    }

    public static String getRawCpuName() {
        // An empty cache means not yet computed, so when no name is found the stored "" makes
        // every later call retry the native lookup.
        if (TextUtils.isEmpty(rawCpuName)) {
            // Try Intel's native library
            try {
                System.loadLibrary("cpuinfo_x86");
                rawCpuName = getIntelCpuName();
            } catch (Throwable e) {
                Logger.debug(LOG_TAG, e);
            }

            if (!TextUtils.isEmpty(rawCpuName))
                rawCpuName = rawCpuName.trim();
            else {
                rawCpuName = "";
            }
        }
        return rawCpuName;
    }

    private static native String getIntelCpuName();
}
