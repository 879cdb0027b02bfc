/*
 * Stores the sound switch's state in the shared globals and saves the settings on every change,
 * whichever way the switch moves.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zenritix.cushionsystems.SettingActivity;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingActivity activity;
  public ToggleChangeListener(SettingActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onCheckedChanged(
      CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      activity.globals.isSoundEnabled = true;
    } else {
      activity.globals.isSoundEnabled = false;
    }
    activity.globals.saveSettings();
  }
}
