package androidx.activity.result;

/** Stand-in for androidx's ActivityResultCallback; the app also uses it for the end of a background task. */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
