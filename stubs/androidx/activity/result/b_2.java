package androidx.activity.result;

/** Stand-in for androidx ActivityResultCallback; the app also uses it for the end of a background task. */
public interface b_2 {
    void g(Object result);
}
