package app.web2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import http.HttpClientBuilder;

// Opens download connections with the settings start-up made.
public final class HttpClientFactory {
    public final HttpClientBuilder builder;

    public HttpClientFactory(HttpClientBuilder builder) {
        this.builder = builder;
    }

    // Sends a GET for url and returns the connection (the answer is read by the caller).
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(builder.connectTimeout);
        connection.setReadTimeout(builder.readTimeout);
        connection.setInstanceFollowRedirects(true);
        if (connection instanceof HttpsURLConnection && builder.socketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(builder.socketFactory);
        }
        if (builder.cookieJar != null) {
            builder.cookieJar.load(connection);
        }
        connection.connect();
        if (builder.cookieJar != null) {
            builder.cookieJar.save(connection);
        }
        return connection;
    }
}
