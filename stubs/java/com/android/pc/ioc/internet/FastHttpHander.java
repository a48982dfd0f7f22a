/*
 * Replacement for FastHttpHander (com.android.pc.ioc.internet), which no registry serves: only
 * the members the app calls, written from those calls. Requests are really sent with
 * HttpURLConnection.
 */
package com.android.pc.ioc.internet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.util.Handler_Reflect;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FastHttpHander {
    private static final String TAG = "FastHttpHander";
    private static final String FORM = "application/x-www-form-urlencoded;charset=utf-8";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 60000;

    /** Requests run side by side; each answer is delivered on its own. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FastHttpHander-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private FastHttpHander() {
    }

    /**
     * POSTs the params on a worker thread and hands the answer, as a ResponseEntity, to the
     * target on the main thread: to its @InjectHttp method, or else to @InjectHttpOk (status 0)
     * or @InjectHttpErr (any other status). With a JSON Content-Type the body is one JSON object
     * of the params in map order; a value that is itself JSON object or array text goes in as
     * that JSON, every other value as a string. With the system property alliance.server set the
     * request goes to that server, keeping the url's path. Never throws: a bad url or a failed
     * connection is delivered as a non-zero status.
     */
    public static void ajax(final String url, final Map<String, String> params, InternetConfig config,
                            final Object target) {
        final InternetConfig settings = config == null ? new InternetConfig() : config;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseEntity entity = send(url, params, settings);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(target, entity);
                    }
                });
            }
        });
    }

    static ResponseEntity send(String url, Map<String, String> params, InternetConfig config) {
        HttpURLConnection connection = null;
        try {
            String contentType = config.getContent_type_web();
            byte[] body;
            if (isJsonType(contentType)) {
                body = jsonBody(params).getBytes(StandardCharsets.UTF_8);
            } else {
                body = formBody(params).getBytes(StandardCharsets.UTF_8);
                if (contentType == null || contentType.isEmpty()) {
                    contentType = FORM;
                }
            }
            connection = (HttpURLConnection) new URL(NoHttp.route(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            String content = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            return new ResponseEntity(url, config.getKey(), ok ? 0 : code, content, params,
                    ok ? null : "HTTP " + code);
        } catch (IOException | RuntimeException e) {
            return new ResponseEntity(url, config.getKey(), -1, "", params, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean isJsonType(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ROOT).contains("json");
    }

    /** The params as one JSON object, in map order. */
    static String jsonBody(Map<String, String> params) throws IOException {
        StringWriter text = new StringWriter();
        JsonWriter writer = new JsonWriter(text);
        writer.beginObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writer.name(String.valueOf(entry.getKey()));
                String value = entry.getValue();
                if (value == null) {
                    writer.nullValue();
                } else if (isJsonText(value)) {
                    writer.jsonValue(value.trim());
                } else {
                    writer.value(value);
                }
            }
        }
        writer.endObject();
        writer.close();
        return text.toString();
    }

    /** Whether the text is, trimmed, one strictly valid JSON object or array. */
    static boolean isJsonText(String value) {
        String text = value.trim();
        boolean object = text.startsWith("{") && text.endsWith("}");
        boolean array = text.startsWith("[") && text.endsWith("]");
        if (!object && !array) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setStrictness(Strictness.STRICT);
            reader.skipValue();
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Calls the target's handler for the entity; what the handler throws is thrown on, as from a
     * direct call.
     */
    static void deliver(Object target, ResponseEntity entity) {
        if (target == null) {
            return;
        }
        Class<?> type = target.getClass();
        Method handler = Handler_Reflect.method(type, InjectHttp.class);
        if (handler == null) {
            handler = Handler_Reflect.method(type, entity.getStatus() == 0 ? InjectHttpOk.class : InjectHttpErr.class);
        }
        if (handler == null) {
            Log.w(TAG, type.getName() + " has no handler for " + entity);
            return;
        }
        Handler_Reflect.call(target, handler, entity);
    }
}
