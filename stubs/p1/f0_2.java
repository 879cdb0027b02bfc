package p1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for RecyclerView.Adapter: item count a, view type c, attach d, bind e, create f, detach g. */
public abstract class f0_2 {
    public RecyclerView observer;

    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public void d(RecyclerView recyclerView) {
    }

    public abstract void e(d1_2 holder, int position);

    public abstract d1_2 f(ViewGroup parent);

    public void g(RecyclerView recyclerView) {
    }

    /** The list shows every row again from the items. */
    public final void notifyDataSetChanged() {
        if (observer != null) {
            observer.rebind();
        }
    }
}
