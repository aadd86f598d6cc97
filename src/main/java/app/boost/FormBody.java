/*
 * Builds an application/x-www-form-urlencoded body. The builder appends name=value pairs joined by
 * "&", encoding each name and value in UTF-8. build freezes the text into a FormBody, whose
 * encoded field HttpClient writes as the request body.
 */
package app.boost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A form body, "application/x-www-form-urlencoded" in UTF-8.
 */
public class FormBody {
    final String encoded;

    private FormBody(String encoded) {
        this.encoded = encoded;
    }

    public static class FormBuilder {
        private final StringBuilder buf = new StringBuilder();

        public FormBuilder add(String name, String value) {
            try {
                // The "&" goes only between pairs. A null value is sent as empty, so add("a",
                // null) then add("b", "x y") gives "a=&b=x+y".
                buf.append(buf.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public FormBody build() {
            return new FormBody(buf.toString());
        }
    }
}
