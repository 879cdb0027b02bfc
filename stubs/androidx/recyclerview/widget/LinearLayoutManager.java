package androidx.recyclerview.widget;

/** Stand-in for androidx's LinearLayoutManager: the stand-in RecyclerView is always a vertical list. */
public class LinearLayoutManager {
    public LinearLayoutManager(int orientation) {
    }
}
