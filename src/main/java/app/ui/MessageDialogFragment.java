/*
 * A DialogFragment that builds an AlertDialog from its args bundle when the framework asks for the
 * dialog, so the setters must run before showDialog. Button taps go to answer, which forwards the
 * request code and a button code to listener, if one is set.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.zenritix.cushionsystems.R;

/**
 * Message dialog: title, message and buttons from its args. "flags" bit 2
 * leaves out the negative button; the positive text is "posbtnText", else "posbtnTextResId", else yes.
 * The listener gets the request code and 2 for the positive button, 1 for the negative one.
 */
public class MessageDialogFragment extends DialogFragment {
    /**
     * Starts as its own empty bundle; after setArgs, setTitleText and setMessageText write into
     * the bundle that was passed in.
     */
    public Bundle args = new Bundle();
    public boolean cancelable = true;
    public Dialog shownDialog;
    public int requestCode;
    public ResetResultListener listener;

    public final void setArgs(Bundle args) {
        this.args = args;
        setArguments(args);
    }

    public final void setTitleText(String title) {
        args.putString("title", title);
    }

    public final void setMessageText(String message) {
        args.putString("message", message);
    }

    public final void showDialog(FragmentManager manager) {
        show(manager, "MessageDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An explicit text wins over a resource id, and the id falls back to R.string.yes only
        // when its key is absent.
        String positive = args.getString("posbtnText", getString(args.getInt("posbtnTextResId", R.string.yes)));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(positive, (dialog, which) -> answer(2));
        // A missing "flags" key reads as 0. With flags 2 or 3 the bit is set and only the positive
        // button shows; flags 0 or 1 keep the negative one.
        if ((args.getInt("flags") & 2) == 0) {
            builder.setNegativeButton(R.string.no, (dialog, which) -> answer(1));
        }
        // Applied on each build, so cancelable must be set before the dialog is shown.
        setCancelable(cancelable);
        shownDialog = builder.create();
        return shownDialog;
    }

    private void answer(int resultCode) {
        // With no listener, a tap only closes the dialog.
        if (listener != null) {
            listener.onResetResult(requestCode, resultCode);
        }
    }
}
