/*
 * Replacement for PullToRefreshManager (com.android.pc.ioc.view), which no registry serves: only
 * the members the app calls, written from those calls.
 */
package com.android.pc.ioc.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds every live pull view (weakly). The app's calls name no list, so each one acts on all of
 * them: completing ends that direction's indicator wherever it is spinning (a no-op where it is
 * not), and enabling restores that direction where the view's @InjectView allowed it.
 */
public class PullToRefreshManager {
    private static final PullToRefreshManager INSTANCE = new PullToRefreshManager();

    private final List<WeakReference<PullToRefreshView>> views = new ArrayList<>();

    private PullToRefreshManager() {
    }

    public static PullToRefreshManager getInstance() {
        return INSTANCE;
    }

    /** Adds a pull view (done by Handler_Inject); adding one twice keeps one entry. */
    public synchronized void register(PullToRefreshView view) {
        for (PullToRefreshView live : live()) {
            if (live == view) {
                return;
            }
        }
        views.add(new WeakReference<>(view));
    }

    /** The registered views still alive. */
    public synchronized List<PullToRefreshView> live() {
        List<PullToRefreshView> live = new ArrayList<>();
        for (Iterator<WeakReference<PullToRefreshView>> it = views.iterator(); it.hasNext(); ) {
            PullToRefreshView view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                live.add(view);
            }
        }
        return live;
    }

    /** Ends every pull-down (refresh) indicator. */
    public void onHeaderRefreshComplete() {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PullToRefreshView view : live()) {
                    view.onHeaderRefreshComplete();
                }
            }
        });
    }

    /** Ends every pull-up (load more) indicator. */
    public void onFooterRefreshComplete() {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PullToRefreshView view : live()) {
                    view.onFooterRefreshComplete();
                }
            }
        });
    }

    /** Turns pull-down back on for every view whose annotation has down = true. */
    public void headerEnable() {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PullToRefreshView view : live()) {
                    view.headerEnable();
                }
            }
        });
    }

    /** Turns pull-up back on for every view whose annotation has pull = true. */
    public void footerEnable() {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PullToRefreshView view : live()) {
                    view.footerEnable();
                }
            }
        });
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
