/*
 * Plain stand-in for Baidu's location SDK (com.baidu.location), a device and a service that can't
 * be had here: only the members the app calls, written from those calls. It keeps the started
 * state and the listeners, and reports results on the main thread; having no positioning, each
 * result is "no fix" (no city, no city code), never a made-up place.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final int MIN_SCAN_SPAN = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation noFix = new BDLocation(null, null);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(noFix);
            }
            int span = option.getScanSpan();
            if (started && span >= MIN_SCAN_SPAN) {
                main.removeCallbacks(this);
                main.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption locOption) {
        option = locOption == null ? new LocationClientOption() : locOption;
    }

    /**
     * Starts locating: a first result comes soon, then one per scan span while started.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks for a result now.
     *
     * @return 0 when a result will come, 1 when the client is not started (nothing comes)
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.removeCallbacks(report);
        main.post(report);
        return 0;
    }
}
