/*
 * Replacement for InternetConfig (com.android.pc.ioc.internet), which no registry serves: only
 * the members the app calls, written from those calls.
 */
package com.android.pc.ioc.internet;

/**
 * How FastHttpHander.ajax sends a request: the key handed back unchanged in
 * ResponseEntity.getKey() (0 by default), and the Content-Type of the body.
 */
public class InternetConfig {
    private int key;
    private String content_type_web;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getContent_type_web() {
        return content_type_web;
    }

    /**
     * The body's Content-Type. A JSON type sends the params as one JSON object; anything else (or
     * none) sends them form-encoded.
     */
    public void setContent_type_web(String content_type_web) {
        this.content_type_web = content_type_web;
    }
}
