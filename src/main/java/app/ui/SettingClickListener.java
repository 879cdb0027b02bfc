/*
 * Handles a settings-screen click according to the action code set at construction. The actions
 * open the backup screen, ask to initialize all data, close the screen, or store one of two
 * reverse-axis checkboxes. The first two ignore clicks that Globals.isRapidClick flags, and the
 * checkbox actions save the settings right away.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.R;
import com.zenritix.cushionsystems.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
  public final int action;  public final SettingActivity activity;
  public SettingClickListener(SettingActivity activity, int action) {
    this.action = action; this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0 -> {
        if (!Globals.isRapidClick()) {
          activity.openBackup();
        }
      }
      case 1 -> {
        if (!Globals.isRapidClick()) {
          Bundle args = new Bundle();
          args.putInt("flags", 0);
          // The dialog gets flags 0, can be cancelled, and reports back to the activity under
          // request code 5003, which marks this confirmation.
          MessageDialogFragment dialog = new MessageDialogFragment();
          dialog.setArgs(args);
          dialog.cancelable = true;


          // If the dialog already has a shownDialog, that dialog is made cancelable as well.
          if (dialog.shownDialog != null) {
            dialog.shownDialog.setCancelable(true);
          }


          dialog.setTitleText(activity.getString(R.string.initialize_data));
          dialog.setMessageText(activity.getString(R.string.msg_inisialize_all_data));
          dialog.requestCode = 5003;
          dialog.listener = activity;
          dialog.showDialog(activity.getSupportManager());
        }
      }
      case 2 -> activity.finish();
      case 3 -> {
        // Action 3 and the default both cast the clicked view to CheckBox, so they must be
        // attached to checkboxes. Any code above 3 writes isReverseX.
        activity.globals.isReverseY = ((CheckBox) view).isChecked();
        activity.globals.saveSettings();
      }
      default -> {
        activity.globals.isReverseX = ((CheckBox) view).isChecked();
        activity.globals.saveSettings();
      }
    }
  }
}
