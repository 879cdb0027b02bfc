package touch;

import android.animation.ValueAnimator;

import p1.d1_2;

/** Stand-in for ItemTouchHelper's recover animation of a let-go row. */
public class ItemRecovery {
    public ValueAnimator animator;
    public d1_2 viewHolder;
}
