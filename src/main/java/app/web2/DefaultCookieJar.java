package app.web2;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

// Keeps the cookies that servers set on downloads and sends them back.
public final class DefaultCookieJar {
    public final CookieManager cookies = new CookieManager();

    // Adds the stored cookies to a request that is not yet sent.
    public void load(HttpURLConnection connection) throws IOException {
        Map<String, List<String>> headers = cookies.get(toUri(connection), connection.getRequestProperties());
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                connection.setRequestProperty(entry.getKey(), String.join("; ", entry.getValue()));
            }
        }
    }

    // Stores the cookies of an answer.
    public void save(HttpURLConnection connection) throws IOException {
        cookies.put(toUri(connection), connection.getHeaderFields());
    }

    private static URI toUri(HttpURLConnection connection) throws IOException {
        try {
            return connection.getURL().toURI();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
