package adload;

import adcore.LoadFailure;

/** Stand-in for the ads SDK's full-screen ad load callback (also seen as f3.b_2 with d/b). */
public abstract class LoadCallback {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadFailure error);
}
