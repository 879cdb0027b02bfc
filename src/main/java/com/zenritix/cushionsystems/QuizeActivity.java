/*
 * Runs one quiz session over the question list in globals.currentStage, drawing each question on a
 * table with start, goal and answer markers, edge labels, up to three path lines, a formula strip
 * and a highlighted cushion. The mode field picks one of three flows: MODE_PRACTICE browses
 * questions with answers already shown, MODE_SPEED_REVIEW plays ten questions and judges each, and
 * MODE_SPEED_QUALIFY runs against a timer and keeps extending its list. Shared state lives in
 * currentIndex, reStudy, quizEnded, answerShown and the stage's answers and correctAnswers lists.
 * Moving between questions is split between direct calls and onAnimationEnd, which builds the next
 * view once a slide-out animator finishes.
 */
package com.zenritix.cushionsystems;

import insets.InsetsListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.AnimatorEasing;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.Random;

import app.ui.ButtonClickListener;
import app.ui.DelayedStarter;
import app.ui.KeypadClickListener;
import app.ui.QuizCountdownTimer;
import app.ui.ShotState;
import app.ui.ValueHolder;

import androidx.core.view.ViewCompat;

import callback.ResultCallback;

import ads.AdRequestSettings;

/**
 * The activity is its own Animator.AnimatorListener: every animator it builds calls
 * addListener(this), and onAnimationStart and onAnimationEnd tell them apart by comparing against
 * the animator fields below, so an animator must be stored in its field before it starts.
 */
public class QuizeActivity extends AppCompatActivity implements Animator.AnimatorListener {
    public Globals globals;

    /**
     * Has the same value as MODE_PRACTICE, so an intent without a "mode" extra opens the practice
     * flow.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Count-in length in milliseconds; updateTimerDisplay shows its whole seconds and switches to
     * "Go!" once it falls below 1000.
     */
    public long countInMillis = 4000;
    /**
     * Time limit in milliseconds; updateTimerDisplay shows its whole seconds and sizes the two
     * timer bars from it.
     */
    public long timeLimitMillis = 61000;
    /**
     * Kept so startTimer and onPause can cancel a running countdown before it is replaced or the
     * screen is left.
     */
    public CountDownTimer countInTimer;
    public CountDownTimer questionTimer;
    /**
     * Becomes false in onCreate when the activity is rebuilt from a saved Bundle.
     */
    public boolean isFreshStart = true;
    /**
     * Set by finishQuiz and saved across recreation; onPause and onCreate read it to decide
     * whether an unfinished timed run is abandoned or reset.
     */
    public boolean quizEnded = false;
    /**
     * When true, showing a question replays the stored answer and its judgement instead of asking
     * for input, and the navigation bar is shown in place of the page number.
     */
    public boolean reStudy = false;
    /**
     * Display density read in onCreate; setPointPosition multiplies its dp offsets by it to get
     * pixel margins.
     */
    public float density;
    /**
     * Saved across recreation; onCreate uses it to start with the next-question panel shown or
     * hidden.
     */
    public boolean answerShown = false;

    /**
     * Position in globals.currentStage.answers of the question on screen; it must stay below
     * answers.size() because most show methods call answers.get on it.
     */
    public int currentIndex = 0;
    public int mode = DEFAULT_MODE;

    /**
     * Ten progress icons, one per question slot; updateCountIcons always walks all ten, so the
     * list it reads needs a judgement for each of indices 0 to 9.
     */
    public final int[] countIconIds = {
            R.id.ivCount01, R.id.ivCount02, R.id.ivCount03, R.id.ivCount04, R.id.ivCount05,
            R.id.ivCount06, R.id.ivCount07, R.id.ivCount08, R.id.ivCount09, R.id.ivCount10
    };

    /**
     * Keypad buttons in digit order, so the array position handed to KeypadClickListener in
     * onCreate is the digit that button enters.
     */
    public final int[] numButtonIds = {
            R.id.btnNum00, R.id.btnNum01, R.id.btnNum02, R.id.btnNum03, R.id.btnNum04,
            R.id.btnNum05, R.id.btnNum06, R.id.btnNum07, R.id.btnNum08, R.id.btnNum09
    };

    /**
     * Carries the position of the current stage across recreation; onSaveInstanceState writes it
     * and onCreate reads it back, with -1 meaning no stage to restore.
     */
    public ValueHolder savedData = new ValueHolder();

    /**
     * Registered in onCreate and used by finishQuiz to open the result screen.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Every animator field below is compared by reference in the listener callbacks; Animator does
     * not override equals, so only the exact object last stored in a field matches its branch.
     */
    public ObjectAnimator tableBackOutAnimator;

    public ObjectAnimator timeUpAnimator;
    public ObjectAnimator layNextInAnimator;
    public ObjectAnimator layNextOutAnimator;
    public ObjectAnimator tableInAnimator;
    public ObjectAnimator tableBackInAnimator;
    public ObjectAnimator detailBackOutAnimator;
    public ObjectAnimator detailBackInAnimator;
    public ObjectAnimator numMainInAnimator;
    public ObjectAnimator inputInAnimator;
    public ObjectAnimator hintButtonInAnimator;
    public ObjectAnimator answerNextTableAnimator;
    public ObjectAnimator answerNextDetailAnimator;
    public ObjectAnimator answerJudgeAnimator;
    public ObjectAnimator layHintInAnimator;
    public ObjectAnimator hintOutAnimator;
    public ObjectAnimator hanteiInAnimator;
    public ObjectAnimator tableNextOutAnimator;
    public ObjectAnimator detailInAnimator;
    public ObjectAnimator detailNextAnimator;

    /**
     * Values of the mode field; each switch on mode below handles these three and does nothing for
     * any other value.
     */
    private static final int MODE_PRACTICE = 0;
    private static final int MODE_SPEED_REVIEW = 1;
    private static final int MODE_SPEED_QUALIFY = 2;

    /**
     * Selects which countdown startTimer creates and which display updateTimerDisplay refreshes.
     */
    private static final int TIMER_TYPE_COUNT_IN = 0;
    private static final int TIMER_TYPE_TIME_LIMIT = 1;

    /**
     * Prints one decimal and then drops ".0", so 2.5f gives "2.5" and 3.0f gives "3"; note that
     * replace removes every ".0" in the text, not only a trailing one.
     */
    public static String formatScore(float score) {
        return String.format("%.1f", score).replace(".0", "");
    }
    /**
     * Reflects x across the middle of the 20 to 260 range: with mirror set, 20 maps to 260, 260 to
     * 20 and 140 stays 140.
     */
    public static float mirrorX(float x, boolean mirror) {
        return mirror ? Math.abs(x - 260F) + 20F : x;
    }


    /**
     * Reflects y across the middle of the 20 to 140 range: with mirror set, 20 maps to 140, 140 to
     * 20 and 80 stays 80.
     */
    public static float mirrorY(float y, boolean mirror) {
        return mirror ? Math.abs(y - 140F) + 20F : y;
    }
    /**
     * Shows or hides the hint panel for the question at activity.currentIndex; showing first picks
     * the hint image, then both directions slide layHint vertically by the current height of
     * layTableAndInput.
     */
    public static void animateHint(QuizeActivity activity, boolean show) {
        if (show) {
            ShotState pattern = activity.globals.currentStage.answers.get(activity.currentIndex);
            ImageView hintImage = activity.findViewById(R.id.ivHint);
            // Each system type from 0 to 4 has four hint images, one per flipX and flipY
            // combination, so the picture matches how the question was mirrored; a type outside 0
            // to 4 leaves the previous image in place.
            switch (pattern.systemType) {
                case 0:
                    // Type 0 has two image sets, chosen by whether x2 is 0; the drawable names
                    // mark them as the corner set and the side set.
                    if (pattern.x2 == 0) {
                        if ((!pattern.flipX) && (!pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_corner_x0y0);
                        } else if ((pattern.flipX) && (!pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_corner_x1y0);
                        } else if ((!pattern.flipX) && (pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_corner_x0y1);
                        } else if ((pattern.flipX) && (pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_corner_x1y1);
                        }
                    } else {
                        if ((!pattern.flipX) && (!pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_side_x0y0);
                        } else if ((pattern.flipX) && (!pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_side_x1y0);
                        } else if ((!pattern.flipX) && (pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_side_x0y1);
                        } else if ((pattern.flipX) && (pattern.flipY)) {
                            hintImage.setImageResource(R.drawable.hint_bank_side_x1y1);
                        }
                    }
                    break;
                case 1:
                    if ((!pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_halfv_x0y0);
                    } else if ((pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_halfv_x1y0);
                    } else if ((!pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_halfv_x0y1);
                    } else if ((pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_halfv_x1y1);
                    }
                    break;
                case 2:
                    if ((!pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_five_half_x0y0);
                    } else if ((pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_five_half_x1y0);
                    } else if ((!pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_five_half_x0y1);
                    } else if ((pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_five_half_x1y1);
                    }
                    break;
                case 3:
                    if ((!pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_seven_x0y0);
                    } else if ((pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_seven_x1y0);
                    } else if ((!pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_seven_x0y1);
                    } else if ((pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_seven_x1y1);
                    }
                    break;
                case 4:
                    if ((!pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_plus_two_x0y0);
                    } else if ((pattern.flipX) && (!pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_plus_two_x1y0);
                    } else if ((!pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_plus_two_x0y1);
                    } else if ((pattern.flipX) && (pattern.flipY)) {
                        hintImage.setImageResource(R.drawable.hint_plus_two_x1y1);
                    }
                    break;
            }
            Log.d("hay_anim", "animLayHintIn");
            View layTableAndInput = activity.findViewById(R.id.layTableAndInput);
            // Slides the panel up from one table height below to its resting place;
            // onAnimationStart makes layHint visible as soon as this animator begins, so it never
            // shows at the old position.
            activity.layHintInAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.layHint),
                    PropertyValuesHolder.ofFloat("translationY", (float)layTableAndInput.getHeight(), (float)0));
            activity.layHintInAnimator.setDuration(1500);
            activity.layHintInAnimator.setStartDelay(0);
            // The same helper with factor 3.5 is used for most slides on this screen; the hide
            // animation below uses 1.0 and a shorter 1000 ms.
            AnimatorEasing.easeOut(3.5F, activity.layHintInAnimator);
            activity.layHintInAnimator.addListener(activity);
            activity.layHintInAnimator.start();
        } else {
            Log.d("hay_anim", "animLayHintOut");
            View layTableAndInput = activity.findViewById(R.id.layTableAndInput);
            // Slides the panel back down by the same distance; onAnimationEnd sets layHint to GONE
            // when this animator finishes, so it stops taking touches.
            activity.hintOutAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.layHint),
                    PropertyValuesHolder.ofFloat("translationY", (float)0, (float)layTableAndInput.getHeight()));
            activity.hintOutAnimator.setDuration(1000);
            activity.hintOutAnimator.setStartDelay(0);
            AnimatorEasing.easeOut(1.0F, activity.hintOutAnimator);
            activity.hintOutAnimator.addListener(activity);
            activity.hintOutAnimator.start();
        }

    }

    /**
     * Slides the keypad, the input text and the hint button up into place together over 1500 ms;
     * onAnimationStart makes layNumMain and tvInput visible as their animators begin.
     */
    public static void animateNumMain(QuizeActivity activity) {
        Log.d("hay_anim", "animLayNumMainIn");
        View layNumMain = activity.findViewById(R.id.layNumMain);
        View tvInput = activity.findViewById(R.id.tvInput);
        View btnHint = activity.findViewById(R.id.btnHint);

        // One holder feeds all three animators, so all three start the same distance below their
        // final spot, measured from layNumMain's current height.
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat("translationY",
                (float)layNumMain.getHeight(), (float)0);

        activity.numMainInAnimator = ObjectAnimator.ofPropertyValuesHolder(layNumMain, translateHolder);
        activity.numMainInAnimator.setDuration(1500);
        activity.numMainInAnimator.setStartDelay(0);
        AnimatorEasing.easeOut(3.5F, activity.numMainInAnimator);
        activity.numMainInAnimator.addListener(activity);
        activity.numMainInAnimator.start();

        activity.inputInAnimator = ObjectAnimator.ofPropertyValuesHolder(tvInput, translateHolder);
        activity.inputInAnimator.setDuration(1500);
        activity.inputInAnimator.setStartDelay(0);
        AnimatorEasing.easeOut(3.5F, activity.inputInAnimator);
        activity.inputInAnimator.addListener(activity);
        activity.inputInAnimator.start();

        activity.hintButtonInAnimator = ObjectAnimator.ofPropertyValuesHolder(btnHint, translateHolder);
        activity.hintButtonInAnimator.setDuration(1500);
        activity.hintButtonInAnimator.setStartDelay(0);
        AnimatorEasing.easeOut(3.5F, activity.hintButtonInAnimator);
        activity.hintButtonInAnimator.addListener(activity);
        activity.hintButtonInAnimator.start();
    }

    /**
     * Shows the first question of a newly built list when isRestart is true, or redraws the
     * question at currentIndex otherwise; each mode runs this same pair of paths.
     */
    public static void restartQuestions(QuizeActivity activity, boolean isRestart) {
        switch (activity.mode) {
            case MODE_PRACTICE:
                if (isRestart) {
                    activity.buildQuestionList();
                    activity.showQuestion(0);
                } else {
                    activity.showQuestion(activity.currentIndex);
                }
                break;

            case MODE_SPEED_REVIEW:
                // Only the review mode refreshes the progress icons before the question is drawn.
                activity.updateCountIcons();
                if (isRestart) {
                    activity.buildQuestionList();
                    activity.showQuestion(0);
                } else {
                    activity.showQuestion(activity.currentIndex);
                }
                break;

            case MODE_SPEED_QUALIFY:
                if (isRestart) {
                    activity.buildQuestionList();
                    activity.showQuestion(0);
                } else {
                    activity.showQuestion(activity.currentIndex);
                }
                break;
        }
    }

    /**
     * Refreshes the visible number for one countdown, reading countInMillis or timeLimitMillis as
     * they stand at the call.
     */
    public static void updateTimerDisplay(QuizeActivity activity, int timerType) {
        Log.d("hay_timer", "updateTimer " + Integer.toString(timerType) + " " + Long.toString(activity.timeLimitMillis));
        switch (timerType) {
            case TIMER_TYPE_COUNT_IN:
                // The cast applies to countInMillis before the division, so 3500 gives 3 and
                // anything from 0 to 999 gives 0, which shows "Go!" and plays the other sound.
                if ((int) activity.countInMillis / 1000 == 0) {
                    activity.setTextById("Go!", R.id.tvCount);
                    activity.globals.playSound(activity.globals.countDownOkSoundId);
                } else {
                    activity.setTextById(Integer.toString((int) activity.countInMillis / 1000), R.id.tvCount);
                    activity.globals.playSound(activity.globals.countDownSoundId);
                }
                break;

            case TIMER_TYPE_TIME_LIMIT:
                activity.setTextById(Integer.toString((int) activity.timeLimitMillis / 1000), R.id.tvTimer);
                // Turns the remaining time into bar weights: 30000 ms left gives 50 for the left
                // parts and 50 for the right, and 6000 ms gives 10 and 90, so the left bar and
                // meter shrink as time runs out.
                float timePercentage = activity.timeLimitMillis / 600f;
                float remainingPercentage = 100F - timePercentage;

                // 左側のバー
                View leftBar = activity.findViewById(R.id.vwLeft);
                LinearLayout.LayoutParams leftBarParams = (LinearLayout.LayoutParams) leftBar.getLayoutParams();
                // LinearLayout splits space by the ratio of weights, so setting both halves from
                // the same value keeps bar and meter in step.
                leftBarParams.weight = timePercentage;
                leftBar.setLayoutParams(leftBarParams);

                // 右側のバー
                View rightBar = activity.findViewById(R.id.vwRight);
                LinearLayout.LayoutParams rightBarParams = (LinearLayout.LayoutParams) rightBar.getLayoutParams();
                rightBarParams.weight = remainingPercentage;
                rightBar.setLayoutParams(rightBarParams);

                // 左側のメーター
                View leftMeter = activity.findViewById(R.id.vwMeterLeft);
                LinearLayout.LayoutParams leftMeterParams = (LinearLayout.LayoutParams) leftMeter.getLayoutParams();
                leftMeterParams.weight = timePercentage;
                leftMeter.setLayoutParams(leftMeterParams);

                // 右側のメーター
                View rightMeter = activity.findViewById(R.id.vwMeterRight);
                LinearLayout.LayoutParams rightMeterParams = (LinearLayout.LayoutParams) rightMeter.getLayoutParams();
                rightMeterParams.weight = remainingPercentage;
                rightMeter.setLayoutParams(rightMeterParams);
                break;
        }
    }

    /**
     * Advances to the next question in the way each mode needs; at the last question practice
     * stops, review finishes the quiz and the timed mode extends its own list.
     */
    public static void goToNextQuestion(QuizeActivity activity) {
        switch (activity.mode) {
            case MODE_PRACTICE:
                // Practice moves at once with no animation and does nothing on the last question.
                if (activity.currentIndex < activity.globals.currentStage.answers.size() - 1) {
                    activity.currentIndex += 1;
                    activity.showStudyMode(activity.currentIndex);
                }
                break;

            case MODE_SPEED_REVIEW:
                if (activity.currentIndex < activity.globals.currentStage.answers.size() - 1) {
                    // Slides the next-question panel away before the table leaves.
                    activity.toggleNextLayout(false, true);
                    activity.currentIndex += 1;
                    // In review-again mode the labels, icons and stored answer are refreshed here
                    // for the new index, ahead of the table animation.
                    if (activity.reStudy) {
                        activity.updateNavigateLabels(activity.currentIndex);
                        activity.updateCountIcons();
                        activity.restoreAnswerState(activity.currentIndex);
                    }
                    // The new question is drawn by onAnimationEnd when tableNextOutAnimator
                    // finishes, using the currentIndex already advanced above.
                    activity.animateTableNext();
                } else if (!activity.reStudy) {
                    // Only the first pass through the ten questions ends the quiz; review-again
                    // mode stays on the last question.
                    activity.finishQuiz();
                }
                break;

            case MODE_SPEED_QUALIFY:
                if (activity.currentIndex < activity.globals.currentStage.answers.size() - 1) {
                    if (activity.reStudy) {
                        // The increment happens inside the argument, so the labels get the new
                        // index and restoreAnswerState then reads the same value.
                        activity.updateNavigateLabels(activity.currentIndex += 1);
                        activity.restoreAnswerState(activity.currentIndex);
                        activity.animateTableNext();
                    } else {
                        activity.toggleNextLayout(false, true);
                        // Here currentIndex is not advanced yet: the judged answer is shown for
                        // the current question and onAnimationEnd for answerNextTableAnimator
                        // moves to the next one after the table slides out.
                        activity.showAnswerTimeAttack(activity.currentIndex);
                        activity.animateAnswerNext();
                    }
                } else if (!activity.reStudy) {
                    // On the last timed question the list is extended: stageCount is read before
                    // the loop, so only the existing entries are copied and the list doubles, for
                    // example from 12 to 24, letting the run go on without an end.
                    int stageCount = activity.globals.currentStage.answers.size();
                    for (int i = 0; i < stageCount; ++i) {
                        ShotState pattern = new ShotState();
                        pattern.copyFrom(activity.globals.currentStage.answers.get(i));
                        // Each copy gets fresh random flips when the global settings allow them,
                        // so a repeated question may be mirrored differently from its first
                        // showing.
                        Random random = new Random();
                        if (activity.globals.isReverseX) {
                            pattern.flipX = random.nextBoolean();
                        } else {
                            pattern.flipX = false;
                        }
                        if (activity.globals.isReverseY) {
                            pattern.flipY = random.nextBoolean();
                        } else {
                            pattern.flipY = false;
                        }
                        activity.globals.currentStage.answers.add(pattern);
                    }

                    if (activity.reStudy) {
                        activity.showAnswerTimeAttack(activity.currentIndex += 1);
                    } else {
                        // Resets the typed answer to "0" before the answer view and the slide-out
                        // animation run, just like a question that is not the last.
                        activity.setTextById("0", R.id.tvInput);
                        activity.toggleNextLayout(false, true);
                        activity.showAnswerTimeAttack(activity.currentIndex);
                        activity.animateAnswerNext();
                    }
                }
                break;
        }
    }

    /**
     * Jumps straight to question index and shows it in answer form for the current mode.
     */
    public static void selectQuestion(QuizeActivity activity, int index) {
        // Set before the range check, so an index past the end still marks the answer as shown
        // even though nothing is drawn.
        activity.answerShown = true;
        if (index <= activity.globals.currentStage.answers.size() - 1) {
            switch (activity.mode) {
                case MODE_PRACTICE:
                    activity.showStudyMode(index);
                    break;

                case MODE_SPEED_REVIEW:
                    activity.showAnswerView(index);
                    break;

                case MODE_SPEED_QUALIFY:
                    activity.showAnswerTimeAttack(index);
                    break;
            }
        }
    }

    /**
     * Slides the table and the detail panel in from the left edge over 500 ms; onAnimationEnd for
     * tableBackOutAnimator calls this after the table has left to the right.
     */
    public final void animateTableBackIn() {
        Log.d("hay_anim", "animTableBackIn");
        RelativeLayout layTableMain = findViewById(R.id.layTableMain);
        RelativeLayout layDetailMain = findViewById(R.id.layDetailMain);

        // Both animators share this holder, so the table and the detail panel move the same
        // distance in step.
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(
                "translationX", (float)-layTableMain.getWidth(), (float)0
        );
        tableBackInAnimator = ObjectAnimator.ofPropertyValuesHolder(layTableMain, translateHolder);
        tableBackInAnimator.setDuration(500);
        AnimatorEasing.easeOut(3.5f, tableBackInAnimator);
        tableBackInAnimator.addListener(this);
        tableBackInAnimator.start();

        detailBackInAnimator = ObjectAnimator.ofPropertyValuesHolder(layDetailMain, translateHolder);
        detailBackInAnimator.setDuration(500);
        AnimatorEasing.easeOut(3.5f, detailBackInAnimator);
        detailBackInAnimator.addListener(this);
        detailBackInAnimator.start();
    }

    /**
     * Slides the table and the detail panel in from the right over 500 ms after a start delay in
     * milliseconds; onAnimationStart makes layTableMain and layDetailMain visible as they begin.
     */
    public final void animateTableIn(int leftBottom) {
        Log.d("hay_anim", "animTableIn");
        RelativeLayout layTableMain = findViewById(R.id.layTableMain);
        RelativeLayout layDetailMain = findViewById(R.id.layDetailMain);

        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(
                "translationX", (float)layTableMain.getWidth(), (float)0
        );

        tableInAnimator = ObjectAnimator.ofPropertyValuesHolder(layTableMain, translateHolder);
        tableInAnimator.setDuration(500);
        // The int parameter is used only as this delay; every call shown passes 0.
        long delay = leftBottom;
        tableInAnimator.setStartDelay(delay);
        AnimatorEasing.easeOut(3.5f, tableInAnimator);
        tableInAnimator.addListener(this);
        tableInAnimator.start();

        detailInAnimator = ObjectAnimator.ofPropertyValuesHolder(layDetailMain, translateHolder);
        detailInAnimator.setDuration(500);
        detailInAnimator.setStartDelay(delay);
        AnimatorEasing.easeOut(3.5f, detailInAnimator);
        detailInAnimator.addListener(this);
        detailInAnimator.start();
    }

    /**
     * Slides the table and the detail panel out to the left over 500 ms; when tableNextOutAnimator
     * ends, onAnimationEnd draws the question at currentIndex and calls animateTableIn.
     */
    public final void animateTableNext() {
        Log.d("hay_anim", "animTableNext");
        RelativeLayout layTableMain = findViewById(R.id.layTableMain);
        RelativeLayout layDetailMain = findViewById(R.id.layDetailMain);

        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(
                "translationX", (float)0, (float)-layTableMain.getWidth()
        );
        tableNextOutAnimator = ObjectAnimator.ofPropertyValuesHolder(layTableMain, translateHolder);
        tableNextOutAnimator.setDuration(500);
        AnimatorEasing.easeOut(3.5f, tableNextOutAnimator);
        tableNextOutAnimator.addListener(this);
        tableNextOutAnimator.start();

        detailNextAnimator = ObjectAnimator.ofPropertyValuesHolder(layDetailMain, translateHolder);
        detailNextAnimator.setDuration(500);
        detailNextAnimator.setStartDelay(0);
        AnimatorEasing.easeOut(3.5f, detailNextAnimator);
        detailNextAnimator.addListener(this);
        detailNextAnimator.start();
    }

    /**
     * Plays the timed-mode transition: the judgement mark zooms to twenty times its size while
     * fading out over 2000 ms, and after 800 ms the table and detail panel slide out left.
     */
    public final void animateAnswerNext() {
        Log.d("hay_anim", "animTimeAtackNext1");
        RelativeLayout layTableMain = findViewById(R.id.layTableMain);
        RelativeLayout layDetailMain = findViewById(R.id.layDetailMain);
        ImageView ivHantei = findViewById(R.id.ivHantei);

        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(
                "translationX", (float)0, (float)-layTableMain.getWidth()
        );

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 20.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 20.0f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

        answerNextTableAnimator = ObjectAnimator.ofPropertyValuesHolder(layTableMain, translateHolder);
        answerNextTableAnimator.setDuration(500);
        // The 800 ms delay leaves the mark visible before the table moves; the end of
        // answerNextTableAnimator is what advances currentIndex and draws the next timed question.
        answerNextTableAnimator.setStartDelay(800);
        AnimatorEasing.easeOut(3.5f, answerNextTableAnimator);
        answerNextTableAnimator.addListener(this);
        answerNextTableAnimator.start();

        answerNextDetailAnimator = ObjectAnimator.ofPropertyValuesHolder(layDetailMain, translateHolder);
        answerNextDetailAnimator.setDuration(500);
        answerNextDetailAnimator.setStartDelay(800);
        AnimatorEasing.easeOut(3.5f, answerNextDetailAnimator);
        answerNextDetailAnimator.addListener(this);
        answerNextDetailAnimator.start();

        // Starts at scale 1 and full alpha, the state showJudgement leaves the mark in.
        answerJudgeAnimator = ObjectAnimator.ofPropertyValuesHolder(ivHantei, scaleXHolder, scaleYHolder, alphaHolder);
        answerJudgeAnimator.setDuration(2000);
        answerJudgeAnimator.setStartDelay(0);
        AnimatorEasing.easeOut(3.5f, answerJudgeAnimator);
        answerJudgeAnimator.addListener(this);
        answerJudgeAnimator.start();
    }

    /**
     * Makes the cushion image pulse between 10 and 100 percent opacity, each half cycle lasting
     * duration ms after a startTime ms offset; a duration of 0 stops the pulse and hides the
     * image.
     */
    public final void blinkCushion(long duration, long startTime) {
        ImageView cushionImage = findViewById(R.id.ivTableCushion);
        // Zero is the stop signal: clearing the animation alone would leave the image drawn, so it
        // is also set to GONE.
        if (duration == 0) {
            findViewById(R.id.ivTableCushion).clearAnimation();
            findViewById(R.id.ivTableCushion).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ivTableCushion).setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(duration);
            animation.setStartOffset(startTime);
            // REVERSE with INFINITE makes the fade run back and forth until clearAnimation is
            // called on the next update.
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.ivTableCushion).startAnimation(animation);
        }
    }

    /**
     * Loads up to three path lines for question index into the line view; passing -1 only clears
     * them, which is how the question views hide the path until an answer is shown.
     */
    public final void drawLines(int index) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Line coordinates are stored in dp, so they are scaled to pixels here.
        float scaleFactor = displayMetrics.density; // 画面の解像度倍率

        CSView csView = findViewById(R.id.csLine);
        // 線を非表示に
        csView.setLine01StartX(-1);
        csView.setLine01StartY(-1);
        csView.setLine01GoalX(-1);
        csView.setLine01GoalY(-1);
        csView.setLine02StartX(-1);
        csView.setLine02StartY(-1);
        csView.setLine02GoalX(-1);
        csView.setLine02GoalY(-1);
        csView.setLine03StartX(-1);
        csView.setLine03StartY(-1);
        csView.setLine03GoalX(-1);
        csView.setLine03GoalY(-1);

        // -1 is a sentinel rather than an index: after all twelve values are reset to -1 the view
        // is redrawn and answers.get is never reached.
        if (index == -1) {
            csView.invalidate();
            return;
        }
        // 座標を入力
        ShotState pattern = globals.currentStage.answers.get(index);
        float normaleStartX = pattern.startX(); // 通常時の、スタートのX座標
        float normaleStartY = pattern.startY(); // 通常時の、スタートのY座標
        float normaleGoalX = pattern.answerX(); // 通常時のゴールのX座標
        float normaleGoalY = pattern.answerY(); // 通常時のゴールのY座標
        csView.setLine01StartX(normaleStartX * 30f * scaleFactor + 20f * scaleFactor);
        csView.setLine01StartY(normaleStartY * 30f * scaleFactor + 20f * scaleFactor);
        csView.setLine01GoalX(normaleGoalX * 30f * scaleFactor + 20f * scaleFactor);
        csView.setLine01GoalY(normaleGoalY * 30f * scaleFactor + 20f * scaleFactor);
        // Line n starts at xCoords[n], yCoords[n] and ends at rangeLow[n], rangeHigh[n], each
        // mirrored when the question is flipped; for example xCoords[0] of 20 with flipX becomes
        // 260, then times the density.
        csView.setLine01StartX(mirrorX(pattern.xCoords[0], pattern.flipX) * scaleFactor);
        csView.setLine01StartY(mirrorY(pattern.yCoords[0], pattern.flipY) * scaleFactor);
        csView.setLine01GoalX(mirrorX(pattern.rangeLow[0], pattern.flipX) * scaleFactor);
        csView.setLine01GoalY(mirrorY(pattern.rangeHigh[0], pattern.flipY) * scaleFactor);
        csView.setLine02StartX(mirrorX(pattern.xCoords[1], pattern.flipX) * scaleFactor);
        csView.setLine02StartY(mirrorY(pattern.yCoords[1], pattern.flipY) * scaleFactor);
        csView.setLine02GoalX(mirrorX(pattern.rangeLow[1], pattern.flipX) * scaleFactor);
        csView.setLine02GoalY(mirrorY(pattern.rangeHigh[1], pattern.flipY) * scaleFactor);
        csView.setLine03StartX(mirrorX(pattern.xCoords[2], pattern.flipX) * scaleFactor);
        csView.setLine03StartY(mirrorY(pattern.yCoords[2], pattern.flipY) * scaleFactor);
        csView.setLine03GoalX(mirrorX(pattern.rangeLow[2], pattern.flipX) * scaleFactor);
        csView.setLine03GoalY(mirrorY(pattern.rangeHigh[2], pattern.flipY) * scaleFactor);
        // Only invalidate makes the view draw the new values.
        csView.invalidate();
    }

    /**
     * Shows the solved form of question index in review mode: all three markers with their values,
     * path lines, formula, tie image and cushion, plus either the stored answer in review-again
     * mode or a fresh judgement with a sound.
     */
    public final void showAnswerView(int index) {
        // 答えの表示
        findViewById(R.id.btnHint).setVisibility(View.VISIBLE);

        findViewById(R.id.vwAns).setVisibility(View.VISIBLE);
        // Gives the answer marker its drawable back, since the question views clear its
        // background.
        findViewById(R.id.vwAns).setBackgroundResource(R.drawable.cs_quiz_ans);

        // Slides the next-question panel in so the player can move on.
        toggleNextLayout(true, true);
        findViewById(R.id.btnShowSystem).setVisibility(View.VISIBLE);

        findViewById(R.id.layPageNo).setVisibility(View.GONE);
        findViewById(R.id.layTimer).setVisibility(View.GONE);
        findViewById(R.id.tvTimeUp).setVisibility(View.GONE);
        findViewById(R.id.vwDumy).setVisibility(View.GONE);

        // In review-again mode navigation replaces the page number and the stored answer is put
        // back on screen with a static mark.
        if (reStudy) {
            findViewById(R.id.layNavigate).setVisibility(View.VISIBLE);
            findViewById(R.id.layStudyHint).setVisibility(View.GONE);

            updateNavigateLabels(index);
            restoreAnswerState(index);
        } else {
            findViewById(R.id.layNavigate).setVisibility(View.GONE);
            // compareAnswer returns 1 or -1 for a judged question; for any other value no sound or
            // mark is shown.
            if (globals.currentStage.compareAnswer(index) == 1) {
                globals.playSound(globals.okSoundId);
                showJudgement(true, true, true);
            } else if (globals.currentStage.compareAnswer(index) == -1) {
                globals.playSound(globals.ngSoundId);
                showJudgement(false, true, true);
            }
        }

        findViewById(R.id.layDetail).setVisibility(View.VISIBLE);

        // The accessor values are grid positions, with x from 0 to 8 and y from 0 to 4 as
        // setPointPosition and addLabelRow expect.
        ShotState pattern = globals.currentStage.answers.get(index);
        float startX = pattern.startX(); // スタートのX座標
        float startY = pattern.startY(); // スタートのY座標
        float goalX = pattern.goalX(); // ゴールのX座標
        float goalY = pattern.goalY(); // ゴールのY座標
        float ansX = pattern.answerX(); // 正答のX座標
        float ansY = pattern.answerY(); // 正答のY座標

        setPointPosition(startX, startY, R.id.vwStart);
        setPointPosition(goalX, goalY, R.id.vwGoal);
        setPointPosition(ansX, ansY, R.id.vwAns);

        // addLabelRow only appends views, so the labels from the previous question must be removed
        // first.
        clearLabels();
        // Each marker gets a label with its value, in the same colors the formula strip uses for
        // start, goal and answer.
        addLabelRow(startX, startY, formatScore(pattern.startValue), Color.parseColor("#1DB603"));
        addLabelRow(goalX, goalY, formatScore(pattern.goalValue), Color.parseColor("#008EFF"));
        addLabelRow(ansX, ansY, formatScore(pattern.answerValue), Color.parseColor("#CD0046"));

        // These updates read the same index and do not depend on one another; the cushion is
        // passed false so it shows without pulsing.
        drawLines(index);
        updateSystemName(index);
        updateFormulaLabels(index);
        updateQuestionNumber(index);
        updateDouten(index);
        setQuestionText(false);
        updateCountIcons();
        updateCushion(index, false);
    }

    /**
     * Shows the judged form of a timed question; it matches showAnswerView except that the timer
     * stays visible during a live run and the next-question panel appears only in review-again
     * mode.
     */
    public final void showAnswerTimeAttack(int index) {
        // 試験モードの答えの表示
        Log.d("hay_anim", "dspAnsTimeAtack");
        // Stops any view animation left on the table container before it is redrawn.
        findViewById(R.id.layTableMain).clearAnimation();
        findViewById(R.id.btnHint).setVisibility(View.VISIBLE);

        findViewById(R.id.vwAns).setVisibility(View.VISIBLE);
        findViewById(R.id.vwAns).setBackgroundResource(R.drawable.cs_quiz_ans);

        if (reStudy) {
            // During a live run the next-question panel stays hidden because the transition to the
            // next question is driven by animateAnswerNext.
            toggleNextLayout(true, true);
        }
        findViewById(R.id.btnShowSystem).setVisibility(View.VISIBLE);

        // The timer is shown here and hidden again below in review-again mode.
        findViewById(R.id.layTimer).setVisibility(View.VISIBLE);
        findViewById(R.id.layCounterMain).setVisibility(View.GONE);
        findViewById(R.id.tvTimeUp).setVisibility(View.GONE);

        if (reStudy) {
            findViewById(R.id.layPageNo).setVisibility(View.GONE);
            findViewById(R.id.vwDumy).setVisibility(View.GONE);
            findViewById(R.id.layTimer).setVisibility(View.GONE);
            findViewById(R.id.layNavigate).setVisibility(View.VISIBLE);
            findViewById(R.id.layStudyHint).setVisibility(View.GONE);

            updateNavigateLabels(index);
            restoreAnswerState(index);
        } else {
            // A live run shows its progress in the page-number area instead of the navigation bar.
            findViewById(R.id.layPageNo).setVisibility(View.VISIBLE);
            findViewById(R.id.layNavigate).setVisibility(View.GONE);
            if (globals.currentStage.compareAnswer(index) == 1) {
                globals.playSound(globals.okSoundId);
                showJudgement(true, true, true);
            } else if (globals.currentStage.compareAnswer(index) == -1) {
                globals.playSound(globals.ngSoundId);
                showJudgement(false, true, true);
            }
        }

        findViewById(R.id.layDetail).setVisibility(View.VISIBLE);

        ShotState pattern = globals.currentStage.answers.get(index);
        float startX = pattern.startX(); // スタートのX座標
        float startY = pattern.startY(); // スタートのY座標
        float goalX = pattern.goalX(); // ゴールのX座標
        float goalY = pattern.goalY(); // ゴールのY座標
        float ansX = pattern.answerX(); // 正答のX座標
        float ansY = pattern.answerY(); // 正答のY座標

        setPointPosition(startX, startY, R.id.vwStart);
        setPointPosition(goalX, goalY, R.id.vwGoal);
        setPointPosition(ansX, ansY, R.id.vwAns);

        clearLabels();
        addLabelRow(startX, startY, formatScore(pattern.startValue), Color.parseColor("#1DB603"));
        addLabelRow(goalX, goalY, formatScore(pattern.goalValue), Color.parseColor("#008EFF"));
        addLabelRow(ansX, ansY, formatScore(pattern.answerValue), Color.parseColor("#CD0046"));

        drawLines(index);
        updateSystemName(index);
        updateFormulaLabels(index);
        updateQuestionNumber(index);
        updateDouten(index);
        setQuestionText(false);
        updateCountIcons();
        updateCushion(index, false);
    }

    /**
     * Chooses the cushion image for question index from its type after applying the flips, then
     * starts or stops the pulse.
     */
    public final void updateCushion(int index, boolean playAnimation) {
        ShotState pattern = globals.currentStage.answers.get(index);
        ImageView ivCushion = findViewById(R.id.ivTableCushion);
        int cushion =  pattern.type; // 通常時のクッションの位置
        // A horizontal flip swaps types 2 and 3, the left and right images, leaving 0 and 1; for
        // example type 2 with flipX shows the right-hand image.
        if (pattern.flipX) {
            // 右と左入れ替え
            if (cushion == 2) {
                cushion = 3;
            } else if (cushion == 3) {
                cushion = 2;
            }
        }
        // A vertical flip swaps types 0 and 1, the top and bottom images, so with both flips set
        // each type changes at most once.
        if (pattern.flipY) {
            // 上と下入れ替え
            if (cushion == 0) {
                cushion = 1;
            } else if (cushion == 1) {
                cushion = 0;
            }
        }
        switch (cushion) {
            case 0:
                ivCushion.setImageResource(R.drawable.table_yoko_top);
                break;
            case 1:
                ivCushion.setImageResource(R.drawable.table_yoko_bottom);
                break;
            case 2:
                ivCushion.setImageResource(R.drawable.table_yoko_left);
                break;
            case 3:
                ivCushion.setImageResource(R.drawable.table_yoko_right);
                break;
        }
        // Question views pass true so the cushion pulses after a 400 ms delay; answer views pass
        // false to clear it.
        if (playAnimation) {
            blinkCushion(1200, 400);
        } else {
            blinkCushion(0, 0);
        }
    }

    /**
     * Marks the run ended and, in the two speed modes, updates the stage's stored results and
     * opens the result screen; practice only sets the flag.
     */
    public final void finishQuiz() {
        quizEnded = true;
        switch (mode) {
            case MODE_PRACTICE:
                break;

            case MODE_SPEED_REVIEW:
                // The 2 to 3 step runs before the clear check below, so a stage at 2 that scores
                // 10 of 10 moves to 4 in a single finish.
                if (globals.currentStage.choiceCount == 2) {
                    globals.currentStage.choiceCount = 3;
                }
                // correctCount keeps the best score, so a lower result never replaces it.
                if (globals.currentStage.countCorrect() > globals.currentStage.correctCount){
                    globals.currentStage.correctCount = globals.currentStage.countCorrect();
                }

                boolean isClear = false;

                // A clear needs all ten questions correct with choiceCount at 3; the flag is
                // passed on to the result screen.
                if ((globals.currentStage.countCorrect() == 10) && (globals.currentStage.choiceCount == 3)) {
                    globals.currentStage.choiceCount = 4;
                    isClear = true;
                }
                // Runs before the result screen is launched, so it sees the updated stage fields.
                globals.runBackgroundTask(findViewById(android.R.id.content));

                Intent QuizEndIntent = new Intent(QuizeActivity.this, QuizEndActivity.class);
                // CLEAR_TOP means that if the result activity is already in the task, the
                // activities above it are closed instead of stacking a new copy.
                QuizEndIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                QuizEndIntent.putExtra("isClear", isClear);
                QuizEndIntent.putExtra("mode", mode);

                // Launching through the launcher means its result comes back to the ResultCallback
                // registered in onCreate.
                resultLauncher.launch(QuizEndIntent);
                break;

            case MODE_SPEED_QUALIFY:
                // The timed mode keeps its best count of correct answers in wrongCount, so later
                // runs only raise it.
                if (globals.currentStage.countCorrect() > globals.currentStage.wrongCount){
                    globals.currentStage.wrongCount = globals.currentStage.countCorrect();
                }
                // Removes the questions that were added but never got an entry in correctAnswers,
                // walking down so removals do not shift unvisited indices; with 24 questions and 7
                // entries, indices 23 down to 7 go and 7 remain.
                for (int i = globals.currentStage.answers.size() - 1; i >= 0; i--) {
                    if (i >= globals.currentStage.correctAnswers.size()) {
                        globals.currentStage.answers.remove(i);
                    }
                }

                globals.runBackgroundTask(findViewById(android.R.id.content));

                Intent testResultIntent = new Intent(this, QuizEndActivity.class);
                testResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // A timed run never reports a clear.
                testResultIntent.putExtra("isClear", false);
                testResultIntent.putExtra("mode", mode);

                resultLauncher.launch(testResultIntent);
                break;
        }
    }

    /**
     * Fills the formula strip for question index: the term labels and their value boxes follow the
     * system type, and tvA05 always holds the answer value.
     */
    public final void updateFormulaLabels(int index) {
        TextView tvF01 = findViewById(R.id.tvF01);
        TextView tvF02 = findViewById(R.id.tvF02);
        TextView tvF03 = findViewById(R.id.tvF03);
        TextView tvF04 = findViewById(R.id.tvF04);
        TextView tvF05 = findViewById(R.id.tvF05);
        TextView tvA01 = findViewById(R.id.tvA01);
        TextView tvA03 = findViewById(R.id.tvA03);
        TextView tvA05 = findViewById(R.id.tvA05);

        // A type outside 0 to 4 matches no case and leaves the strip from the previous question as
        // it was.
        int sampleType = globals.currentStage.answers.get(index).systemType;
        switch (sampleType) {
            case 0: // バンク
                // Type 0 uses a single term, so the operator and second term are hidden and only
                // Start and the answer remain.
                tvF02.setVisibility(View.GONE);
                tvF03.setVisibility(View.GONE);
                tvA03.setVisibility(View.GONE);
                setTextById("Start", R.id.tvF01);
                tvF01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setBackgroundResource(R.drawable.waku_quiz_formula_green);
                // The int cast cuts off the fraction, so a value of 2.5 shows as 2 here even
                // though the marker label shows 2.5.
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).startValue), R.id.tvA01);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).answerValue), R.id.tvA05);
                break;
            case 1: // ハーフV
                // Types 1 and 3 show Start × Goal, with start in the green box and goal in the
                // blue box.
                tvF02.setVisibility(View.VISIBLE);
                tvF03.setVisibility(View.VISIBLE);
                tvA03.setVisibility(View.VISIBLE);
                setTextById("Start", R.id.tvF01);
                setTextById("×", R.id.tvF02);
                setTextById("Goal", R.id.tvF03);
                tvF01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setBackgroundResource(R.drawable.waku_quiz_formula_green);
                tvF03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setBackgroundResource(R.drawable.waku_quiz_formula_blue);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).startValue), R.id.tvA01);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).goalValue), R.id.tvA03);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).answerValue), R.id.tvA05);
                break;
            case 2: // 5.5
                // Type 2 shows Start - Goal with the same colors as the product form.
                tvF02.setVisibility(View.VISIBLE);
                tvF03.setVisibility(View.VISIBLE);
                tvA03.setVisibility(View.VISIBLE);
                setTextById("Start", R.id.tvF01);
                setTextById("-", R.id.tvF02);
                setTextById("Goal", R.id.tvF03);
                tvF01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setBackgroundResource(R.drawable.waku_quiz_formula_green);
                tvF03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setBackgroundResource(R.drawable.waku_quiz_formula_blue);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).startValue), R.id.tvA01);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).goalValue), R.id.tvA03);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).answerValue), R.id.tvA05);
                break;
            case 3: // 7
                tvF02.setVisibility(View.VISIBLE);
                tvF03.setVisibility(View.VISIBLE);
                tvA03.setVisibility(View.VISIBLE);
                setTextById("Start", R.id.tvF01);
                setTextById("×", R.id.tvF02);
                setTextById("Goal", R.id.tvF03);
                tvF01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setTextColor(Color.parseColor("#1DB603"));
                tvA01.setBackgroundResource(R.drawable.waku_quiz_formula_green);
                tvF03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setTextColor(Color.parseColor("#008EFF"));
                tvA03.setBackgroundResource(R.drawable.waku_quiz_formula_blue);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).startValue), R.id.tvA01);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).goalValue), R.id.tvA03);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).answerValue), R.id.tvA05);
                break;
            case 4: // +2
                // Type 4 reverses the order to Goal - Start, so the first box takes the goal value
                // and blue color and the second takes the start value and green color.
                tvF02.setVisibility(View.VISIBLE);
                tvF03.setVisibility(View.VISIBLE);
                tvA03.setVisibility(View.VISIBLE);
                setTextById("Goal", R.id.tvF01);
                setTextById("-", R.id.tvF02);
                setTextById("Start", R.id.tvF03);
                tvF01.setTextColor(Color.parseColor("#008EFF"));
                tvA01.setTextColor(Color.parseColor("#008EFF"));
                tvA01.setBackgroundResource(R.drawable.waku_quiz_formula_blue);
                tvF03.setTextColor(Color.parseColor("#1DB603"));
                tvA03.setTextColor(Color.parseColor("#1DB603"));
                tvA03.setBackgroundResource(R.drawable.waku_quiz_formula_green);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).goalValue), R.id.tvA01);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).startValue), R.id.tvA03);
                setTextById(Integer.toString((int) globals.currentStage.answers.get(index).answerValue), R.id.tvA05);
                break;
        }
    }

    /**
     * Shows a circle for isOk or a cross otherwise; isAnime plays the spinning zoom-in, a false
     * isAnime snaps the mark to its resting look, and a false isShow only makes it invisible.
     */
    public final void showJudgement(boolean isOk, boolean isShow, boolean isAnime) {
        Log.d("hay_hantei", Boolean.toString(isShow) + Boolean.toString(isAnime));
        ImageView ivHantei = (ImageView) findViewById(R.id.ivHantei);
        if (isShow) {
            if (isAnime) {
                Log.d("hay_anim", "animHantei");
                // Zooms from twenty times size to normal while fading in and turning 1200 degrees
                // to 0 over one second; onAnimationStart cancels answerJudgeAnimator and makes the
                // mark visible.
                hanteiInAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.ivHantei),
                        PropertyValuesHolder.ofFloat("scaleX", 20.0f, 1.0f)
                        , PropertyValuesHolder.ofFloat("scaleY", 20.0f, 1.0f)
                        , PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
                        , PropertyValuesHolder.ofFloat("rotation", 1200, 0));

                hanteiInAnimator.setDuration(1000);
                hanteiInAnimator.setStartDelay(0);
                AnimatorEasing.easeOut(3.5f, hanteiInAnimator);
                hanteiInAnimator.addListener(this);
                hanteiInAnimator.start();
            } else {
                // Both animators are stopped first so none of them can keep changing the mark
                // after the static state is set.
                if (hanteiInAnimator != null) {
                    hanteiInAnimator.cancel();
                }
                if (answerJudgeAnimator != null) {
                    answerJudgeAnimator.cancel();

                }
                Log.d("hay_anim", "animTimeAtackHanteiCancel");
                // A 10 ms run to scale 1 and alpha 1 undoes whatever a stopped zoom-out left
                // behind; it has no listener, so the callbacks never see it and the mark is made
                // visible directly.
                answerJudgeAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.ivHantei),
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f)
                        , PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f)
                        , PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f));
                answerJudgeAnimator.setDuration(10);
                answerJudgeAnimator.start();
                ivHantei.setVisibility(View.VISIBLE);
            }

            if (isOk) {
                ivHantei.setImageResource(R.drawable.maru);
            } else ivHantei.setImageResource(R.drawable.batsu);
        } else ivHantei.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the stored answer for question index into the input text and shows its judgement
     * without animation, used in review-again mode.
     */
    public final void restoreAnswerState(int index) {
        // correctAnswers needs an entry at index, or get throws.
        String userAnswer = Integer.toString(globals.currentStage.correctAnswers.get(index));
        setTextById(userAnswer, R.id.tvInput);

        // Both animators are cancelled and cleared so the listener callbacks cannot act on a mark
        // that is about to be set statically.
        if (answerJudgeAnimator != null) {
            answerJudgeAnimator.cancel();
            answerJudgeAnimator = null;
        }
        if (hanteiInAnimator != null) {
            hanteiInAnimator.cancel();
            hanteiInAnimator = null;
        }
        // For a compareAnswer result other than 1 or -1, showJudgement is not called and the mark
        // keeps its previous state.
        if (globals.currentStage.compareAnswer(index) == 1) {
            showJudgement(true, true, false);
        } else if (globals.currentStage.compareAnswer(index) == -1) {
            showJudgement(false, true, false);
        }
    }

    /**
     * Picks the tie image for question index from sourceRow and sourceCol after applying the
     * flips.
     */
    public final void updateDouten(int index) {
        ShotState patterns = globals.currentStage.answers.get(index);
        int ku = patterns.sourceRow;
        int douten = patterns.sourceCol; // 同点
        // Each flip negates the column, so one flip turns -1 into 1 and two flips cancel out.
        if (patterns.flipX) {
            douten = douten * -1;
        }
        if (patterns.flipY) {
            douten = douten * -1;
        }
        ImageView ivDouten = findViewById(R.id.ivDouten);
        // A sourceRow of 0 always shows the center image whatever the column; for a column outside
        // -1 to 1 the image is left unchanged.
        if (ku == 0) {
            ivDouten.setImageResource(R.drawable.cs_douten_center);
        } else if (douten == 0) {
            ivDouten.setImageResource(R.drawable.cs_douten_top);
        } else if (douten == -1) {
            ivDouten.setImageResource(R.drawable.cs_douten_tl);
        } else if (douten == 1) {
            ivDouten.setImageResource(R.drawable.cs_douten_tr);
        }
    }

    /**
     * Shows or hides the next-question panel, sliding it vertically by its own height when isAnime
     * is true or switching visibility at once otherwise.
     */
    public final void toggleNextLayout(boolean isShow, boolean isAnime) {
        Log.d("hay_dspLayNext", "dspLayNext " + Boolean.toString(isShow) + Boolean.toString(isAnime));
        if (isShow) {
            if (isAnime) {
                Log.d("hay_anim", "animLayNextIn");
                View layNext = findViewById(R.id.layNext);
                // The slide starts one panel height down; onAnimationStart makes layNext visible
                // so it appears from the bottom.
                layNextInAnimator = ObjectAnimator.ofPropertyValuesHolder(layNext, PropertyValuesHolder.ofFloat("translationY", (float)layNext.getHeight(), (float)0));
                layNextInAnimator.setDuration(500);
                AnimatorEasing.easeOut(3.5f, layNextInAnimator);
                layNextInAnimator.addListener(this);
                layNextInAnimator.start();
            } else {
                // The no-animation forms are used in onCreate, where the panel has not been laid
                // out and has no height to slide by.
                findViewById(R.id.layNext).setVisibility(View.VISIBLE);
            }
        } else {
            if (isAnime) {
                Log.d("hay_anim", "animLayNextOut");
                View layNext = findViewById(R.id.layNext);
                // onAnimationEnd sets layNext to INVISIBLE after this slide, keeping its space in
                // the layout.
                layNextOutAnimator = ObjectAnimator.ofPropertyValuesHolder(layNext, PropertyValuesHolder.ofFloat("translationY", (float)0, (float)layNext.getHeight()));
                layNextOutAnimator.setDuration(500);
                AnimatorEasing.easeOut(3.5f, layNextOutAnimator);
                layNextOutAnimator.addListener(this);
                layNextOutAnimator.start();
            } else {
                findViewById(R.id.layNext).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a grid position into dp margins for a marker view: x of 0 gives 0, 8 gives 260 and any
     * other value gives value times 30 plus 10, so x of 3 gives 100; y uses the same rule with 4
     * as its far edge giving 140.
     */
    public final void setPointPosition(float xValue, float yValue, int viewId) {
        float xPosition;
        float yPosition;

        // The equality tests mean only whole grid values on the edges get the special offsets;
        // fractional values take the middle rule.
        if (xValue == 0) {
            xPosition = 0;
        } else if (xValue == 8) {
            xPosition = xValue * 30f + 20f;
        } else {
            xPosition = xValue * 30f + 10f;
        }

        if (yValue == 0) {
            yPosition = 0;
        } else if (yValue == 4) {
            yPosition = yValue * 30f + 20f;
        } else {
            yPosition = yValue * 30f + 10f;
        }

        View targetView = findViewById(viewId);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        // Only the left and top margins change; right and bottom keep their current values.
        params.setMargins((int)(xPosition * density), (int)(yPosition * density), params.rightMargin, params.bottomMargin);
        targetView.setLayoutParams(params);
    }

    /**
     * Fills the navigation counter with a 1-based position and the list size; all three modes
     * write the same two fields.
     */
    public final void updateNavigateLabels(int navigateTo) {
        switch (mode) {
            case MODE_PRACTICE:
                setTextById(Integer.toString(navigateTo + 1), R.id.tvNavigeteNow);
                setTextById(Integer.toString(globals.currentStage.answers.size()), R.id.tvNavigeteTotal);
                break;
            case MODE_SPEED_REVIEW:
                setTextById(Integer.toString(navigateTo + 1), R.id.tvNavigeteNow);
                setTextById(Integer.toString(globals.currentStage.answers.size()), R.id.tvNavigeteTotal);
                break;
            case MODE_SPEED_QUALIFY:
                setTextById(Integer.toString(navigateTo + 1), R.id.tvNavigeteNow);
                setTextById(Integer.toString(globals.currentStage.answers.size()), R.id.tvNavigeteTotal);
                break;
        }
    }

    /**
     * Shows question index in question form, or in answer form during review-again; an index past
     * the end of the list is ignored.
     */
    public final void showQuestion(int index) {
        if (index <= globals.currentStage.answers.size() - 1) {
            switch (mode) {
                case MODE_PRACTICE:
                    showStudyMode(index);
                    break;
                case MODE_SPEED_REVIEW:
                    if (reStudy) {
                        showAnswerView(index);
                    } else {
                        showStudyQuestion(index);
                    }
                    break;
                case MODE_SPEED_QUALIFY:
                    if (reStudy) {
                        showAnswerTimeAttack(index);
                    } else {
                        showTimeAttackQuestion(index);
                    }
                    break;
            }
        }
    }

    /**
     * Shows a review-mode question waiting for input: start and goal markers with text labels, no
     * lines, the detail panel hidden and the cushion pulsing.
     */
    public final void showStudyQuestion(int index) {
        View vwAns = findViewById(R.id.vwAns);
        // The answer marker stays VISIBLE with no background, so it is not drawn but still keeps
        // its place and its click listener.
        vwAns.setVisibility(View.INVISIBLE);
        vwAns.setVisibility(View.VISIBLE);
        vwAns.setBackground(null);
        findViewById(R.id.btnShowSystem).setVisibility(View.INVISIBLE);
        findViewById(R.id.layPageNo).setVisibility(View.GONE);
        findViewById(R.id.tvTimeUp).setVisibility(View.GONE);
        findViewById(R.id.vwDumy).setVisibility(View.GONE);
        if (reStudy) {
            findViewById(R.id.layNavigate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layNavigate).setVisibility(View.GONE);
        }
        findViewById(R.id.layTimer).setVisibility(View.GONE);

        ShotState pattern = globals.currentStage.answers.get(index);
        float startX = pattern.startX();
        float startY = pattern.startY();
        float goalX = pattern.goalX();
        float goalY = pattern.goalY();
        float ansX = pattern.answerX();
        float ansY = pattern.answerY();

        setPointPosition(startX, startY, R.id.vwStart);
        setPointPosition(goalX, goalY, R.id.vwGoal);
        setPointPosition(ansX, ansY, R.id.vwAns);

        clearLabels();
        // Only start and goal are labelled, with their names instead of values, so the answer
        // position is not given away.
        addLabelRow(startX, startY, "Start", Color.parseColor("#1DB603"));
        addLabelRow(goalX, goalY, "Goal", Color.parseColor("#008EFF"));

        // Clears the path lines without reading the question.
        drawLines(-1);
        findViewById(R.id.layDetail).setVisibility(View.INVISIBLE);
        updateSystemName(index);
        updateQuestionNumber(index);
        setQuestionText(true);
        updateDouten(index);
        updateCushion(index, true);
        // Hides the judgement mark left by the previous answer.
        showJudgement(false, false, true);
        updateCountIcons();
        findViewById(R.id.btnHint).setVisibility(View.VISIBLE);
    }

    /**
     * Shows a timed-mode question waiting for input; it matches showStudyQuestion except that the
     * page number and timer are shown and the count-in layer is hidden.
     */
    public final void showTimeAttackQuestion(int index) {
        // 試験モード
        findViewById(R.id.vwAns).setVisibility(View.VISIBLE);
        findViewById(R.id.vwAns).setBackground(null);
        findViewById(R.id.btnShowSystem).setVisibility(View.INVISIBLE);
        // The page number shows countCorrect and correctAnswers size in this mode, as set by
        // updateQuestionNumber.
        findViewById(R.id.layPageNo).setVisibility(View.VISIBLE);
        findViewById(R.id.tvTimeUp).setVisibility(View.GONE);
        findViewById(R.id.vwDumy).setVisibility(View.GONE);
        if (reStudy) {
            findViewById(R.id.layNavigate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layNavigate).setVisibility(View.GONE);
        }
        // The count-in layer is hidden here because the questions only appear once it is done.
        findViewById(R.id.layTimer).setVisibility(View.VISIBLE);
        findViewById(R.id.layCounterMain).setVisibility(View.GONE);

        ShotState pattern = globals.currentStage.answers.get(index);
        float startX = pattern.startX();
        float startY = pattern.startY();
        float goalX = pattern.goalX();
        float goalY = pattern.goalY();
        float ansX = pattern.answerX();
        float ansY = pattern.answerY();

        setPointPosition(startX, startY, R.id.vwStart);
        setPointPosition(goalX, goalY, R.id.vwGoal);
        setPointPosition(ansX, ansY, R.id.vwAns);

        clearLabels();
        addLabelRow(startX, startY, "Start", Color.parseColor("#1DB603"));
        addLabelRow(goalX, goalY, "Goal", Color.parseColor("#008EFF"));

        drawLines(-1);
        findViewById(R.id.layDetail).setVisibility(View.INVISIBLE);
        updateSystemName(index);
        updateQuestionNumber(index);
        setQuestionText(true);
        updateDouten(index);
        updateCushion(index, true);
        showJudgement(false, false, true);
        updateCountIcons();
        findViewById(R.id.btnHint).setVisibility(View.VISIBLE);
    }

    /**
     * Sets each of the ten progress icons from compareAnswer for its slot: 1 for correct, 0 for
     * not yet judged and -1 for wrong.
     */
    public final void updateCountIcons() {
        // 各問題の正誤アイコンを更新
        if (reStudy) {
            // In review-again mode every slot uses the plain image only for the current question
            // and the _e image otherwise, so the current position stands out.
            for (int i = 0; i < 10; ++i) {
                ImageView countIcon = findViewById(countIconIds[i]);
                switch (globals.currentStage.compareAnswer(i)) {
                    case 1:
                        if (i == currentIndex) {
                            countIcon.setImageResource(R.drawable.cnt_ok);
                        } else {
                            countIcon.setImageResource(R.drawable.cnt_ok_e);
                        }
                        break;
                    case 0:
                        if (i == currentIndex) {
                            countIcon.setImageResource(R.drawable.cnt_off);
                        } else {
                            countIcon.setImageResource(R.drawable.cnt_off_e);
                        }
                        break;
                    case -1:
                        if (i == currentIndex) {
                            countIcon.setImageResource(R.drawable.cnt_ng);
                        } else {
                            countIcon.setImageResource(R.drawable.cnt_ng_e);
                        }
                        break;
                }
            }
        } else {
            // During a live run judged slots always use the plain image and only unjudged slots
            // show which one is current.
            for (int i = 0; i < 10; ++i) {
                ImageView countIcon = findViewById(countIconIds[i]);
                switch (globals.currentStage.compareAnswer(i)) {
                    case 1:
                        countIcon.setImageResource(R.drawable.cnt_ok);
                        break;
                    case 0:
                        if (i == currentIndex) {
                            countIcon.setImageResource(R.drawable.cnt_off);
                        } else {
                            countIcon.setImageResource(R.drawable.cnt_off_e);
                        }
                        break;
                    case -1:
                        countIcon.setImageResource(R.drawable.cnt_ng);
                        break;
                }
            }
        }
    }

    /**
     * Shows a practice question with its answer already in place: all three markers with values,
     * lines, formula, navigation and the study hint, with the keypad input and hint button hidden.
     */
    public final void showStudyMode(int index) {
        findViewById(R.id.layTableMain).clearAnimation();
        findViewById(R.id.vwAns).setVisibility(View.VISIBLE);
        // Slides the next-question panel in, as this view is always in answer form.
        toggleNextLayout(true, true);

        findViewById(R.id.btnShowSystem).setVisibility(View.VISIBLE);
        // 学習モードの問題表示
        findViewById(R.id.layPageNo).setVisibility(View.GONE);
        findViewById(R.id.layNavigate).setVisibility(View.VISIBLE);
        updateNavigateLabels(index);
        findViewById(R.id.layDetail).setVisibility(View.VISIBLE);
        findViewById(R.id.layCounterMain).setVisibility(View.GONE);
        // No answer is typed in this view, so the input and hint button are hidden.
        findViewById(R.id.tvInput).setVisibility(View.GONE);
        findViewById(R.id.btnHint).setVisibility(View.GONE);
        findViewById(R.id.layTimer).setVisibility(View.GONE);
        findViewById(R.id.vwDumy).setVisibility(View.GONE);

            ShotState pattern = globals.currentStage.answers.get(index);
            float startX = pattern.startX();
            float startY = pattern.startY();
            float goalX = pattern.goalX();
            float goalY = pattern.goalY();
            float answerX = pattern.answerX();
            float answerY = pattern.answerY();

            setPointPosition(startX, startY, R.id.vwStart);
            setPointPosition(goalX, goalY, R.id.vwGoal);
            setPointPosition(answerX, answerY, R.id.vwAns);

            clearLabels();
            addLabelRow(startX, startY, formatScore(pattern.startValue), Color.parseColor("#1DB603"));
            addLabelRow(goalX, goalY, formatScore(pattern.goalValue), Color.parseColor("#008EFF"));
            addLabelRow(answerX, answerY, formatScore(pattern.answerValue), Color.parseColor("#CD0046"));

        drawLines(index);
        updateSystemName(index);
        updateFormulaLabels(index);
        updateQuestionNumber(index);
        updateDouten(index);
        setQuestionText(false);

        updateCountIcons();
        updateCushion(index, false);
        // Only practice shows the study hint, and it always uses the unflipped x0y0 image of each
        // type because practice questions are copied without random flips.
        if (mode == MODE_PRACTICE) {
            ShotState studyPattern = globals.currentStage.answers.get(index);
            ImageView studyHintImage = (ImageView) findViewById(R.id.ivStudyHint);
            studyHintImage.setVisibility(View.VISIBLE);
            switch (studyPattern.systemType) {
                case 0:
                    if (studyPattern.x2 == 0) {
                        studyHintImage.setImageResource(R.drawable.hint_bank_corner_x0y0);
                    } else {
                        studyHintImage.setImageResource(R.drawable.hint_bank_side_x0y0);
                    }
                    break;
                case 1:
                    studyHintImage.setImageResource(R.drawable.hint_halfv_x0y0);
                    break;
                case 2:
                    studyHintImage.setImageResource(R.drawable.hint_five_half_x0y0);
                    break;
                case 3:
                    studyHintImage.setImageResource(R.drawable.hint_seven_x0y0);
                    break;
                case 4:
                    studyHintImage.setImageResource(R.drawable.hint_plus_two_x0y0);
                    break;
            }
        }
    }

    /**
     * Adds a text label beside a table edge for a grid point, picking the container by position: y
     * of 0 goes to the top row, y of 4 to the bottom, then x of 0 to the left column and any other
     * x to the right.
     */
    public final void addLabelRow(float x, float y, String labelText, int textColor) {
        // The y tests come first, so a corner point such as 0,0 lands in the top row, not the left
        // column.
        if (y == 0) {
            // 上の段
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layTop);
            LinearLayout rowLayout = new LinearLayout(this);
            View leftView = new View(this);
            View rightView = new View(this);
            TextView labelView = new TextView(this);

            // The two spacers share the row by weights x and 8 - x, so x of 2 gives 2 and 6 and
            // places the label a quarter of the way across.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, 1);
            leftParams.weight = x;
            leftView.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, 1);
            rightParams.weight = 8 - x;
            rightView.setLayoutParams(rightParams);

            labelView.setText(labelText);
            labelView.setTextColor(textColor); // 色を変更
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);

            rowLayout.addView(leftView);
            rowLayout.addView(labelView);
            rowLayout.addView(rightView);
            topLayout.addView(rowLayout);
        } else if (y == 4) {
            // 下の段
            RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.layBottom);
            LinearLayout rowLayout = new LinearLayout(this);
            View leftView = new View(this);
            View rightView = new View(this);
            TextView labelView = new TextView(this);

            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, 1);
            leftParams.weight = x;
            leftView.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, 1);
            rightParams.weight = 8 - x;
            rightView.setLayoutParams(rightParams);

            labelView.setText(labelText);
            labelView.setTextColor(textColor );
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);

            rowLayout.addView(leftView);
            rowLayout.addView(labelView);
            rowLayout.addView(rightView);
            bottomLayout.addView(rowLayout);
        } else if (x == 0) {
            // 左の列
            RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.layLeft);
            // Right gravity keeps the left-edge labels against the table side.
            leftLayout.setGravity(Gravity.RIGHT);

            LinearLayout columnLayout = new LinearLayout(this);
            columnLayout.setOrientation(LinearLayout.VERTICAL);

            View topView = new View(this);
            View bottomView = new View(this);
            TextView labelView = new TextView(this);

            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(10, 0);
            // The vertical spacers use y - 1 and 4 - y - 1, clamped at zero, so y of 2 gives 1 and
            // 1, y of 3 gives 2 and 0 and y of 1 gives 0 and 2.
            topParams.weight = y - 1f;
            topView.setLayoutParams(topParams);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(10, 0);
            float bottomWeight = 4f - y - 1f;
            if (bottomWeight < 0) bottomWeight = 0;
            bottomParams.weight = bottomWeight;
            bottomView.setLayoutParams(bottomParams);

            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(labelText);
            labelView.setTextColor(textColor ); // 色を変更
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            // Only the left column forces a single text line.
            labelView.setLines(1);

            columnLayout.addView(topView);
            columnLayout.addView(labelView);
            columnLayout.addView(bottomView);
            leftLayout.addView(columnLayout);
        } else {
            // 右の列
            RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.layRight);
            // Left gravity keeps the right-edge labels against the table side.
            rightLayout.setGravity(Gravity.LEFT);

            LinearLayout columnLayout = new LinearLayout(this);
            columnLayout.setOrientation(LinearLayout.VERTICAL);

            View topView = new View(this);
            View bottomView = new View(this);
            TextView labelView = new TextView(this);

            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(10, 0);
            topParams.weight = y - 1f;
            topView.setLayoutParams(topParams);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(10, 0);
            float bottomWeight = 4f - y - 1f;
            if (bottomWeight < 0) bottomWeight = 0;
            bottomParams.weight = bottomWeight;
            bottomView.setLayoutParams(bottomParams);

            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(labelText);
            labelView.setTextColor(textColor ); // 色を変更
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);

            columnLayout.addView(topView);
            columnLayout.addView(labelView);
            columnLayout.addView(bottomView);
            rightLayout.addView(columnLayout);
        }
    }

    /**
     * Fills the question counter: the timed mode shows its correct count over the number of
     * recorded answers, the other modes show the 1-based position over the list size.
     */
    public final void updateQuestionNumber(int index) {
        // 出題問題
        if (mode == MODE_SPEED_QUALIFY) {
            setTextById(Integer.toString(globals.currentStage.countCorrect()), R.id.tvNo);
            setTextById(Integer.toString(globals.currentStage.correctAnswers.size()), R.id.tvTotal);
        } else {
            setTextById(Integer.toString(index + 1), R.id.tvNo);
            setTextById(Integer.toString(globals.currentStage.answers.size()), R.id.tvTotal);
        }
    }

    /**
     * Shows or hides the question text and rebuilds its Start and Goal highlighting.
     */
    public final void setQuestionText(boolean isVisible) {
        // 問題文の表示テキスト
        TextView tvQuestion = findViewById(R.id.tvQuestion);
        if (isVisible) {
            tvQuestion.setVisibility(View.VISIBLE);
        } else {
            tvQuestion.setVisibility(View.INVISIBLE);
        }
        // The text is read back from the view, and toString drops the spans set by the previous
        // call, so the markup is rebuilt from plain text instead of being layered each time.
        String originalText = ((TextView) findViewById(R.id.tvQuestion)).getText().toString();
        originalText = globals.highlightText(originalText, "Start", "#1DB603");
        originalText = globals.highlightText(originalText, "Goal", "#008EFF");
        tvQuestion.setText(Html.fromHtml(originalText));
    }

    /**
     * Takes the display name from the cs_q_lst_name array at the question's system type, so that
     * array needs an entry for every type in use.
     */
    public final void updateSystemName(int index) {
        setTextById(getResources().getStringArray(R.array.cs_q_lst_name)[globals.currentStage.answers.get(index).systemType], R.id.tvSystemName);
    }

    /**
     * Returns the typed number with spaces removed, or 0 when the text is not a valid integer
     * string.
     */
    public final int readInputValue() {
        int value = 0;
        TextView tvInput = findViewById(R.id.tvInput);
        String inputString = tvInput.getText().toString().replace(" ", "");
        if (globals.isIntegerString(inputString)) {
            value = Integer.parseInt(inputString);
        }
        return value;
    }

    /**
     * Empties all four label containers; addLabelRow only appends, so this must run before labels
     * for a new question are added.
     */
    public final void clearLabels() {
        ((RelativeLayout) findViewById(R.id.layTop)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.layLeft)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.layRight)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.layBottom)).removeAllViews();
    }

    /**
     * Rebuilds the question list for the current mode from globals.patterns, clearing the recorded
     * answers and the old list first.
     */
    public final void buildQuestionList() {
        globals.currentStage.correctAnswers.clear();
        globals.currentStage.answers.clear();

        switch (mode) {
            case MODE_PRACTICE:
                for (int i = 0; i < globals.patterns.size(); ++i) {
                    // Stage index 5 takes every pattern; any other index keeps only patterns of
                    // that system type, in their original order and without random flips.
                    if ((globals.patterns.get(i).systemType == globals.currentStage.index) || (globals.currentStage.index == 5)) {
                        ShotState pattern = new ShotState();
                        pattern.copyFrom(globals.patterns.get(i));
                        globals.currentStage.answers.add(pattern);
                    }
                }
                break;

            case MODE_SPEED_REVIEW:
                // For a single-type stage the matching patterns get random flips where the
                // settings allow them, are shuffled and cut to the first ten.
                if (globals.currentStage.index != 5) {
                    for (int i = 0; i < globals.patterns.size(); ++i) {
                        if (globals.patterns.get(i).systemType == globals.currentStage.index) {
                            ShotState pattern = new ShotState();
                            pattern.copyFrom(globals.patterns.get(i));
                            Random random = new Random();
                            if (globals.isReverseX) {
                                pattern.flipX = random.nextBoolean();
                            } else {
                                pattern.flipX = false;
                            }
                            if (globals.isReverseY) {
                                pattern.flipY = random.nextBoolean();
                            } else {
                                pattern.flipY = false;
                            }
                            globals.currentStage.answers.add(pattern);
                        }
                    }
                    Collections.shuffle(globals.currentStage.answers);
                    // Removes from the end down to index 10, so a list of 14 loses indices 13 to
                    // 10; a list of ten or fewer is left whole.
                    for (int i = globals.currentStage.answers.size() - 1; i >= 10; --i) {
                        globals.currentStage.answers.remove(i);
                    }
                } else {
                    // For stage index 5 the loop repeats until exactly ten questions survive, with
                    // at most two of each of the five system types and no two neighbours of the
                    // same type.
                    do {
                        // The list is not cleared between passes, so each pass appends a new copy
                        // of every pattern to the survivors of the last pass and shuffles them all
                        // together.
                        for (int i = 0; i < globals.patterns.size(); ++i) {
                            ShotState patterns = globals.patterns.get(i);
                            ShotState pattern = new ShotState();
                            pattern.copyFrom(globals.patterns.get(i));
                            Random random = new Random();
                            if (globals.isReverseX) {
                                pattern.flipX = random.nextBoolean();
                            } else {
                                pattern.flipX = false;
                            }
                            if (globals.isReverseY) {
                                pattern.flipY = random.nextBoolean();
                            } else {
                                pattern.flipY = false;
                            }
                            globals.currentStage.answers.add(pattern);
                        }
                        Collections.shuffle(globals.currentStage.answers);
                        // Types 0 to 3 get a limit of 2 each, making total 8, and type 4 gets 10 -
                        // 8 = 2, so ten is the most the filter can keep.
                        int[] systemCounts = new int[5];
                        int[] systemLimits = new int[5];
                        int total = 0;
                        for (int j = 0; j < 5; ++j) {
                            if (j == 4) {
                                systemLimits[j] = 10 - total;
                            } else {
                                total += 2;
                                systemLimits[j] = 2;
                            }
                        }

                        // Walks from the end so the item at j + 1 is always one already kept; an
                        // item survives only while its type is under its limit and differs from
                        // that neighbour.
                        for (int j = globals.currentStage.answers.size() - 1; j >= 0; --j) {
                            // systemType indexes these arrays directly, so a type outside 0 to 4
                            // would throw.
                            if (systemCounts[globals.currentStage.answers.get(j).systemType] < systemLimits[globals.currentStage.answers.get(j).systemType]) {
                                if (j < globals.currentStage.answers.size() - 1) {
                                    if (globals.currentStage.answers.get(j).systemType == globals.currentStage.answers.get(j + 1).systemType) {
                                        globals.currentStage.answers.remove(j);
                                    } else {
                                        systemCounts[globals.currentStage.answers.get(j).systemType] += 1;
                                    }
                                } else {
                                    // The last item has no neighbour to compare with and is kept
                                    // when its type is under its limit.
                                    systemCounts[globals.currentStage.answers.get(j).systemType] += 1;
                                }
                            } else {
                                globals.currentStage.answers.remove(j);
                            }
                        }
                    } while ((globals.currentStage.answers.size() != 10));
                }
                break;

            case MODE_SPEED_QUALIFY:
                // The timed mode takes the same selection as practice but with random flips, then
                // shuffles without any cap on length.
                for (int i = 0; i < globals.patterns.size(); ++i) {
                    if ((globals.patterns.get(i).systemType == globals.currentStage.index) || (globals.currentStage.index == 5)) {
                        ShotState pattern = new ShotState();
                        pattern.copyFrom(globals.patterns.get(i));
                        Random random = new Random();
                        if (globals.isReverseX) {
                            pattern.flipX = random.nextBoolean();
                        } else {
                            pattern.flipX = false;
                        }
                        if (globals.isReverseY) {
                            pattern.flipY = random.nextBoolean();
                        } else {
                            pattern.flipY = false;
                        }
                        globals.currentStage.answers.add(pattern);
                    }
                }
                Collections.shuffle(globals.currentStage.answers);
                break;
        }
    }

    /**
     * The view behind viewId must be a TextView, or the cast throws.
     */
    public final void setTextById(String text, int viewId) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(text);
    }

    /**
     * Starts a new countdown of the given type with its full length, cancelling any earlier
     * countdown of the same type first.
     */
    public final void startTimer(int timerType) {
        Log.d("hay_timer", "startTimer " + Integer.toString(timerType));
        switch (timerType) {
            case TIMER_TYPE_COUNT_IN:
                // Without the cancel an earlier countdown would keep running beside the new one.
                if (countInTimer != null) {
                    countInTimer.cancel();
                }
                countInTimer = new QuizCountdownTimer(this, countInMillis, timerType, TIMER_TYPE_COUNT_IN).start();
                break;

            case TIMER_TYPE_TIME_LIMIT:
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                questionTimer = new QuizCountdownTimer(this, timeLimitMillis, timerType, TIMER_TYPE_TIME_LIMIT).start();
                break;
        }
    }

    /**
     * Called at the start of every animator built here; each branch makes its target visible at
     * the moment its slide or zoom begins, so hidden views appear already in motion.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        Log.d("hay_anim","on_animation_start");
        // Cancelling answerJudgeAnimator here stops a zoom-out still in progress from fighting the
        // new zoom-in on the same image.
        if (animator.equals(hanteiInAnimator)) {
            Log.d("hay_anime","Start_oaHantei");
            // hanteiInAnimator開始時の処理
            if (answerJudgeAnimator != null) {
                answerJudgeAnimator.cancel();
                answerJudgeAnimator = null;
            }
            ImageView ivHantei = (ImageView) findViewById(R.id.ivHantei);
            ivHantei.setVisibility(View.VISIBLE);
        }

        if (animator.equals(tableInAnimator)) {
            Log.d("hay_anime","Start_oaTableIn");
            findViewById(R.id.layTableMain).setVisibility(View.VISIBLE);
        }

        if (animator.equals(null)) {
            Log.d("hay_anime","Start_oaTableOut");
            findViewById(R.id.layDetail).setVisibility(View.VISIBLE);
        }

        if (animator.equals(tableNextOutAnimator)) {
            Log.d("hay_anime","Start_oaTableNextOut");
            findViewById(R.id.layDetail).setVisibility(View.VISIBLE);
        }
        // timeUpAnimator is only compared here and in onAnimationEnd; no method shown assigns it,
        // so these branches only match if it is set somewhere else.
        if (animator.equals(timeUpAnimator)) {
            Log.d("hay_anime","Start_oaTimeUp");
            findViewById(R.id.tvTimeUp).setVisibility(View.VISIBLE);
        }
        if (animator.equals(layNextInAnimator)) {
            Log.d("hay_anime","Start_oaLayNextIn");
            findViewById(R.id.layNext).setVisibility(View.VISIBLE);
        }
        if (animator.equals(layNextOutAnimator)) {
            Log.d("hay_anime","Start_oaNextOut");
        }
        // The hint button has no matching branch, so its visibility stays as the show methods left
        // it.
        if (animator.equals(numMainInAnimator)) {
            Log.d("hay_anime","Start_oaLayNumMainIn");
            findViewById(R.id.layNumMain).setVisibility(View.VISIBLE);
        }
        if (animator.equals(detailInAnimator)) {
            Log.d("hay_anime","Start_oaDetailIn");
            findViewById(R.id.layDetailMain).setVisibility(View.VISIBLE);
        }
        if (animator.equals(inputInAnimator)) {
            Log.d("hay_anime","Start_oaTvInputIn");
            findViewById(R.id.tvInput).setVisibility(View.VISIBLE);
        }
        if (animator.equals(answerJudgeAnimator)) {
            Log.d("hay_anime","Start_oaTimeAtackNext1_hantei");
            ImageView ivHantei = (ImageView) findViewById(R.id.ivHantei);
            ivHantei.setVisibility(View.VISIBLE);
        }
        if (animator.equals(layHintInAnimator)) {
            Log.d("hay_anime","Start_oaLayHintIn");
            findViewById(R.id.layHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at the end of every animator built here; this is where table transitions draw the
     * next question, so the slide-out has finished before the content changes.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        Log.d("hay_anim","on_animation_end");
        if (animator.equals(null)) {
            Log.d("hay_anime","End_oaTableOut");
            findViewById(R.id.layDetail).setVisibility(View.INVISIBLE);

        }
        if (animator.equals(timeUpAnimator)) {
            Log.d("hay_anime","End_oaTimeUp");
            // Ends the quiz when the time-up animation finishes.
            finishQuiz();
        }
        if (animator.equals(tableInAnimator)) {
            Log.d("hay_anime","End_oaTableIn");
        }
        // The table has left the screen, so the question at currentIndex is drawn and the table
        // slides back in from the right.
        if (animator.equals(tableNextOutAnimator)) {
            Log.d("hay_anime","End_oaTableNextOut");
            switch (mode) {
                case MODE_PRACTICE:
                    animateTableIn(0);
                    showStudyMode(currentIndex);
                    break;
                case MODE_SPEED_REVIEW:
                    if (reStudy) {
                        animateTableIn(0);
                        showAnswerView(currentIndex);
                    } else {
                        // A new question waiting for input starts with "0" in the input text.
                        setTextById("0", R.id.tvInput);
                        animateTableIn(0);
                        showStudyQuestion(currentIndex);
                    }
                    break;
                case MODE_SPEED_QUALIFY:
                    if (reStudy) {
                        animateTableIn(0);
                        showAnswerTimeAttack(currentIndex);
                    } else {
                        setTextById("0", R.id.tvInput);
                        animateTableIn(0);
                        showTimeAttackQuestion(currentIndex);
                    }
                    break;
            }
        }
        if (animator.equals(answerNextTableAnimator)) {
            Log.d("hay_anime","End_oaTimeAtackNext");
            // The index is advanced only here in the timed flow, guarded so it never passes the
            // last question.
            if (currentIndex < globals.currentStage.answers.size() - 1) {
                currentIndex += 1;
            }
            setTextById("0", R.id.tvInput);
            animateTableIn(0);
            showTimeAttackQuestion(currentIndex);
        }
        // After the table has slid out to the right it comes back from the left showing the
        // current question in answer or question form.
        if (animator.equals(tableBackOutAnimator)) {
            Log.d("hay_anime", "End_oaTableBackOut");
            if (reStudy) {
                animateTableBackIn();
                showAnswerView(currentIndex);
            } else {
                animateTableBackIn();
                showStudyQuestion(currentIndex);
            }
        }
        if (animator.equals(layNextInAnimator)) {
            Log.d("hay_anime","End_oaLayNextIn");
            findViewById(R.id.layNext).setVisibility(View.VISIBLE);
        }
        if (animator.equals(layNextOutAnimator)) {
            Log.d("hay_anime","End_oaLayNextOut");
            // INVISIBLE keeps the panel's space, matching the state the slide left it in.
            findViewById(R.id.layNext).setVisibility(View.INVISIBLE);
        }
        if (animator.equals(answerJudgeAnimator)) {
            Log.d("hay_anime","End_oaAtackNext1");
            // answerJudgeAnimator has already ended at this point.
            answerJudgeAnimator.cancel();
        }
        if (animator.equals(hintOutAnimator)) {
            Log.d("hay_anime","End_oaLayHintOut");
            findViewById(R.id.layHint).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Sets up the screen: restores or reads the session state, leaves if there is no stage,
     * registers the result launcher, hides the main panels for their entry animations and wires
     * every button.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize);
        // Draws under the system bars; the listener on layQuizMain supplies the insets as padding.
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layQuizMain), new InsetsListener(12));

        // Globals is the Application object and holds the stage, patterns, settings and sounds
        // shared by this screen.
        globals = (Globals) getApplication();

        // After recreation the application data is loaded again before the stage can be picked
        // from the saved index.
        if (savedInstanceState != null) {
            globals.loadSettings();
            globals.initPatterns();
            globals.loadDataFile();
            globals.initPatterns();

            savedData = (ValueHolder) savedInstanceState.getSerializable("SavedData");

            // A saved value of -1 means no current stage was found, so currentStage keeps whatever
            // it already holds.
            if (savedData.value != -1) {
                globals.currentStage = globals.stages.get(savedData.value);
            }
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density; // 画面の解像度の倍率

        if (savedInstanceState == null) {
            // A fresh launch takes the mode from the intent extra, or DEFAULT_MODE when it is
            // missing.
            mode = getIntent().getIntExtra("mode", DEFAULT_MODE);

            // On a fresh launch reStudy still holds its initial false, so the recorded answers are
            // cleared before the run starts.
            if (!reStudy) {
                Log.d("hay_clear" , "initScore");
                globals.currentStage.correctAnswers.clear();
            }
        } else {
            isFreshStart = false;
            reStudy = savedInstanceState.getBoolean("isReStudy");
            quizEnded = savedInstanceState.getBoolean("isEnd");
            answerShown = savedInstanceState.getBoolean("isDspAns");
            currentIndex = savedInstanceState.getInt("nowQ");
            mode = savedInstanceState.getInt("mode");

            // A timed run that had not ended restarts from the first question with no recorded
            // answers.
            if ((mode == MODE_SPEED_QUALIFY) && (!quizEnded)) {
                currentIndex = 0;
                Log.d("hay_clear" , "initScore");
                globals.currentStage.correctAnswers.clear();
            }
        }
        // Leaves before anything below reads the stage; without a current stage none of the
        // question methods can run.
        if(globals.currentStage == null){
            finish();
            return;
        }
        // Registered here, before the activity is started, because the activity result API
        // requires registration before that point.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(17, this));

        // Uses the no-animation form because the panel has not been laid out yet.
        if (answerShown) {
            toggleNextLayout(true, false);
        } else {
            toggleNextLayout(false, false);
        }

        DelayedStarter starter = new DelayedStarter(TIMER_TYPE_COUNT_IN, QuizeActivity.this);
        starter.start();

        // モード別初期化
        if (mode == MODE_SPEED_QUALIFY) {
            // Only a live timed run that has not ended shows the count-in layer and starts its
            // countdown; every other case hides it.
            if (!reStudy) {
                if (quizEnded) {
                    findViewById(R.id.layCount).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layCount).setVisibility(View.VISIBLE);
                    startTimer(TIMER_TYPE_COUNT_IN);
                }
            } else {
                findViewById(R.id.layCount).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layCount).setVisibility(View.GONE);
        }

        // These panels stay hidden until the animators that bring them in fire onAnimationStart.
        findViewById(R.id.layTableMain).setVisibility(View.INVISIBLE);
        findViewById(R.id.layNumMain).setVisibility(View.INVISIBLE);
        findViewById(R.id.layDetailMain).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvInput).setVisibility(View.INVISIBLE);

        // Expert mode hides the OK button and uses a different question text.
        if (globals.isExpertMode) {
            (findViewById(R.id.btnOk)).setVisibility(View.INVISIBLE);
            setTextById(getString(R.string.quiz_question_expert), R.id.tvQuestion);
        } else {
            (findViewById(R.id.btnOk)).setVisibility(View.VISIBLE);
            setTextById(getString(R.string.quiz_question), R.id.tvQuestion);
        }

        // ボタンイベントリスナのサブクラス化と登録
        // 戻るボタン
        findViewById(R.id.btnReturn).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 2));

        // ナビゲーションボタン
        findViewById(R.id.btnNavigateBack).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 3));
        // ButtonClickListener gets this activity and a distinct number for each button, from 0 for
        // the hint button to 9, which it uses to tell the buttons apart.
        findViewById(R.id.btnNavigateNext).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 4));

        // 数字ボタン
        for (int i = 0; i < 10; i++) {
            // The loop position is the digit, matching the order of numButtonIds.
            findViewById(numButtonIds[i]).setOnClickListener(new KeypadClickListener(QuizeActivity.this, i));
        }

        // バックスペースボタン
        findViewById(R.id.btnNumBack).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 5));

        // システム表示ボタン
        findViewById(R.id.btnShowSystem).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 6));

        // 入力決定ボタン
        findViewById(R.id.btnOk).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 7));

        // 答えの位置のクリック
        findViewById(R.id.vwAns).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 8));

        // 次の挑戦ボタン
        findViewById(R.id.btnNextChallenge).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 9));

        // ヒントボタン
        findViewById(R.id.btnHint).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 0));
        findViewById(R.id.btnHintClose).setOnClickListener(new ButtonClickListener(QuizeActivity.this, 1));

        // The banner is only loaded when ads are enabled in the global settings, into layAd with a
        // width of 320.
        if (globals.isAdEnabled) {
            AdRequestSettings config = Globals.createConfig();
            globals.loadAndShowBannerAd(getString(R.string.ADMOB_BANER_ID), config,
                    (ViewGroup) findViewById(R.id.layAd), 320);
        }
    }

    /**
     * Stops both countdowns when the screen leaves the foreground, and closes an unfinished live
     * timed run so it cannot go on in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (countInTimer != null) {
            countInTimer.cancel();
            countInTimer = null;
        }
        if (questionTimer != null) {
            questionTimer.cancel();
            questionTimer = null;
        }

        // Review-again and ended runs survive a pause; only a live timed run in progress is
        // abandoned.
        if ((mode == MODE_SPEED_QUALIFY) && (!reStudy)) {
            if (!quizEnded) {
                finish();
            }
        }
    }

    /**
     * Closes the screen if the stage was lost while it was in the background.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (globals.currentStage == null) {
            finish();
        }
    }

    /**
     * Saves the data file and the session state under the keys onCreate reads back after
     * recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        globals.saveDataFile(false);

        // The stage is saved by its position, since onCreate looks it up again in globals.stages.
        savedData.value = globals.indexOfCurrentStage();
        outState.putSerializable("SavedData",savedData);
        outState.putBoolean("isReStudy", reStudy);
        outState.putBoolean("isEnd", quizEnded);
        outState.putBoolean("isDspAns", answerShown);
        outState.putInt("nowQ", currentIndex);
        outState.putInt("mode", mode);
    }

    /**
     * Slides the table and the detail panel out to the right over 500 ms; when
     * tableBackOutAnimator ends, onAnimationEnd redraws the current question and brings the table
     * back in from the left.
     */
    public final void animateTableBack() {
        Log.d("hay_anim", "animTableBack");
        RelativeLayout layTableMain = findViewById(R.id.layTableMain);
        RelativeLayout layDetailMain = findViewById(R.id.layDetailMain);

        // 移動アニメーションの設定
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(
                "translationX", (float)0, (float)layTableMain.getWidth()
        );
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
                "alpha", 1.0f, 0.0f
        );
        // ObjectAnimatorの作成と設定
        tableBackOutAnimator = ObjectAnimator.ofPropertyValuesHolder(layTableMain, translateHolder);
        tableBackOutAnimator.setDuration(500); // アニメーションの尺を0.5秒に設定
        AnimatorEasing.easeOut(3.5f, tableBackOutAnimator);
        tableBackOutAnimator.addListener(this); // リスナー登録
        tableBackOutAnimator.start(); // アニメーション開始

        // Uses the same holder as the table so both panels move together.
        detailBackOutAnimator = ObjectAnimator.ofPropertyValuesHolder(layDetailMain, translateHolder);
        detailBackOutAnimator.setDuration(500); // アニメーションの尺を0.5秒に設定
        AnimatorEasing.easeOut(3.5f, detailBackOutAnimator);
        detailBackOutAnimator.addListener(this); // リスナー登録
        detailBackOutAnimator.start(); // アニメーション開始
    }
}
