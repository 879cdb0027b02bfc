package androidx.fragment.app;

/** Stand-in for androidx's StartActivityForResult contract: the launcher's input is the intent. */
public final class f0_2 {
    public f0_2(int kind) {}
}
