package e3;

import com.google.android.gms.internal.ads.dx0;

/** Stand-in for the ads SDK's shared utilities holder. */
public final class d_2 {
    public static final dx0 b = new dx0();
}
