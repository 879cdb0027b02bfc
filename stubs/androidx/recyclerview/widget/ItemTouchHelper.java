package androidx.recyclerview.widget;

import android.view.VelocityTracker;
import android.view.View;

import com.zenritix.cushionsystems.R;

import events.EventHandler;

import java.util.ArrayList;

import p1.t_2;
import touch.ItemRecovery;
import touch.TouchGestureListener;
import touch.TouchItemListener;

/**
 * Stand-in for androidx's ItemTouchHelper: select(holder, 2) picks a row up (raised, it follows
 * the finger), select(null, 0) lets it go and hands it to the callback's resetItemView.
 */
public class ItemTouchHelper {
    public final t_2 callback;
    public final TouchItemListener touchListener = new TouchItemListener(this);
    public final ArrayList<ItemRecovery> recoverAnimations = new ArrayList<>();
    public RecyclerView recyclerView;
    public View overdrawChild;
    public VelocityTracker velocityTracker;
    public TouchGestureListener gestureListener;
    public EventHandler gestureDetector;
    public float swipeEscapeVelocity;
    public float maxSwipeEscapeVelocity;
    /** Drag offsets along x and y. */
    public float dx;
    public float dy;
    public RecyclerView.ViewHolder selected;

    public ItemTouchHelper(t_2 callback) {
        this.callback = callback;
    }

    /** Selects a row for the action state (2 = drag), or lets the selected one go when holder is null. */
    public void select(RecyclerView.ViewHolder holder, int actionState) {
        if (selected != null) {
            callback.resetItemView(selected);
        }
        selected = holder;
        if (holder != null) {
            View row = holder.itemView;
            row.setTag(R.id.item_touch_helper_previous_elevation, row.getElevation());
            row.setElevation(row.getElevation() + 8f);
        }
    }
}
