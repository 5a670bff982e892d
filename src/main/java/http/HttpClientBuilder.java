package http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import app.web2.DefaultCookieJar;

// Settings of the HTTP client that downloads use (timeouts in milliseconds).
public final class HttpClientBuilder {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public DefaultCookieJar cookieJar;
    public SSLSocketFactory socketFactory;

    public static int toMillis(long duration, TimeUnit unit) {
        long millis = unit.toMillis(duration);
        if (millis < 0L || millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout out of range: " + duration + " " + unit);
        }
        return (int) millis;
    }

    public void sslSocketFactory(SSLSocketFactory factory) {
        this.socketFactory = factory;
    }
}
