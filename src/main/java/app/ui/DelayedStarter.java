/*
 * A Runnable that start posts on the main looper 300 ms later. When it runs, it resets the quiz
 * questions and, unless a time attack run is still to be played, slides the table in, plus the
 * keypad in the non-practice modes. It reads mode, reStudy, quizEnded and isFreshStart from the
 * activity when it runs, not when it is built.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.zenritix.cushionsystems.QuizeActivity;

/** Shows the first question once the quiz screen is laid out. */
public final class DelayedStarter implements Runnable {
    public final int kind;
    public final QuizeActivity activity;

    public DelayedStarter(int kind, QuizeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void start() {
        // Posted, so it runs after onCreate has hidden the views and the layout has heights.
        new Handler(Looper.getMainLooper()).postDelayed(this, 300);
    }

    @Override
    public final void run() {
        // isFreshStart is passed straight through as restartQuestions' flag, while a re-study
        // restart elsewhere passes false.
        QuizeActivity.restartQuestions(activity, activity.isFreshStart);
        // A timed run still to be played brings the table in from its count-in instead.
        if (activity.mode != 2 || activity.reStudy || activity.quizEnded) {
            activity.animateTableIn(0);
            // Practice has no keypad.
            if (activity.mode != 0) {
                QuizeActivity.animateNumMain(activity);
            }
        }
    }
}
