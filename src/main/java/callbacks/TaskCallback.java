package callbacks;

import androidx.activity.result.b_2;

import com.zenritix.cushionsystems.Globals;

/** Result callbacks of the app; kind 20 ends a background save. */
public final class TaskCallback implements b_2 {
    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void g(Object result) {
        switch (kind) {
            default:
                // The save is done: the "saving" snackbar goes and the flag set before it clears.
                Globals globals = (Globals) owner;
                if (globals.snackbar != null) {
                    globals.snackbar.dismiss();
                }
                globals.isBusy = false;
                break;
        }
    }
}
