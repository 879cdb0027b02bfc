package m2;

import android.os.Handler;
import android.os.Looper;

import o5.e;
import o5.l_2;

/** Stand-in for Material's snackbar manager: one snackbar shows at a time, the next one waits. */
public final class g_2 {
    private static g_2 instance;
    public final Object w = new Object();
    public final Object x = new Handler(Looper.getMainLooper());
    public Object y;
    public Object z;

    public static synchronized g_2 n() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** Whether the callback's snackbar is the one shown. */
    public boolean p(e callback) {
        return y != null && ((l_2) y).a.get() == callback;
    }

    /** Schedules the shown snackbar's timeout; an indefinite one (-2) has none. */
    public void y(l_2 record) {
        if (record.b == -2) {
            return;
        }
        int delay = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        ((Handler) x).postDelayed(() -> {
            synchronized (w) {
                if (y == record || z == record) {
                    e(record, 2);
                }
            }
        }, delay);
    }

    /** Dismisses the record's snackbar with the event; false when its callback is gone. */
    public boolean e(l_2 record, int event) {
        e callback = record.a.get();
        if (callback == null) {
            return false;
        }
        ((Handler) x).removeCallbacksAndMessages(record);
        callback.b(event);
        return true;
    }

    /** Shows the waiting snackbar, if any. */
    public void z() {
        l_2 next = (l_2) z;
        if (next == null) {
            return;
        }
        y = next;
        z = null;
        e callback = next.a.get();
        if (callback == null) {
            y = null;
            return;
        }
        callback.a();
        y(next);
    }

    /** Dismisses the callback's snackbar, shown or waiting. */
    public void c(e callback, int event) {
        synchronized (w) {
            if (p(callback)) {
                e((l_2) y, event);
            } else if (z != null && ((l_2) z).a.get() == callback) {
                z = null;
            }
        }
    }

    /** The callback's snackbar left the screen: the waiting one, if any, shows next. */
    public void d(e callback) {
        synchronized (w) {
            if (p(callback)) {
                y = null;
                z();
            }
        }
    }
}
