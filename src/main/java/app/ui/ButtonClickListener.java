/*
 * One click listener per quiz screen button, told apart by kind. Every click first plays the click
 * sound from the shared Globals, then acts on the QuizeActivity's state: currentIndex, mode,
 * reStudy and the current stage's list of answers. Navigation either redraws directly or animates,
 * depending on mode. Answering appends the typed value to the stage's correctAnswers.
 */
package app.ui;

import android.view.View;

import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.QuizeActivity;
import com.zenritix.cushionsystems.R;

/**
 * Buttons of the quiz screen: 0 hint, 1 hint close, 2 return, 3 back, 4 next, 5 backspace,
 * 6 show system, 7 OK, 8 tap on the answer spot, 9 next challenge.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final QuizeActivity activity;
    public final int kind;

    public ButtonClickListener(QuizeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Globals globals = activity.globals;
        globals.playSound(globals.clickSoundId);
        switch (kind) {
            case 0:
            case 6:
                // The hint panel shows the system for the table as mirrored.
                QuizeActivity.animateHint(activity, true);
                break;
            case 1:
                QuizeActivity.animateHint(activity, false);
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                // Back is ignored on the first question, so currentIndex never goes below 0.
                if (activity.currentIndex > 0) {
                    activity.currentIndex -= 1;
                    // Practice redraws at once; the answer views slide back to the question.
                    if (activity.mode == 0) {
                        QuizeActivity.selectQuestion(activity, activity.currentIndex);
                    } else {
                        activity.animateTableBack();
                    }
                }
                break;
            case 4:
                QuizeActivity.goToNextQuestion(activity);
                break;
            case 5:
                // Backspace drops the last digit by integer division: an input of 123 becomes 12,
                // and 7 becomes 0.
                activity.setTextById(Integer.toString(activity.readInputValue() / 10), R.id.tvInput);
                break;
            case 7:
            case 8:
                // Expert mode has no OK button: the typed number is given by tapping the answer
                // spot. A question takes one answer, in the speed modes only.
                QuizSession stage = globals.currentStage;
                // A correctAnswers size equal to currentIndex means this question has no answer
                // yet. With answers for questions 0 and 1 the size is 2, so only question 2 can
                // take one, and a second tap on it is ignored.
                if (activity.mode == 0 || activity.reStudy || stage.correctAnswers.size() != activity.currentIndex) {
                    break;
                }
                stage.correctAnswers.add(activity.readInputValue());
                // Speed review shows the judgement and waits for next; time attack moves on.
                if (activity.mode == 1) {
                    QuizeActivity.selectQuestion(activity, activity.currentIndex);
                } else {
                    QuizeActivity.goToNextQuestion(activity);
                }
                break;
            // Any other kind resets answerShown before goToNextQuestion runs, so that method sees
            // the answer as hidden.
            default:
                activity.answerShown = false;
                QuizeActivity.goToNextQuestion(activity);
                break;
        }
    }
}
