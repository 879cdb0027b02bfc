/*
 * A TimerTask whose every run hands one step to the quiz end screen's handler. Each step takes the
 * next index from shuffledOrder, sets that frame view's image and starts its animation, then
 * advances tickCount. The activity owns all of this state; the task only reads its arrays and
 * bumps the counter. Repeated runs therefore walk the order once and then change nothing.
 */
package app.ui;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenritix.cushionsystems.QuizEndActivity;

import java.util.TimerTask;

/** One tick of the clear screen: the next confetti piece in shuffledOrder starts to fall. */
public final class AnimTimerTask extends TimerTask {
    public final QuizEndActivity activity;

    public AnimTimerTask(QuizEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the timer thread; the views are changed on the activity's handler.
        activity.handler.post(() -> {
            // shuffledOrder is empty unless the stage was cleared.
            if (activity.tickCount < activity.shuffledOrder.size()) {
                int i = activity.shuffledOrder.get(activity.tickCount);
                ImageView piece = activity.findViewById(activity.frameViewIds[i]);
                // The image and animation are picked by modulo, so shorter arrays cycle: with 3
                // animations, index 7 gets the animation at 7 % 3 = 1.
                piece.setImageResource(activity.clearFrameIds[i % activity.clearFrameIds.length]);
                piece.startAnimation(AnimationUtils.loadAnimation(activity, activity.clearAnimIds[i % activity.clearAnimIds.length]));
                // The increment runs in the same posted block as the bound check, so once
                // tickCount reaches the list's size, later ticks do nothing.
                activity.tickCount++;
            }
        });
    }
}
