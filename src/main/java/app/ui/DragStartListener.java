/*
 * On a long press, starts dragging the pressed quiz row through the activity's ItemTouchHelper. It
 * first checks that dragging is enabled for the RecyclerView's layout direction and that the row
 * is a direct child of that RecyclerView. It then resets the helper's velocity tracking and drag
 * offsets before selecting the row.
 */
package app.ui;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import com.zenritix.cushionsystems.ListQuizeActivity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts dragging a quiz row when it is long-pressed.
 */
public final class DragStartListener implements View.OnLongClickListener {
    public final QuizeViewHolder holder;
    public final QuizeListAdapter adapter;

    public DragStartListener(QuizeListAdapter quizeListAdapter, QuizeViewHolder quizeViewHolder) {
        this.adapter = quizeListAdapter;
        this.holder = quizeViewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Without an activity nothing happens, but the press is still consumed.
        ListQuizeActivity listQuizeActivity = this.adapter.activity;
        if (listQuizeActivity != null) {
            ItemTouchHelper itemTouchHelper = listQuizeActivity.itemTouchHelper;
            // itemTouchHelper must be non-null here; there is no check before its recyclerView field is read.
            View recyclerView = itemTouchHelper.recyclerView;
            // Drag bits of the up/down movement flags, resolved for the layout direction.
            if ((ItemTouchHelper.Callback.convertToRelativeDirection(196611, recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                RecyclerView.ViewHolder viewHolder = this.holder;
                if (viewHolder.itemView.getParent() != itemTouchHelper.recyclerView) {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    VelocityTracker velocityTracker = itemTouchHelper.velocityTracker;
                    if (velocityTracker != null) {
                        // The previous tracker is recycled before a fresh one is obtained, so the
                        // new drag measures velocity from its own start only.
                        velocityTracker.recycle();
                    }
                    itemTouchHelper.velocityTracker = VelocityTracker.obtain();
                    // Zeroed offsets make the dragged row start from where it sits.
                    itemTouchHelper.dy = 0.0f;
                    itemTouchHelper.dx = 0.0f;
                    // 2 is ItemTouchHelper's drag action state.
                    itemTouchHelper.select(viewHolder, 2);
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        // Returning true consumes the long press in every case, so no click follows it.
        return true;
    }
}
