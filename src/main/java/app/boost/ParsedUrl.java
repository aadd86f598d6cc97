package app.boost;

import java.net.MalformedURLException;
import java.net.URL;

public final class ParsedUrl {
    private ParsedUrl() {
    }

    /** The url, or null when it does not parse or is not http(s). */
    public static URL parse(String url) {
        try {
            URL parsed = new URL(url);
            String scheme = parsed.getProtocol();
            return "http".equals(scheme) || "https".equals(scheme) ? parsed : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
