package inputs;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import popup.ListPopup;

/** Stand-in for Material's MaterialAutoCompleteTextView. */
public class DropdownTextView extends AutoCompleteTextView {
    public ListPopup popup;

    public DropdownTextView(Context context) {
        super(context);
    }

    public static CharSequence convertSelection(DropdownTextView view, Object item) {
        return view.convertSelectionToString(item);
    }
}
