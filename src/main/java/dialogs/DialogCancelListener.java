/*
 * Cancels the dialog on any button, whatever kind is; cancel also runs the dialog's cancel
 * listener, if one is set.
 */
package dialogs;

import android.content.DialogInterface;

/** A dialog's "no" button: the dialog closes, nothing else. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
