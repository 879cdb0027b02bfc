package touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ItemTouchHelper's item touch listener: the picked-up row follows the finger until it is lifted. */
public class TouchItemListener {
    public final ItemTouchHelper helper;
    public float startY;

    public TouchItemListener(ItemTouchHelper helper) {
        this.helper = helper;
    }

    public void onTouch(RecyclerView view, MotionEvent event) {
        if (helper.gestureDetector != null) {
            helper.gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            // Only the vertical offset is applied, directly to the row; ItemTouchHelper's own
            // listener tracks both axes and draws through its callback.
            case MotionEvent.ACTION_MOVE:
                if (helper.selected != null) {
                    helper.dy = event.getY() - startY;
                    helper.selected.itemView.setTranslationY(helper.dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (helper.selected != null) {
                    helper.select(null, 0);
                }
                break;
        }
    }
}
