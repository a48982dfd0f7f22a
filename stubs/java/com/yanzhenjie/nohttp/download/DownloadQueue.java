/*
 * Stand-in for NoHttp's DownloadQueue (com.yanzhenjie.nohttp.download): the app only creates one.
 */
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {
    private final int threadPoolSize;

    public DownloadQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
