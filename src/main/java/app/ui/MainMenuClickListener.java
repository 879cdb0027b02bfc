/*
 * Dispatches clicks from the main screen by the action code fixed at construction. Codes 0 to 2
 * and 6 open other screens, 3 toggles the menu, 4 and 5 open external view intents, and any other
 * code launches the consent screen in reset mode. Most branches first show a progress bar for the
 * tapped item, and 4, 5 and 6 also hide the menu after launching.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zenritix.cushionsystems.AboutActivity;
import com.zenritix.cushionsystems.ConsentActivity;
import com.zenritix.cushionsystems.CushionSystemsActivity;
import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.MainActivity;
import com.zenritix.cushionsystems.R;
import com.zenritix.cushionsystems.SettingActivity;

/** Click handler for the buttons and menu entries of {@link MainActivity}. */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 6 have their own branch; any other value launches the consent screen.
     */
    public final int action;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // Shows the tapped item's progress bar while the target screen starts.
                activity.findViewById(R.id.pgbSystems).setVisibility(View.VISIBLE);
                Intent systemsIntent = new Intent(activity, CushionSystemsActivity.class);
                // An existing instance is reused and the activities above it are finished.
                systemsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(systemsIntent);
                return;
            case 1:
                activity.findViewById(R.id.pgbQuiz).setVisibility(View.VISIBLE);
                Intent quizIntent = new Intent(activity, ListQuizeActivity.class);
                quizIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(quizIntent);
                return;
            case 2:
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(aboutIntent);
                return;
            case 3:
                // Toggles the menu by the visibility of layMenu's second child: if that child is
                // VISIBLE the menu is hidden, otherwise it is shown. layMenu therefore needs at
                // least two children, or getChildAt returns null and this throws.
                if (((ViewGroup) activity.findViewById(R.id.layMenu)).getChildAt(1).getVisibility() == View.VISIBLE) {
                    activity.setMenuVisible(false);
                    return;
                } else {
                    activity.setMenuVisible(true);
                    return;
                }
            case 4:
                activity.findViewById(R.id.pbReview).setVisibility(View.VISIBLE);
                // Any exception while starting the store view, such as no app handling the scheme,
                // shows the can_not_open toast instead; the menu is hidden in both cases.
                try {
                    Intent reviewIntent = new Intent("android.intent.action.VIEW");
                    reviewIntent.setData(Uri.parse("market://details?id=com.zenritix.cushionsystems"));
                    activity.startActivity(reviewIntent);
                } catch (Exception ex) {
                    activity.globals.showToast(activity.getResources().getString(R.string.can_not_open));
                }
                activity.setMenuVisible(false);
                return;
            case 5:
                activity.findViewById(R.id.pbHelp).setVisibility(View.VISIBLE);
                String url = "https://help.example/app/app013/jp/details.html";
                // The help page opens in whichever app handles a VIEW intent for its URL, and the
                // menu is hidden afterwards.
                Intent helpIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(helpIntent);
                activity.setMenuVisible(false);
                return;
            case 6:
                activity.findViewById(R.id.pbSetting).setVisibility(View.VISIBLE);
                Intent settingIntent = new Intent(activity, SettingActivity.class);
                settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(settingIntent);
                activity.setMenuVisible(false);
                return;
            default:
                // The isReset extra is set to true and the intent goes through resultLauncher, so
                // MainActivity receives ConsentActivity's result; the application context is used
                // to build it.
                Intent consentIntent = new Intent(activity.getApplicationContext(), ConsentActivity.class);
                consentIntent.putExtra("isReset", true);
                consentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.resultLauncher.launch(consentIntent);
                return;
        }
    }
}
