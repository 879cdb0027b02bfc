/*
 * Shows the end-of-quiz screen. onCreate reads isClear and mode from the launching Intent, or from
 * saved state when the system recreates the activity, and picks one of two layouts. The clear
 * layout uses gold styling and a timer-driven animation over a shuffled order. The normal layout
 * shows the score and a mode-dependent message, and in mode 2 also the class rank. The Globals
 * application object supplies the current stage, sounds and persistence. A daemon Timer runs an
 * AnimTimerTask once a second; pause and stop cancel it, and resume schedules a new one when none
 * exists.
 */
package com.zenritix.cushionsystems;

import insets.InsetsListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import java.util.Timer;

import app.ui.AnimTimerTask;
import app.ui.QuizSession;
import app.ui.ValueHolder;
import app.ui.MenuClickListener;

public class QuizEndActivity extends AppCompatActivity {
    /**
     * Holds the running animation timer, or null when none is scheduled; the lifecycle methods
     * test this null to avoid scheduling a second one.
     */
    public Timer timer = null;

    public final Handler handler = new Handler();
    /**
     * Reset to 0 in onResume each time a fresh timer is scheduled.
     */
    public int tickCount = 0;
    public final static int defaultValue = 0;
    /**
     * Six drawables and six animations, kept as arrays of equal length with matching positions.
     */
    public final int[] clearFrameIds = {R.drawable.hubuki00, R.drawable.hubuki01, R.drawable.hubuki02, R.drawable.hubuki03, R.drawable.hubuki04, R.drawable.hubuki05};
    public final int[] clearAnimIds = {R.anim.hirahira00, R.anim.hirahira01, R.anim.hirahira02, R.anim.hirahira03, R.anim.hirahira04, R.anim.hirahira05};
    /**
     * Twenty image view ids; their positions 0 to 19 are what shuffledOrder holds.
     */
    public final int[] frameViewIds = {R.id.iv00, R.id.iv01, R.id.iv02, R.id.iv03, R.id.iv04, R.id.iv05, R.id.iv06, R.id.iv07, R.id.iv08, R.id.iv09,
            R.id.iv10, R.id.iv11, R.id.iv12, R.id.iv13, R.id.iv14, R.id.iv15, R.id.iv16, R.id.iv17, R.id.iv18, R.id.iv19};
    /**
     * Filled only on the clear path, with each index 0 to 19 exactly once, in random order.
     */
    public final java.util.ArrayList<Integer> shuffledOrder = new java.util.ArrayList<Integer>();

    public Globals app;
    public boolean isClear = false;
    public int mode = 0;
    /**
     * Carries the current stage index across recreation; a value of -1 means there is no stage to
     * restore.
     */
    public ValueHolder savedData = new ValueHolder();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_end);

        // Fades this screen in and the previous one out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Deal with the system status bar
        EdgeToEdge.enable(this);

        View visibleLayout = findViewById(R.id.layMain);
        InsetsListener statusBarListener = new InsetsListener(11);
        ViewCompat.setOnApplyWindowInsetsListener(visibleLayout, statusBarListener);

        // Get the Globals reference
        app = (Globals)getApplication();

        // Check the Messages (various flags)
        Intent intent = getIntent();
        // Saved state read further down overrides these two Intent values when the activity is
        // recreated.
        isClear = intent.getBooleanExtra("isClear", false);
        mode = intent.getIntExtra("mode", 0);

        // After recreation Globals may hold nothing, so settings and the data file are reloaded
        // before stages can be looked up by index.
        if (savedInstanceState != null) {
            // The activity is recreated by the system; Recreate data structure
            app.initSounds();
            app.loadSettings();
            app.initPatterns();
            app.loadDataFile();
            app.initPatterns();

            savedData = (ValueHolder)savedInstanceState.getSerializable("SavedData");
            // Stage lookup is skipped when no index was saved, leaving app.currentStage as Globals
            // left it.
            if (savedData.value != -1) {
                app.currentStage = app.stages.get(savedData.value);
            }
            isClear = savedInstanceState.getBoolean("isClear");
            mode = savedInstanceState.getInt("mode");
        }

        // Set the OnClick event to the button
        findViewById(R.id.btnReStudy).setOnClickListener(new MenuClickListener(this, 0));
        // The second argument (0 or 1) is what tells the two buttons apart inside the shared
        // listener class.
        findViewById(R.id.btnEnd).setOnClickListener(new MenuClickListener(this, 1));

        // Play shine sound
        if (isClear) {
            app.playSound(app.shineSoundId);
        }

        // Show messages depending on the isClear/mode
        if (isClear) {
            findViewById(R.id.layQuizEnd).setBackgroundResource(R.drawable.waku_quiz_end_clear);
            findViewById(R.id.layMsgClear).setVisibility(View.VISIBLE);
            findViewById(R.id.layMsgNomal).setVisibility(View.GONE);
            findViewById(R.id.btnReStudy).setBackgroundResource(R.drawable.btn_gold);
            findViewById(R.id.btnEnd).setBackgroundResource(R.drawable.btn_gold);

            // The class rank is hidden on the clear screen.
            showClassRank(false);

            // Prepare the animation frames
            for (int i=0; i<frameViewIds.length; i++) {
                shuffledOrder.add(i);
            }
            // For example, the order could become 7, 0, 13, and so on.
            java.util.Collections.shuffle(shuffledOrder);

            // Start the animation
            AnimTimerTask timerTask = new AnimTimerTask(this);
            // Daemon timer, so its thread does not keep the process alive; the first run comes
            // after 100 ms, then every 1000 ms.
            timer = new Timer(true);
            timer.schedule(timerTask, 100, 1000);
        }
        else {
            // Each mode compares countCorrect() with its own stored count. For example, with a
            // stored 8, a score of 7 gives good_job and 8 or more gives the high-score message; a
            // stored 0 always gives good_job.
            switch (mode) {
                case 1:
                    // Mode 1: compare the score with the stored correctCount
                    if ( app.currentStage.correctCount == 0 || app.currentStage.countCorrect() < app.currentStage.correctCount) {
                        // below the stored count or first time
                        String msg = getString(R.string.good_job);
                        ((TextView)findViewById(R.id.tvEndMsg)).setText(msg);
                    }
                    else {
                        // Reached the stored count; show "high score" message
                        String msg = getString(R.string.high_score_msg);
                        ((TextView)findViewById(R.id.tvEndMsg)).setText(msg);
                    }
                    break;
                case 2:
                    // Mode 2: compare the score with the stored wrongCount
                    if ( app.currentStage.wrongCount == 0 || app.currentStage.countCorrect() < app.currentStage.wrongCount) {
                        // below the stored count or first time
                        String msg = getString(R.string.good_job);
                        ((TextView)findViewById(R.id.tvEndMsg)).setText(msg);
                    }
                    else {
                        // Reached the stored count; show "high score" message
                        String msg = getString(R.string.high_score_msg);
                        ((TextView)findViewById(R.id.tvEndMsg)).setText(msg);
                    }
                    break;
                default:
                    // The previous mode was others
                    String msg = getString(R.string.good_job);
                    ((TextView)findViewById(R.id.tvEndMsg)).setText(msg);
                    break;
            }

            findViewById(R.id.layQuizEnd).setBackgroundResource(R.drawable.waku_quiz_end_normal);
            findViewById(R.id.layMsgClear).setVisibility(View.GONE);
            findViewById(R.id.layMsgNomal).setVisibility(View.VISIBLE);
            findViewById(R.id.btnReStudy).setBackgroundResource(R.drawable.btn_white);
            findViewById(R.id.btnEnd).setBackgroundResource(R.drawable.btn_white);

            // The score shown is the stage's current correct count, whatever the mode.
            String score = Integer.toString(app.currentStage.countCorrect());
            ((TextView)findViewById(R.id.tvScore)).setText(score);

            // In mode 2 the re-study button appears only when at least one answer was correct;
            // with a score of 0 it is removed from the layout.
            if (mode == 2) {
                if (app.currentStage.countCorrect() > 0) {
                    findViewById(R.id.btnReStudy).setVisibility(View.VISIBLE);
                }
                else {
                    findViewById(R.id.btnReStudy).setVisibility(View.GONE);
                }

                showClassRank(true);
            }
            else {
                showClassRank(false);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
        // Writes the quiz data to file first so that the reload in onCreate finds the current
        // progress.
        super.onSaveInstanceState(outState);

        // Save the data of current quiz status
        app.saveDataFile(false);

        // Save the index of the current stage
        savedData.value = app.indexOfCurrentStage();
        // value may be -1 here; onCreate checks for that before using it as an index.
        outState.putSerializable("SavedData", savedData);

        outState.putBoolean("isClear", isClear);
        outState.putInt("mode", mode);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Stop the TimerTask
        if (timer != null) {
            // onPause and onStop both cancel; whichever runs second finds null and does nothing.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Stop the TimerTask
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Restart the TimerTask
        if (timer == null) {
            // Runs after onCreate as well: on the clear path the timer already exists and is kept,
            // otherwise a new one is scheduled.
            tickCount = 0;
            AnimTimerTask timerTask = new AnimTimerTask(this);
            timer = new Timer(true);
            timer.schedule(timerTask, 100, 1000);
        }
    }

    @Override
    public final void finish() {
        // The transition is overridden right after finish so it applies to this exit.
        super.finish();

        // 終了のアニメーション
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * With isShow true, highlights one of four class panels (D, C, B, A in index order 0 to 3)
     * based on the score; with false, hides the whole class area.
     */
    public final void showClassRank(boolean isShow) {
        Log.d("app_class", Boolean.toString(isShow));
        int classLayIds[] = {R.id.layClassD, R.id.layClassC, R.id.layClassB, R.id.layClassA};

        if (isShow) {
            findViewById(R.id.layClass).setVisibility(View.VISIBLE);

            // thresholdLevel must return 0 to 3, since the result indexes classLayIds directly.
            int level = QuizSession.thresholdLevel(app.currentStage.countCorrect());
            for (int i = 0; i < 4; i++) {
                // All four panels are reset to orange first, so that only the current level stays
                // green after the next line.
                findViewById(classLayIds[i]).setBackgroundColor(Color.parseColor("#D58207"));
            }
            // For example, a level of 2 makes layClassB green.
            findViewById(classLayIds[level]).setBackgroundColor(Color.parseColor("#4CAF50"));
        }
        else {
            findViewById(R.id.layClass).setVisibility(View.GONE);
        }
    }
}
