package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;

import com.zenritix.cushionsystems.R;

import events.EventHandler;

import java.util.ArrayList;

import touch.TouchItemListener;

/**
 * Stand-in for androidx's ItemTouchHelper: select(holder, 2) picks a row up (raised, it follows
 * the finger), select(null, 0) lets it go and hands it to the callback's clearView.
 */
public class ItemTouchHelper {
    public final Callback callback;
    public final TouchItemListener touchListener = new TouchItemListener(this);
    public final ArrayList<RecoverAnimation> recoverAnimations = new ArrayList<>();
    public RecyclerView recyclerView;
    public View overdrawChild;
    public VelocityTracker velocityTracker;
    public ItemTouchHelperGestureListener gestureListener;
    public EventHandler gestureDetector;
    public float swipeEscapeVelocity;
    public float maxSwipeEscapeVelocity;
    /** Drag offsets along x and y. */
    public float dx;
    public float dy;
    public RecyclerView.ViewHolder selected;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /** Selects a row for the action state (2 = drag), or lets the selected one go when holder is null. */
    public void select(RecyclerView.ViewHolder holder, int actionState) {
        if (selected != null) {
            callback.clearView(selected);
        }
        selected = holder;
        if (holder != null) {
            View row = holder.itemView;
            row.setTag(R.id.item_touch_helper_previous_elevation, row.getElevation());
            // A fixed 8 is added; androidx lifts a dragged row above its siblings while drawing
            // it.
            row.setElevation(row.getElevation() + 8f);
        }
    }

    /** Stand-in for ItemTouchHelper.Callback: cachedMaxScrollSpeed is the cached scroll speed; clearView puts a let-go row back. */
    public abstract static class Callback {
        public int cachedMaxScrollSpeed;

        /** Flags without START/END bits stay as they are. */
        public static int convertToRelativeDirection(int flags, int layoutDirection) {
            // Unlike androidx, START/END bits are not mapped to LEFT/RIGHT by layout direction.
            return flags;
        }

        /**
         * Abstract here; androidx's default clearView resets the row's translation and elevation.
         */
        public abstract void clearView(RecyclerView.ViewHolder viewHolder);
    }

    /** Stand-in for ItemTouchHelper's recover animation of a let-go row. */
    public static class RecoverAnimation {
        public ValueAnimator animator;
        public RecyclerView.ViewHolder viewHolder;
    }

    /** Stand-in for ItemTouchHelper's gesture listener; the rows start their drag from their own long click. */
    public static class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final ItemTouchHelper helper;
        public boolean reactToLongPress = true;

        public ItemTouchHelperGestureListener(ItemTouchHelper helper) {
            this.helper = helper;
        }
    }
}
