/*
 * One class serving three callbacks, told apart by kind. Kind 21 logs the consent screen's result
 * code. Any other kind, passed as an activity result, treats owner as Globals and ends a
 * background save. The consent update success always asks the ConsentActivity owner to load its
 * form. The save path arrives from SaveRunnable's post to the main looper, so the snackbar is
 * touched on the main thread.
 */
package callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.ump.ConsentInformation;
import com.zenritix.cushionsystems.ConsentActivity;
import com.zenritix.cushionsystems.Globals;

/**
 * Result callbacks of the app: kind 19 the consent information update, 20 the end of a background
 * save, 21 the consent screen's result on the main screen.
 */
public final class TaskCallback implements ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 21:
                Log.d("app_consent", "consent result " + ((ActivityResult) result).getResultCode());
                break;
            default:
                // The save is done: the "saving" snackbar goes and the flag set before it clears.
                Globals globals = (Globals) owner;
                // Checked for null, since there may be no snackbar; isBusy clears either way.
                if (globals.snackbar != null) {
                    globals.snackbar.dismiss();
                }
                globals.isBusy = false;
                break;
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (kind) {
            default:
                // The consent information is up to date: the form is loaded and shown if there is one.
                ((ConsentActivity) owner).loadAndShowForm();
                break;
        }
    }
}
