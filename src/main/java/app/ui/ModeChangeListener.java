/*
 * Switches the settings screen between normal and expert mode when a radio button is checked. It
 * stores the choice in the shared globals and shows only the matching layout.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.zenritix.cushionsystems.R;
import com.zenritix.cushionsystems.SettingActivity;

public final class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
  public final SettingActivity activity;  public ModeChangeListener(SettingActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // An id other than the two mode buttons changes nothing but still saves.
    switch (checkedId) {
      case R.id.rbExpertMode -> {
        activity.globals.isExpertMode = true;
        activity.findViewById(R.id.layNormalMode).setVisibility(View.GONE);
        activity.findViewById(R.id.layExpertMode).setVisibility(View.VISIBLE);
      }
      case R.id.rbNormalMode -> {
        activity.globals.isExpertMode = false;
        activity.findViewById(R.id.layNormalMode).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.layExpertMode).setVisibility(View.GONE);
      }
    }
    // Settings are saved on every change, after the flag has been updated.
    activity.globals.saveSettings();
  }
}
