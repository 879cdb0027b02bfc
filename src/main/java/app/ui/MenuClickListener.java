/*
 * Both result screen buttons play the click sound, return RESULT_OK with a boolean reStudy extra
 * that is true only for kind 0, and close the screen. The caller's result callback decides what to
 * do from that extra.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenritix.cushionsystems.QuizEndActivity;

/** Buttons of the result screen: 0 re-study, 1 end; the quiz screen reads which one. */
public final class MenuClickListener implements View.OnClickListener {
    public final QuizEndActivity activity;
    public final int kind;

    public MenuClickListener(QuizEndActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.app.playSound(activity.app.clickSoundId);
        Intent data = new Intent();
        data.putExtra("reStudy", kind == 0);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
