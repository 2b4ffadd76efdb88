package com.calbedor.mainlib.littleVideo.utils.net.storage;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.littleVideo.utils.net.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the host's cloud storage upload SDK: put sends the file as a multipart form
 * (fields "token", "key", the options' params, and the part "file") by POST to {@value #UPLOAD_PATH}
 * on the backend stand-in (BaseServant.routeUrl), then reports progress and completion on the main
 * thread with the response JSON ({key, width, height}).
 */
public class UploadManager {
    public static final String UPLOAD_PATH = "/storage/upload";

    private final Configuration mConfig;

    public UploadManager(Configuration config) {
        mConfig = config;
    }

    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler handler, final UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                String target = BaseServant.routeUrl(UPLOAD_PATH);
                if (target == null) {
                    throw new IllegalStateException("no backend (system property " + BaseServant.BACKEND_PROPERTY + ")");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                try {
                    connection.setConnectTimeout(mConfig.connectTimeout * 1000);
                    connection.setReadTimeout(mConfig.responseTimeout * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    String boundary = "----" + UUID.randomUUID();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = connection.getOutputStream()) {
                        writeField(out, boundary, "token", token);
                        writeField(out, boundary, "key", key);
                        if (options != null && options.params != null) {
                            for (Map.Entry<String, String> param : options.params.entrySet()) {
                                writeField(out, boundary, param.getKey(), param.getValue());
                            }
                        }
                        File file = new File(filePath);
                        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                                + file.getName() + "\"\r\nContent-Type: " + mime + "\r\n\r\n");
                        try (InputStream in = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        write(out, "\r\n--" + boundary + "--\r\n");
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = in == null ? "" : read(in);
                    info = new ResponseInfo(status, status == 200 ? null : body);
                    if (body.trim().startsWith("{")) {
                        response = new JSONObject(body);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString());
            }
            final ResponseInfo result = info;
            final JSONObject json = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                // This stub calls the progress handler only once, with 1.0, after a successful
                // upload, and not at all when the upload fails. A storage SDK's progress handler
                // is instead called repeatedly with rising fractions while the file is sent, so
                // any progress bar fed by this handler jumps from empty to full.
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                if (handler != null) {
                    handler.complete(key, result, json);
                }
            });
        }, "UploadManager").start();
    }

    private static void writeField(OutputStream out, String boundary, String name, String value) throws Exception {
        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    private static void write(OutputStream out, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws Exception {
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
}
