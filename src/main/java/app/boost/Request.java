/*
 * Collects a request's parts in the nested builder and hands them to a Request when build is
 * called. get and post each set the method and the body together, so whichever of them is called
 * last decides both.
 */
package app.boost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: url, method (GET unless a form body is posted), headers and body.
 */
public class Request {
    final String url;
    final String method;
    final Map<String, String> headers;
    final FormBody body;

    private Request(RequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        // The Request keeps the builder's own map rather than a copy, so headers added through the
        // builder after build also appear in that Request.
        headers = builder.headers;
        body = builder.body;
    }

    public static class RequestBuilder {
        private String url;
        private String method = "GET";
        private final Map<String, String> headers = new LinkedHashMap<>();
        private FormBody body;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder get() {
            method = "GET";
            body = null;
            return this;
        }

        public RequestBuilder post(FormBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public RequestBuilder header(String name, String value) {
            // A repeated name replaces the earlier value, and the LinkedHashMap keeps the order in
            // which each name was first added.
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
