/*
 * Drives HttpClient.requestModule against a BackendServer whose modules.json holds one module,
 * getGuojiUpdateConfig, with the proxy properties pointing at the server's loopback port. A
 * Recorder acts as the ConfigResponseHandler and captures the ok flag and the JSON. The shared
 * await helper runs the main looper until a reply arrives. The tests check that the update config
 * reaches UpdateChecker, and that an unknown module, a closed port and a non-JSON body each report
 * failure.
 */
package app.boost;

import backend.BackendServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static app.boost.BackendDownloadTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Config modules asked of the stand-in backend, reached as the HTTP proxy on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BackendModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFile("modules.json");
        // One module with appver 49 and a single update_info line, which the update test expects
        // back as "Faster\n".
        Files.write(data.toPath(), "{\"getGuojiUpdateConfig\": {\"appver\": 49, \"update_info\": [\"Faster\"]}}".getBytes("UTF-8"));
        server = new BackendServer(data, tmp.newFolder("files"), new File(tmp.getRoot(), "records.log"));
        proxy(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * These are JVM-wide properties, so every later request in the same JVM goes to this port
     * until the next call.
     */
    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Keeps what requestModule hands it. */
    static class Recorder implements ConfigResponseHandler {
        final String name;
        /**
         * A Boolean, not a boolean, so that null means no reply yet; request waits for it to
         * become non-null.
         */
        volatile Boolean ok;
        volatile JSONObject json;

        Recorder(String name) {
            this.name = name;
        }

        public String getConfigName() {
            return name;
        }

        public JSONObject buildParams() {
            return new JSONObject();
        }

        public boolean handleResponse(boolean ok, JSONObject json) {
            this.json = json;
            this.ok = ok;
            // Always returns true; the tests only look at the recorded values.
            return true;
        }
    }

    private static Recorder request(String name) throws Exception {
        final Recorder recorder = new Recorder(name);
        HttpClient.getInstance().requestModule(recorder);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.ok != null;
            }
        });
        return recorder;
    }

    @Test
    public void updateConfigFromTheDataFileOffersTheUpdate() throws Exception {
        // No update is known before the request. The callback must set one from the module data
        // for the await to end.
        assertFalse(UpdateChecker.getInstance().hasUpdate());
        HttpClient.getInstance().requestModule(new UpdateChecker.GuojiUpdateCallback());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return UpdateChecker.getInstance().hasUpdate();
            }
        });
        assertEquals("Faster\n", UpdateChecker.getInstance().getUpdateInfo());
    }

    @Test
    public void missingModuleServerDownAndBadJsonFail() throws Exception {
        // This module is not in modules.json, so the handler must get false and a null JSON.
        Recorder missing = request("getGuojiLajiqingliConfig");
        assertFalse(missing.ok);
        assertNull(missing.json);

        // Binding and then closing a socket leaves a loopback port with nothing listening, so the
        // connection attempt fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        proxy(closed.getLocalPort());
        assertFalse(request("getGuojiUpdateConfig").ok);

        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A 200 with nine bytes of HTML: the HTTP exchange succeeds, but the body is not
                // JSON, and that alone must make ok false.
                exchange.sendResponseHeaders(200, 9);
                exchange.getResponseBody().write("<html/>!!".getBytes("UTF-8"));
                exchange.close();
            }
        });
        bad.start();
        proxy(bad.getAddress().getPort());
        try {
            assertFalse(request("getGuojiUpdateConfig").ok);
        } finally {
            bad.stop(0);
        }
    }
}
