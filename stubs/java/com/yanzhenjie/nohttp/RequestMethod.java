/*
 * Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp), written from the app's calls.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
