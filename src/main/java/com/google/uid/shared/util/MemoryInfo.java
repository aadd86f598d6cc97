/*
 * Reads total RAM from the MemTotal line of /proc/meminfo, converts it from kB to MB, and builds a
 * display label in MB or GB.
 */
package com.google.uid.shared.util;

import android.text.TextUtils;

import com.system.framework.utils.IoUtil;

public class MemoryInfo {

    static final String MEMINFO_PATH = "/proc/meminfo";
    static final String MEM_TOTAL_KEY = "MemTotal:";
    static final String MEM_FREE_KEY = "MemFree:";

    public static int getTotalMemoryMb() {
        long total = 0;
        try {
            String firstLine = IoUtil.findLine(MEMINFO_PATH, MEM_TOTAL_KEY);

            //부팅 후 총 메모리
            if (!TextUtils.isEmpty(firstLine)) {
                // Parses the text between the colon and "kB", so "MemTotal: 3809020 kB" gives
                // 3809020. Any failure leaves 0.
                total = Long.parseLong(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf("kB")).trim());
            }
        } catch (Throwable e) {

        }
        // Integer division: 3809020 kB / 1024 = 3719 MB.
        return (int) (total / 1024);
    }

    public static String getTotalMemoryLabel() {
        String memoryLabel;

        int memTotal = getTotalMemoryMb();

        // Below 768 MB the label is in MB, and 768 to 1023 MB reads "1GB". Larger values use two
        // decimals, so 3719 MB gives "3.63GB".
        if (memTotal < 768) {
            memoryLabel = memTotal + "MB";
        } else if (memTotal < 1024) {
            memoryLabel = "1GB";
        } else {
            memoryLabel = String.format("%.2fGB", (float) memTotal / 1024);
        }

        return memoryLabel;
    }
}
