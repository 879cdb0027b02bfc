/*
 * Covers the launcher screen and the consent screen. start() resolves the package's launch intent,
 * checks that it targets MainActivity, builds that activity and idles the main looper so that work
 * posted during startup has run before any assertion. click() taps a view and returns the next
 * intent the activity started, or null if it started none. The locale qualifier on one test
 * changes the device country, which decides whether the consent button appears and whether the
 * consent screen opens on its own. The consent tests drive ConsentActivity's form and its static
 * checks over the IABTCF strings kept in default shared preferences.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.gms.internal.consent_sdk.o_2;
import com.google.android.gms.internal.consent_sdk.p_2;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private Globals globals;

    @Before
    public void setUp() {
        globals = (Globals) RuntimeEnvironment.getApplication();
    }

    private MainActivity start() {
        // Going through the launch intent also checks that the manifest marks MainActivity as the
        // launcher entry.
        Intent launch = globals.getPackageManager().getLaunchIntentForPackage(globals.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling runs the tasks that startup posted to the main looper; without it the data load,
        // any consent launch and any error dialog would not yet be visible.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsMenuAndVersionWithoutConsentOutsideListedCountries() {
        MainActivity activity = start();
        assertEquals("Ver. 4.4", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnConsent).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSystems).getVisibility());
        assertEquals(125, globals.patterns.size());
        assertEquals(6, globals.stages.size());
        // With the default locale, nothing is launched on start, so the consent screen does not
        // open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A first start has no data yet and shows no error dialog.
        assertNull(activity.getFragmentManager().findFragmentByTag("MessageDialog"));
    }

    /**
     * The de-rDE qualifier places the device in a listed country. On start the consent screen
     * opens with isReset false, and the button reopens it with isReset true.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void listedCountryShowsConsentButtonAndLaunchesConsentScreen() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConsent).getVisibility());
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(consent.getBooleanExtra("isReset", true));

        Intent again = click(activity, R.id.btnConsent);
        assertEquals(ConsentActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("isReset", false));
    }

    @Test
    public void menuEntriesOpenTheirScreensAndLinks() {
        MainActivity activity = start();
        assertEquals(CushionSystemsActivity.class.getName(), click(activity, R.id.btnSystems).getComponent().getClassName());
        assertEquals(ListQuizeActivity.class.getName(), click(activity, R.id.btnQuiz).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.btnIcon).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(activity, R.id.laySettingMain).getComponent().getClassName());
        assertEquals("market://details?id=com.zenritix.cushionsystems", click(activity, R.id.layReviewMain).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(activity, R.id.layHelpMain).getAction());

        // No store app: the review link shows its toast instead of crashing.
        shadowOf(globals).checkActivities(true);
        // checkActivities(true) makes startActivity fail for intents that no installed activity
        // handles, so the review tap takes its failure path and shows the can't-open toast.
        click(activity, R.id.layReviewMain);
        assertEquals(globals.getString(R.string.can_not_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuToggleAndRewardEntryRule() {
        MainActivity activity = start();
        ViewGroup menu = activity.findViewById(R.id.layMenu);
        // The first tap shows the menu's second child and keeps the reward entry, the first child,
        // hidden; the second tap hides the menu again.
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(View.VISIBLE, menu.getChildAt(1).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(0).getVisibility());
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(View.GONE, menu.getChildAt(1).getVisibility());

        // Every stage but the reward one past choiceCount 3: the reward entry shows.
        for (int i = 0; i < 5; i++) {
            // Only stages 0 to 4 are raised; the sixth stage stays at its initial choiceCount of
            // 0.
            globals.stages.get(i).choiceCount = 4;
        }
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(View.VISIBLE, menu.getChildAt(0).getVisibility());
        // Lowering one regular stage back to 3 hides the reward entry again when the menu is
        // re-shown through setMenuVisible.
        globals.stages.get(4).choiceCount = 3;
        activity.setMenuVisible(true);
        assertEquals(View.GONE, menu.getChildAt(0).getVisibility());
    }

    @Test
    public void badDataFileShowsErrorDialogAndLeavesFreshStages() throws Exception {
        // isFirstOpen is stored as false so startup treats the app as used before and tries to
        // load Data.txt.
        globals.getSharedPreferences("SettingData", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
        try (FileOutputStream out = globals.openFileOutput("Data.txt", Context.MODE_PRIVATE)) {
            // The file's second line names a different package, so the load is rejected and the
            // data-error dialog appears.
            out.write("1\nother.package\n6\n".getBytes(StandardCharsets.UTF_8));
        }
        start();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(globals.getString(R.string.data_error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(globals.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The dialog offers only OK; its negative button is present but not visible.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The failed load leaves the freshly initialised stages: six of them, with stage 0 at
        // choiceCount 2 and the sixth at 0.
        assertEquals(6, globals.stages.size());
        assertEquals(0, globals.stages.get(5).choiceCount);
        assertEquals(2, globals.stages.get(0).choiceCount);
    }

    @Test
    public void consentScreenWaitsWithoutFormAndClosesOnceConsentIsGiven() {
        ActivityController<ConsentActivity> controller = Robolectric.buildActivity(ConsentActivity.class).setup();
        ConsentActivity consent = controller.get();
        // The update succeeds, no form is available: the wait ends and the screen stays.
        assertEquals(View.GONE, consent.findViewById(R.id.pbConsent).getVisibility());
        assertFalse(consent.isFinishing());

        // A form handed over by the test is shown; closing it with consent stored ends the screen.
        o_2 forms = (o_2) ((b7_2) d_2.q(consent).e_2).c();
        forms.c.set(new p_2());
        consent.findViewById(R.id.btnConsent).performClick();
        // Tapping the button shows the form and registers the dismissal listener, which the test
        // then calls directly.
        assertNotNull(consent.consentForm.dismissedListener);
        // Stores all ten purposes as consented, all 755 vendor positions set and no legitimate
        // interests, which is enough for the screen to count consent as given.
        PreferenceManager.getDefaultSharedPreferences(consent).edit()
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_VendorConsents", "1".repeat(755))
                .putString("IABTCF_VendorLegitimateInterests", "0".repeat(755))
                .putString("IABTCF_PurposeLegitimateInterests", "0000000000")
                .commit();
        // Calling the listener acts as the user closing the form. With consent now stored, the
        // screen finishes with RESULT_OK.
        consent.consentForm.dismissedListener.onConsentFormDismissed();
        assertTrue(consent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        // Clearing the value keeps it from carrying into later tests in the same process.
        forms.c.set(null);
    }

    @Test
    public void consentBitRules() {
        // Positions count from 1. Position 7 of "0000001" is its final '1'. Position 8 lies past
        // the end and counts as unset. Position 2 of "1000000" is '0'.
        assertTrue(ConsentActivity.hasBitAt("0000001", 7));
        assertFalse(ConsentActivity.hasBitAt("0000001", 8));
        assertFalse(ConsentActivity.hasBitAt("1000000", 2));

        ArrayList<Integer> one = new ArrayList<>(List.of(1));
        // hasConsentFor needs both the purpose bit and the vendor flag. Purpose 1 set with the
        // vendor flag true passes; a false vendor flag or a '0' purpose bit fails.
        assertTrue(ConsentActivity.hasConsentFor(one, "1", true));
        assertFalse(ConsentActivity.hasConsentFor(one, "1", false));
        assertFalse(ConsentActivity.hasConsentFor(one, "0", true));

        ArrayList<Integer> twoAndSeven = new ArrayList<>(List.of(2, 7));
        // 2 by legitimate interest, 7 by consent.
        assertTrue(ConsentActivity.hasConsentOrLegitimateInterestFor(twoAndSeven, "0000001", "0100000", true, true));
        // Purpose LI counts only with vendor LI.
        assertFalse(ConsentActivity.hasConsentOrLegitimateInterestFor(twoAndSeven, "0000001", "0100000", true, false));

        Context context = globals;
        // With no IABTCF strings stored, hasConsent is false.
        assertFalse("nothing stored", ConsentActivity.hasConsent(context));
        // Purpose 1 is covered by consent, and the legitimate-interest string "0100001011" sets
        // positions 2, 7, 9 and 10; with every vendor position set, this combination passes.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", "1000000000")
                .putString("IABTCF_VendorConsents", "1".repeat(755))
                .putString("IABTCF_VendorLegitimateInterests", "1".repeat(755))
                .putString("IABTCF_PurposeLegitimateInterests", "0100001011")
                .commit();
        assertTrue(ConsentActivity.hasConsent(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_VendorConsents", "1".repeat(754)).commit();
        // A 754-character vendor consent string has no position 755, so the check fails even
        // though every position that is present is '1'.
        assertFalse("vendor 755 missing", ConsentActivity.hasConsent(context));
    }
}
