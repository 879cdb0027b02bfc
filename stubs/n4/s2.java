package n4;

import android.view.View;

/** Stand-in for androidx's SoftwareKeyboardControllerCompat (before API 30). */
public class s2 {
    public s2(View view) {
    }
}
