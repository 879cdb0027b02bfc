package t2;

/** Stand-in for the ads SDK's ad request builder. */
public final class e {
    public e(int kind) {}
}
