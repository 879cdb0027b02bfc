/*
 * Called by MessageDialogFragment once per button tap, only when set as its listener.
 */
package app.ui;

/** Receives a MessageDialogFragment's answer: its request code and the button (2 = positive, 1 = negative). */
public interface ResetResultListener {
    void onResetResult(int requestCode, int resultCode);
}
