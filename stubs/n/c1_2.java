package n;

/** Stand-in for the accessibility timeout helper: the duration is kept as it is. */
public final class c1_2 {
    public static int c(Object accessibilityManager, int duration) {
        // Never lengthened, unlike getRecommendedTimeoutMillis on Android 10 and later.
        return duration;
    }
}
