/*
 * Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest), written from the app's calls.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * The outcome of a request: its result, or the exception that stopped it.
 */
public class Response<T> {
    private final Request<T> request;
    private final T result;
    private final Headers headers;
    private final Exception exception;

    public Response(Request<T> request, T result, Headers headers, Exception exception) {
        this.request = request;
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int responseCode() {
        return headers == null ? -1 : headers.getResponseCode();
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return exception == null ? String.valueOf(result) : exception.toString();
    }
}
