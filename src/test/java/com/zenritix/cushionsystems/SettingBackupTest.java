/*
 * Tests the settings screen and both backup paths. setUp rebuilds the data and marks external
 * storage as mounted so the backup paths can be used. tap() clears Globals.lastClickTime before
 * each click so the rapid-click guard never swallows a tap, then idles the looper so dialogs and
 * posted work appear. Dialog choices are made on the latest AlertDialog. BackupExActivity offers a
 * document backup through the storage-access intents and a folder backup through BackupActivity.
 * Tests compare buildSaveData() lists to show that a restore reproduced the saved stages and that
 * a refused file left them unchanged.
 */
package com.zenritix.cushionsystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tasks.BackgroundTask;

@RunWith(RobolectricTestRunner.class)
public class SettingBackupTest {
    private Globals globals;

    @Before
    public void setUp() {
        globals = (Globals) RuntimeEnvironment.getApplication();
        globals.initPatterns();
        globals.initStages();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view the way a user does, past the 700 ms rapid-click guard. */
    private static void tap(Activity a, int id) {
        Globals.lastClickTime = 0;
        a.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) a.findViewById(R.id.swSound)).performClick();
        ((RadioButton) a.findViewById(R.id.rbExpertMode)).performClick();
        ((CheckBox) a.findViewById(R.id.cbReverceX)).performClick();
        // Choosing expert mode shows its extra settings panel straight away.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.layExpertMode).getVisibility());
        // The in-memory fields are overwritten before loadSettings to prove that each tap was
        // written to storage, not only held in Globals.
        globals.isSoundEnabled = true;
        globals.isExpertMode = false;
        globals.isReverseX = false;
        globals.loadSettings();
        assertFalse(globals.isSoundEnabled);
        assertTrue(globals.isExpertMode);
        assertTrue(globals.isReverseX);
        // A fresh settings screen sets its controls from the stored values, not from defaults.
        SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) b.findViewById(R.id.swSound)).isChecked());
        assertTrue(((RadioButton) b.findViewById(R.id.rbExpertMode)).isChecked());
        assertTrue(((CheckBox) b.findViewById(R.id.cbReverceX)).isChecked());
    }

    @Test
    public void resetAsksAndOnlyItsYesResetsAndSaves() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        globals.stages.get(0).choiceCount = 4;
        tap(a, R.id.btnInit);
        // Declining the reset leaves stage progress untouched.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, globals.stages.get(0).choiceCount);
        tap(a, R.id.btnInit);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting the reset reinitialises the stages, bringing stage 0 back to choiceCount 2,
        // and starts a background save. Waiting on the worker and then idling lets that save write
        // Data.txt and clear isBusy.
        assertEquals(2, globals.stages.get(0).choiceCount);
        BackgroundTask.worker.submit(() -> { }).get();
        idle();
        assertTrue(globals.getFileStreamPath("Data.txt").exists());
        assertFalse(globals.isBusy);
    }

    @Test
    public void documentBackupRestoresTheSameStagesAndRefusesOthers() throws Exception {
        // The backup document is a plain file in the cache directory, handed back through a file
        // Uri as the picker's result.
        File doc = new File(globals.getCacheDir(), "backup.txt");
        // Giving stage 1 its own distinctive values means a restore of the wrong data would be
        // detected.
        globals.stages.get(1).choiceCount = 5;
        globals.stages.get(1).wrongCount = 9;
        ArrayList<String> saved = globals.buildSaveData();
        BackupExActivity a = Robolectric.buildActivity(BackupExActivity.class).setup().get();
        tap(a, R.id.btnBackupFile);
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // Returning RESULT_OK with the chosen Uri makes the activity write the backup and finish.
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertTrue(a.isFinishing());
        assertFalse(new String(java.nio.file.Files.readAllBytes(doc.toPath())).contains("Cushion"));

        // Stages are reset before the restore, so matching data afterwards can only have come from
        // the document.
        globals.initStages();
        BackupExActivity b = Robolectric.buildActivity(BackupExActivity.class).setup().get();
        tap(b, R.id.btnRestoreFile);
        Intent open = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(b).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals(saved, globals.buildSaveData());
        assertTrue(b.isFinishing());
        // Waits for work the restore queued on the background worker before the document is
        // rewritten below.
        BackgroundTask.worker.submit(() -> { }).get();

        String whole = new String(java.nio.file.Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
        // Three unreadable documents are tried: unrelated text, an empty file and the first half
        // of a real backup. Each must be refused with the restore-failed toast, keep the screen
        // open and leave the stages unchanged.
        for (String content : new String[] {"not a backup", "", whole.substring(0, whole.length() / 2)}) {
            try (FileOutputStream out = new FileOutputStream(doc)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            BackupExActivity c = Robolectric.buildActivity(BackupExActivity.class).setup().get();
            tap(c, R.id.btnRestoreFile);
            shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
            assertEquals(c.getString(R.string.msg_restore3), ShadowToast.getTextOfLatestToast());
            assertFalse(c.isFinishing());
            assertEquals(saved, globals.buildSaveData());
        }
    }

    @Test
    public void folderBackupOpensAgainWhenItAsksToRestart() {
        BackupExActivity a = Robolectric.buildActivity(BackupExActivity.class).setup().get();
        tap(a, R.id.btnBackupFolder);
        Intent folder = shadowOf(a).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), folder.getComponent().getClassName());
        // A result carrying ReStart true makes BackupExActivity open the folder screen again.
        shadowOf(a).receiveResult(folder, Activity.RESULT_OK, new Intent().putExtra("ReStart", true));
        assertEquals(BackupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderBackupWritesOverwritesRestoresAndDeletes() throws Exception {
        BackupActivity a = Robolectric.buildActivity(BackupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etFname)).setText("");
        tap(a, R.id.onBackup);
        // An empty name is refused with a toast and adds no list entry.
        assertEquals(a.getString(R.string.enter_file_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.fileNames.size());

        File folder = new File(globals.backupFiles.folderPath);
        // With the folder deleted the write fails and shows the backup-failed toast. Recreating
        // the folder lets the next tap write mine.txt, which is listed without its extension.
        assertTrue(folder.delete());
        ((EditText) a.findViewById(R.id.etFname)).setText("mine");
        tap(a, R.id.onBackup);
        assertEquals(a.getString(R.string.backup_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(folder.mkdir());
        tap(a, R.id.onBackup);
        File file = new File(globals.backupFiles.folderPath, "mine.txt");
        assertTrue(file.exists());
        assertEquals("mine", a.fileNames.get(0));

        globals.stages.get(2).choiceCount = 3;
        globals.stages.get(2).correctCount = 6;
        ArrayList<String> saved = globals.buildSaveData();
        // Backing up under an existing name asks before overwriting; answering yes writes the
        // changed stage 2 values into mine.txt.
        tap(a, R.id.onBackup);
        assertEquals(a.getString(R.string.msg_overwrite), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        ((EditText) a.findViewById(R.id.etFname)).setText("notes");
        // A file with unrelated content is refused on a confirmed restore and the screen stays
        // open; deleting it afterwards leaves only mine in the folder.
        java.nio.file.Files.write(new File(folder, "notes.txt").toPath(), "not a backup".getBytes(StandardCharsets.UTF_8));
        tap(a, R.id.onRestore);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.msg_restore3), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(new File(folder, "notes.txt").delete());

        ((EditText) a.findViewById(R.id.etFname)).setText("mine");
        // Stages are reset before restoring mine, so equality with the saved lines shows the
        // overwrite's data came back. A successful restore finishes with RESULT_OK.
        globals.initStages();
        tap(a, R.id.onRestore);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(saved, globals.buildSaveData());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        ListView list = b.findViewById(R.id.lvFileList);
        // Long-pressing the first entry opens an item menu; its first item, confirmed with yes,
        // deletes mine.txt and empties the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, b.fileNames.size());
    }
}
