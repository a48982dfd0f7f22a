/*
 * Stand-in for NoHttp's Headers (com.yanzhenjie.nohttp), written from the app's calls.
 */
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

/**
 * A response's status code and header fields.
 */
public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getFields() {
        return fields;
    }
}
