package com.torrivia.alliance;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.view.picker.CityPickerDialog;
import com.yanzhenjie.nohttp.NoHttp;

import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test setup: a fresh preferences store for each test's application, and waiting for the
 * main thread to settle.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * SharePreferenceUtils keeps the preferences of the application it first saw; each test has a
     * new application, so the singleton is made again for it.
     */
    public static void freshPreferences() throws Exception {
        // The loading dialog and the activity stack are static too: drop the last test's.
        Field loading = com.torrivia.alliance.utils.DialogUtils.class.getDeclaredField("dialog");
        loading.setAccessible(true);
        loading.set(null, null);
        Field stack = com.torrivia.alliance.application.AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((java.util.List<?>) stack.get(null)).clear();
        // The share helper is a singleton too, holding the last test's share sheet.
        Field share = com.torrivia.alliance.activity.wxapi.ShareUtils.class.getDeclaredField("instance");
        share.setAccessible(true);
        share.set(null, null);
        // FileProvider keeps the folders of the first application that asked: each test has new ones.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Constructor<SharePreferenceUtils> constructor = SharePreferenceUtils.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = SharePreferenceUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    /**
     * Starts the stand-in server on a free port with an empty data folder, and points the app at
     * it.
     */
    public static BackendServer startServer() throws Exception {
        File data = Files.createTempDirectory("standin").toFile();
        BackendServer server = new BackendServer(0, data).start();
        System.setProperty(NoHttp.SERVER_PROPERTY, server.address());
        return server;
    }

    /**
     * Runs the main looper until the condition holds (requests finish on worker threads), at most
     * ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Taps a view as a finger would: it must be shown with a size; it is scrolled into its window
     * if needed, a touch goes down and up at its centre through the window's root, and the clock
     * moves on past the pressed state.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not on screen to tap: " + view);
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            view.getLocationInWindow(at);
        }
        tapAt(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps the window at a point: a touch goes down and up there, and the pressed state passes. */
    public static void tapAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list runs a tapped row's click once the row's pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Drags a finger from the right edge of a shown row to its left edge, as a swipe opens its menu. */
    public static void swipeLeft(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = row.getRootView();
        for (int i = 0; i <= 10; i++) {
            float x = at[0] + row.getWidth() - 5 - i * (row.getWidth() - 10) / 10f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * In the area picker the screen opened, taps each place in its column (province, city, county),
     * scrolling to it as a user would, then 确定; returns the columns.
     */
    public static List<ListView> pickArea(String... places) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> columns = new ArrayList<>();
        lists(picker, columns);
        for (int c = 0; c < places.length; c++) {
            ListView column = columns.get(c);
            int i = 0;
            while (!places[c].equals(((TextView) column.getAdapter().getView(i, null, column)).getText().toString())) {
                i++;
            }
            if (i < column.getFirstVisiblePosition() || i > column.getLastVisiblePosition()) {
                column.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            tap(column.getChildAt(i - column.getFirstVisiblePosition()));
        }
        ArrayList<View> confirm = new ArrayList<>();
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
        return columns;
    }

    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
