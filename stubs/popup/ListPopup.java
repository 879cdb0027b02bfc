package popup;

import android.os.Handler;
import android.widget.ListView;
import android.widget.PopupWindow;

/** Stand-in for androidx's ListPopupWindow. */
public class ListPopup {
    public PopupRunnable clickRunnable;
    public Handler handler;
    public PopupWindow popupWindow;
    public ListView dropDownList;

    public void dismiss() {
        popupWindow.dismiss();
    }
}
