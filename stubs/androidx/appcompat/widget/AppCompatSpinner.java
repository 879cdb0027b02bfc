package androidx.appcompat.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;

/** Stand-in for androidx's AppCompatSpinner: only its drop-down popup. */
public class AppCompatSpinner {
    public static class DropdownPopup extends ListPopupWindow {
        public AdapterView<?> spinner;
        public ListAdapter adapter;
    }
}
