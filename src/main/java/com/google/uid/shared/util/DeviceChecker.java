package com.google.uid.shared.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.AppContext;

import java.util.UUID;

public class DeviceChecker {

    private static final String MID_KEY = "sp_device_mid";

    /**
     * The primary ABI is x86 or x86_64.
     */
    public static boolean isX86() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return abi != null && abi.startsWith("x86");
    }

    /**
     * A stable, non-null machine id: ANDROID_ID, or else a random id kept in the preferences.
     */
    public static String getMid() {
        String mid = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(mid)) {
            mid = PrefStore.getString(MID_KEY, null);
            if (mid == null) {
                mid = UUID.randomUUID().toString().replace("-", "");
                PrefStore.putString(MID_KEY, mid);
            }
        }
        return mid;
    }
}
