/*
 * Shows the quiz stages held in Globals in a RecyclerView and runs the reward panel. onCreate
 * restores Globals and the selected stage after recreation, registers the result launcher,
 * attaches an ItemTouchHelper to the list by hand, wires the buttons and runs
 * unlockRewardIfEligible. When ads are enabled it also requests a banner and passes the reward
 * unit id on. onSaveInstanceState writes the data file and the current stage position under the
 * key that onCreate reads back. showRewardAnimation opens or closes the reward panel, and
 * unlockRewardIfEligible raises the reward stage's choiceCount from 0 to 1 once the first five
 * stages reach four choices.
 */
package com.zenritix.cushionsystems;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdRequestSettings;

import app.ui.AnimatorEasing;
import app.ui.ItemTouchClearCallback;
import app.ui.QuizSession;
import app.ui.QuizeClickListener;
import app.ui.QuizeListAdapter;
import app.ui.RewardAdLoadCallback;
import app.ui.ValueHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.jw;

import events.EventHandler;

import handlers.ResultHandler;

import insets.InsetsListener;

import java.util.ArrayList;

import touch.TouchItemListener;

import androidx.core.view.ViewCompat;

public class ListQuizeActivity extends AppCompatActivity implements Animator.AnimatorListener
{
    /**
     * The Application object cast to Globals; stages, currentStage and the data file live there
     * and are shared with the other activities that make the same cast.
     */
    public Globals globals;
    /**
     * Holds the current stage position across recreation; -1 is read as meaning no current stage.
     */
    public ValueHolder savedData = new ValueHolder();
    public ActivityResultLauncher resultLauncher;
    public QuizeListAdapter adapter;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    public jw rewardedAd;
    public ObjectAnimator rewardAnimator;
    public static final int defaultValue = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_quize);
        EdgeToEdge.enable(this);
        View mainView = findViewById(R.id.list_quize_main);
        InsetsListener insetsListener = new InsetsListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        globals = (Globals) this.getApplication();

        // Init recover
        if (savedInstanceState != null) {
            // After the process is recreated, Globals must reload sounds, settings, patterns and
            // the data file before the saved position is resolved against globals.stages.
            globals.initSounds();
            globals.loadSettings();
            globals.initPatterns();
            globals.loadDataFile();
            globals.initPatterns();
            savedData = (ValueHolder) savedInstanceState.getSerializable("SavedData");
            // Any value other than -1 is used as a position in globals.stages, so the data file
            // loaded above must give the same stage order as when the value was saved.
            if (savedData.value != -1)
                globals.currentStage = globals.stages.get(savedData.value);
        }
        // 画面から戻った時の結果受け取り設定
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(21, this));

        // StagesをRecyclerViewListに表示
        recyclerView = findViewById(R.id.rvMain);
        LinearLayoutManager manager = new LinearLayoutManager(1);
        adapter = new QuizeListAdapter(globals.stages, this, this);
        ItemTouchClearCallback callback = new ItemTouchClearCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // スワイプ操作の対象RecyclerViewを付け替え
        RecyclerView target = recyclerView;
        // Nothing happens when the helper is already on this list; otherwise it is first detached
        // from any previous list and then registered on the target.
        RecyclerView attached = itemTouchHelper.recyclerView;
        if (attached != target) {
            TouchItemListener touchListener = itemTouchHelper.touchListener;
            if (attached != null) {
                // 以前のRecyclerViewから解除
                attached.removeItemDecoration(itemTouchHelper);
                RecyclerView previous = itemTouchHelper.recyclerView;
                // The touch listener is removed and, if it was the one intercepting touches, the
                // intercept slot is cleared as well, so the old list stops sending it events.
                previous.onItemTouchListeners.remove(touchListener);
                if (previous.interceptingOnItemTouchListener == touchListener) {
                    previous.interceptingOnItemTouchListener = null;
                }
                ArrayList attachListeners = itemTouchHelper.recyclerView.onChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchHelper);
                }
                ArrayList recoverAnimations = itemTouchHelper.recoverAnimations;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recovery = (ItemTouchHelper.RecoverAnimation) recoverAnimations.get(0);
                    recovery.animator.cancel();
                    itemTouchHelper.callback.clearView(recovery.viewHolder);
                }
                recoverAnimations.clear();
                itemTouchHelper.overdrawChild = null;
                // The velocity tracker is recycled and its reference cleared, so the released
                // tracker is not used again.
                VelocityTracker tracker = itemTouchHelper.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    itemTouchHelper.velocityTracker = null;
                }
                // Long-press handling is switched off on the old gesture listener before both it
                // and the detector are dropped.
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = itemTouchHelper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.reactToLongPress = false;
                    itemTouchHelper.gestureListener = null;
                }
                if (itemTouchHelper.gestureDetector != null) {
                    itemTouchHelper.gestureDetector = null;
                }
            }
            // The new list is stored before the null check, so a null target just leaves the
            // helper detached.
            itemTouchHelper.recyclerView = target;
            if (target != null) {
                // 新しいRecyclerViewに登録
                Resources resources = target.getResources();
                // getDimension returns pixels, so the swipe escape velocities are scaled for the
                // target list's display density.
                itemTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.maxSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
                // The helper joins the target in three roles: item decoration, item touch listener
                // and child attach listener; a new gesture listener and detector are then built on
                // the target's context.
                itemTouchHelper.recyclerView.addItemDecoration(itemTouchHelper);
                itemTouchHelper.recyclerView.onItemTouchListeners.add(touchListener);
                RecyclerView current = itemTouchHelper.recyclerView;
                // The attach listener list is created lazily, so it can still be null on a list with no attach
                // listeners.
                if (current.onChildAttachStateListeners == null) {
                    current.onChildAttachStateListeners = new ArrayList<>();
                }
                current.onChildAttachStateListeners.add(itemTouchHelper);
                itemTouchHelper.gestureListener = new ItemTouchHelper.ItemTouchHelperGestureListener(itemTouchHelper);
                itemTouchHelper.gestureDetector = new EventHandler(itemTouchHelper.recyclerView.getContext(), itemTouchHelper.gestureListener);
            }
        }
        // Tells the list its own size does not change with adapter content, which lets it skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // OnClick
        findViewById(R.id.btnBack).setOnClickListener(
                new QuizeClickListener(this, 0));
        // Each button gets a QuizeClickListener on this activity, told apart by the second
        // argument.
        findViewById(R.id.btnRewardYes).setOnClickListener(
                new QuizeClickListener(this, 1));
        findViewById(R.id.btnRewardNo).setOnClickListener(
                new QuizeClickListener(this, 2));

        // リワード解放条件のチェック
        unlockRewardIfEligible();

        // AdMob Banner広告対応
        if (globals.isAdEnabled) {
            // One config object serves both the banner and the reward request, and the reward
            // callback receives the same unit id and config.
            AdRequestSettings conf = Globals.createConfig();
            String unitId = getString(R.string.ADMOB_BANER_ID);
            ViewGroup viewGroup = findViewById(R.id.layAd);
            globals.loadAndShowBannerAd(unitId, conf, viewGroup, 320);
            // Load Reward広告
            unitId = this.getString(R.string.ADMOB_REWARD_ID);
            jw.a(
                    this,
                    unitId,
                    conf,
                    new RewardAdLoadCallback(
                            this, unitId, conf, 0));
        }
    }

    // 画面回転記憶用設定
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The data file is written first, so the reload in onCreate's restore path reads the state
        // that the saved position refers to.
        super.onSaveInstanceState(savedInstanceState);
        globals.saveDataFile(false);
        savedData.value = globals.indexOfCurrentStage();
        // The key must match the one onCreate reads back, or the restore path gets null.
        savedInstanceState.putSerializable("SavedData", savedData);
    }

    // リワード表示のアニメーション
    public final void showRewardAnimation(boolean first) {
        // With true the panel is shown and its message grows from scale 0 to 1 while rising 500 px
        // into place over 700 ms; with false the panel is only hidden, and a running
        // rewardAnimator is left alone.
        if (first) {
            findViewById(R.id.layReward).setVisibility(View.VISIBLE);
            String TAG_ANIM = "app_anim";
            Log.d(TAG_ANIM, "animReward");
            View layReward = findViewById(R.id.layReward);
            View layRewardMsg = findViewById(R.id.layRewardMsg);
            View vwBack = findViewById(R.id.vwBack);
            // 各アニメーションを設定
            android.animation.PropertyValuesHolder propertyMoveY = PropertyValuesHolder.ofFloat("translationY", 500f, 0f);
            android.animation.PropertyValuesHolder propertyScaleUpDownY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            android.animation.PropertyValuesHolder propertyScaleUpDownX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            // 各アニメーションを一括設定
            rewardAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    layRewardMsg,
                    propertyMoveY,
                    propertyScaleUpDownX,
                    propertyScaleUpDownY
            );
            rewardAnimator.setDuration(700);
            AnimatorEasing.easeOut(4.0f, rewardAnimator);
            rewardAnimator.start();
        } else {
            findViewById(R.id.layReward).setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * リワード条件の判断
     */
    public final void unlockRewardIfEligible() {
        // If several stages have index 5, the last match wins; if none matches, the method changes
        // nothing.
        QuizSession frmReward = null;
        for (int index = 0; index < globals.stages.size(); ++index) {
            if (globals.stages.get(index).index == 5) {
                frmReward = globals.stages.get(index);
            }
        }
        // Only a reward stage still at 0 is examined, so a value of 1 or more is never reset here.
        if (frmReward != null && frmReward.choiceCount == 0) {
            boolean isPass = true;
            // Positions 0 to 4 of globals.stages must exist on this path. Example: choiceCounts 4,
            // 5, 4, 4, 6 pass, while any single 3 stops the loop and leaves the reward stage at 0.
            for (int index = 0; index < 5; ++index) {
                if (globals.stages.get(index).choiceCount < 4) {
                    isPass = false; break;
                }
            }
            if (isPass) {
                // MainActivity's menu check skips the stage with index 5, so this value does not
                // affect that check.
                frmReward.choiceCount = 1;
            }
        }
    }
}
