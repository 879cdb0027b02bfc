package events;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Event handlers of the app; the (context, listener) form is the stage list's gesture detector. */
public final class EventHandler {
    public final int kind;
    public final Object owner;
    public GestureDetector detector;

    public EventHandler(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 0;
        this.owner = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
