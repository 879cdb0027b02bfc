/*
 * Handles the quiz end screen's result for a QuizeActivity. A true reStudy extra keeps the quiz
 * screen open and restarts it in review from question 0. Anything else, including a result with no
 * data intent, finishes the quiz screen with its mode as its own result.
 */
package callback;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenritix.cushionsystems.QuizeActivity;

/** Result callbacks of the app; kind 17 takes QuizEndActivity's answer: re-study or end. */
public final class ResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            default:
                QuizeActivity activity = (QuizeActivity) owner;
                Intent data = ((ActivityResult) result).getData();
                // getBooleanExtra defaults to false, so a result without the extra counts as the
                // end button.
                if (data != null && data.getBooleanExtra("reStudy", false)) {
                    // The answers are shown from the first question, with navigation.
                    activity.reStudy = true;
                    // currentIndex is reset before restartQuestions, so the review starts on the
                    // first question; false is passed as its fresh-start flag.
                    activity.currentIndex = 0;
                    QuizeActivity.restartQuestions(activity, false);
                } else {
                    // The stage select is told which mode ended.
                    Intent back = new Intent();
                    // The mode goes back with RESULT_OK, whichever mode was played.
                    back.putExtra("mode", activity.mode);
                    activity.setResult(Activity.RESULT_OK, back);
                    activity.finish();
                }
                break;
        }
    }
}
