package popup;

/** Stand-in for androidx ListPopupWindow's delayed-click runnable. */
public class PopupRunnable implements Runnable {
    @Override
    public void run() {
    }
}
