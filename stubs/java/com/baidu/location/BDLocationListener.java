/*
 * Plain stand-in for Baidu's location SDK (com.baidu.location), a device and a service that can't
 * be had here: only the members the app calls, written from those calls.
 */
package com.baidu.location;

/**
 * Hears each location result, on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
