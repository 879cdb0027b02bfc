package z2;

import android.content.Context;

/** Stand-in for the ads SDK's preloader of one ad format. */
public final class e2_2 {
    public e2_2(Context context, com.google.android.gms.ads.AdFormat format) {}
}
