package app.boost;

import com.system.framework.utils.ThreadUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends Requests over HttpURLConnection, and asks the config server for modules.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /** The config server: POST module=<name>&params=<json>, answered by {"errno":int,"data":...}. */
    private static final String MODULE_URL = "http://apse.s.examplevendor.example/module";
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    /** True when the request got a 2xx reply, false on another status or an I/O error. */
    public boolean executeRequest(Request request) {
        try {
            Response response = newCall(request).execute();
            response.byteStream().close();
            return response.isSuccessful();
        } catch (IOException e) {
            Logger.warn(TAG, e);
            return false;
        }
    }

    /**
     * Sends the module's name and params on a pool thread, then hands the handler, on the UI thread,
     * (true, the JSON reply) or (false, null) when the request fails or the reply is not JSON.
     */
    public void requestModule(final ConfigResponseHandler handler) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    FormBody body = new FormBody.FormBuilder().add("module", handler.getConfigName())
                            .add("params", String.valueOf(handler.buildParams())).build();
                    Response response = newCall(new Request.RequestBuilder().url(MODULE_URL).post(body).build()).execute();
                    String text = response.string();
                    if (response.isSuccessful()) {
                        json = new JSONObject(text);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
                final JSONObject reply = json;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.handleResponse(reply != null, reply);
                    }
                });
            }
        });
    }

    public class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.encoded.getBytes("UTF-8"));
                }
            }
            return new Response(connection);
        }
    }
}
