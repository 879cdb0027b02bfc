/*
 * Resets a quiz row after an ItemTouchHelper interaction ends, undoing the elevation, translation
 * and alpha changes made while it was moved.
 */
package app.ui;

import android.view.View;

import com.zenritix.cushionsystems.R;


import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback for the quiz list.
 */
public final class ItemTouchClearCallback extends ItemTouchHelper.Callback {
    public final QuizeListAdapter adapter;

    public ItemTouchClearCallback(QuizeListAdapter quizeListAdapter) {
        this.cachedMaxScrollSpeed = -1;
        this.adapter = quizeListAdapter;
    }

    /** Restores the elevation, translation and alpha of a dragged row. */
    public final void clearView(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        // A missing or non-Float tag leaves elevation unchanged; the tag is cleared either way, so
        // a later drag saves a fresh value.
        if (tag instanceof Float) {
            float floatValue = (Float) tag;
            androidx.core.view.ViewCompat.setElevation(itemView, floatValue);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        // Only QuizeViewHolder rows get their alpha reset to fully opaque.
        if (viewHolder instanceof QuizeViewHolder) {
            ((QuizeViewHolder) viewHolder).itemView.setAlpha(1.0f);
        }
    }
}
