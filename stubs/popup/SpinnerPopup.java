package popup;

import android.widget.AdapterView;
import android.widget.ListAdapter;

/** Stand-in for androidx AppCompatSpinner's drop-down popup. */
public class SpinnerPopup extends ListPopup {
    public AdapterView<?> spinner;
    public ListAdapter adapter;
}
