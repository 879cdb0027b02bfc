/*
 * Turns a button press into one backup-screen action, chosen by the action code given at
 * construction. The actions create a new text document, open an existing one, open BackupActivity,
 * or close the screen. The two document pickers deliver their results through launchers held by
 * BackupExActivity, not through this listener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.BackupExActivity;
import com.zenritix.cushionsystems.R;

import java.util.Date;
import java.util.Locale;

public final class BackupClickListener implements View.OnClickListener {
  public final int action;  public final BackupExActivity activity;
  public BackupClickListener(BackupExActivity activity, int action) {
    this.action = action; this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    switch (action) {
      // The suggested title is the app name, then an underscore, the four-digit year, the English
      // short month name and the two-digit day, then ".txt". Locale.ENGLISH keeps the month
      // abbreviation the same on every device.
      case 0 -> {
        String str = activity.getString(R.string.app_name);
        Date d = new Date();
        String title =
            str
                + String.format(Locale.ENGLISH, "_%1$tY%1$tb%1$td", d)
                + ".txt";


        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);


        // The created document's Uri arrives through createFileLauncher's callback.
        activity.createFileLauncher.launch(intent);
      }
      case 1 -> {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");


        // The picked document's Uri arrives through openFileLauncher's callback.
        activity.openFileLauncher.launch(intent);
      }
      case 2 -> {
          Intent backupActivity = new Intent(activity.getApplicationContext(), BackupActivity.class);
          
          backupActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


          // Request code 5001 marks this launch when BackupExActivity receives the result.
          // FLAG_ACTIVITY_CLEAR_TOP reuses an existing BackupActivity in the task and clears the
          // activities above it.
          activity.startActivityForResult(backupActivity, 5001);
        
      }
      // Any code other than 0, 1 or 2 closes the screen.
      default -> activity.finish();
    }
  }
}
