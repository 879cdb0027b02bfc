package p1;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ItemTouchHelper.Callback: a is the cached scroll speed; resetItemView puts a let-go row back. */
public abstract class t_2 {
    public int a;

    /** ItemTouchHelper.Callback.convertToRelativeDirection: flags without START/END bits stay as they are. */
    public static int a(int flags, int layoutDirection) {
        return flags;
    }

    public abstract void resetItemView(RecyclerView.ViewHolder viewHolder);
}
