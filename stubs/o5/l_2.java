package o5;

import java.lang.ref.WeakReference;

/** Stand-in for Material's snackbar record: its callback and duration. */
public final class l_2 {
    public final WeakReference<e> a;
    public int b;

    public l_2(int duration, e callback) {
        a = new WeakReference<>(callback);
        b = duration;
    }
}
