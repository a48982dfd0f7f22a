/*
 * Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest), written from the app's calls:
 * requests run one at a time on a worker thread with HttpURLConnection, and the listener hears of
 * them on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request with HttpURLConnection and posts onStart, then onSucceed or onFailed and
 * onFinish, to the main thread; cancelAll marks the pending requests so that their later callbacks
 * are skipped. Unlike NoHttp, this queue keeps no response cache and no cookies.
 */
public class RequestQueue {
    private static final int TIMEOUT = 10000;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onStart(what);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(request);
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /**
     * Sends the request and reads the whole body, whatever the status code.
     */
    static <T> Response<T> execute(Request<T> request) {
        HttpURLConnection connection = null;
        try {
            // NoHttp.route may replace the host with the one in the alliance.server system
            // property; the real NoHttp connects to the url as given.
            connection = (HttpURLConnection) new URL(NoHttp.route(request.url())).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(request.getRequestMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            Headers headers = new Headers(code, connection.getHeaderFields());
            return new Response<>(request, request.parseResponse(body), headers, null);
        } catch (IOException | RuntimeException e) {
            return new Response<>(request, null, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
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
     * Requests already running finish, but their listeners are not called.
     */
    public void cancelAll() {
        for (Request<?> request : pending) {
            request.cancel();
        }
        pending.clear();
    }

    public void stop() {
        executor.shutdown();
    }
}
