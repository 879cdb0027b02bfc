package adcore;

/** Stand-in for the ads SDK's LoadAdError (also seen as t2.k_2): c is the message. */
public class LoadFailure {
    public final String c;

    public LoadFailure(String message) {
        c = message;
    }
}
