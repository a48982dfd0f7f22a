/*
 * Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest), written from the app's calls.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its url, method, headers and body, and how its response body becomes a T.
 */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;
    private String contentType;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Request<T> addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The body is the object's JSON text, sent as application/json in UTF-8.
     */
    public Request<T> setDefineRequestBodyForJson(JSONObject jsonObject) {
        this.body = jsonObject.toString();
        this.contentType = "application/json; charset=utf-8";
        return this;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(byte[] body);
}
