package androidx.appcompat.widget;

import android.os.Handler;
import android.widget.ListView;
import android.widget.PopupWindow;

/** Stand-in for androidx's ListPopupWindow. */
public class ListPopupWindow {
    public ResizePopupRunnable clickRunnable;
    public Handler handler;
    public PopupWindow popupWindow;
    public ListView dropDownList;

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** Stand-in for the runnable the popup's touch interceptor posts after a touch inside it. */
    public static class ResizePopupRunnable implements Runnable {
        /**
         * Empty; androidx's runnable resizes and re-shows the popup.
         */
        @Override
        public void run() {
        }
    }
}
