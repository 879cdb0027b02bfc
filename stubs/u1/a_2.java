package u1;

import com.google.android.gms.internal.ads.d_2;

/** Stand-in for androidx's SupportSQLiteOpenHelper.Factory. */
public interface a_2 {
    b_2 c(d_2 configuration);
}
