package t2;

import android.content.Context;

/** Stand-in for the ads SDK's AdView. */
public final class h extends j_2 {
    public h(Context context) {
        super(context);
    }
}
