package touch;

import android.view.GestureDetector;

import androidx.recyclerview.widget.ItemTouchHelper;

/** Stand-in for ItemTouchHelper's gesture listener; the rows start their drag from their own long click. */
public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ItemTouchHelper helper;
    public boolean reactToLongPress = true;

    public TouchGestureListener(ItemTouchHelper helper) {
        this.helper = helper;
    }
}
