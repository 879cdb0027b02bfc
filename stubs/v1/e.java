package v1;

import android.content.Context;

import com.google.android.gms.internal.measurement.d9;

/** Stand-in for androidx's FrameworkSQLiteOpenHelper. */
public class e implements u1.b_2 {
    /**
     * Every argument is ignored, unlike androidx's helper, which keeps them.
     */
    public e(Context context, String name, d9 callback, boolean useNoBackupDirectory) {
    }
}
