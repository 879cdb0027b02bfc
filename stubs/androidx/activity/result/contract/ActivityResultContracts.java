package androidx.activity.result.contract;

/** Stand-in for androidx's ActivityResultContracts. */
public final class ActivityResultContracts {
    /** Stand-in for the StartActivityForResult contract: the launcher's input is the intent. */
    public static final class StartActivityForResult {
    }
}
