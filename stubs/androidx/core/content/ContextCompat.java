package androidx.core.content;

import android.content.Context;

/** Stand-in for androidx's ContextCompat.checkSelfPermission. */
public final class ContextCompat {
    /**
     * Unlike androidx, this has no fallback for devices before API 23.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
