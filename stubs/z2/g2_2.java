package z2;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

/** Stand-in for the ads SDK's initializer: initializing only marks it done; no service is reached. */
public final class g2_2 {
    private static final g2_2 INSTANCE = new g2_2();
    public final Object d = new Object();
    public final Object h = new Object();
    public final ArrayList<Object> e = new ArrayList<>();
    public boolean f;
    public boolean g;
    public f1_2 i;
    public e2_2 a;
    public e2_2 b;
    public e2_2 c;

    public static g2_2 d() {
        return INSTANCE;
    }

    public void b(Context context) throws RemoteException {}

    /** Finishes initializing and drops the waiting listeners. */
    public void c() {
        synchronized (d) {
            f = false;
            g = true;
            e.clear();
        }
    }

    public void e() {}
}
