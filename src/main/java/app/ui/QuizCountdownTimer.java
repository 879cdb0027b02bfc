/*
 * Runs the two countdowns of the quiz screen: kind 0 is the lead-in count before a time attack,
 * and any other kind is the per-page time limit. Each tick stores the remaining milliseconds on
 * the activity and redraws the display with value. When the lead-in ends, it hides the count,
 * shows the first question and calls startTimer(1). When the limit runs out, it cancels
 * questionTimer and the question animations, then drops the TimeUP text in.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.zenritix.cushionsystems.QuizeActivity;
import com.zenritix.cushionsystems.R;

/** クイズ用カウントダウンタイマー */
public final class QuizCountdownTimer extends CountDownTimer {
    public final int kind;
    public final QuizeActivity activity;
    public final int value;

    /** kind 1 は10ms間隔、それ以外は1秒間隔 */
    public QuizCountdownTimer(QuizeActivity a, long millisInFuture, int value, int kind) {
        // A kind 1 timer with a 5000 ms limit ticks about 500 times; any other kind ticks once a
        // second.
        super(millisInFuture, (kind == 1)? 10 : 1000);
        this.kind = kind;
        activity = a;
        this.value = value;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (kind){
        case 0:/* カウントダウンをする */
            activity.countInMillis = millisUntilFinished;
            QuizeActivity.updateTimerDisplay(activity, value);
            break;
        default:/* 制限時間があるページのタイマー */
            activity.timeLimitMillis = millisUntilFinished;
            QuizeActivity.updateTimerDisplay(activity, value);
        }
    }

    @Override
    //カウントが満了したときに通知されます。
    public final void onFinish() {
        switch (kind) {
        case 0:/* カウントダウン終了 */
        {
            activity.findViewById(R.id.layCount).setVisibility(View.GONE);
        /* 問題の開始 */
            activity.findViewById(R.id.layTableMain).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.layDetailMain).setVisibility(View.INVISIBLE);

            activity.showTimeAttackQuestion(0);
            activity.animateTableIn(1000);
            QuizeActivity.animateNumMain(activity);
            QuizeActivity.restartQuestions(activity, true);
        /* タイマースタート */
            activity.startTimer(1);
        }break;
        default:/* タイマー切れ */
            activity.questionTimer.cancel();
            activity.findViewById(R.id.vwDumy).setVisibility(View.VISIBLE);
            // Each question animation is stopped, so none keeps moving panels while TimeUP is
            // shown.
            if(activity.tableNextOutAnimator!=null)activity.tableNextOutAnimator.cancel();
            if(activity.tableInAnimator!=null)activity.tableInAnimator.cancel();

            if(activity.detailInAnimator!=null)activity.detailInAnimator.cancel();
            if(activity.detailNextAnimator!=null)activity.detailNextAnimator.cancel();
            if(activity.layNextInAnimator!=null)activity.layNextInAnimator.cancel();
            if(activity.layNextOutAnimator!=null)activity.layNextOutAnimator.cancel();
            if(activity.detailBackInAnimator!=null)activity.detailBackInAnimator.cancel();
            if(activity.detailBackOutAnimator!=null)activity.detailBackOutAnimator.cancel();
            if(activity.answerNextTableAnimator!=null)activity.answerNextTableAnimator.cancel();
            if(activity.answerNextDetailAnimator!=null)activity.answerNextDetailAnimator.cancel();
            if(activity.answerJudgeAnimator!=null)activity.answerJudgeAnimator.cancel();

        /* TimeUP表示 */
            Log.d("hay_anim", "animTableUp");
            // tvTimeUp starts one layQuizMain height above its place and falls to 0 with a bounce
            // over 2000 ms; with a 1200 px layout it moves from -1200 to 0. The activity is the
            // listener, so it learns when the fall ends.
            activity.timeUpAnimator = ObjectAnimator.ofPropertyValuesHolder((TextView) activity.findViewById(R.id.tvTimeUp),
                    PropertyValuesHolder.ofFloat("translationY", -activity.findViewById(R.id.layQuizMain).getHeight(), 0.0F));
            activity.timeUpAnimator.setDuration(2000L);
            activity.timeUpAnimator.setStartDelay(0L);
            activity.timeUpAnimator.setInterpolator(new BounceInterpolator());
            activity.timeUpAnimator.addListener(activity);
            activity.timeUpAnimator.start();
            break;
        }
    }
}
