package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for androidx's ActivityResultLauncher: starts the intent for a result. */
public final class ActivityResultLauncher<I> {
    private final Activity activity;
    private final int requestCode;

    public ActivityResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(I input) {
        // Uses startActivityForResult, not androidx's result registry.
        activity.startActivityForResult((Intent) input, requestCode);
    }
}
