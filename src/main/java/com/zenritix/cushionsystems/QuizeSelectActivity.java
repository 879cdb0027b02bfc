/*
 * Drives the quiz selection screen for the stage held in the shared Globals. onCreate restores
 * global data after a process restart, wires the buttons to QuizSelectClickListener indices and
 * loads the banner and other ads. refreshStatus redraws the lock, scores and rank from the stage's
 * choiceCount and counters. It runs at creation and again whenever a quiz launched through
 * resultLauncher returns via onActivityResult. The activity also listens to animator callbacks to
 * swap the lock image, and animateReward slides in the reward panel.
 */
package com.zenritix.cushionsystems;

import insets.InsetsListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.AdLoadCallback;
import app.ui.AnimatorEasing;
import app.ui.QuizSelectClickListener;
import app.ui.QuizSession;
import app.ui.RewardAdLoadCallback;
import app.ui.TouchHighlightListener;
import app.ui.ValueHolder;


import com.google.android.gms.internal.ads.jw;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import androidx.core.view.ViewCompat;

/**
 * Acts as its own Animator.AnimatorListener, so the lock-image swap in
 * onAnimationStart/onAnimationEnd happens only for animators that register this activity as their
 * listener.
 */
public class QuizeSelectActivity extends AppCompatActivity implements Animator.AnimatorListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Application-wide state shared with the other screens; every method here reads the stage from
     * globals.currentStage rather than keeping its own copy.
     */
    public Globals globals;
    /** The saved data. */
    public ValueHolder savedData = new ValueHolder();
    /** The reward animator. */
    public ObjectAnimator rewardAnimator;
    /** The lock animator. */
    public ObjectAnimator lockAnimator;

    /**
     * Typed by the ads library class imported above; only declared here.
     */
    public jw rewardAd;
    public InterstitialAd interstitialAd;
    /**
     * Created in onCreate, so any launch must happen after onCreate has run; its results are
     * forwarded to onActivityResult with request code 1000.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_select);
        EdgeToEdge.enable(this);
        View mainView = findViewById(R.id.quize_select_main);
        // Touches the static view map before the insets listener is set.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsListener(13));

        globals = (Globals) getApplication();

        // A non-null bundle means the activity is being recreated, so the global sounds, settings,
        // patterns and data file are reloaded before the saved stage index is looked up in
        // globals.stages.
        if (savedInstanceState != null) {
            globals.initSounds();
            globals.loadSettings();
            globals.initPatterns();
            globals.loadDataFile();
            globals.initPatterns();
            savedData = (ValueHolder) savedInstanceState.getSerializable("SavedData");
            // An index of -1 is treated as no stage and leaves currentStage untouched; if it is
            // still null, the check below closes the screen.
            if (savedData.value != -1) {
                globals.currentStage = globals.stages.get(savedData.value);
            }
        }

        // The quiz's result comes back here and goes to the request-1000 handling of
        // onActivityResult: the status is refreshed and mode 2 closes this screen.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onActivityResult(1000, result.getResultCode(), result.getData());
        });

        // 戻るボタン
        findViewById(R.id.btnTextBack).setOnClickListener(new QuizSelectClickListener(this, 0));
        // 学習する
        findViewById(R.id.btnStudy).setOnClickListener(new QuizSelectClickListener(this, 1));
        // 練習する
        findViewById(R.id.btnChallenge).setOnClickListener(new QuizSelectClickListener(this, 2));
        // 宝箱を開く
        findViewById(R.id.btnRewardYes).setOnClickListener(new QuizSelectClickListener(this, 3));
        // 宝箱諦める
        findViewById(R.id.btnRewardNo).setOnClickListener(new QuizSelectClickListener(this, 4));
        // 練習するタッチ
        findViewById(R.id.btnChallenge).setOnTouchListener(new TouchHighlightListener(0, this));
        // 挑戦する
        findViewById(R.id.btnTimeAttack).setOnClickListener(new QuizSelectClickListener(this, 5));

        // Without a current stage there is nothing to show. Finishing here also skips ad loading
        // and refreshStatus, which would dereference the null stage.
        if (globals.currentStage == null) {
            finish();
        } else {
            setTextById(globals.currentStage.getQuestionName(), R.id.tvTitle);
            refreshStatus();

            // Set on every creation, including recreation after a restart.
            globals.currentStage.shuffled = true;

            // ■Ads
            if (globals.isAdEnabled) {
                // One config object is built and reused for the banner, reward and interstitial
                // requests, so all three ads share the same request settings.
                var config = Globals.createConfig();
                globals.loadAndShowBannerAd(getString(R.string.ADMOB_BANER_ID), config, findViewById(R.id.layAd), 0);

                // リワードアドのロード
                var adId = getString(R.string.ADMOB_REWARD_ID);
                jw.a(this, adId, config, new RewardAdLoadCallback(this, adId, config, 1));

                // インタースティシャル
                InterstitialAd.load(this, getString(R.string.ADMOB_INTER_ID), config, new AdLoadCallback(this, 2));
            }
        }

    }

    /**
     * Writes the data file first, then stores the current stage's index. onCreate reads this index
     * back under the same "SavedData" key to pick the stage from globals.stages.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        globals.saveDataFile(false);
        savedData.value = globals.indexOfCurrentStage();
        outState.putSerializable("SavedData", savedData);
    }

    /**
     * Covers the case where the stage was cleared while another screen was in front; the screen
     * closes instead of showing a stale stage.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (globals.currentStage == null) {
            finish();
        }
    }

    /**
     * Only lockAnimator is handled here; any other animator reporting to this listener is ignored.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        if (animator.equals(lockAnimator)) {
            Log.d("hay_anime", "Start_oaLockOpen");
            ((ImageView) findViewById(R.id.ivLock)).setImageResource(R.drawable.lock_close_w);
        }
    }

    /**
     * Pairs with onAnimationStart: the lock shows closed while lockAnimator starts and open once
     * it ends.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator.equals(lockAnimator)) {
            Log.d("hay_anime", "End_oaLockOpen");
            ((ImageView) findViewById(R.id.ivLock)).setImageResource(R.drawable.lock_open_w);
        }
    }

    /**
     * ActivityResultのラッパー
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to
     *                    identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param intent      An Intent, which can return result data to the caller (various data can be attached to Intent
     *                    "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request 1000, the code used by resultLauncher, is handled. A RESULT_OK intent whose
        // "mode" extra is 2 closes this screen, and a missing extra defaults to -1. refreshStatus
        // runs for every result on request 1000, even after finish(), so the view always reflects
        // the updated stage counters.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    int work = intent.getIntExtra("mode", -1);
                    if (work == 2) {
                        // おとなしく戻る
                        finish();
                    }
                }
            }
            refreshStatus();
        }
    }

    /**
     * Redraws the screen from globals.currentStage, which must be non-null. choiceCount selects
     * the lock state and the visible messages, correctCount fills the challenge score, and
     * wrongCount fills the time-attack score and the rank. Any choiceCount outside 0–5 matches no
     * case, so only the lock visibility and the background frames are updated.
     */
    public void refreshStatus() {
        // 画像
        int[] arWaku = { R.drawable.waku_rank_d, R.drawable.waku_rank_c, R.drawable.waku_rank_b, R.drawable.waku_rank_a };
        String[] arRank = { "D", "C", "B", "A" };

        var ivLock = (ImageView) findViewById(R.id.ivLock);
        ivLock.setVisibility(View.VISIBLE);
        var tvTimeAttack = (TextView) findViewById(R.id.tvTimeAttack);
        // choiceCount 5 has an expiry: once the current time passes the stage's calendar, it is
        // lowered to 4 in the shared stage. For example, a stage at 5 whose calendar is an hour in
        // the past is drawn by the case 4 branch, with the white closed lock, from now on.
        if (globals.currentStage.choiceCount == 5) {
            if (Calendar.getInstance().getTimeInMillis() > globals.currentStage.calendar.getTimeInMillis()) {
                globals.currentStage.choiceCount = 4;
            }
        }

        // A stage whose index is 5 gets the "all" variants of the frame, title and button
        // backgrounds; every other index gets the regular set.
        if (globals.currentStage.index == 5) {
            var drawable_back = R.drawable.waku_quize_select_all_back;
            var drawable_title = R.drawable.waku_quize_select_all_title;
            var drawable_btn = R.drawable.btn_quiz_select_all;
            findViewById(R.id.layQuizSelect).setBackgroundResource(drawable_back);
            findViewById(R.id.layQuizSelectTitle).setBackgroundResource(drawable_title);
            findViewById(R.id.btnStudy).setBackgroundResource(drawable_btn);
            findViewById(R.id.btnChallenge).setBackgroundResource(drawable_btn);
            findViewById(R.id.btnTimeAttack).setBackgroundResource(drawable_btn);
        } else {
            var drawable_back = R.drawable.waku_quize_select_back;
            var drawable_title = R.drawable.waku_quize_select_title;
            var drawable_btn = R.drawable.btn_quiz_select;
            findViewById(R.id.layQuizSelect).setBackgroundResource(drawable_back);
            findViewById(R.id.layQuizSelectTitle).setBackgroundResource(drawable_title);
            findViewById(R.id.btnStudy).setBackgroundResource(drawable_btn);
            findViewById(R.id.btnChallenge).setBackgroundResource(drawable_btn);
            findViewById(R.id.btnTimeAttack).setBackgroundResource(drawable_btn);
        }

        // Cases 0–2 keep time attack disabled and hide both score panels. Case 3 adds the
        // challenge score. Case 5 unlocks with the open white lock and hides the challenge
        // message. Case 4 enables time attack but keeps the white closed lock and both messages.
        switch (globals.currentStage.choiceCount) {
            case 0:
            case 1:
            case 2:
                // 開始メッセージ
                findViewById(R.id.ivClear).setVisibility(View.GONE);
                findViewById(R.id.btnTimeAttack).setEnabled(false);
                ivLock.setImageResource(R.drawable.lock_close);
                findViewById(R.id.tvChallengeMsg).setVisibility(View.VISIBLE);
                findViewById(R.id.tvTimeAttackMsg).setVisibility(View.GONE);
                findViewById(R.id.layStatusChallenge).setVisibility(View.GONE);
                findViewById(R.id.layStatusTimeAttack).setVisibility(View.GONE);
                tvTimeAttack.setTextColor(Color.parseColor("#E0B1B1B1"));
                break;
            case 3:
                findViewById(R.id.ivClear).setVisibility(View.GONE);
                findViewById(R.id.btnTimeAttack).setEnabled(false);
                ivLock.setImageResource(R.drawable.lock_close);
                findViewById(R.id.tvChallengeMsg).setVisibility(View.VISIBLE);
                findViewById(R.id.tvTimeAttackMsg).setVisibility(View.GONE);
                findViewById(R.id.layStatusChallenge).setVisibility(View.VISIBLE);
                setTextById(Integer.toString(globals.currentStage.correctCount), R.id.tvScoreChallenge);
                findViewById(R.id.layStatusTimeAttack).setVisibility(View.GONE);
                tvTimeAttack.setTextColor(Color.parseColor("#E0B1B1B1"));
                break;
            case 5:
                findViewById(R.id.ivClear).setVisibility(View.VISIBLE);
                findViewById(R.id.btnTimeAttack).setEnabled(true);
                ivLock.setImageResource(R.drawable.lock_open_w);
                findViewById(R.id.tvChallengeMsg).setVisibility(View.GONE);
                findViewById(R.id.tvTimeAttackMsg).setVisibility(View.VISIBLE);
                findViewById(R.id.layStatusChallenge).setVisibility(View.VISIBLE);
                setTextById(Integer.toString(globals.currentStage.correctCount), R.id.tvScoreChallenge);
                // A wrongCount of 0 means there is no time-attack result to show, so the
                // time-attack panel stays hidden and no rank is drawn.
                if (globals.currentStage.wrongCount == 0) {
                    findViewById(R.id.layStatusTimeAttack).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layStatusTimeAttack).setVisibility(View.VISIBLE);
                    setTextById(Integer.toString(globals.currentStage.wrongCount), R.id.tvScoreTimeAttack);
                    tvTimeAttack.setTextColor(Color.parseColor("#ffffff"));
                    // The level indexes both arRank and arWaku, so it has to be between 0 and 3.
                    // For example, level 3 shows "A" on the waku_rank_a frame, and level 0 shows
                    // "D" on waku_rank_d.
                    int level = QuizSession.thresholdLevel(globals.currentStage.wrongCount);

                    TextView classView = (TextView) findViewById(R.id.tvClass);
                    classView.setVisibility(View.VISIBLE);
                    setTextById(arRank[level], R.id.tvClass);
                    classView.setBackgroundResource(arWaku[level]);
                }
                break;
            // The time-attack panel is first hidden and then shown again only if wrongCount is
            // non-zero. The net result matches case 5, apart from the lock image and the challenge
            // message.
            case 4:
                findViewById(R.id.ivClear).setVisibility(View.VISIBLE);
                findViewById(R.id.btnTimeAttack).setEnabled(true);
                ivLock.setImageResource(R.drawable.lock_close_w);
                findViewById(R.id.tvChallengeMsg).setVisibility(View.VISIBLE);
                findViewById(R.id.tvTimeAttackMsg).setVisibility(View.VISIBLE);
                findViewById(R.id.layStatusChallenge).setVisibility(View.VISIBLE);
                setTextById(Integer.toString(globals.currentStage.correctCount), R.id.tvScoreChallenge);
                findViewById(R.id.layStatusTimeAttack).setVisibility(View.GONE);
                tvTimeAttack.setTextColor(Color.parseColor("#ffffff"));
                if (globals.currentStage.wrongCount == 0) {
                    findViewById(R.id.layStatusTimeAttack).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layStatusTimeAttack).setVisibility(View.VISIBLE);
                    setTextById(Integer.toString(globals.currentStage.wrongCount), R.id.tvScoreTimeAttack);
                    tvTimeAttack.setTextColor(Color.parseColor("#ffffff"));
                    int level = QuizSession.thresholdLevel(globals.currentStage.wrongCount);
                    TextView classView = (TextView) findViewById(R.id.tvClass);
                    classView.setVisibility(View.VISIBLE);
                    setTextById(arRank[level], R.id.tvClass);
                    classView.setBackgroundResource(arWaku[level]);
                }
        }
    }

    /**
     * The view found by tvId is cast to TextView, so the id must refer to a TextView in the
     * current layout.
     */
    public void setTextById(String text, int tvId) {
        ((TextView) findViewById(tvId)).setText(text);
    }

    /**
     * With sw true, the reward overlay is shown and its inner panel rises from 500 px below while
     * scaling from 0 to full size over 700 ms with an ease-out curve. With sw false, the overlay
     * is only hidden. Each true call replaces rewardAnimator with a new animator.
     */
    public void animateReward(boolean sw) {
        // reward msg
        if (sw) {
            findViewById(R.id.layReward).setVisibility(View.VISIBLE);
            Log.d("hay_anim", "animReward");
            var layMsg = findViewById(R.id.layReward);
            var layPanel = findViewById(R.id.layRewardMsg);
            var ivTreasure = findViewById(R.id.vwBack);

            // フレームから表示
            PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 500f, 0f);
            PropertyValuesHolder popup_st = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
            PropertyValuesHolder popup_ct = PropertyValuesHolder.ofFloat("scaleX", 0, 1.0f);
            rewardAnimator = ObjectAnimator.ofPropertyValuesHolder(layPanel, transY, popup_ct, popup_st);
            rewardAnimator.setDuration(700);
            AnimatorEasing.easeOut(4.0f, rewardAnimator);
            rewardAnimator.start();
        } else {
            findViewById(R.id.layReward).setVisibility(View.GONE);
        }
    }

    /**
     * Empty because the AnimatorListener interface requires these methods; the lock swap needs
     * only start and end.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
