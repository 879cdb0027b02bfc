package d0;

import android.app.Activity;
import android.content.Context;

/** Stand-in for androidx's ContextCompat.checkSelfPermission (a) and ActivityCompat.requestPermissions (h). */
public final class c_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void h(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
