/*
 * Plays the quiz screen in each mode and then checks the result screen: mode 0 is used for
 * practice navigation, 1 for judged answering and 2 for time attack. setUp rebuilds patterns and
 * stages and keeps currentStage, the stage the quiz works on. Answers are typed one digit at a
 * time through numButtonIds and confirmed with OK. idle(ms) advances the main looper's virtual
 * clock so the activity's delayed steps and timers run. The result screen is built from the intent
 * the quiz started for a result, and returnResult hands its answer back the way the framework
 * would. Every result screen opened is recorded so tearDown can destroy it.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.QuizSession;
import app.ui.ShotState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {
    private Globals globals;
    private QuizSession stage;

    @Before
    public void setUp() {
        globals = (Globals) RuntimeEnvironment.getApplication();
        globals.initPatterns();
        globals.initStages();
        stage = globals.currentStage;
    }

    /** Result screens still open when a test ends are closed, so their confetti timer stops. */
    private final List<ActivityController<QuizEndActivity>> resultScreens = new ArrayList<>();

    /**
     * Records the controller before returning the activity, so the screen is destroyed even when
     * an assertion fails before the test reaches its own cleanup.
     */
    private QuizEndActivity started(ActivityController<QuizEndActivity> controller) {
        resultScreens.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<QuizEndActivity> controller : resultScreens) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long ms) {
        // idleFor advances the shadow main looper's clock by ms and runs everything posted up to
        // that time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private QuizeActivity startQuiz(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizeActivity.class).putExtra("mode", mode);
        QuizeActivity activity = Robolectric.buildActivity(QuizeActivity.class, intent).setup().get();
        // Two seconds of virtual time let the delays posted at start-up run before the test taps
        // anything.
        idle(2000);
        return activity;
    }

    /**
     * Taps one digit button per decimal digit, so 12 taps button 1, then button 2, then OK. value
     * must not be negative, because c - '0' is used directly as the button index.
     */
    private static void answer(QuizeActivity a, int value) {
        for (char c : Integer.toString(value).toCharArray()) {
            a.findViewById(a.numButtonIds[c - '0']).performClick();
        }
        a.findViewById(R.id.btnOk).performClick();
    }

    private int rightAnswer(int index) {
        // answerValue is a float cast down to int, so the typed answers assume whole numbers.
        return (int) stage.answers.get(index).answerValue;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private QuizEndActivity showResult(QuizeActivity quiz) {
        // Builds the result screen from the exact intent the quiz launched for a result, so the
        // screen sees the extras the quiz sent.
        Intent next = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(QuizEndActivity.class.getName(), next.getComponent().getClassName());
        return started(Robolectric.buildActivity(QuizEndActivity.class, next).setup());
    }

    /** Hands the result screen's answer back to the quiz screen as the launcher does. */
    private static void returnResult(QuizeActivity quiz, QuizEndActivity end, int button) {
        end.findViewById(button).performClick();
        // receiveResult delivers the request intent, the result code and the result data to the
        // quiz's result callback, and idling then runs anything that callback posts.
        shadowOf(quiz).receiveResult(end.getIntent(), shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        idle(2000);
    }

    @Test
    public void practiceWalksToTheLastQuestionAndStops() {
        QuizeActivity a = startQuiz(0);
        int n = stage.answers.size();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layTableMain).getVisibility());
        assertEquals("1", text(a, R.id.tvNavigeteNow));
        // Pressing Next n times from question 1 must stop at index n - 1, showing that navigation
        // neither wraps nor overruns; 600 ms per press lets each move finish.
        for (int i = 0; i < n; i++) {
            a.findViewById(R.id.btnNavigateNext).performClick();
            idle(600);
        }
        assertEquals(n - 1, a.currentIndex);
        assertEquals(Integer.toString(n), text(a, R.id.tvNavigeteNow));
        a.findViewById(R.id.btnNavigateBack).performClick();
        assertEquals(Integer.toString(n - 1), text(a, R.id.tvNavigeteNow));
    }

    @Test
    public void judgementMarksARightAndAWrongAnswer() {
        QuizeActivity a = startQuiz(1);
        answer(a, rightAnswer(0));
        idle(1000);
        // compareAnswer gives 1 for a right answer and -1 for a wrong one. The judgement image and
        // the per-question counter image follow that result.
        assertEquals(1, stage.compareAnswer(0));
        assertEquals(R.drawable.maru, imageRes(a, R.id.ivHantei));
        assertEquals(R.drawable.cnt_ok, imageRes(a, R.id.ivCount01));

        a.findViewById(R.id.btnNextChallenge).performClick();
        idle(1500);
        // One more than the right answer is always a wrong answer, whatever the question.
        answer(a, rightAnswer(1) + 1);
        idle(1000);
        assertEquals(-1, stage.compareAnswer(1));
        assertEquals(R.drawable.batsu, imageRes(a, R.id.ivHantei));
        assertEquals(R.drawable.cnt_ng, imageRes(a, R.id.ivCount02));
        // A second OK on the same question records nothing.
        a.findViewById(R.id.btnOk).performClick();
        // Two questions answered leave exactly two recorded responses; the extra OK added no
        // third.
        assertEquals(2, stage.correctAnswers.size());
    }

    @Test
    public void speedReviewAllRightClearsTheStageThenReStudyShowsTheAnswers() {
        // At choiceCount 3 the session has ten questions, and answering all of them right raises
        // choiceCount to 4.
        stage.choiceCount = 3;
        QuizeActivity a = startQuiz(1);
        assertEquals(10, stage.answers.size());
        for (int i = 0; i < 10; i++) {
            answer(a, rightAnswer(i));
            idle(200);
            // Each round answers, waits briefly for the judgement, presses Next and then waits 1.5
            // s for the next question to appear.
            a.findViewById(R.id.btnNextChallenge).performClick();
            idle(1500);
        }
        assertEquals(10, stage.correctCount);
        assertEquals(4, stage.choiceCount);
        QuizEndActivity end = showResult(a);
        assertTrue(end.isClear);

        returnResult(a, end, R.id.btnReStudy);
        // ReStudy keeps the quiz open and switches it to review, with navigation shown and the
        // input filled with each question's right answer.
        assertTrue(a.reStudy);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layNavigate).getVisibility());
        assertEquals(Integer.toString(rightAnswer(0)), text(a, R.id.tvInput));
        a.findViewById(R.id.btnNavigateNext).performClick();
        idle(1500);
        assertEquals(1, a.currentIndex);
        assertEquals(Integer.toString(rightAnswer(1)), text(a, R.id.tvInput));
    }

    @Test
    public void timeAttackCountsInTimesUpAndKeepsTheBetterCount() {
        // With both reverse settings off, no question in the session is mirrored, which the loop
        // below checks.
        globals.isReverseX = false;
        globals.isReverseY = false;
        // In time attack, wrongCount holds the best count kept so far. Starting from 0, this
        // session's single right answer makes it 1.
        stage.wrongCount = 0;
        QuizeActivity a = startQuiz(2);
        // The count overlay is visible at start and gone once 3 s of virtual time have passed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layCount).getVisibility());
        idle(3000);
        assertEquals(View.GONE, a.findViewById(R.id.layCount).getVisibility());
        for (ShotState s : stage.answers) {
            assertFalse(s.flipX || s.flipY);
        }
        answer(a, rightAnswer(0));
        idle(1500);
        assertEquals(1, a.currentIndex);
        answer(a, rightAnswer(1) + 1);
        idle(1500);
        // A further 63 s of virtual time lets the time limit expire while the third question is
        // unanswered.
        idle(63000);
        assertEquals(1, stage.wrongCount);
        // Unanswered questions are dropped.
        assertEquals(2, stage.answers.size());

        // A time-up session opens the result screen without a clear.
        QuizEndActivity end = showResult(a);
        assertFalse(end.isClear);
        returnResult(a, end, R.id.btnEnd);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Ending from the result screen finishes the quiz with RESULT_OK and hands mode 2 back to
        // the caller.
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("mode", -1));
    }

    private QuizEndActivity startResult(boolean isClear, int mode) {
        Intent intent = new Intent(globals, QuizEndActivity.class).putExtra("isClear", isClear).putExtra("mode", mode);
        return started(Robolectric.buildActivity(QuizEndActivity.class, intent).setup());
    }

    @Test
    public void resultScreenShowsClearHighScoreAndRank() throws InterruptedException {
        // Fills the stage with the first ten patterns and records each one's right answer, giving
        // ten right responses for the result screen to count.
        for (int i = 0; i < 10; i++) {
            stage.answers.add(globals.patterns.get(i));
            stage.correctAnswers.add((int) globals.patterns.get(i).answerValue);
        }
        stage.correctCount = 0;
        // In mode 1 without a clear, the screen shows the good-job message and hides the rank
        // panel.
        QuizEndActivity e = startResult(false, 1);
        assertEquals(globals.getString(R.string.good_job), text(e, R.id.tvEndMsg));
        assertEquals(View.GONE, e.findViewById(R.id.layClass).getVisibility());

        // In mode 2, ten right answers against a stored best of 10 show the high-score message
        // with a score of 10.
        stage.wrongCount = 10;
        e = startResult(false, 2);
        assertEquals(globals.getString(R.string.high_score_msg), text(e, R.id.tvEndMsg));
        assertEquals("10", text(e, R.id.tvScore));
        // Ten right is rank B.
        assertEquals(0xFF4CAF50, ((ColorDrawable) e.findViewById(R.id.layClassB).getBackground()).getColor());
        // Only the rank reached gets the green highlight; rank A keeps a different colour.
        assertEquals(0xFFD58207, ((ColorDrawable) e.findViewById(R.id.layClassA).getBackground()).getColor());
        assertEquals(View.VISIBLE, e.findViewById(R.id.btnReStudy).getVisibility());

        // With no recorded responses there is nothing to review, so the ReStudy button is hidden.
        stage.correctAnswers.clear();
        e = startResult(false, 2);
        assertEquals(View.GONE, e.findViewById(R.id.btnReStudy).getVisibility());

        e = startResult(true, 1);
        assertEquals(View.VISIBLE, e.findViewById(R.id.layMsgClear).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.layMsgNomal).getVisibility());
        // The confetti timer ticks in real time; the first piece falls after 100 ms.
        for (int i = 0; i < 50 && e.tickCount == 0; i++) {
            // Each pass sleeps 100 ms of real time and then runs whatever the timer posted to the
            // looper; the limit of 50 passes bounds the wait at about five seconds.
            Thread.sleep(100);
            idle(10);
        }
        assertEquals(1, e.tickCount);
        // The first confetti piece goes into the frame chosen by the first entry of shuffledOrder;
        // having a drawable there shows the piece was placed.
        assertNotNull(((ImageView) e.findViewById(e.frameViewIds[e.shuffledOrder.get(0)])).getDrawable());
        // The timer is cancelled here, and tearDown still destroys the screen afterwards.
        e.timer.cancel();
    }
}
