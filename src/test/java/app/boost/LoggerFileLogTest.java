/*
 * Sets up Logger as the class comment says, with an ERROR level interceptor, the default formatter
 * and file logging on. File writes run on a single-thread executor that each test shuts down and
 * awaits, which is how a test waits for pending writes before checking the file. The log path gets
 * a nanoTime-based directory, so the file starts out absent.
 */
package app.boost;

import android.util.Log;

import com.system.framework.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logger set up as the Application does it: the file log keeps ERROR and up, formatted, in the
 * configured file.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerFileLogTest {
    private File logFile;
    private ExecutorService executor;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The parent of a temp file is the system temp directory. The new subdirectory does not
        // exist, so the file only appears if the logging path creates it.
        logFile = new File(File.createTempFile("log", "dir").getParentFile(), "superboost-test-" + System.nanoTime() + "/app.log");
        executor = Executors.newSingleThreadExecutor();
        Logger.setExecutor(executor);
        Logger.setLogConfig(() -> logFile.getAbsolutePath());
        Logger.clearInterceptors();
        Logger.setLogFormatter(new LogFormatter.DefaultLogFormatter());
        Logger.addInterceptor(new LogInterceptor.LevelInterceptor(Logger.LogLevel.ERROR));
        Logger.setFileLogEnabled(true);
    }

    @After
    public void tearDown() {
        Logger.setFileLogEnabled(false);
        Logger.clearInterceptors();
        // A shut-down executor accepts no more tasks, so a fresh one is installed for whatever
        // logs after the test.
        Logger.setExecutor(Executors.newSingleThreadExecutor());
    }

    @Test
    public void errorsReachTheFileThroughInterceptorAndFormatter() throws Exception {
        Logger.info("Tag", "info line");
        Logger.debug("Tag", "debug line");
        Logger.error("Tag", "error line", new IllegalStateException("boom"));
        // Logcat still gets the lower levels: entry 0 for Tag is the info line and entry 1 is the
        // debug line.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("Tag").get(1).type);
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        String text = new String(Files.readAllBytes(logFile.toPath()), "UTF-8");
        // Expected shape: date, time, E/Tag:, a bracketed field, the message and a newline, then
        // stack trace text that includes the exception and its message.
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d [\\d:.]+ E/Tag: \\[[^\\]]*\\]error line\n.*IllegalStateException: boom.*"));
        assertFalse(text.contains("info line"));
    }

    @Test
    public void nothingIsWrittenWithoutStoragePermission() throws Exception {
        // Read granted but write refused; under that grant the ERROR line must not create the
        // file.
        PermissionFlowTest.setGranted(RuntimeEnvironment.getApplication(), true, false);
        Logger.error("Tag", "error line", new IllegalStateException("boom"));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertFalse(logFile.exists());
    }
}
