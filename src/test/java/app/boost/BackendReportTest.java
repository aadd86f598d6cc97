/*
 * Checks that statistics and crash reports reach a BackendServer started once for the whole class,
 * by counting lines that begin with a given prefix in the server's records.log. Setting
 * http.proxyPort to 9 makes sends fail. That lets a test see a report marked as failed in
 * PrefStore and then sent again once the real port is restored. All three tests share the server
 * and its log.
 */
package app.boost;

import android.Manifest;

import backend.BackendServer;

import com.google.uid.shared.service.SuperBoostService;
import com.google.uid.shared.util.pref.PrefStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static app.boost.BackendDownloadTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics and crash reports sent by the app to the stand-in backend, reached as the HTTP proxy on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BackendReportTest {
    private static BackendServer server;
    private static File records;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = Files.createTempDirectory("backend").toFile();
        records = new File(dir, "records.log");
        // Module data comes from BackendServer.DATA_FILE, while files and records go to a new temp
        // directory.
        server = new BackendServer(new File(BackendServer.DATA_FILE), dir, records);
        port = server.start(0);
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Leaves http.proxyPort at 9 after the class, the same value that
        // failedReportIsKeptMarkedAndResent uses to make sends fail.
        System.setProperty("http.proxyPort", "9");
    }

    private static int count(String prefix) throws Exception {
        int count = 0;
        // A missing log counts as no lines, and each line that starts with the prefix adds one.
        for (String line : records.exists() ? Files.readAllLines(records.toPath()) : new java.util.ArrayList<String>()) {
            count += line.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void failedReportIsKeptMarkedAndResent() throws Exception {
        System.setProperty("http.proxyPort", "9");
        StatisticsManager.getInstance().sendStatistics("app_env", "app_open", true);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The default is true, so the wait ends only once the app_open flag is stored as
                // false, the mark of a failed report.
                return !PrefStore.getBoolean("sp_cache_report_prefix_app_open", true);
            }
        });
        Thread.sleep(200);

        System.setProperty("http.proxyPort", String.valueOf(port));
        // The queue retries after its back-off, at most 2 hours.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Both must hold: the server has logged an app_open stat, and the flag has turned
                // back to true.
                return count("stat action=app_open&") > 0 && PrefStore.getBoolean("sp_cache_report_prefix_app_open", false);
            }
        });
    }

    @Test
    public void recordedCrashIsUploadedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CrashHandler.getInstance().recordException(new IllegalStateException("boom"));
        // Two calls in a row must leave exactly one crash record.
        CrashHandler.reportSavedCrash();
        CrashHandler.reportSavedCrash();
        assertEquals(1, count("crash "));
        // The message is form-encoded in the record, with the colon written as %3A and the space
        // as +.
        assertTrue(Files.readAllLines(records.toPath()).toString().contains("IllegalStateException%3A+boom"));
    }

    @Test
    public void serviceResendsTheReportThatFailedLastTime() throws Exception {
        // A false flag for app_update marks that report as failed last time, and creating the
        // service alone must send it again.
        PrefStore.putBoolean("sp_cache_report_prefix_app_update", false);
        Robolectric.buildService(SuperBoostService.class).create();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return count("stat action=app_update&") > 0;
            }
        });
    }
}
