package adcore;

/** Stand-in for the ads SDK's LoadAdError: c is the message. */
public class LoadFailure {
    public final String c;

    public LoadFailure(String message) {
        c = message;
    }
}
