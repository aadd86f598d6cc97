/*
 * Captures exceptions into a crash file and uploads it later over HTTP, with a cap on uploads per
 * day. A log is a version, a product name and a scrubbed stack trace joined by "===".
 * uncaughtException or recordException writes it, and reportSavedCrash reads it back, drops it if
 * it matches the last uploaded copy, and posts it through sendReport. After a successful post,
 * markReported renames the file to the reported name and bumps a per-day counter in PrefStore,
 * which shouldReport checks on the next attempt.
 */
package app.boost;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.base.AppGlobals;
import com.google.uid.shared.util.DeviceChecker;
import com.google.uid.shared.util.EnvUtil;
import com.google.uid.shared.util.pref.PrefStore;
import com.elrozo.virtual.client.core.VirtualCore;
import com.system.framework.utils.AppUtil;
import com.system.framework.utils.DateUtil;
import com.system.framework.utils.HashUtil;
import com.system.framework.utils.IoUtil;
import com.system.framework.utils.NetworkUtils;

import java.io.File;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final static String TAG = "CrashHandler";

    private final static String CRASH_REPORT_NAME = "crash_report";
    private final static String CRASH_REPORTED_NAME = "crash_reported";
    private final static String CRASH_DIR_NAME = "crash";

    private static final String LAST_REPORT_TIME_KEY = "last_report_crash_time";
    private static final String REPORT_COUNT_KEY = "report_crash_count";

    /** 崩溃日志中版本号、应用信息与日志内容之间的分隔符 */
    private static final String FIELD_SEPARATOR = "===";
    private static final String REPORT_URL = "http://apse-sstart.examplevendor.example/errorlog/crash.php";

    private static CrashHandler instance;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @SuppressLint("DefaultLocale")
    private static void sendReport(String crashLog) {
        if (TextUtils.isEmpty(crashLog)) {
            return;
        }
        String appVer = "";
        String myAppInfo = "";
        String logcat = "";
        crashLog = crashLog.trim();
        // For example, "48===superboost===trace" splits into three fields. If the trace itself
        // contains "===" or a field is missing, the length is not 3, so the whole text is sent as
        // the log with built-in version and product values.
        String[] splits = crashLog.split(FIELD_SEPARATOR);
        if (splits.length == 3) {
            appVer = splits[0];
            myAppInfo = splits[1];
            logcat = splits[2];
        } else {
            appVer = "48";
            myAppInfo = "superboost";
            logcat = crashLog;
        }

        if (TextUtils.isEmpty(myAppInfo)) {
            myAppInfo = "";
        }

        try {
            final String privateKey = "YOUR_TOKEN_SALT";
            // The token is a hash of the log text plus a fixed key, and it is sent both as a form
            // field and in the query string.
            String hash = HashUtil.hash(logcat + privateKey);
            FormBody body = new FormBody.FormBuilder()
                    .add("APP_VERSION_CODE", appVer)
                    .add("APP_VERSION_NAME", AppUtil.getVersionName())
                    .add("PHONE_MODEL", Build.MODEL)
                    .add("ANDROID_VERSION", Build.VERSION.RELEASE)
                    .add("BRAND", Build.BRAND)
                    .add("LOGCAT", logcat)
                    .add("MID", DeviceChecker.getMid())
                    .add("my_app_info", myAppInfo)
                    .add("appVer", appVer)
                    .add("lang", AppGlobals.language)
                    .add("area", "apse")
                    .add("pname", "sstart_guojiban")
                    .add("token", hash).build();

            String url = REPORT_URL + "?pname=sstart_guojiban&token=" + hash;
            Request request = new Request.RequestBuilder().url(url).post(body).build();
            // Only a request that executeRequest reports as succeeded marks the log as reported. A
            // failure or a caught exception leaves the crash file in place for the next
            // reportSavedCrash call.
            if (HttpClient.getInstance().executeRequest(request)) {
                markReported();
            }
        } catch (Throwable e) {
            Logger.warn(TAG, e);
        }
    }

    /**
     * Replaces numeric process, user and uid values with fixed digits. For example, "pid=1234,
     * uid=10087" becomes "pid=1, uid=2" and "user 0" becomes "user 3". Null or empty input is
     * returned unchanged.
     */
    private String maskIds(String s) {
        if (!TextUtils.isEmpty(s)) {
            return s.replaceAll("pid=\\d+, uid=\\d+", "pid=1, uid=2")
                    .replaceAll("user \\d+", "user 3")
                    .replaceAll("uid \\d+", "uid 4");
        } else {
            return s;
        }
    }

    /**
     * Walks the exception and then each cause, writing the exception's toString and then its
     * frames, one per line. Any line that lacks both marker substrings has every run of digits
     * replaced. For example, "at Foo.bar(Foo.java:57)" becomes "at Foo.bar(Foo.java:L0)", while
     * exception lines use "L00" instead.
     */
    private String buildStackTrace(Throwable e) {
        StringBuilder sb = new StringBuilder();
        while (e != null) {
            String s = e.toString();
            if (!TextUtils.isEmpty(s)) {
                if (!s.contains("examplevendor") && !s.contains("examplegroup")) {
                    s = s.replaceAll("\\d+", "L00");
                }
                sb.append(s).append("\n");
            }
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                s = element.toString();
                if (!TextUtils.isEmpty(s)) {
                    if (!s.contains("examplevendor") && !s.contains("examplegroup")) {
                        s = s.replaceAll("\\d+", "L0");
                    }
                    sb.append(s).append("\n");
                }
            }
            e = e.getCause();
        }
        return maskIds(sb.toString());
    }

    /**
     * Returns without doing anything when there is no network or when today's cap is reached. An
     * empty log, or one identical to the last uploaded copy, is deleted instead of being sent
     * again.
     */
    public static void reportSavedCrash() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (!shouldReport()) {
            return;
        }
        File crashLogFile = new File(getCrashDir(), CRASH_REPORT_NAME);
        String crashLog = IoUtil.readFile(crashLogFile);
        String reportLog = IoUtil.readFile(new File(getCrashDir(), CRASH_REPORTED_NAME));
        if (TextUtils.isEmpty(crashLog) || TextUtils.equals(crashLog, reportLog)) {
            IoUtil.deleteFile(crashLogFile);
            return;
        }
        sendReport(crashLog);
    }

    /**
     * Without storage permission the crash log is not written at all.
     */
    private static void saveCrashLog(String log) {
        if (hasStoragePermission()) {
            File crashDir = getCrashDir();
            File crashLogFile = new File(crashDir, CRASH_REPORT_NAME);
            IoUtil.writeFile(log, crashLogFile);
        }
    }

    /**
     * The old reported copy is deleted first so that renameTo can move the current log into its
     * place. If the rename fails, the log is deleted so that it is not sent a second time.
     */
    private static void markReported() {
        File reportedLog = new File(getCrashDir(), CRASH_REPORTED_NAME);
        IoUtil.deleteFile(reportedLog);
        File crashLog = new File(getCrashDir(), CRASH_REPORT_NAME);
        if (crashLog.exists()) {
            if (!crashLog.renameTo(reportedLog)) {
                IoUtil.deleteFile(crashLog);
            }
        }

        // When there was no earlier report, or daysSince is positive, the count restarts at 1 and
        // the timestamp is set. Otherwise the count is only incremented. The stored time therefore
        // marks the first report of each period.
        long lastReportTime = PrefStore.getLong(LAST_REPORT_TIME_KEY, 0);
        if (lastReportTime != 0 && DateUtil.daysSince(lastReportTime) <= 0) {
            int reportCount  = PrefStore.getInt(REPORT_COUNT_KEY, 0);
            PrefStore.putInt(REPORT_COUNT_KEY, reportCount + 1);
        } else {
            PrefStore.putInt(REPORT_COUNT_KEY, 1);
            PrefStore.putLong(LAST_REPORT_TIME_KEY, System.currentTimeMillis());
        }
    }

    /**
     * 当天上报次数不超过十次
     */
    private static boolean shouldReport() {
        // Allows a report when none has been made yet or when daysSince is positive. Otherwise it
        // allows one only while fewer than 10 were sent, so a count of 10 blocks uploads until
        // daysSince exceeds 0.
        long lastReportTime = PrefStore.getLong(LAST_REPORT_TIME_KEY, 0);
        if (lastReportTime == 0 || DateUtil.daysSince(lastReportTime) > 0) {
            return true;
        }
        int reportCount  = PrefStore.getInt(REPORT_COUNT_KEY, 0);
        return reportCount < 10;
    }

    /**
     * Branches on VirtualCore.get().B(). When that is true, it asks the PackageManager from
     * VirtualCore whether the named package holds the write permission, and a null manager counts
     * as granted. Otherwise it checks this process through PermissionUtils.
     */
    private static boolean hasStoragePermission() {
        if (VirtualCore.get().B()) {
            PackageManager pm = VirtualCore.get().p();
            if (pm != null) {
                if (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.google.uid.shared") != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prefers a directory under external storage. If that directory is missing and cannot be
     * created, it falls back to a "crash" directory under the app's internal files dir, or to null
     * when that dir is unavailable. Each caller calls this again rather than caching the result.
     */
    private static File getCrashDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        File crashDir = new File(sdcard, AppGlobals.DirNames.CRASH_DIR);
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            File fallback = SuperBoostApplication.getInstance().getFilesDir();
            if (fallback != null) {
                crashDir = IoUtil.ensureDir(new File(fallback.getAbsolutePath(), CRASH_DIR_NAME));
            } else {
                crashDir = null;
            }
        }
        return crashDir;
    }

    /**
     * Logs and saves a handled exception in the same three-field format without ending the
     * process, and writes 10048 as the version field.
     */
    public void recordException(Throwable throwable) {
        Logger.error(TAG, "Crash Log BEGIN");
        Logger.error(TAG, throwable);
        Logger.error(TAG, "Crash Log END");

        // The literal is never empty, so the name is always "superboost".
        String shortProductName = TextUtils.isEmpty("superboost") ? "NULL" : "superboost";
        String header = "10048" + FIELD_SEPARATOR
                + shortProductName + FIELD_SEPARATOR;
        String msg = header + buildStackTrace(throwable);
        saveCrashLog(msg);
    }

    /**
     * Sets this handler as the process default only when EnvUtil reports a debug or test build.
     * Otherwise this call changes nothing.
     */
    public void installHandler() {
        if (EnvUtil.isDebug() || EnvUtil.isTest()) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Saves the log synchronously before System.exit(1) ends the process. No upload happens here,
     * because the saved file is what reportSavedCrash sends.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.error(TAG, "Crash Log BEGIN");
        Logger.error(TAG, e);
        Logger.error(TAG, "Crash Log END");
        String shortProductName = TextUtils.isEmpty("superboost") ? "NULL" : "superboost";
        String header = "48" + FIELD_SEPARATOR
                + shortProductName + FIELD_SEPARATOR;
        String msg = header + buildStackTrace(e);
        saveCrashLog(msg);
        System.exit(1);
    }
}
