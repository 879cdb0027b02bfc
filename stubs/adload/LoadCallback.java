package adload;

import adcore.LoadFailure;

/** Stand-in for the ads SDK's full-screen ad load callback. */
public abstract class LoadCallback {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadFailure error);
}
