/*
 * Checks, under Robolectric, the stage list (ListQuizeActivity) and the stage select screen
 * (QuizeSelectActivity) against the QuizSession objects kept in Globals.stages. Each test writes
 * counters onto those shared sessions through stage() and builds an activity whose setup reads
 * them. It then asserts on views, on the next started intent, or on sessions the activity changed.
 * choiceCount works as the stage's state: 3 shows a score, 4 counts as a clear and enables time
 * attack, and 5 keeps time attack open until the session's calendar date. The sixth stage moves
 * from 0 to 1 after five clears and to 2 through a reward.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.QuizSession;

import com.google.android.gms.internal.ads.jw;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StageListAndSelectTest {
    /**
     * The running application cast to Globals; Robolectric builds it anew for each test, so
     * changes to its stages don't carry over.
     */
    private Globals globals;

    @Before
    public void setUp() {
        globals = (Globals) RuntimeEnvironment.getApplication();
        globals.initPatterns();
        globals.initStages();
    }

    @After
    public void tearDown() {
        // jw.next is static and outlives the per-test application, so a value set by the reward
        // tests is cleared here before the next test.
        jw.next = null;
    }

    /**
     * Writes the counters onto shared session i; call it before list() or select(), whose setup
     * reads them, or refresh the screen afterwards.
     */
    private QuizSession stage(int i, int choiceCount, int correct, int wrong) {
        QuizSession s = globals.stages.get(i);
        s.choiceCount = choiceCount;
        s.correctCount = correct;
        s.wrongCount = wrong;
        return s;
    }

    private ListQuizeActivity list() {
        // setup() drives the activity through create, start, resume and visible, so its rows exist
        // when this returns.
        return Robolectric.buildActivity(ListQuizeActivity.class).setup().get();
    }

    private QuizeSelectActivity select() {
        return Robolectric.buildActivity(QuizeSelectActivity.class).setup().get();
    }

    private View row(ListQuizeActivity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.rvMain)).getChildAt(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int shown(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    private static Intent next(Activity a) {
        // Pops the next started intent not yet read, or gives null when none was started; each
        // call consumes one, so a null check must come before the click that starts something.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsSixRowsWithTheirStates() {
        // State 3 shows correctCount, 7, as the score and no clear mark.
        stage(0, 3, 7, 0);
        // State 4 shows wrongCount as the score: 12 wrong grades B here, and row 2's 16 grades A.
        stage(1, 4, 10, 12);
        stage(2, 5, 10, 16);
        ListQuizeActivity a = list();
        assertEquals(6, ((ViewGroup) a.findViewById(R.id.rvMain)).getChildCount());
        assertEquals("Bank System", text(row(a, 0), R.id.tvName));
        assertEquals("7", text(row(a, 0), R.id.tvScore));
        assertEquals(View.GONE, shown(row(a, 0), R.id.ivClear));
        assertEquals("12", text(row(a, 1), R.id.tvScore));
        assertEquals("B", text(row(a, 1), R.id.tvClass));
        assertEquals(View.VISIBLE, shown(row(a, 1), R.id.ivClear));
        assertEquals("A", text(row(a, 2), R.id.tvClass));
        assertEquals(View.GONE, shown(row(a, 3), R.id.layStatus));
        assertEquals(View.VISIBLE, shown(row(a, 5), R.id.ivLock));
        assertEquals(Color.parseColor("#979797"), ((TextView) row(a, 5).findViewById(R.id.tvName)).getCurrentTextColor());
    }

    @Test
    public void longPressPicksARowUpAndLetsItGo() {
        ListQuizeActivity a = list();
        View r = row(a, 1);
        ViewGroup rv = a.findViewById(R.id.rvMain);
        // The down at y 10 comes first, so the move to y 40 is measured from it: 40 - 10 gives the
        // 30 px translation checked below.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        r.performLongClick();
        assertTrue(r.getTag(R.id.item_touch_helper_previous_elevation) instanceof Float);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 40, 0));
        assertEquals(30f, r.getTranslationY(), 0f);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 40, 0));
        // The up lets the row go, so its translation returns to 0 and the tag is removed.
        assertEquals(0f, r.getTranslationY(), 0f);
        assertNull(r.getTag(R.id.item_touch_helper_previous_elevation));
    }

    @Test
    public void tapOpensStageSelectForThatStageButNotALockedOne() {
        ListQuizeActivity a = list();
        // Row 5 is locked, so its click starts nothing; it is checked first because next() pops
        // intents.
        row(a, 5).performClick();
        assertNull(next(a));
        row(a, 2).performClick();
        Intent intent = next(a);
        assertEquals(QuizeSelectActivity.class.getName(), intent.getComponent().getClassName());
        // The tap also makes that same session object globals.currentStage.
        assertSame(globals.stages.get(2), globals.currentStage);
    }

    @Test
    public void stageSelectStartsStudyChallengeAndOpenTimeAttack() {
        QuizSession s = stage(0, 5, 10, 3);
        // A date one day ahead keeps state 5 from expiring back to 4 during setup.
        s.calendar = Calendar.getInstance();
        s.calendar.add(Calendar.DATE, 1);
        QuizeSelectActivity a = select();
        assertEquals("Bank System", text(a.getWindow().getDecorView(), R.id.tvTitle));
        int[] buttons = {R.id.btnStudy, R.id.btnChallenge, R.id.btnTimeAttack};
        Intent[] launched = new Intent[3];
        for (int mode = 0; mode < 3; mode++) {
            // Reset to now before each click, so the move is measured from the present.
            s.calendar = Calendar.getInstance();
            a.findViewById(buttons[mode]).performClick();
            Intent intent = launched[mode] = next(a);
            assertEquals(QuizeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(mode, intent.getIntExtra("mode", -1));
            // every launch from state 5 moves the expiry 30 days on
            long days = (s.calendar.getTimeInMillis() - System.currentTimeMillis()) / 86_400_000L;
            // Now plus 30 days, read a few ms later, divides down to 29 days, or to 30 when no ms
            // passed.
            assertTrue(days >= 29 && days <= 30);
        }
        // the quiz's result refreshes the status; its mode 2 closes the stage select
        s.wrongCount = 16;
        shadowOf(a).receiveResult(launched[0], Activity.RESULT_OK, new Intent().putExtra("mode", 0));
        assertEquals("A", text(a.getWindow().getDecorView(), R.id.tvClass));
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(launched[2], Activity.RESULT_OK, new Intent().putExtra("mode", 2));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFromStageSelectRefreshesTheListAndUnlocksTheRewardStage() {
        ListQuizeActivity a = list();
        // Opening the select screen from row 0 gives the request whose result the list listens
        // for.
        row(a, 0).performClick();
        Intent request = next(a);
        for (int i = 0; i < 5; i++) {
            stage(i, 4, 10, 0);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, shown(row(a, 0), R.id.ivClear));
        // The refresh moves the reward stage from 0 to 1, yet row 5 keeps its lock.
        assertEquals(1, globals.stages.get(5).choiceCount);
        assertEquals(View.VISIBLE, shown(row(a, 5), R.id.ivLock));
    }

    @Test
    public void rewardStageUnlocksOnlyAfterFiveClears() {
        // Four clears at state 4 leave the reward stage at 0; a fifth clear at state 5 also
        // counts, so the next list moves it to 1.
        for (int i = 0; i < 4; i++) {
            stage(i, 4, 10, 0);
        }
        list();
        assertEquals(0, globals.stages.get(5).choiceCount);
        stage(4, 5, 10, 0);
        list();
        assertEquals(1, globals.stages.get(5).choiceCount);
    }

    @Test
    public void refreshStatusFollowsEachChoiceCount() {
        QuizSession s = stage(0, 0, 0, 0);
        QuizeSelectActivity a = select();
        View v = a.getWindow().getDecorView();
        for (int c = 0; c <= 2; c++) {
            s.choiceCount = c;
            a.refreshStatus();
            assertFalse(v.findViewById(R.id.btnTimeAttack).isEnabled());
            assertEquals(View.GONE, shown(v, R.id.layStatusChallenge));
        }
        s.choiceCount = 3;
        s.correctCount = 8;
        // State 3 shows correctCount as the challenge score but keeps time attack disabled.
        a.refreshStatus();
        assertFalse(v.findViewById(R.id.btnTimeAttack).isEnabled());
        assertEquals("8", text(v, R.id.tvScoreChallenge));
        s.choiceCount = 4;
        s.wrongCount = 6;
        // State 4 enables time attack; 6 wrong grades C.
        a.refreshStatus();
        assertTrue(v.findViewById(R.id.btnTimeAttack).isEnabled());
        assertEquals(View.VISIBLE, shown(v, R.id.ivClear));
        assertEquals("C", text(v, R.id.tvClass));
        s.choiceCount = 5;
        s.calendar = Calendar.getInstance();
        s.calendar.add(Calendar.DATE, 1);
        a.refreshStatus();
        assertEquals(5, s.choiceCount);
        assertEquals(View.GONE, shown(v, R.id.tvChallengeMsg));
        // state 5 expires back to 4 at its date
        s.calendar.add(Calendar.DATE, -2);
        a.refreshStatus();
        assertEquals(4, s.choiceCount);
        assertEquals(View.VISIBLE, shown(v, R.id.tvChallengeMsg));
    }

    @Test
    public void timeAttackAtFourOffersTheRewardAndWithoutAnAdStaysLocked() {
        QuizSession s = stage(0, 4, 10, 0);
        QuizeSelectActivity a = select();
        // At state 4, time attack starts nothing and offers the reward layer instead.
        a.findViewById(R.id.btnTimeAttack).performClick();
        assertNull(next(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layReward).getVisibility());
        // With jw.next unset, yes leaves the state at 4.
        a.findViewById(R.id.btnRewardYes).performClick();
        assertEquals(4, s.choiceCount);
        a.findViewById(R.id.btnRewardNo).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layReward).getVisibility());
    }

    @Test
    public void aHandedOverRewardedAdOpensTimeAttackFor30Days() {
        QuizSession s = stage(0, 4, 10, 0);
        jw.next = new jw();
        QuizeSelectActivity a = select();
        a.findViewById(R.id.btnTimeAttack).performClick();
        a.findViewById(R.id.btnRewardYes).performClick();
        idle();
        assertEquals(5, s.choiceCount);
        assertTrue(s.calendar.getTimeInMillis() > System.currentTimeMillis() + 29 * 86_400_000L);
        assertTrue(a.findViewById(R.id.btnTimeAttack).isEnabled());
        // rewardAd is null again once the reward has been given.
        assertNull(a.rewardAd);
        a.findViewById(R.id.btnTimeAttack).performClick();
        assertEquals(2, next(a).getIntExtra("mode", -1));
    }

    @Test
    public void theListsRewardOpensTheWaitingRewardStage() {
        // Reward stage at 1: unlocked by five clears but still waiting for a reward.
        stage(5, 1, 0, 0);
        ListQuizeActivity a = list();
        row(a, 5).performClick();
        assertNull(next(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layReward).getVisibility());
        a.findViewById(R.id.btnRewardYes).performClick();
        assertEquals(1, globals.stages.get(5).choiceCount);

        jw.next = new jw();
        a = list();
        row(a, 5).performClick();
        a.findViewById(R.id.btnRewardYes).performClick();
        idle();
        // The reward moves it to 2 and hides the layer, and a further tap then selects it.
        assertEquals(2, globals.stages.get(5).choiceCount);
        assertEquals(View.GONE, a.findViewById(R.id.layReward).getVisibility());
        row(a, 5).performClick();
        assertSame(globals.stages.get(5), globals.currentStage);
    }
}
