package touch;

import android.view.GestureDetector;

/** Stand-in for ItemTouchHelper's gesture listener; the rows start their drag from their own long click. */
public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeTouchHelper helper;
    public boolean reactToLongPress = true;

    public TouchGestureListener(SwipeTouchHelper helper) {
        this.helper = helper;
    }
}
