package com.google.uid.shared.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * The current process and build kind, resolved once by init from the Application's
 * attachBaseContext.
 */
public class EnvUtil {

    /** Process-name suffixes of the virtual engine: its server process and its app processes. */
    private static final String SANDBOX_SUFFIX = ":x";
    private static final String PLUGIN_SUFFIX_PREFIX = ":p";

    private static String packageName;
    private static String processName;
    private static int appFlags;

    public static void init(Context base) {
        packageName = base.getPackageName();
        appFlags = base.getApplicationInfo().flags;
        processName = readProcessName(base);
    }

    private static String readProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return packageName;
    }

    public static String getProcessName() {
        return processName;
    }

    public static boolean isMainProcess() {
        return packageName != null && packageName.equals(processName);
    }

    public static boolean isSandboxProcess() {
        return (packageName + SANDBOX_SUFFIX).equals(processName);
    }

    /**
     * A process that runs a cloned app: the package name, ":p" and a number.
     */
    public static boolean isPluginProcess() {
        return processName != null && processName.matches(java.util.regex.Pattern.quote(packageName + PLUGIN_SUFFIX_PREFIX) + "\\d+");
    }

    /**
     * The app's own setup (logger, reports, ads, preloads) runs in the main process.
     */
    public static boolean isEnabled() {
        return isMainProcess();
    }

    public static boolean isDebug() {
        return (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTest() {
        return (appFlags & ApplicationInfo.FLAG_TEST_ONLY) != 0;
    }
}
