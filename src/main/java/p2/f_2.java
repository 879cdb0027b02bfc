/*
 * On a reward, walks every stage in globals and moves each one at index 5 with choiceCount 1 to
 * choiceCount 2. It then refreshes the stage list and starts a background save from the content
 * root view. Stages in any other state are left alone, so a second reward changes nothing.
 */
package p2;

import app.ui.QuizSession;

import com.google.android.gms.internal.ads.cl0;
import com.zenritix.cushionsystems.ListQuizeActivity;

/** Reward listeners of the app; w holds the owner. Kind 16: the stage list's reward opens the reward stage. */
public final class f_2 implements t2.n_2 {
    public final int kind;
    public final Object w;

    public f_2(int kind, Object w) {
        this.kind = kind;
        this.w = w;
    }

    @Override
    public final void o(cl0 reward) {
        switch (kind) {
            default:
                ListQuizeActivity activity = (ListQuizeActivity) w;
                // The reward stage that was waiting for its reward (closed white lock) opens.
                for (QuizSession stage : activity.globals.stages) {
                    if (stage.index == 5 && stage.choiceCount == 1) {
                        stage.choiceCount = 2;
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.globals.runBackgroundTask(activity.findViewById(android.R.id.content));
                break;
        }
    }
}
