package o0;

import android.view.View;

/** Stand-in for androidx's SoftwareKeyboardControllerCompat (API 30+). */
public class u_2 {
    public View w;

    public u_2(View view) {
    }
}
