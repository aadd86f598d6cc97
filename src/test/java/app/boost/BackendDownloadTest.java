/*
 * Exercises FlashGetDownloader and DownloadManager against a BackendServer on a free loopback
 * port, set as the JVM's HTTP proxy so requests for the fixed URL are answered from the temporary
 * files folder. Each test gets fresh temp files and a server that @After stops, and the helpers
 * serve and await are also used by the other backend tests. The cases are resuming a download
 * aborted partway, a plain 200 replacing a stale partial file, and a missing file reported as a
 * network error.
 */
package app.boost;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloads from the stand-in backend, reached as the HTTP proxy on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BackendDownloadTest {
    /**
     * This host is never contacted: with http.proxyHost set, each request goes to the local proxy
     * port, and the file name is appended to this path.
     */
    private static final String URL = "http://apse.s.examplevendor.example/download/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackendServer server;
    private File files;

    @Before
    public void startServer() throws Exception {
        files = tmp.newFolder("files");
        // The server takes its module data from modules.json, serves files out of the files folder
        // and writes request records to records.log.
        server = new BackendServer(tmp.newFile("modules.json"), files, new File(tmp.getRoot(), "records.log"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start(0) picks a free port and returns it, so the proxy port can only be set after the
        // server has started.
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A server, reached as the proxy from here on, that answers every request with 200 and this body. */
    public static HttpServer serve(final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port. Setting http.proxyPort overrides the port
        // chosen in startServer until the property is set again, and the caller must stop the
        // returned server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the body, so the client gets a complete 200 whatever
            // Range it asked for.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms, about 10 s. Each round runs the tasks queued on the main
        // looper so that callbacks posted there can fire, and the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Keeps the last values the download callbacks deliver. The fields are volatile because the
     * callbacks write them while await reads them in its polling loop.
     */
    static class Recorder implements DownloadManager.DownloadCallback {
        volatile String cached;
        volatile String progress = "";
        volatile boolean failed;

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(String progress) {
            this.progress = progress;
        }

        @Override
        public void onCached(String filePath, boolean fromCache) {
            cached = filePath;
        }

        @Override
        public void onNetworkError() {
            failed = true;
        }
    }

    @Test
    public void cutDownloadResumesToTheFullFile() throws Exception {
        // 300 KiB (307200 bytes) of random data from the fixed seed 7, so every run serves the
        // same content.
        byte[] data = new byte[300 * 1024];
        new Random(7).nextBytes(data);
        Files.write(new File(files, "clone.apk").toPath(), data);
        String dest = new File(tmp.getRoot(), "apk/clone.apk").getPath();

        final FlashGetDownloader first = new FlashGetDownloader(new DownloadItem("1", URL + "clone.apk", dest, true, null));
        first.addListener(new FlashGetDownloader.DownloadListener() {
            public void onStart() {
            }

            // Aborting at the first positive progress leaves a partial temp file, which the
            // asserts below need to be non-empty and shorter than 307200 bytes.
            public void onProgress(float progress) {
                if (progress > 0) {
                    first.abort();
                }
            }

            public void onError(Throwable e) {
            }

            public void onDone() {
            }
        });
        first.start();
        // The temp file is measured as soon as start() returns, so the test relies on start
        // running the download in this thread.
        long cut = new File(FlashGetDownloader.tempPathOf(dest)).length();
        assertTrue(cut > 0 && cut < data.length);
        assertFalse(new File(dest).exists());

        final Recorder recorder = new Recorder();
        // Uses the same id and destination as the aborted download, so this task must continue
        // from the partial temp file and complete it.
        DownloadManager.getInstance().checkFileTask(DownloadManager.getInstance().createHashedTask("1", URL + "clone.apk", null, dest, true, recorder));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.cached != null;
            }
        });
        // Progress arrives as a string, and "100" is the value left at completion; the temp file
        // must be gone once the destination holds the full data.
        assertEquals("100", recorder.progress);
        assertArrayEquals(data, Files.readAllBytes(new File(dest).toPath()));
        assertFalse(new File(FlashGetDownloader.tempPathOf(dest)).exists());
    }

    @Test
    public void wholeFileAnsweringARangeReplacesThePartOnDisk() throws Exception {
        byte[] data = "the whole file, sent as a plain 200".getBytes("UTF-8");
        HttpServer plain = serve(data);
        String dest = new File(tmp.getRoot(), "apk/plain.apk").getPath();
        new File(dest).getParentFile().mkdirs();
        // A stale part holding "the whole" sits in the temp file. The server ignores any range and
        // sends the whole body with 200, which must replace that part, not be appended to it.
        Files.write(new File(FlashGetDownloader.tempPathOf(dest)).toPath(), "the whole".getBytes("UTF-8"));
        try {
            new FlashGetDownloader(new DownloadItem("3", URL + "plain.apk", dest, true, null)).start();
        } finally {
            // Stopped in finally so that a failed download still frees the port; http.proxyPort
            // keeps this port until the next @Before sets it.
            plain.stop(0);
        }
        assertArrayEquals(data, Files.readAllBytes(new File(dest).toPath()));
    }

    @Test
    public void missingFileIsANetworkErrorAndNoFile() throws Exception {
        String dest = new File(tmp.getRoot(), "apk/none.apk").getPath();
        final Recorder recorder = new Recorder();
        // none.apk was never written to the files folder, so the server has no file to send.
        DownloadManager.getInstance().checkFileTask(DownloadManager.getInstance().createHashedTask("2", URL + "none.apk", null, dest, true, recorder));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.failed;
            }
        });
        assertFalse(new File(dest).exists());
        // File.length is 0 for a missing file, so this holds whether the temp file is absent or
        // empty.
        assertEquals(0, new File(FlashGetDownloader.tempPathOf(dest)).length());
    }
}
