/*
 * Plays one of two roles, depending on the constructor. Built with a context and gesture listener,
 * it wraps a GestureDetector and forwards touch events to it through onTouchEvent. Built with a
 * kind and owner, it receives a loaded consent form and shows it on the ConsentActivity owner.
 * onTouchEvent needs the first constructor, since the second leaves detector null.
 */
package events;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ui.ConsentDismissListener;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.zenritix.cushionsystems.ConsentActivity;

/**
 * Event handlers of the app; the (context, listener) form is the stage list's gesture detector,
 * kind 15 the consent screen's loaded form.
 */
public final class EventHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int kind;
    public final Object owner;
    public GestureDetector detector;

    public EventHandler(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 0;
        this.owner = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public EventHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        switch (kind) {
            default:
                // The loaded form is kept and shown; its closing goes to ConsentDismissListener.
                ConsentActivity activity = (ConsentActivity) owner;
                // The form is stored on the activity before show, so the activity holds it while
                // it is on screen.
                activity.consentForm = form;
                form.show(activity, new ConsentDismissListener(new p2.f_2(15, activity), 0));
                break;
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Returns whether the detector used the event, for the caller to pass on as its touch
        // result.
        return detector.onTouchEvent(event);
    }
}
