package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend (the statistics, crash-report, config-module and download
 * hosts of examplevendor.example), which can't be had. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so the URLs in the code stay as they are. It:
 * - answers POST /module (module=<name>&params=<json>) with {"errno":0,"data":<the module's entry>}
 *   from a JSON data file (read on every request, so it can be edited), and 404 for a module the
 *   file lacks; the module uploadUserFeedback is recorded and answered {"errno":0};
 * - records every statistics report (GET /sstart) and crash report (POST /errorlog/crash.php);
 * - serves files from a folder under /download/<name>, with Content-Length and byte ranges.
 * Each record is one line in the record file and on the standard output.
 * Alone: java -cp <classes and android-all> backend.BackendServer [port [data file [files dir [record file]]]]
 */
public class BackendServer implements HttpHandler {
    /** The defaults, relative to the project folder. */
    public static final String DATA_FILE = "stubs/backend/modules.json";
    public static final String FILES_DIR = "stubs/backend/files";
    public static final String RECORD_FILE = "target/backend-records.log";
    public static final String FEEDBACK_MODULE = "uploadUserFeedback";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dataFile;
    private final File filesDir;
    private final File recordFile;
    private HttpServer server;

    public BackendServer(File dataFile, File filesDir, File recordFile) {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
        this.recordFile = recordFile;
    }

    /** Listens on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/module")) {
                answerModule(exchange, form(new String(readAll(exchange.getRequestBody()), "UTF-8")));
            } else if (path.equals("/sstart")) {
                record("stat " + exchange.getRequestURI().getRawQuery());
                send(exchange, 200, "ok");
            } else if (path.equals("/errorlog/crash.php")) {
                record("crash " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
                send(exchange, 200, "ok");
            } else if (path.startsWith("/download/")) {
                serveFile(exchange, new File(filesDir, new File(path).getName()));
            } else {
                send(exchange, 404, "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void answerModule(HttpExchange exchange, Map<String, String> form) throws Exception {
        String module = form.get("module");
        if (FEEDBACK_MODULE.equals(module)) {
            record("feedback " + form.get("params"));
            send(exchange, 200, "{\"errno\":0}");
            return;
        }
        JSONObject modules = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        if (module == null || !modules.has(module)) {
            send(exchange, 404, "{\"errno\":404,\"msg\":\"no module " + module + "\"}");
            return;
        }
        send(exchange, 200, new JSONObject().put("errno", 0).put("data", modules.get(module)).toString());
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "not found");
            return;
        }
        long length = file.length(), from = 0, to = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        if (matcher != null && matcher.matches()) {
            from = Long.parseLong(matcher.group(1));
            if (!matcher.group(2).isEmpty()) {
                to = Math.min(to, Long.parseLong(matcher.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "");
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(code, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[16 * 1024];
            for (long left = to - from + 1; left > 0; ) {
                int len = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, len);
                left -= len;
            }
        }
    }

    private synchronized void record(String line) throws IOException {
        System.out.println("backend: " + line);
        recordFile.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = new FileWriter(recordFile, true)) {
            out.write(line + "\n");
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer server = new BackendServer(new File(args.length > 1 ? args[1] : DATA_FILE),
                new File(args.length > 2 ? args[2] : FILES_DIR), new File(args.length > 3 ? args[3] : RECORD_FILE));
        System.out.println("backend: listening on 127.0.0.1:" + server.start(port));
    }
}
