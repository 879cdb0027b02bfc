package androidx.activity.result;

import android.content.Intent;

/** Stand-in for androidx's ActivityResult: v is the result code, w the returned intent. */
public final class a_2 {
    public final int v;
    public final Intent w;

    public a_2(int resultCode, Intent data) {
        v = resultCode;
        w = data;
    }
}
