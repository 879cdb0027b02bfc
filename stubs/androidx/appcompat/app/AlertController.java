package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

/** Stand-in for androidx's AlertController: only its AlertParams, the builder's params. */
public class AlertController {
    /**
     * Only these fields; androidx's params carry many more.
     */
    public static class AlertParams {
        public View customTitle;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemsListener;
    }
}
