package androidx.appcompat.app;

import android.content.Context;

import androidx.appcompat.app.AlertController.AlertParams;

/** Stand-in for androidx's AlertDialog: its Builder, whose P holds the params and create() builds the dialog. */
public class AlertDialog {
    public static class Builder {
        public final AlertParams P = new AlertParams();
        public final Context context;
        public final int theme;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * Builds a platform dialog, not androidx's AlertDialog, and passes on only these params.
         */
        public android.app.AlertDialog create() {
            return new android.app.AlertDialog.Builder(context, theme)
                    .setCustomTitle(P.customTitle)
                    .setTitle(P.title)
                    .setMessage(P.message)
                    .setPositiveButton(P.positiveText, P.positiveListener)
                    .setNegativeButton(P.negativeText, P.negativeListener)
                    .setItems(P.items, P.itemsListener)
                    .create();
        }
    }
}
