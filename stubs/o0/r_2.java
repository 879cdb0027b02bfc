/*
 * Androidx's version is a class made by createProvider, not an interface.
 */
package o0;

/** Stand-in for androidx's ScrollFeedbackProviderCompat. */
public interface r_2 {
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
