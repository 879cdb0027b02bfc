package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Stand-in for Material's SnackbarManager: one snackbar shows at a time, the next one waits. */
public final class SnackbarManager {
    /**
     * Nothing here fills nextSnackbar, which Material's show(duration, callback) does, so a caller
     * must set the record directly before calling showNextSnackbarLocked.
     */
    private static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    /** Stand-in for SnackbarManager.Callback: show, and dismiss with an event code. */
    public interface Callback {
        void show();

        void dismiss(int event);
    }

    /** Stand-in for SnackbarManager.SnackbarRecord: its callback and duration. */
    public static final class SnackbarRecord {
        public final WeakReference<Callback> callback;
        public int duration;

        public SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }
    }

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /** Whether the callback's snackbar is the one shown. */
    public boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && currentSnackbar.callback.get() == callback;
    }

    /** Schedules the shown snackbar's timeout, under the record as token; an indefinite one has none. */
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        int delay = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.postDelayed(() -> {
            synchronized (lock) {
                if (currentSnackbar == record || nextSnackbar == record) {
                    cancelSnackbarLocked(record, 2);
                }
            }
        }, record, delay);
    }

    /** Dismisses the record's snackbar with the event; false when its callback is gone. */
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Shows the waiting snackbar, if any. */
    public void showNextSnackbarLocked() {
        SnackbarRecord next = nextSnackbar;
        if (next == null) {
            return;
        }
        currentSnackbar = next;
        nextSnackbar = null;
        Callback callback = next.callback.get();
        if (callback == null) {
            currentSnackbar = null;
            return;
        }
        callback.show();
        // The timeout starts as soon as show returns, whereas Material waits until the snackbar
        // reports it has appeared.
        scheduleTimeoutLocked(next);
    }

    /** Dismisses the callback's snackbar, shown or waiting. */
    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                cancelSnackbarLocked(currentSnackbar, event);
            } else if (nextSnackbar != null && nextSnackbar.callback.get() == callback) {
                nextSnackbar = null;
            }
        }
    }

    /** The callback's snackbar left the screen: the waiting one, if any, shows next. */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }
}
