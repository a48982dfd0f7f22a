/*
 * Replacement for ResponseEntity (com.android.pc.ioc.internet), which no registry serves: only
 * the members the app calls, written from those calls.
 */
package com.android.pc.ioc.internet;

import java.util.Map;

/**
 * The outcome of one FastHttpHander.ajax request: its config's key, the status (0 when an HTTP
 * 2xx answer was read, the HTTP code for another answer, -1 when no answer came), the body as
 * UTF-8 text ("" rather than null) and the very params map that was sent.
 */
public class ResponseEntity {
    private final String url;
    private final int key;
    private final int status;
    private final String content;
    private final Map<String, String> params;
    private final String error;

    public ResponseEntity(String url, int key, int status, String content, Map<String, String> params,
                          String error) {
        this.url = url;
        this.key = key;
        this.status = status;
        this.content = content == null ? "" : content;
        this.params = params;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public int getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getContentAsString() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Why the request failed (null when the status is 0). */
    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ResponseEntity{url=" + url + ", key=" + key + ", status=" + status
                + (error == null ? "" : ", error=" + error) + ", content=" + content + "}";
    }
}
