/*
 * Exercises the application object's data layer directly: the built-in shot patterns, the quiz
 * stages, the settings in the "SettingData" preferences and the line-based Data.txt save file.
 * setUp rebuilds patterns and stages before each test so that stage changes made by one test do
 * not carry into the next. The round-trip tests compare buildSaveData() line lists before and
 * after saving and loading. The rejection tests hand-write broken files through writeDataFile to
 * reach each load failure and its toast. The last test follows a background save: the snackbar is
 * shown on the main thread, the file is written on BackgroundTask.worker, and the snackbar is
 * removed only after the main looper runs the completion callback.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.QuizSession;
import app.ui.ShotState;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.File;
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
import org.robolectric.shadows.ShadowToast;

import tasks.BackgroundTask;

@RunWith(RobolectricTestRunner.class)
public class GlobalsDataTest {
    private Globals globals;

    @Before
    public void setUp() {
        globals = (Globals) RuntimeEnvironment.getApplication();
        globals.initPatterns();
        globals.initStages();
    }

    @Test
    public void startLoadsTheBuiltInPatternsAndSixStages() {
        // After initStages, stage 0 starts at choiceCount 2, the sixth stage starts at 0, and
        // currentStage is the first stage itself rather than a copy.
        assertEquals(125, globals.patterns.size());
        ShotState first = globals.patterns.get(0);
        assertEquals(4.0f, first.startValue, 0f);
        assertEquals(4.0f, first.answerValue, 0f);
        assertEquals(4, globals.patterns.get(124).systemType);
        assertEquals(6, globals.stages.size());
        assertEquals(0, globals.stages.get(5).choiceCount);
        assertEquals(2, globals.stages.get(0).choiceCount);
        assertSame(globals.stages.get(0), globals.currentStage);
        assertEquals("Bank System", globals.stages.get(0).getQuestionName());
    }

    @Test
    public void settingsAreSavedAndReadBackUnderTheirKeys() {
        globals.isSoundEnabled = false;
        globals.isExpertMode = true;
        globals.isReverseX = false;
        globals.isReverseY = true;
        globals.saveSettings();
        SharedPreferences prefs = globals.getSharedPreferences("SettingData", Context.MODE_PRIVATE);
        // The stored keys keep the spellings "isExpartMode" and "isReverceX"; reading under any
        // other spelling would miss values already saved on a device.
        assertTrue(prefs.getBoolean("isExpartMode", false));
        assertFalse(prefs.getBoolean("isReverceX", true));

        // The in-memory fields are changed before loadSettings so the asserted values can only
        // have come from the stored preferences.
        globals.isSoundEnabled = true;
        globals.isExpertMode = false;
        globals.isReverseX = true;
        globals.loadSettings();
        assertFalse(globals.isSoundEnabled);
        assertTrue(globals.isExpertMode);
        assertFalse(globals.isReverseX);
        assertTrue(globals.isReverseY);
        // After a save has run, a load always reports isFirstOpen as false.
        assertFalse(globals.isFirstOpen);
    }

    @Test
    public void dataFileIsWrittenAndReadBackEqual() {
        // Stage 2 gets a flipped answer, one recorded response, a raised choiceCount and the
        // shuffled flag, so that every kind of stage field appears in the written lines.
        QuizSession stage = globals.stages.get(2);
        ShotState answer = new ShotState();
        answer.copyFrom(globals.patterns.get(40));
        answer.flipX = true;
        stage.answers.add(answer);
        stage.correctAnswers.add(10);
        stage.choiceCount = 4;
        stage.shuffled = true;
        ArrayList<String> written = globals.buildSaveData();
        globals.saveDataFile(false);

        // Stages are reset before loading, so any data that matches afterwards must have come from
        // the file.
        globals.initStages();
        assertTrue(globals.loadDataFile());
        assertEquals(written, globals.buildSaveData());
        ShotState loaded = globals.stages.get(2).answers.get(0);
        // Comparing startX checks that the flipped copy reloads at the same position it was saved
        // with.
        assertEquals(answer.startX(), loaded.startX(), 0f);
        assertEquals(1, globals.stages.get(2).countCorrect());
    }

    @Test
    public void badDataFilesAreRejected() throws Exception {
        // Robolectric gives each test an empty files directory, so no Data.txt exists at this
        // point.
        assertFalse("no file", globals.loadDataFile());

        ArrayList<String> good = globals.buildSaveData();
        // The first line must be a number and the second the package name. A non-numeric first
        // line fails with the can't-read toast.
        writeDataFile(List.of("abc", globals.getPackageName(), "0"));
        assertFalse("bad version", globals.loadDataFile());
        assertEquals(globals.getString(R.string.msg_cant_read_file), ShadowToast.getTextOfLatestToast());

        ArrayList<String> foreign = new ArrayList<>(good);
        foreign.set(1, "com.example.other");
        writeDataFile(foreign);
        assertFalse("other package", globals.loadDataFile());

        ArrayList<String> badNumber = new ArrayList<>(good);
        // A valid file has a number on its fourth line; replacing it with a word makes parsing
        // fail.
        badNumber.set(3, "two");
        writeDataFile(badNumber);
        assertFalse("bad number", globals.loadDataFile());

        // The toast shadow is cleared so the next check sees only the toast raised by the
        // truncated file.
        ShadowToast.reset();
        // Dropping the last three lines leaves a valid header with stage data that stops early.
        // That path shows the general load-error toast rather than the can't-read one.
        writeDataFile(good.subList(0, good.size() - 3));
        assertFalse("ends early", globals.loadDataFile());
        assertEquals(globals.getString(R.string.msg_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStageWhoseTimeDidNotParseIsSavedWithTimeZero() throws Exception {
        ArrayList<String> lines = globals.buildSaveData();
        // The eighth line holds a stage time. An unparseable value is still accepted on load and
        // is written back as "0" on the next save.
        lines.set(7, "soon");
        writeDataFile(lines);
        assertTrue(globals.loadDataFile());
        globals.saveDataFile(false);
        // saveDataFile(false) returns with isSaving already cleared, so the file can be loaded
        // again straight away.
        assertFalse(globals.isSaving);
        assertTrue(globals.loadDataFile());
        assertEquals("0", globals.buildSaveData().get(7));
    }

    @Test
    public void backgroundSaveShowsSnackbarWritesOffTheMainThreadAndEndsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // isBusy is set beforehand so the test can see the background save clear it when it
        // finishes.
        globals.isBusy = true;

        // The snackbar is attached as a new child of the content view, which raises the child
        // count by one.
        globals.runBackgroundTask(content);
        assertEquals(before + 1, content.getChildCount());
        TextView message = ((SnackbarContentLayout) globals.snackbar.view.getChildAt(0)).getMessageView();
        assertEquals(globals.getString(R.string.msg_save), message.getText().toString());

        // Waits on an empty task queued after the save; the file check below relies on the worker
        // having run the save before that task.
        BackgroundTask.worker.submit(() -> { }).get();
        File data = globals.getFileStreamPath("Data.txt");
        assertTrue(data.exists());
        // The worker is done but the main thread has not run the callback yet.
        assertEquals(before + 1, content.getChildCount());

        // Running the main looper delivers the completion callback, which removes the snackbar and
        // clears isBusy.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content.getChildCount());
        assertFalse(globals.isBusy);
        globals.initStages();
        // Reloading after resetting stages confirms that the background save produced a readable
        // file.
        assertTrue(globals.loadDataFile());
    }

    /**
     * Replaces the app-private Data.txt with the given lines, joined by newlines and ending with a
     * trailing newline, in UTF-8.
     */
    private void writeDataFile(List<String> lines) throws Exception {
        try (FileOutputStream out = globals.openFileOutput("Data.txt", Context.MODE_PRIVATE)) {
            out.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
