/*
 * Adds a keypad digit to the quiz answer shown in tvInput after playing a click sound, keeping at
 * most two digits.
 */
package app.ui;

import android.view.View;

import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.QuizeActivity;
import com.zenritix.cushionsystems.R;

/** テンキー入力 */
public final class KeypadClickListener implements View.OnClickListener {
    public final QuizeActivity activity;
    public final int digit;
    public KeypadClickListener(QuizeActivity a, int digit) {
        activity = a;
        this.digit = digit;
    }

    @Override
    public final void onClick(View v) {
        Globals globals = activity.globals;
        globals.playSound(globals.clickSoundId); /* クリック音 */

        int x = activity.readInputValue();

        // For example, 0 then 7 gives 7; 7 then 3 gives 73; 73 then 5 drops the leading 7 and
        // gives 35.
        if (x == 0) {
            x = digit;
        }else if (x < 10) {
            x = x*10 + digit;
        }else {// 2桁入力済みの場合は、右づめ
            String tmp = Integer.toString(x);
            tmp = tmp.substring(1)+Integer.toString(digit);
            x = Integer.parseInt(tmp);
        }
        activity.setTextById(Integer.toString(x), R.id.tvInput);
    }
}
