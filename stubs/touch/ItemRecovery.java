package touch;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ItemTouchHelper's recover animation of a let-go row. */
public class ItemRecovery {
    public ValueAnimator animator;
    public RecyclerView.ViewHolder viewHolder;
}
