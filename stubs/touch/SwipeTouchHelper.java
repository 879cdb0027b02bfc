package touch;

import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cushionsystems.R;

import events.EventHandler;

import java.util.ArrayList;

import p1.t_2;

/**
 * Stand-in for androidx's ItemTouchHelper (also seen as p1.v_2): q(holder, 2) picks a row up (raised,
 * it follows the finger), q(null, 0) lets it go and hands it to the callback's resetItemView.
 */
public class SwipeTouchHelper {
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
    /** Drag offsets: h along x, i along y. */
    public float h;
    public float i;
    public RecyclerView.ViewHolder selected;

    public SwipeTouchHelper(t_2 callback) {
        this.callback = callback;
    }

    /** Selects a row for the action state (2 = drag), or lets the selected one go when holder is null. */
    public void q(RecyclerView.ViewHolder holder, int actionState) {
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
