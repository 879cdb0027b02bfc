/*
 * Drives the system-browser screen under Robolectric and reads its page state back from the view
 * tree. Each test first stores a page index in the application's Globals and then builds
 * CushionSystemsActivity. It then checks the name label, the image resources and the formula row.
 * Swipes are sent as down, move and up touch events on the pager, while setCurrentItem jumps
 * straight to a page. Both kinds of page change are checked to write the new index back to
 * Globals.currentIndex.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CushionSystemsTest {
    /**
     * The index is stored before setup because the activity reads it while being built; storing it
     * afterwards would leave the activity on whatever page was remembered before.
     */
    private CushionSystemsActivity open(int index) {
        ((Globals) RuntimeEnvironment.getApplication()).currentIndex = index;
        return Robolectric.buildActivity(CushionSystemsActivity.class).setup().get();
    }

    private static String text(CushionSystemsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(CushionSystemsActivity activity, int id) {
        // Compares the resource id the drawable was created from, taken through its shadow,
        // because two Drawable objects cannot be compared for equality.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins the text of every child of the formula row with one space between them and trims the
     * trailing space. The result is a single string that is independent of how many TextViews the
     * row uses.
     */
    private static String formula(CushionSystemsActivity activity) {
        LinearLayout row = activity.findViewById(R.id.layFormura);
        StringBuilder terms = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            terms.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        }
        return terms.toString().trim();
    }

    /**
     * Sends a three-event drag at a fixed y of 100 with one midpoint move, timed 0, 50 and 100 ms
     * after the down. Dragging from 90% to 10% of the width pages forward, and the reverse pages
     * back.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void opensOnTheRememberedPageWithItsNameImageAndFormula() {
        CushionSystemsActivity activity = open(3);
        assertEquals("Five and a Half System 2", text(activity, R.id.tvName));
        assertEquals(R.drawable.cs_five2, image(activity, R.id.ivSystem));
        assertEquals("Cue ball − Object ball = Aim", formula(activity));
        assertEquals(3, activity.globals.currentIndex);
    }

    @Test
    public void swipesAndSetCurrentItemChangePageAndAreRemembered() {
        CushionSystemsActivity activity = open(0);
        View pager = activity.viewPager;
        // From page 0, a leftward drag across 80% of the pager width moves to page 1.
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        assertEquals("Bank System (side)", text(activity, R.id.tvName));
        assertEquals(1, activity.globals.currentIndex);
        activity.viewPager.setCurrentItem(6);
        assertEquals("Plus Two System", text(activity, R.id.tvName));
        assertEquals(6, activity.globals.currentIndex);
        // From page 6 a rightward drag steps back one page to 5, so the remembered index follows
        // user swipes as well as direct jumps.
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        assertEquals("Seven System", text(activity, R.id.tvName));
        assertEquals(5, activity.globals.currentIndex);
    }

    @Test
    public void eachSystemHasItsFormulaAndTiePoint() {
        // Expected formula text for page indexes 0 to 6, in pager order; it lines up with the
        // tie-point drawables below.
        String[] formulas = {
                "Cue ball = Aim", "Cue ball = Aim", "Cue ball × Object ball = Aim",
                "Cue ball − Object ball = Aim", "Cue ball − 30 = Aim", "Cue ball × Object ball = Aim",
                "Object ball − Cue ball = Aim"};
        int[] douten = {
                R.drawable.cs_douten_center, R.drawable.cs_douten_center, R.drawable.cs_douten_tl,
                R.drawable.cs_douten_tl, R.drawable.cs_douten_tl, R.drawable.cs_douten_top,
                R.drawable.cs_douten_tr};
        // Starting on the last page makes every setCurrentItem call in the loop a real page
        // change, including the first one to page 0.
        CushionSystemsActivity activity = open(6);
        for (int i = 0; i < 7; i++) {
            activity.viewPager.setCurrentItem(i);
            assertEquals(formulas[i], formula(activity));
            assertEquals(douten[i], image(activity, R.id.ivDouten));
        }
    }

    @Test
    public void backCloses() {
        CushionSystemsActivity activity = open(0);
        activity.findViewById(R.id.btnTextBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchButtonSearchesTheWebForTheSystemName() {
        CushionSystemsActivity activity = open(5);
        // Page 5 is used so the expected query is a name other than the first page's; the search
        // intent must carry exactly the shown name.
        activity.findViewById(R.id.btnSearch).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, started.getAction());
        assertEquals("Seven System", started.getStringExtra(SearchManager.QUERY));
    }
}
