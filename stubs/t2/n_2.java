package t2;

import com.google.android.gms.internal.ads.cl0;

/** Stand-in for the ads SDK's OnUserEarnedRewardListener. */
public interface n_2 {
    void o(cl0 reward);
}
