package z2;

import com.google.android.gms.internal.ads.sl;

/** Stand-in for the ads SDK's flag store: a flag reads as its own value. */
public final class r_2 {
    public static final r_2 e = new r_2();
    public final r_2 c = this;

    public Object a(sl flag) {
        return flag.v();
    }
}
