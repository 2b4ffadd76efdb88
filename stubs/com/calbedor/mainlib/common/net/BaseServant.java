package com.calbedor.mainlib.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host's HTTP servant base. getData builds the request from the subclass hooks
 * (getMethod 0 GET / 1 POST, getPostJson or getPostParams as the body, getHeaders), sends it on a
 * background thread to the backend that the system property {@value #BACKEND_PROPERTY} names
 * (path and query of the given URL kept), runs parseData on the body and delivers the result, or
 * an AHError, on the main thread. A body whose "returncode" (or "returnCode") is not 0 is delivered
 * as an AHError with the server's code and message. cancel() drops the callbacks of every request
 * started before it.
 */
public class BaseServant<T> {
    public static final String BACKEND_PROPERTY = "tour.backend.url";
    /** No response: no backend set, the request could not be built, or the connection failed. */
    public static final int ERROR_NETWORK = -1;
    /** parseData threw on the response body. */
    public static final int ERROR_PARSE = -2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "BaseServant");
        thread.setDaemon(true);
        return thread;
    });

    private volatile int mGeneration;
    private boolean mAntiHijackEnable = true;
    private final Set<HttpURLConnection> mConnections = Collections.synchronizedSet(new HashSet<>());

    /**
     * Rewrites an http(s) or host-relative URL to the backend stand-in: its scheme and host are
     * replaced by the {@value #BACKEND_PROPERTY} setting, path and query stay (characters a URL
     * may not carry raw are percent-encoded as UTF-8). Returns null when the setting is unset or the
     * URL is null or of another scheme (file, content, ...), so nothing is fetched from elsewhere.
     */
    public static String routeUrl(String url) {
        String base = System.getProperty(BACKEND_PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String rest = url.trim();
        int hostStart;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            String name = rest.substring(0, scheme).toLowerCase();
            if (!name.equals("http") && !name.equals("https")) {
                return null;
            }
            hostStart = scheme + 3;
        } else if (rest.startsWith("//")) {
            hostStart = 2;
        } else if (rest.startsWith("/")) {
            hostStart = -1;
        } else {
            hostStart = 0;
        }
        if (hostStart >= 0) {
            int pathStart = rest.length();
            for (int i = hostStart; i < rest.length(); i++) {
                char c = rest.charAt(i);
                if (c == '/' || c == '?' || c == '#') {
                    pathStart = i;
                    break;
                }
            }
            rest = rest.substring(pathStart);
            if (!rest.startsWith("/")) {
                rest = "/" + rest;
            }
        }
        StringBuilder out = new StringBuilder(base);
        for (int i = 0; i < rest.length(); ) {
            int cp = rest.codePointAt(i);
            i += Character.charCount(cp);
            if (cp > 0x20 && cp < 0x7f && "\"<>\\^`{|} ".indexOf(cp) < 0) {
                out.append((char) cp);
            } else {
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return out.toString();
    }

    /** 0 = GET (the default), 1 = POST. */
    public int getMethod() {
        return 0;
    }

    /** Form fields of a POST; null for none. */
    public Map<String, String> getPostParams() {
        return null;
    }

    /** Extra request headers; null for none. */
    public Map<String, String> getHeaders() {
        return null;
    }

    /** A JSON body for a POST; when not null it is sent instead of the form fields. */
    public String getPostJson() {
        return null;
    }

    /** Turns the response body into the result; subclasses that use getData override it. */
    public T parseData(String data) throws Exception {
        return null;
    }

    public void setAntiHijackEnable(boolean enable) {
        mAntiHijackEnable = enable;
    }

    /** Stops the callbacks of every request started so far and closes their connections. */
    public void cancel() {
        mGeneration++;
        synchronized (mConnections) {
            for (HttpURLConnection connection : mConnections) {
                connection.disconnect();
            }
            mConnections.clear();
        }
    }

    public void getData(String url, final ResponseListener<T> listener) {
        final int generation = mGeneration;
        final String target = routeUrl(url);
        if (target == null) {
            fail(generation, listener, new AHError(ERROR_NETWORK,
                    "no backend for " + url + " (system property " + BACKEND_PROPERTY + ")"));
            return;
        }
        final boolean post = getMethod() == 1;
        final Map<String, String> headers;
        final byte[] body;
        final String contentType;
        try {
            headers = getHeaders();
            String json = post ? getPostJson() : null;
            if (json != null) {
                body = json.getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=UTF-8";
            } else if (post) {
                body = formBody(getPostParams());
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            } else {
                body = null;
                contentType = null;
            }
        } catch (Exception e) {
            fail(generation, listener, new AHError(ERROR_NETWORK, e.toString()));
            return;
        }
        EXECUTOR.execute(() -> send(generation, listener, target, post, headers, body, contentType));
    }

    private void send(int generation, ResponseListener<T> listener, String target, boolean post,
            Map<String, String> headers, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            mConnections.add(connection);
            if (generation != mGeneration) {
                return;
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            AHError serverError = serverError(text);
            if (serverError == null && (status < 200 || status >= 300)) {
                serverError = new AHError(status, "HTTP " + status);
            }
            if (serverError != null) {
                fail(generation, listener, serverError);
                return;
            }
            final T data;
            try {
                data = parseData(text);
            } catch (Throwable e) {
                fail(generation, listener, new AHError(ERROR_PARSE, e.toString()));
                return;
            }
            if (listener != null) {
                onMain(generation, () -> listener.onReceiveData(data, EDataFrom.NET, null));
            }
        } catch (IOException | RuntimeException e) {
            fail(generation, listener, new AHError(ERROR_NETWORK, e.toString()));
        } finally {
            if (connection != null) {
                mConnections.remove(connection);
                connection.disconnect();
            }
        }
    }

    /** The envelope's non-zero return code and message, or null when the body carries none. */
    private static AHError serverError(String text) {
        String trimmed = text == null ? "" : text.trim();
        if (!trimmed.startsWith("{")) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(trimmed);
            String key = json.has("returncode") ? "returncode" : json.has("returnCode") ? "returnCode" : null;
            if (key == null) {
                return null;
            }
            int code = Integer.parseInt(json.get(key).toString().trim());
            return code == 0 ? null : new AHError(code, json.optString("message"));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] formBody(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
                form.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void fail(int generation, ResponseListener<T> listener, AHError error) {
        if (listener != null) {
            onMain(generation, () -> listener.onFailure(error, null));
        }
    }

    private void onMain(int generation, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (generation == mGeneration) {
                callback.run();
            }
        });
    }
}
