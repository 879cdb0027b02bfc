/*
 * Handles the quiz selection screen's buttons by kind: 0 closes the screen, 1 and 2 launch
 * QuizeActivity in modes 0 and 1, 3 shows the rewarded ad when one is loaded, 4 calls
 * animateReward(false), and any other value calls animateReward(true) or launches mode 2.
 * QuizeActivity is started through resultLauncher, so its result comes back to this activity.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.jw;
import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.QuizeActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

import java.util.Calendar;

/** 問題選択画面のボタン */
public final class QuizSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final QuizeSelectActivity activity;

    public QuizSelectClickListener(QuizeSelectActivity a, int kind) {
        this.kind = kind;
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        Globals globals;
        switch (kind) {
        case 0:/* 退却 */
            activity.finish();
            break;
        case 1:
        {
            globals = activity.globals;
            QuizSession stage = globals.currentStage;
            // A stage with choiceCount 5 gets its calendar set to 30 days after now before the
            // quiz starts.
            if (stage.choiceCount == 5) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 30);        /* 一ヶ月後 */
                stage.calendar = cal;
            }
            Intent i = new Intent(activity.getApplicationContext(), QuizeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing QuizeActivity instead
            // of stacking another copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("mode", 0);
            activity.resultLauncher.launch(i);
        }break;
        case 2:
        {
            globals = activity.globals;
            QuizSession stage = globals.currentStage;
            if (stage.choiceCount == 5) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 30);        /* 一ヶ月後 */
                stage.calendar = cal;
            }
            Intent i = new Intent(activity.getApplicationContext(), QuizeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("mode", 1);
            activity.resultLauncher.launch(i);
        }break;
        case 3:/* リワード広告表示 */
            jw rewardAd = activity.rewardAd;
            // With no loaded ad the tap only logs; otherwise animateReward(false) runs right after
            // the call on rewardAd.
            if (rewardAd != null) {
                rewardAd.b(activity, new ActionDispatcher(1));
                activity.animateReward(false);
            } else {
                Log.d("hay_reward", "The rewarded ad wasn't ready yet.");
            }
            break;
        case 4:
            activity.animateReward(false);
            break;
        default:
        {
            globals = activity.globals;
            QuizSession stage = globals.currentStage;
            if (stage.choiceCount == 5) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 30);        /* 一ヶ月後 */
                stage.calendar = cal;
            }
            // choiceCount 4 opens the reward prompt instead of mode 2; any other count, 5
            // included, launches mode 2.
            if (activity.globals.currentStage.choiceCount == 4) {
                activity.animateReward(true);
            }else {
                Intent i = new Intent(activity.getApplicationContext(), QuizeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("mode", 2);
                activity.resultLauncher.launch(i);
            }
        }break;
        }
    }
}
