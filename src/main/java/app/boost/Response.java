package app.boost;

import com.system.framework.utils.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The reply to a Request: status, headers and the body stream (the error stream for a 4xx/5xx).
 */
public class Response {
    private final HttpURLConnection connection;
    private final int code;

    Response(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.code = connection.getResponseCode();
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String header(String name, String defaultValue) {
        String value = connection.getHeaderField(name);
        return value != null ? value : defaultValue;
    }

    /** The body is read straight from this response. */
    public Response body() {
        return this;
    }

    public InputStream byteStream() throws IOException {
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return in != null ? in : new ByteArrayInputStream(new byte[0]);
    }

    public String string() throws IOException {
        return IoUtil.readString(byteStream());
    }
}
