/*
 * Turns a byte count into a short readable size in B, KB, MB or GB, using 1024-based divisors and
 * about three significant digits. toValueAndUnit returns the number and the unit separately, and
 * formatSize joins them with no space. Both share one static NumberFormat. Each branch rewrites
 * its fraction-digit limits before formatting, so a call's output depends only on the branch it
 * takes.
 */
package com.google.uid.shared.util;

import java.text.NumberFormat;

public final class ByteSizeFormatter {
    public static final float KILOBYTE_FLOAT = 1024.0F;

    public static final float MEGABYTE_FLOAT = 1024.0F * 1024.0F;
    /**
     * 1024 × 1024 × 1024 = 1073741824 as a float, used for the GB thresholds and for the GB
     * division.
     */
    public static final float GIGABYTE_FLOAT = KILOBYTE_FLOAT * MEGABYTE_FLOAT;

    public static final long KILOBYTE = 1024L;

    public static final long MEGABYTE = KILOBYTE * KILOBYTE;
    public static final long GIGABYTE = KILOBYTE * MEGABYTE;
    /**
     * 50 × 1048576 = 52428800 bytes.
     */
    public static final long LARGE_FILE_THRESHOLD = 50L * MEGABYTE;
    public static final long KILOBYTE_LONG = 1024L;
    public static final long MEGABYTE_LONG = KILOBYTE_LONG  * KILOBYTE_LONG;
    public static final long GIGABYTE_LONG = KILOBYTE_LONG  * MEGABYTE_LONG;
    public static final long TERABYTE = KILOBYTE_LONG * GIGABYTE_LONG;
    /**
     * 1024^5 = 1125899906842624, which still fits in a long.
     */
    public static final long PETABYTE = KILOBYTE_LONG * TERABYTE;


    /**
     * Public and mutable, so outside code can change it. The default locale also decides the
     * decimal and grouping separators, so 1.5 may show as "1,5".
     */
    public static NumberFormat formatter = NumberFormat.getInstance();

    static {
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
    }

    /**
     * Splits a byte count into a formatted number and its unit (B, KB, MB or GB).
     */
    public static String[] toValueAndUnit(long byteSize) {
        String[] result = new String[2];
        // Units switch at 1000 of the smaller unit but divide by 1024. For example, 1000 KB
        // (1024000 bytes) shows as "0.98MB", not "1000KB".
        if (byteSize >= (1000.0F * MEGABYTE_FLOAT)) {
            result[1] = "GB";
            // Every size above 999 GB shows the literal "999", so terabyte sizes read as "999GB".
            if (byteSize > (999.0F * GIGABYTE_FLOAT)) {
                result[0] = "999";
            } else if (byteSize >= (100.0F * GIGABYTE_FLOAT)) {
                // Precision falls as the value grows: two decimals below 10 units, one decimal
                // below 100, none from 100 up. For example, 5368709120 bytes gives "5.00" and 15
                // GB gives "15.0".
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                result[0] = formatter.format(byteSize / GIGABYTE_FLOAT);
            } else if (byteSize >= (10.0F * GIGABYTE_FLOAT)) {
                formatter.setMaximumFractionDigits(1);
                formatter.setMinimumFractionDigits(1);
                result[0] = formatter.format(byteSize / GIGABYTE_FLOAT);
            } else {
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);
                result[0] = formatter.format(byteSize / GIGABYTE_FLOAT);
            }
        } else if (byteSize >= (1000.0F * KILOBYTE_FLOAT)) {
            result[1] = "MB";
            if (byteSize >= (100.0F * MEGABYTE_FLOAT)) {
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                result[0] = formatter.format(byteSize / MEGABYTE_FLOAT);
            } else if (byteSize >= (10.0F * MEGABYTE_FLOAT)) {
                formatter.setMaximumFractionDigits(1);
                formatter.setMinimumFractionDigits(1);
                result[0] = formatter.format(byteSize / MEGABYTE_FLOAT);
            } else {
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);
                result[0] = formatter.format(byteSize / MEGABYTE_FLOAT);

            }
        } else if (byteSize >= 1000) {
            result[1] = "KB";
            if (byteSize >= (100.0F * KILOBYTE_FLOAT)) {
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                result[0] = formatter.format(byteSize / KILOBYTE_FLOAT);
            } else if (byteSize >= (10.0F * KILOBYTE_FLOAT)) {
                formatter.setMaximumFractionDigits(1);
                formatter.setMinimumFractionDigits(1);
                result[0] = formatter.format(byteSize / KILOBYTE_FLOAT);
            } else {
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);
                result[0] = formatter.format(byteSize / KILOBYTE_FLOAT);
            }
        } else {
            // Negative input is below every threshold, so it lands here and is clamped to "0" B.
            if (byteSize < 0) {
                byteSize = 0;
            }
            result[1] = "B";
            result[0] = String.valueOf(byteSize);
        }
        return result;
    }

    /**
     * formatSize(1536) gives "1.50KB": 1536 is at least 1000 but below 10 × 1024, so the result is
     * 1536/1024 with two decimals.
     */
    public static String formatSize(long bytesSize) {
        String[] valueAndUnit = toValueAndUnit(bytesSize);
        return valueAndUnit[0] + valueAndUnit[1];
    }
}
