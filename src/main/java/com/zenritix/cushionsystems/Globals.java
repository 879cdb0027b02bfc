/*
 * Holds the app-wide state that the screens share: settings mirrored from SharedPreferences, a
 * SoundPool with its loaded sound ids, a list of quiz stages, a fixed catalog of shot patterns and
 * the save-message snackbar. Stages move through a text format with one value per line:
 * buildSaveData flattens them into records, saveDataFile writes those to the private file
 * Data.txt, loadDataFile reads the lines back, and parseSaveData rebuilds the stages from them;
 * restoreSaveData sends records from elsewhere through the same parser. onCreate only loads
 * sounds, so settings, stages and patterns keep their field defaults until loadSettings,
 * initStages, initPatterns or a load runs. Banner ad setup and sizing are also done here, using
 * this Application as the context.
 */
package com.zenritix.cushionsystems;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.wl;
import com.google.android.gms.internal.ads.yf0;
import com.google.android.gms.internal.ads.zm;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.google.android.material.snackbar.SnackbarManager.SnackbarRecord;

import e3.b_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import callbacks.TaskCallback;

import app.ui.BackupApplication;
import app.InitializationListener;
import app.ui.QuizSession;
import app.ui.ShotState;

import n.c1_2;

import t2.e;
import ads.AdRequestSettings;

import tasks.BackgroundTask;
import tasks.SaveRunnable;

import z2.e2_2;
import z2.f1_2;
import z2.f2_2;
import z2.g2_2;
import z2.r_2;

public class Globals extends Application {
    /**
     * Wall-clock time in ms of the last click that isRapidClick accepted. Because it is static,
     * every caller shares one throttle, and its starting value of 0 lets the first call pass.
     */
    public static long lastClickTime = 0;
    public final boolean isAdEnabled = true;
    /**
     * These fields mirror the SettingData preferences. The initial values hold only until
     * loadSettings replaces them, and saveSettings writes them back.
     */
    public boolean isSoundEnabled = true;
    public boolean isExpertMode = false;
    /**
     * These two have no initializer, so both are false until loadSettings runs; loadSettings uses
     * true as the stored default for each.
     */
    public boolean isReverseX;
    public boolean isReverseY;
    public boolean isFirstOpen = true;
    /**
     * The most recent snackbar built by showSaveSnackbar. It is null before the first call, and
     * each call replaces it.
     */
    public Snackbar snackbar;
    public boolean isBusy = false;
    /**
     * saveDataFile sets this when a non-forced save finds no stages. While it is true, every
     * non-forced save returns early, and only a forced save clears it.
     */
    public boolean isDataEmpty = false;
    public BackupApplication backupFiles;
    /**
     * Cursor into the records list during parseSaveData. It starts at 2 and ends just past the
     * last record read, or at the record that failed.
     */
    public int readIndex;
    public boolean isLoading = false;
    /**
     * True while saveDataFile is writing, so an overlapping call returns at once instead of
     * writing the file a second time.
     */
    public boolean isSaving = false;
    /**
     * Built by initSounds. playSound dereferences it, so initSounds must run first, which onCreate
     * does.
     */
    public SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load in initSounds, to be passed back to playSound.
     */
    public int clickSoundId;
    public int okSoundId;
    public int ngSoundId;
    public int countDownSoundId;
    public int countDownOkSoundId;
    public int shineSoundId;
    /**
     * initSounds sets this to the application context, so it is null until onCreate has run.
     */
    public static Context appContext;



    public static AdRequestSettings createConfig() {
        Locale locale = Locale.getDefault();
        if (locale.equals(Locale.JAPAN)) {
            return createDefaultConfig();
        } else {
            return createDefaultConfig();
        }
    }

    /**
     * Builds a new AdRequestSettings on every call; loadAndShowBannerAd takes a value of this type
     * as its adRequest.
     */
    public static AdRequestSettings createDefaultConfig() {
        e builder = new e(5);
        return new AdRequestSettings(builder);
    }

    /**
     * String.replace is literal and case-sensitive and wraps every occurrence, so highlightText("a
     * ball, a ball", "ball", "#ff0000") yields two bold font tags. The result is HTML markup for a
     * caller to render, and sColor goes into the attribute without quotes.
     */
    public static String highlightText(String sTarget, String sKeying, String sColor) {
        return sTarget.replace(sKeying, "<font color=" + sColor + "><strong>" + sKeying + "</strong></font>");
    }


    /**
     * No calendar, or a time of exactly 0 ms, means none was recorded and yields the dash placeholder. Otherwise it
     * gives year, month/day and 24-hour time in the default time zone.
     */
    public static String formatDateTime(Calendar cal) {
        // buildSaveData writes 0 for a null calendar, and parseSaveData turns that 0 into a
        // calendar at 0 ms. Both a missing access time and one never set therefore show the
        // placeholder.
        if (cal == null || cal.getTimeInMillis() == 0) {
            return new String("---- --/-- --:--:--");
        }
        Date date = cal.getTime();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The pattern is formatted with the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM/dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns true when called within 700 ms of the last accepted click. Example: with a click
     * accepted at t=1000, calls at 1500 and 1650 both return true and leave lastClickTime at 1000;
     * a call at 1701 returns false and stores 1701. Rejected calls never move the window forward.
     */
    public static boolean isRapidClick(){
        long ct = System.currentTimeMillis();
        long dt = ct - lastClickTime;
        if (dt <= 700){
            return true;
        }
        lastClickTime = ct;
        return false;
    }



    /**
     * Accepts only what Integer.parseInt accepts: an optional sign followed by decimal digits
     * within int range. "1.5", " 7" and "2147483648" give false, and so does null, since parseInt
     * throws NumberFormatException for it. parseSaveData calls this before each parseInt, so bad
     * text becomes a false result rather than an exception.
     */
    public static boolean isIntegerString(String s) {
        boolean result;

        try {
            Integer.parseInt(s);
            result = true;
        }
        catch(NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * Float.parseFloat is looser than the integer check. It trims surrounding whitespace and
     * accepts exponents, "NaN", "Infinity" and a trailing f or d, so " 1e3 " passes, as does
     * anything Float.toString writes in buildSaveData. For null, parseFloat throws
     * NullPointerException rather than NumberFormatException, so that case reaches the caller.
     */
    public static boolean isFloatString(String s) {
        boolean result;

        try {
            Float.parseFloat(s);
            result = true;
        }
        catch(NumberFormatException e) {
            result = false;
        }

        return result;
    }

    public int currentIndex = 0;

    /**
     * The list object stays the same; only its contents change. initStages and parseSaveData clear
     * and refill it, and buildSaveData writes it out in list order.
     */
    public final ArrayList<QuizSession> stages = new ArrayList<>();

    /**
     * Filled by initPatterns. A pattern's position in this list is its only index here.
     */
    public final ArrayList<ShotState> patterns = new ArrayList<>();

    /**
     * Null until initStages points it at the first stage. parseSaveData refills stages without
     * updating this field.
     */
    public QuizSession currentStage = null;

    /**
     * Shows the save message first, on the calling thread, then queues the work. If
     * showSaveSnackbar throws because the view has no suitable parent, nothing is submitted; a
     * null view only skips the message.
     */
    public final void runBackgroundTask(View view) {
        // 処理開始時にメッセージを表示
        showSaveSnackbar(view);

        TaskCallback callback = new TaskCallback(20, this);

        // Reset before the task is queued, so the flag is already false when the runnable can
        // start.
        isLoading = false;
        BackgroundTask task = new BackgroundTask(10);
        task.callback = callback;
        task.context = this;
        Log.d("debug", "onPreExecute()");
        // Returns right after submitting. The SaveRunnable runs on task.executor, and the snackbar
        // shown above stays up because its duration is indefinite.
        task.executor.submit(new SaveRunnable(15, task));
    }



    /**
     * Runs a one-time setup under two locks, then creates an AdView, attaches it to viewGroup,
     * picks a banner size from width and the screen height, and starts the load. width is in dp,
     * and zero or less means the full display width.
     */
    public final void loadAndShowBannerAd(final String adUnit, AdRequestSettings adRequest,
                                    ViewGroup viewGroup, int width) {
        InitializationListener init_listener = new InitializationListener();
        g2_2 ads = g2_2.d();
        Object initLock = ads.d;
        // Labeled block: either early case under the first lock breaks out of it, skipping the
        // second lock entirely and going straight to the banner setup below.
        initialize: {
            synchronized (initLock) {
                // When ads.f is already set, the listener is only added to ads.e and nothing else
                // in the block runs.
                if (ads.f) {
                    ads.e.add(init_listener);
                    break initialize;
                }
                // When ads.g is set, ads.e() is called in place of the setup below.
                if (ads.g) {
                    ads.e();
                    break initialize;
                }
                // On first entry ads.f is set while ads.d is held, so a concurrent caller takes
                // the branch above; the listener is queued before the setup continues.
                ads.f = true;
                ads.e.add(init_listener);
            }
            // The remaining setup runs under the separate lock ads.h, after ads.d has been
            // released.
            synchronized (ads.h) {
                try {
                    ads.b(this);
                    f1_2 settingManager = ads.i;
                    // Both calls on ads.i are skipped when it is still null after ads.b(this).
                    if (settingManager != null) {
                        settingManager.a4(new yf0(1, ads));
                        ads.i.Z3(new cs());
                    }
                } catch (RemoteException e1) {
                    // A RemoteException from these calls is only logged, and the remaining setup
                    // steps still run.
                    e3.j_2.g("MobileAdsSettingManager initialization failed", e1);
                }
                wl.a(this);
                startInit: {
                    // When zm.a.v() and the wl.Bc flag read through r_2.e.c are both true,
                    // f2_2(ads, 1) is handed to b_2.a and the rest of this labeled block is
                    // skipped. Otherwise, if zm.b.v() is true, the same flag chooses between
                    // f2_2(ads, 0) on b_2.b and a direct ads.c() call. If neither holds, ads.c()
                    // runs on this thread.
                    if ((Boolean) zm.a.v()) {
                        sl flag = wl.Bc;
                        if ((Boolean) r_2.e.c.a(flag)) {
                            e3.j_2.a("Initializing on bg thread");
                            b_2.a.execute(new f2_2(ads, 1));
                            break startInit;
                        }
                    }
                    if ((Boolean) zm.b.v()) {
                        sl flag = wl.Bc;
                        if ((Boolean) r_2.e.c.a(flag)) {
                            b_2.b.execute(new f2_2(ads, 0));
                        } else {
                            e3.j_2.a("Initializing on calling thread");
                            ads.c();
                        }
                    } else {
                        e3.j_2.a("Initializing on calling thread");
                        ads.c();
                    }
                }
                // These three assignments run after whichever path above was taken, one e2_2 for
                // each ad format.
                ads.a = new e2_2(this, AdFormat.INTERSTITIAL);
                ads.b = new e2_2(this, AdFormat.REWARDED);
                ads.c = new e2_2(this, AdFormat.APP_OPEN_AD);
            }
        }

        // The view is added to viewGroup before its size is set; unit id and size are both set
        // before adView.loadAd(adRequest) is called.
        BaseAdView adView = new AdView(this);

        adView.setAdUnitId(adUnit);

        viewGroup.addView(adView);

        // A width of zero or less is replaced by the display width in dp: 1080 px at density 3.0
        // gives 360.
        if (width <= 0) {
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = mWindowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mDisplay.getMetrics(displayMetrics);

            width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        // Falls back to this Application's own resources when no application context is available.
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        int screenHeight;
        DisplayMetrics metrics;
        // The screen height in dp caps the banner height. When resources or metrics are
        // unavailable it is -1, and AdSize.SMART_BANNER is used instead of a computed size.
        if (resources != null && (metrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Screen height in dp, rounded: 1920 px at density 3.0 gives 640.
            screenHeight = Math.round(metrics.heightPixels / metrics.density);
        } else {
            screenHeight = -1;
        }
        // Adaptive banner height for the current orientation
        AdSize adSize;
        if (screenHeight == -1) {
            adSize = AdSize.SMART_BANNER;
        } else {
            // The banner may take at most 15% of the screen height and never more than 90 dp. A
            // 640 dp screen gives min(90, 96) = 90, while a 300 dp screen gives 45.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            // Height steps by width. Above 655 dp it scales from 728 to 90 (700 gives 87); above
            // 632 it is 81; above 526 it scales from 468 to 60 (600 gives 77); above 432 it is 68;
            // otherwise it scales from 320 to 50 (360 gives 56). The result is capped by maxHeight
            // and then floored at 50, so the floor wins: a 45 dp cap still gives 50.
            int height = Math.max(Math.min(width > 655 ? Math.round(width / 728.0F * 90.0F)
                    : width > 632 ? 81
                    : width > 526 ? Math.round(width / 468.0F * 60.0F) : width > 432 ? 68 : Math.round(width / 320.0F * 50.0F), maxHeight),
                    50);
            // Width and height are both in dp here.
            adSize = new AdSize(width, height);
        }
        adSize.d = true;

        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }


    /**
     * Builds a pool of at most five simultaneous streams with media usage and music content type,
     * loads the six sounds from res/raw and stores the application context. onCreate calls it, so
     * the ids are set before any activity can call playSound.
     */
    public final void initSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // SoundPoolの設定
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(5)
                .build();

        // Each load returns an id at once while decoding proceeds in the background. The last
        // argument is the load priority, the same for all six sounds.
        clickSoundId = soundPool.load(this, R.raw.click_01, 1);
        okSoundId = soundPool.load(this, R.raw.sound_ok, 1);
        ngSoundId = soundPool.load(this, R.raw.sound_ng, 1);
        countDownSoundId = soundPool.load(this, R.raw.count_down, 1);
        countDownOkSoundId = soundPool.load(this, R.raw.count_down_ok, 1);
        shineSoundId = soundPool.load(this, R.raw.shine3, 1);

        // appContext is assigned only after the pool and the ids are set.
        appContext =  getApplicationContext();
    }

    /**
     * Each call opens its own editor and commits with apply. apply updates the in-memory
     * preferences at once and writes to disk in the background without reporting failure.
     */
    public final void putSetting(String key, Boolean val) {
        SharedPreferences.Editor editor = getSharedPreferences("SettingData", MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Each key has its own default when absent: sound on, expert mode off, both reverse flags on,
     * first open true. The key strings must match those saveSettings writes, spelling included.
     */
    public final void loadSettings() {
        isSoundEnabled = getSharedPreferences("SettingData", MODE_PRIVATE).getBoolean("isSound", true);
        isExpertMode = getSharedPreferences("SettingData", MODE_PRIVATE).getBoolean("isExpartMode", false);
        isReverseX = getSharedPreferences("SettingData", MODE_PRIVATE).getBoolean("isReverceX", true);
        isReverseY = getSharedPreferences("SettingData", MODE_PRIVATE).getBoolean("isReverceY", true);
        isFirstOpen = getSharedPreferences("SettingData", MODE_PRIVATE).getBoolean("isFirstOpen", true);
    }

    public final void saveSettings() {
        putSetting("isSound", isSoundEnabled);
        putSetting("isExpartMode", isExpertMode);
        putSetting("isReverceX", isReverseX);
        putSetting("isReverceY", isReverseY);
        // isFirstOpen is stored as false whatever the field holds, so loadSettings reads false
        // after any saveSettings call; the field itself is left unchanged here.
        putSetting("isFirstOpen", Boolean.FALSE);
    }


    /**
     * Replaces all stages with six fresh ones indexed 0 to 5. Each has empty answer lists, zero
     * counts, shuffled off, choiceCount 2 and the current time as its access time; the first one
     * is then selected.
     */
    public final void initStages() {
        stages.clear();
        for (int i = 0; i < 6; i++) {
            QuizSession stage = new QuizSession(0);

            stage.answers = new ArrayList<>();
            stage.correctAnswers = new ArrayList<>();
            stage.shuffled = false;
            stage.choiceCount = 2;
            stage.correctCount = 0;
            stage.wrongCount = 0;
            stage.calendar = Calendar.getInstance(); // 現在の日付・時刻で初期化
            stage.index = i;

            stages.add(stage);
        }
        // Index 5 relies on the loop above having added exactly six stages. Only the last stage
        // gets choiceCount 0.
        stages.get(5).choiceCount = 0;
        // Points currentStage at the new first stage, so a reference taken earlier no longer
        // refers into the list.
        currentStage = stages.get(0);
    }

    // Built-in shot patterns and the guide lines drawn for them.
    public final void initPatterns() {
        float density = getResources().getDisplayMetrics().density;
        // Clearing first keeps repeated calls from appending duplicates. The list ends with 125
        // entries, shot_00 to shot_124, each at the position matching its suffix.
        patterns.clear();

        // shot_00 to shot_14 pass 0 as the first constructor argument and use the two-segment
        // offsets. shot_00 gets (49, 140) to (32, 20) to (20, 140).
        ShotState shot_00 = new ShotState(0, 0, 0, 1.0f, 4.0f, 0.0f, 4.0f, 0.4f, 0.0f, 4.0f, 0.0f, 4.0f, 0);
        setPatternOffsets(shot_00, 49, 140, 32, 20, 140);
        patterns.add(shot_00);

        ShotState shot_01 = new ShotState(0, 0, 0, 2.0f, 4.0f, 0.0f, 4.0f, 0.8f, 0.0f, 8.0f, 0.0f, 8.0f, 0);
        setPatternOffsets(shot_01, 78, 140, 45, 20, 140);
        patterns.add(shot_01);

        ShotState shot_02 = new ShotState(0, 0, 0, 3.0f, 4.0f, 0.0f, 4.0f, 1.2f, 0.0f, 12.0f, 0.0f, 12.0f, 0);
        setPatternOffsets(shot_02, 105, 140, 60, 20, 140);
        patterns.add(shot_02);

        ShotState shot_03 = new ShotState(0, 0, 0, 4.0f, 4.0f, 0.0f, 4.0f, 1.6f, 0.0f, 16.0f, 0.0f, 16.0f, 0);
        setPatternOffsets(shot_03, 135, 140, 75, 20, 140);
        patterns.add(shot_03);

        ShotState shot_04 = new ShotState(0, 0, 0, 5.0f, 4.0f, 0.0f, 4.0f, 2.0f, 0.0f, 20.0f, 0.0f, 20.0f, 0);
        setPatternOffsets(shot_04, 163, 140, 86, 20, 140);
        patterns.add(shot_04);

        ShotState shot_05 = new ShotState(0, 0, 0, 6.0f, 4.0f, 0.0f, 4.0f, 2.5f, 0.0f, 25.0f, 0.0f, 25.0f, 0);
        setPatternOffsets(shot_05, 192, 140, 103, 20, 140);
        patterns.add(shot_05);

        ShotState shot_06 = new ShotState(0, 0, 0, 7.0f, 4.0f, 0.0f, 4.0f, 3.0f, 0.0f, 30.0f, 0.0f, 30.0f, 0);
        setPatternOffsets(shot_06, 221, 140, 118, 20, 140);
        patterns.add(shot_06);

        ShotState shot_07 = new ShotState(0, 0, 0, 8.0f, 4.0f, 0.0f, 4.0f, 3.5f, 0.0f, 35.0f, 0.0f, 35.0f, 0);
        setPatternOffsets(shot_07, 260, 140, 134, 20, 140);
        patterns.add(shot_07);

        ShotState shot_08 = new ShotState(0, 0, 0, 8.0f, 3.0f, 0.0f, 4.0f, 4.0f, 0.0f, 40.0f, 0.0f, 40.0f, 0);
        setPatternOffsets(shot_08, 260, 102, 153, 20, 140);
        patterns.add(shot_08);

        ShotState shot_09 = new ShotState(0, 0, 0, 8.0f, 2.0f, 0.0f, 4.0f, 5.0f, 0.0f, 50.0f, 0.0f, 50.0f, 0);
        setPatternOffsets(shot_09, 260, 73, 184, 20, 140);
        patterns.add(shot_09);

        // From shot_10 on, the second segment ends at (140, 140) instead of at x 20: shot_10 gets
        // (168, 140) to (152, 20) to (140, 140).
        ShotState shot_10 = new ShotState(0, 0, 0, 5.0f, 4.0f, 4.0f, 4.0f, 4.4f, 0.0f, 4.0f, 0.0f, 4.0f, 0);
        setPatternOffsets(shot_10, 168, 140, 152, 140, 140);
        patterns.add(shot_10);

        ShotState shot_11 = new ShotState(0, 0, 0, 6.0f, 4.0f, 4.0f, 4.0f, 4.8f, 0.0f, 8.0f, 0.0f, 8.0f, 0);
        setPatternOffsets(shot_11, 197, 140, 165, 140, 140);
        patterns.add(shot_11);

        ShotState shot_12 = new ShotState(0, 0, 0, 7.0f, 4.0f, 4.0f, 4.0f, 5.2f, 0.0f, 12.0f, 0.0f, 12.0f, 0);
        setPatternOffsets(shot_12, 226, 140, 180, 140, 140);
        patterns.add(shot_12);

        ShotState shot_13 = new ShotState(0, 0, 0, 8.0f, 4.0f, 4.0f, 4.0f, 5.6f, 0.0f, 16.0f, 0.0f, 16.0f, 0);
        setPatternOffsets(shot_13, 260, 140, 194, 140, 140);
        patterns.add(shot_13);

        ShotState shot_14 = new ShotState(0, 0, 0, 8.0f, 3.0f, 4.0f, 4.0f, 6.0f, 0.0f, 20.0f, 0.0f, 20.0f, 0);
        setPatternOffsets(shot_14, 260, 95, 207, 140, 140);
        patterns.add(shot_14);

        // shot_15 to shot_37 pass 1, 1, -1 as their first three constructor arguments and still
        // use two segments, with the last point's y varying. shot_15 gets (76, 140) to (41, 20) to
        // (20, 40).
        ShotState shot_15 = new ShotState(1, 1, -1, 2.0f, 4.0f, 0.0f, 1.0f, 0.6f, 0.0f, 2.0f, 3.0f, 6.0f, 0);
        setPatternOffsets(shot_15, 76, 140, 41, 20, 40);
        patterns.add(shot_15);

        ShotState shot_16 = new ShotState(1, 1, -1, 2.0f, 4.0f, 0.0f, 2.0f, 1.0f, 0.0f, 2.0f, 5.0f, 10.0f, 0);
        setPatternOffsets(shot_16, 77, 140, 52, 20, 65);
        patterns.add(shot_16);

        ShotState shot_17 = new ShotState(1, 1, -1, 2.0f, 4.0f, 0.0f, 3.0f, 1.4f, 0.0f, 2.0f, 7.0f, 14.0f, 0);
        setPatternOffsets(shot_17, 78, 140, 64, 20, 93);
        patterns.add(shot_17);

        ShotState shot_18 = new ShotState(1, 1, -1, 2.0f, 4.0f, 0.0f, 4.0f, 1.8f, 0.0f, 2.0f, 9.0f, 18.0f, 0);
        setPatternOffsets(shot_18, 79, 140, 73, 20, 140);
        patterns.add(shot_18);

        ShotState shot_19 = new ShotState(1, 1, -1, 4.0f, 4.0f, 0.0f, 1.0f, 0.9f, 0.0f, 3.0f, 3.0f, 9.0f, 0);
        setPatternOffsets(shot_19, 133, 140, 53, 20, 43);
        patterns.add(shot_19);

        ShotState shot_20 = new ShotState(1, 1, -1, 4.0f, 4.0f, 0.0f, 2.0f, 1.5f, 0.0f, 3.0f, 5.0f, 15.0f, 0);
        setPatternOffsets(shot_20, 135, 140, 70, 20, 70);
        patterns.add(shot_20);

        ShotState shot_21 = new ShotState(1, 1, -1, 4.0f, 4.0f, 0.0f, 3.0f, 2.1f, 0.0f, 3.0f, 7.0f, 21.0f, 0);
        setPatternOffsets(shot_21, 135, 140, 87, 20, 100);
        patterns.add(shot_21);

        ShotState shot_22 = new ShotState(1, 1, -1, 4.0f, 4.0f, 0.0f, 4.0f, 2.7f, 0.0f, 3.0f, 9.0f, 27.0f, 0);
        setPatternOffsets(shot_22, 137, 140, 102, 20, 140);
        patterns.add(shot_22);

        ShotState shot_23 = new ShotState(1, 1, -1, 6.0f, 4.0f, 0.0f, 1.0f, 1.2f, 0.0f, 4.0f, 3.0f, 12.0f, 0);
        setPatternOffsets(shot_23, 190, 140, 65, 20, 45);
        patterns.add(shot_23);

        ShotState shot_24 = new ShotState(1, 1, -1, 6.0f, 4.0f, 0.0f, 2.0f, 2.0f, 0.0f, 4.0f, 5.0f, 20.0f, 0);
        setPatternOffsets(shot_24, 190, 140, 88, 20, 73);
        patterns.add(shot_24);

        ShotState shot_25 = new ShotState(1, 1, -1, 6.0f, 4.0f, 0.0f, 3.0f, 2.8f, 0.0f, 4.0f, 7.0f, 28.0f, 0);
        setPatternOffsets(shot_25, 193, 140, 112, 20, 101);
        patterns.add(shot_25);

        ShotState shot_26 = new ShotState(1, 1, -1, 6.0f, 4.0f, 0.0f, 4.0f, 3.6f, 0.0f, 4.0f, 9.0f, 36.0f, 0);
        setPatternOffsets(shot_26, 195, 140, 133, 20, 140);
        patterns.add(shot_26);

        ShotState shot_27 = new ShotState(1, 1, -1, 8.0f, 4.0f, 0.0f, 1.0f, 1.5f, 0.0f, 5.0f, 3.0f, 15.0f, 0);
        setPatternOffsets(shot_27, 260, 140, 78, 20, 45);
        patterns.add(shot_27);

        ShotState shot_28 = new ShotState(1, 1, -1, 8.0f, 4.0f, 0.0f, 2.0f, 2.5f, 0.0f, 5.0f, 5.0f, 25.0f, 0);
        setPatternOffsets(shot_28, 260, 140, 107, 20, 74);
        patterns.add(shot_28);

        ShotState shot_29 = new ShotState(1, 1, -1, 8.0f, 4.0f, 0.0f, 3.0f, 3.5f, 0.0f, 5.0f, 7.0f, 35.0f, 0);
        setPatternOffsets(shot_29, 260, 140, 136, 20, 103);
        patterns.add(shot_29);

        ShotState shot_30 = new ShotState(1, 1, -1, 8.0f, 4.0f, 0.0f, 4.0f, 4.5f, 0.0f, 5.0f, 9.0f, 45.0f, 0);
        setPatternOffsets(shot_30, 260, 140, 163, 20, 140);
        patterns.add(shot_30);

        ShotState shot_31 = new ShotState(1, 1, -1, 8.0f, 3.0f, 0.0f, 1.0f, 1.8f, 0.0f, 6.0f, 3.0f, 18.0f, 0);
        setPatternOffsets(shot_31, 260, 105, 93, 20, 46);
        patterns.add(shot_31);

        ShotState shot_32 = new ShotState(1, 1, -1, 8.0f, 3.0f, 0.0f, 2.0f, 3.0f, 0.0f, 6.0f, 5.0f, 30.0f, 0);
        setPatternOffsets(shot_32, 260, 104, 126, 20, 75);
        patterns.add(shot_32);

        ShotState shot_33 = new ShotState(1, 1, -1, 8.0f, 3.0f, 0.0f, 3.0f, 4.2f, 0.0f, 6.0f, 7.0f, 42.0f, 0);
        setPatternOffsets(shot_33, 260, 102, 157, 20, 104);
        patterns.add(shot_33);

        ShotState shot_34 = new ShotState(1, 1, -1, 8.0f, 3.0f, 0.0f, 4.0f, 5.4f, 0.0f, 6.0f, 9.0f, 54.0f, 0);
        setPatternOffsets(shot_34, 260, 98, 191, 20, 140);
        patterns.add(shot_34);

        ShotState shot_35 = new ShotState(1, 1, -1, 8.0f, 2.0f, 0.0f, 1.0f, 2.1f, 0.0f, 7.0f, 3.0f, 21.0f, 0);
        setPatternOffsets(shot_35, 260, 76, 110, 20, 47);
        patterns.add(shot_35);

        ShotState shot_36 = new ShotState(1, 1, -1, 8.0f, 2.0f, 0.0f, 2.0f, 3.5f, 0.0f, 7.0f, 5.0f, 35.0f, 0);
        setPatternOffsets(shot_36, 260, 75, 147, 20, 75);
        patterns.add(shot_36);

        ShotState shot_37 = new ShotState(1, 1, -1, 8.0f, 2.0f, 0.0f, 3.0f, 4.9f, 0.0f, 7.0f, 7.0f, 49.0f, 0);
        setPatternOffsets(shot_37, 260, 74, 180, 20, 104);
        patterns.add(shot_37);

        // From shot_38 on, patterns use three chained segments. shot_38 traces (78, 140) to (52,
        // 20) to (20, 65) to (47, 140).
        ShotState shot_38 = new ShotState(2, 1, -1, 2.0f, 4.0f, 1.0f, 4.0f, 1.0f, 0.0f, 20.0f, 10.0f, 10.0f, 0);
        setTriplePatternOffsets(shot_38, 78, 140, 52, 20, 20, 65, 47, 140);
        patterns.add(shot_38);

        ShotState shot_39 = new ShotState(2, 1, -1, 4.0f, 4.0f, 1.0f, 4.0f, 2.0f, 0.0f, 30.0f, 10.0f, 20.0f, 0);
        setTriplePatternOffsets(shot_39, 135, 140, 85, 20, 20, 92, 45, 140);
        patterns.add(shot_39);

        ShotState shot_40 = new ShotState(2, 1, -1, 4.0f, 4.0f, 2.0f, 4.0f, 1.0f, 0.0f, 30.0f, 20.0f, 10.0f, 0);
        setTriplePatternOffsets(shot_40, 133, 140, 56, 20, 20, 50, 74, 140);
        patterns.add(shot_40);

        ShotState shot_41 = new ShotState(2, 1, -1, 6.0f, 4.0f, 1.0f, 4.0f, 3.0f, 0.0f, 40.0f, 10.0f, 30.0f, 0);
        setTriplePatternOffsets(shot_41, 194, 140, 116, 20, 20, 109, 44, 140);
        patterns.add(shot_41);

        ShotState shot_42 = new ShotState(2, 1, -1, 6.0f, 4.0f, 2.0f, 4.0f, 2.0f, 0.0f, 40.0f, 20.0f, 20.0f, 0);
        setTriplePatternOffsets(shot_42, 192, 140, 89, 20, 20, 73, 73, 140);
        patterns.add(shot_42);

        ShotState shot_43 = new ShotState(2, 1, -1, 6.0f, 4.0f, 3.0f, 4.0f, 1.0f, 0.0f, 40.0f, 30.0f, 10.0f, 0);
        setTriplePatternOffsets(shot_43, 189, 140, 61, 20, 20, 39, 102, 140);
        patterns.add(shot_43);

        ShotState shot_44 = new ShotState(2, 1, -1, 8.0f, 4.0f, 1.0f, 4.0f, 4.0f, 0.0f, 50.0f, 10.0f, 40.0f, 0);
        setTriplePatternOffsets(shot_44, 260, 140, 150, 20, 20, 117, 42, 140);
        patterns.add(shot_44);

        ShotState shot_45 = new ShotState(2, 1, -1, 8.0f, 4.0f, 2.0f, 4.0f, 3.0f, 0.0f, 50.0f, 20.0f, 30.0f, 0);
        setTriplePatternOffsets(shot_45, 260, 140, 122, 20, 20, 88, 70, 140);
        patterns.add(shot_45);

        ShotState shot_46 = new ShotState(2, 1, -1, 8.0f, 4.0f, 3.0f, 4.0f, 2.0f, 0.0f, 50.0f, 30.0f, 20.0f, 0);
        setTriplePatternOffsets(shot_46, 260, 140, 93, 20, 20, 60, 100, 140);
        patterns.add(shot_46);

        ShotState shot_47 = new ShotState(2, 1, -1, 8.0f, 4.0f, 4.0f, 4.0f, 1.0f, 0.0f, 50.0f, 40.0f, 10.0f, 0);
        setTriplePatternOffsets(shot_47, 260, 140, 66, 20, 20, 33, 130, 140);
        patterns.add(shot_47);

        ShotState shot_48 = new ShotState(2, 1, -1, 8.0f, 3.0f, 1.0f, 4.0f, 5.0f, 0.0f, 60.0f, 10.0f, 50.0f, 0);
        setTriplePatternOffsets(shot_48, 260, 100, 180, 20, 20, 120, 40, 140);
        patterns.add(shot_48);

        ShotState shot_49 = new ShotState(2, 1, -1, 8.0f, 3.0f, 2.0f, 4.0f, 4.0f, 0.0f, 60.0f, 20.0f, 40.0f, 0);
        setTriplePatternOffsets(shot_49, 260, 102, 153, 20, 20, 98, 69, 140);
        patterns.add(shot_49);

        ShotState shot_50 = new ShotState(2, 1, -1, 8.0f, 3.0f, 3.0f, 4.0f, 3.0f, 0.0f, 60.0f, 30.0f, 30.0f, 0);
        setTriplePatternOffsets(shot_50, 260, 104, 126, 20, 20, 75, 98, 140);
        patterns.add(shot_50);

        ShotState shot_51 = new ShotState(2, 1, -1, 8.0f, 3.0f, 4.0f, 4.0f, 2.0f, 0.0f, 60.0f, 40.0f, 20.0f, 0);
        setTriplePatternOffsets(shot_51, 260, 105, 99, 20, 20, 51, 127, 140);
        patterns.add(shot_51);

        ShotState shot_52 = new ShotState(2, 1, -1, 8.0f, 3.0f, 5.0f, 4.0f, 1.0f, 0.0f, 60.0f, 50.0f, 10.0f, 0);
        setTriplePatternOffsets(shot_52, 260, 105, 71, 20, 20, 45, 157, 140);
        patterns.add(shot_52);

        ShotState shot_53 = new ShotState(2, 1, -1, 8.0f, 2.0f, 2.0f, 4.0f, 5.0f, 0.0f, 70.0f, 20.0f, 50.0f, 0);
        setTriplePatternOffsets(shot_53, 260, 73, 184, 20, 20, 106, 66, 140);
        patterns.add(shot_53);

        ShotState shot_54 = new ShotState(2, 1, -1, 8.0f, 2.0f, 3.0f, 4.0f, 4.0f, 0.0f, 70.0f, 30.0f, 40.0f, 0);
        setTriplePatternOffsets(shot_54, 260, 74, 159, 20, 20, 84, 95, 140);
        patterns.add(shot_54);

        ShotState shot_55 = new ShotState(2, 1, -1, 8.0f, 2.0f, 4.0f, 4.0f, 3.0f, 0.0f, 70.0f, 40.0f, 30.0f, 0);
        setTriplePatternOffsets(shot_55, 260, 75, 132, 20, 20, 66, 125, 140);
        patterns.add(shot_55);

        ShotState shot_56 = new ShotState(2, 1, -1, 8.0f, 2.0f, 5.0f, 4.0f, 2.0f, 0.0f, 70.0f, 50.0f, 20.0f, 0);
        setTriplePatternOffsets(shot_56, 260, 76, 106, 20, 20, 45, 155, 140);
        patterns.add(shot_56);

        // shot_57 to shot_79 start their constructor arguments with 3 and end with 2. shot_57
        // traces (62, 140) to (20, 115) to (220, 20) to (260, 36).
        ShotState shot_57 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 0.667f, 0.0f, 3.0f, 2.0f, 5.0f, 10.0f, 2);
        setTriplePatternOffsets(shot_57, 62, 140, 20, 115, 220, 20, 260, 36);
        patterns.add(shot_57);

        ShotState shot_58 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 1.333f, 0.0f, 2.8f, 2.0f, 6.0f, 12.0f, 2);
        setTriplePatternOffsets(shot_58, 64, 140, 20, 110, 198, 20, 260, 55);
        patterns.add(shot_58);

        ShotState shot_59 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 2.0f, 0.0f, 2.6f, 2.0f, 7.0f, 14.0f, 2);
        setTriplePatternOffsets(shot_59, 66, 140, 20, 105, 176, 20, 260, 73);
        patterns.add(shot_59);

        ShotState shot_60 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 2.667f, 0.0f, 2.4f, 2.0f, 8.0f, 16.0f, 2);
        setTriplePatternOffsets(shot_60, 68, 140, 20, 100, 154, 20, 260, 92);
        patterns.add(shot_60);

        ShotState shot_61 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 3.333f, 0.0f, 2.2f, 2.0f, 9.0f, 18.0f, 2);
        setTriplePatternOffsets(shot_61, 69, 140, 20, 95, 131, 20, 260, 112);
        patterns.add(shot_61);

        ShotState shot_62 = new ShotState(3, 1, 0, 2.0f, 4.0f, 8.0f, 4.0f, 0.0f, 2.0f, 2.0f, 10.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_62, 70, 140, 20, 90, 110, 20, 260, 140);
        patterns.add(shot_62);

        ShotState shot_63 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 0.667f, 0.0f, 2.5f, 3.0f, 5.0f, 15.0f, 2);
        setTriplePatternOffsets(shot_63, 116, 140, 20, 99, 220, 20, 260, 36);
        patterns.add(shot_63);

        ShotState shot_64 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 1.333f, 0.0f, 2.2f, 3.0f, 6.0f, 18.0f, 2);
        setTriplePatternOffsets(shot_64, 119, 140, 20, 91, 192, 20, 260, 55);
        patterns.add(shot_64);

        ShotState shot_65 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 2.0f, 0.0f, 1.9f, 3.0f, 7.0f, 21.0f, 2);
        setTriplePatternOffsets(shot_65, 122, 140, 20, 83, 164, 20, 260, 73);
        patterns.add(shot_65);

        ShotState shot_66 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 2.667f, 0.0f, 1.6f, 3.0f, 8.0f, 24.0f, 2);
        setTriplePatternOffsets(shot_66, 124, 140, 20, 74, 136, 20, 260, 93);
        patterns.add(shot_66);

        ShotState shot_67 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 3.333f, 0.0f, 1.3f, 3.0f, 9.0f, 27.0f, 2);
        setTriplePatternOffsets(shot_67, 125, 140, 20, 66, 110, 20, 260, 113);
        patterns.add(shot_67);

        ShotState shot_68 = new ShotState(3, 1, 0, 4.0f, 4.0f, 8.0f, 4.0f, 0.0f, 1.0f, 3.0f, 10.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_68, 126, 140, 20, 58, 82, 20, 260, 140);
        patterns.add(shot_68);

        ShotState shot_69 = new ShotState(3, 1, 0, 6.0f, 4.0f, 8.0f, 0.667f, 0.0f, 2.0f, 4.0f, 5.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_69, 173, 140, 20, 84, 212, 20, 260, 36);
        patterns.add(shot_69);

        ShotState shot_70 = new ShotState(3, 1, 0, 6.0f, 4.0f, 8.0f, 1.333f, 0.0f, 1.6f, 4.0f, 6.0f, 24.0f, 2);
        setTriplePatternOffsets(shot_70, 177, 140, 20, 72, 172, 20, 260, 55);
        patterns.add(shot_70);

        ShotState shot_71 = new ShotState(3, 1, 0, 6.0f, 4.0f, 8.0f, 2.0f, 0.0f, 1.2f, 4.0f, 7.0f, 28.0f, 2);
        setTriplePatternOffsets(shot_71, 180, 140, 20, 61, 132, 20, 260, 75);
        patterns.add(shot_71);

        ShotState shot_72 = new ShotState(3, 1, 0, 6.0f, 4.0f, 8.0f, 2.667f, 0.0f, 0.8f, 4.0f, 8.0f, 32.0f, 2);
        setTriplePatternOffsets(shot_72, 182, 140, 20, 50, 92, 20, 260, 95);
        patterns.add(shot_72);

        ShotState shot_73 = new ShotState(3, 1, 0, 6.0f, 4.0f, 8.0f, 3.333f, 0.0f, 0.4f, 4.0f, 9.0f, 36.0f, 2);
        setTriplePatternOffsets(shot_73, 184, 140, 20, 38, 52, 20, 260, 124);
        patterns.add(shot_73);

        ShotState shot_74 = new ShotState(3, 1, 0, 8.0f, 4.0f, 8.0f, 0.667f, 0.0f, 1.5f, 5.0f, 5.0f, 25.0f, 2);
        setTriplePatternOffsets(shot_74, 260, 140, 20, 68, 194, 20, 260, 38);
        patterns.add(shot_74);

        ShotState shot_75 = new ShotState(3, 1, 0, 8.0f, 4.0f, 8.0f, 1.333f, 0.0f, 1.0f, 5.0f, 6.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_75, 260, 140, 20, 53, 126, 20, 260, 58);
        patterns.add(shot_75);

        ShotState shot_76 = new ShotState(3, 1, 0, 8.0f, 4.0f, 8.0f, 2.0f, 0.0f, 0.5f, 5.0f, 7.0f, 35.0f, 2);
        setTriplePatternOffsets(shot_76, 260, 140, 20, 39, 59, 20, 260, 78);
        patterns.add(shot_76);

        ShotState shot_77 = new ShotState(3, 1, 0, 8.0f, 3.0f, 8.0f, 0.669f, 0.0f, 1.0f, 6.0f, 5.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_77, 260, 109, 20, 52, 175, 20, 260, 38);
        patterns.add(shot_77);

        ShotState shot_78 = new ShotState(3, 1, 0, 8.0f, 3.0f, 8.0f, 1.333f, 0.0f, 0.4f, 6.0f, 6.0f, 36.0f, 2);
        setTriplePatternOffsets(shot_78, 260, 108, 20, 35, 82, 20, 260, 58);
        patterns.add(shot_78);

        ShotState shot_79 = new ShotState(3, 1, 0, 8.0f, 2.0f, 8.0f, 0.667f, 0.0f, 0.5f, 7.0f, 5.0f, 35.0f, 2);
        setTriplePatternOffsets(shot_79, 260, 78, 20, 36, 138, 20, 260, 38);
        patterns.add(shot_79);

        // shot_80 to shot_124 start with 4, 1, 1 and end with 2. shot_80 traces (46, 140) to (20,
        // 64) to (32, 20) to (104, 140).
        ShotState shot_80 = new ShotState(4, 1, 1, 1.0f, 4.0f, 3.0f, 4.0f, 0.0f, 0.5f, 10.0f, 30.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_80, 46, 140, 20, 64, 32, 20, 104, 140);
        patterns.add(shot_80);

        ShotState shot_81 = new ShotState(4, 1, 1, 1.0f, 4.0f, 4.0f, 4.0f, 0.0f, 1.0f, 10.0f, 40.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_81, 46, 140, 20, 75, 34, 20, 131, 140);
        patterns.add(shot_81);

        ShotState shot_82 = new ShotState(4, 1, 1, 1.0f, 4.0f, 5.0f, 4.0f, 0.0f, 1.5f, 10.0f, 50.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_82, 45, 140, 20, 86, 38, 20, 160, 140);
        patterns.add(shot_82);

        ShotState shot_83 = new ShotState(4, 1, 1, 1.0f, 4.0f, 6.0f, 4.0f, 0.0f, 2.0f, 10.0f, 60.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_83, 45, 140, 20, 97, 59, 20, 189, 140);
        patterns.add(shot_83);

        ShotState shot_84 = new ShotState(4, 1, 1, 1.0f, 4.0f, 7.0f, 4.0f, 0.0f, 2.5f, 10.0f, 70.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_84, 43, 140, 20, 109, 77, 20, 218, 140);
        patterns.add(shot_84);

        ShotState shot_85 = new ShotState(4, 1, 1, 1.0f, 4.0f, 8.0f, 4.0f, 0.0f, 3.0f, 10.0f, 80.0f, 70.0f, 2);
        setTriplePatternOffsets(shot_85, 40, 140, 20, 120, 96, 20, 260, 140);
        patterns.add(shot_85);

        ShotState shot_86 = new ShotState(4, 1, 1, 2.0f, 4.0f, 4.0f, 4.0f, 0.0f, 0.5f, 20.0f, 40.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_86, 74, 140, 20, 51, 35, 20, 132, 140);
        patterns.add(shot_86);

        ShotState shot_87 = new ShotState(4, 1, 1, 2.0f, 4.0f, 5.0f, 4.0f, 0.0f, 1.0f, 20.0f, 50.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_87, 73, 140, 20, 64, 40, 20, 160, 140);
        patterns.add(shot_87);

        ShotState shot_88 = new ShotState(4, 1, 1, 2.0f, 4.0f, 6.0f, 4.0f, 0.0f, 1.5f, 20.0f, 60.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_88, 72, 140, 20, 77, 56, 20, 189, 140);
        patterns.add(shot_88);

        ShotState shot_89 = new ShotState(4, 1, 1, 2.0f, 4.0f, 7.0f, 4.0f, 0.0f, 2.0f, 20.0f, 70.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_89, 70, 140, 20, 90, 76, 20, 218, 140);
        patterns.add(shot_89);

        ShotState shot_90 = new ShotState(4, 1, 1, 2.0f, 4.0f, 8.0f, 4.0f, 0.0f, 2.5f, 20.0f, 80.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_90, 68, 140, 20, 103, 85, 20, 260, 140);
        patterns.add(shot_90);

        ShotState shot_91 = new ShotState(4, 1, 1, 2.0f, 4.0f, 8.0f, 3.5f, 0.0f, 3.0f, 20.0f, 90.0f, 70.0f, 2);
        setTriplePatternOffsets(shot_91, 63, 140, 20, 116, 110, 20, 260, 118);
        patterns.add(shot_91);

        ShotState shot_92 = new ShotState(4, 1, 1, 3.0f, 4.0f, 5.0f, 4.0f, 0.0f, 0.5f, 30.0f, 50.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_92, 102, 140, 20, 46, 35, 20, 160, 140);
        patterns.add(shot_92);

        ShotState shot_93 = new ShotState(4, 1, 1, 3.0f, 4.0f, 6.0f, 4.0f, 0.0f, 1.0f, 30.0f, 60.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_93, 100, 140, 20, 60, 46, 20, 198, 140);
        patterns.add(shot_93);

        ShotState shot_94 = new ShotState(4, 1, 1, 3.0f, 4.0f, 7.0f, 4.0f, 0.0f, 1.5f, 30.0f, 70.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_94, 98, 140, 20, 74, 65, 20, 218, 140);
        patterns.add(shot_94);

        ShotState shot_95 = new ShotState(4, 1, 1, 3.0f, 4.0f, 8.0f, 4.0f, 0.0f, 2.0f, 30.0f, 80.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_95, 95, 140, 20, 87, 85, 20, 260, 140);
        patterns.add(shot_95);

        ShotState shot_96 = new ShotState(4, 1, 1, 3.0f, 4.0f, 8.0f, 3.5f, 0.0f, 2.5f, 30.0f, 90.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_96, 92, 140, 20, 100, 112, 20, 260, 118);
        patterns.add(shot_96);

        ShotState shot_97 = new ShotState(4, 1, 1, 3.0f, 4.0f, 8.0f, 3.0f, 0.0f, 3.0f, 30.0f, 100.0f, 70.0f, 2);
        setTriplePatternOffsets(shot_97, 85, 140, 20, 114, 140, 20, 260, 103);
        patterns.add(shot_97);

        ShotState shot_98 = new ShotState(4, 1, 1, 4.0f, 4.0f, 6.0f, 4.0f, 0.0f, 0.5f, 40.0f, 60.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_98, 128, 140, 20, 44, 36, 20, 188, 140);
        patterns.add(shot_98);

        ShotState shot_99 = new ShotState(4, 1, 1, 4.0f, 4.0f, 7.0f, 4.0f, 0.0f, 1.0f, 40.0f, 70.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_99, 127, 140, 20, 58, 45, 20, 216, 140);
        patterns.add(shot_99);

        ShotState shot_100 = new ShotState(4, 1, 1, 4.0f, 4.0f, 8.0f, 4.0f, 0.0f, 1.5f, 40.0f, 80.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_100, 125, 140, 20, 72, 75, 20, 260, 140);
        patterns.add(shot_100);

        ShotState shot_101 = new ShotState(4, 1, 1, 4.0f, 4.0f, 8.0f, 3.5f, 0.0f, 2.0f, 40.0f, 90.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_101, 122, 140, 20, 85, 103, 20, 260, 119);
        patterns.add(shot_101);

        ShotState shot_102 = new ShotState(4, 1, 1, 4.0f, 4.0f, 8.0f, 3.0f, 0.0f, 2.5f, 40.0f, 100.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_102, 116, 140, 20, 99, 128, 20, 260, 103);
        patterns.add(shot_102);

        ShotState shot_103 = new ShotState(4, 1, 1, 4.0f, 4.0f, 8.0f, 2.5f, 0.0f, 3.0f, 40.0f, 110.0f, 70.0f, 2);
        setTriplePatternOffsets(shot_103, 109, 140, 20, 113, 145, 20, 260, 89);
        patterns.add(shot_103);

        ShotState shot_104 = new ShotState(4, 1, 1, 5.0f, 4.0f, 7.0f, 4.0f, 0.0f, 0.5f, 50.0f, 70.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_104, 156, 140, 20, 42, 35, 20, 215, 140);
        patterns.add(shot_104);

        ShotState shot_105 = new ShotState(4, 1, 1, 5.0f, 4.0f, 8.0f, 4.0f, 0.0f, 1.0f, 50.0f, 80.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_105, 154, 140, 20, 56, 54, 20, 260, 140);
        patterns.add(shot_105);

        ShotState shot_106 = new ShotState(4, 1, 1, 5.0f, 4.0f, 8.0f, 3.5f, 0.0f, 1.5f, 50.0f, 90.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_106, 152, 140, 20, 70, 84, 20, 260, 119);
        patterns.add(shot_106);

        ShotState shot_107 = new ShotState(4, 1, 1, 5.0f, 4.0f, 8.0f, 3.0f, 0.0f, 2.0f, 50.0f, 100.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_107, 147, 140, 20, 84, 113, 20, 260, 105);
        patterns.add(shot_107);

        ShotState shot_108 = new ShotState(4, 1, 1, 5.0f, 4.0f, 8.0f, 2.5f, 0.0f, 2.5f, 50.0f, 110.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_108, 142, 140, 20, 98, 133, 20, 260, 90);
        patterns.add(shot_108);

        ShotState shot_109 = new ShotState(4, 1, 1, 5.0f, 4.0f, 8.0f, 2.0f, 0.0f, 3.0f, 50.0f, 120.0f, 70.0f, 2);
        setTriplePatternOffsets(shot_109, 131, 140, 20, 112, 165, 20, 260, 75);
        patterns.add(shot_109);

        ShotState shot_110 = new ShotState(4, 1, 1, 6.0f, 4.0f, 8.0f, 4.0f, 0.0f, 0.5f, 60.0f, 80.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_110, 184, 140, 20, 41, 44, 20, 260, 140);
        patterns.add(shot_110);

        ShotState shot_111 = new ShotState(4, 1, 1, 6.0f, 4.0f, 8.0f, 3.5f, 0.0f, 1.0f, 60.0f, 90.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_111, 181, 140, 20, 55, 60, 20, 260, 120);
        patterns.add(shot_111);

        ShotState shot_112 = new ShotState(4, 1, 1, 6.0f, 4.0f, 8.0f, 3.0f, 0.0f, 1.5f, 60.0f, 100.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_112, 178, 140, 20, 69, 84, 20, 260, 105);
        patterns.add(shot_112);

        ShotState shot_113 = new ShotState(4, 1, 1, 6.0f, 4.0f, 8.0f, 2.5f, 0.0f, 2.0f, 60.0f, 110.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_113, 172, 140, 20, 84, 103, 20, 260, 90);
        patterns.add(shot_113);

        ShotState shot_114 = new ShotState(4, 1, 1, 6.0f, 4.0f, 8.0f, 2.0f, 0.0f, 2.5f, 60.0f, 120.0f, 60.0f, 2);
        setTriplePatternOffsets(shot_114, 165, 140, 20, 98, 126, 20, 260, 75);
        patterns.add(shot_114);

        ShotState shot_115 = new ShotState(4, 1, 1, 7.0f, 4.0f, 8.0f, 3.5f, 0.0f, 0.5f, 70.0f, 90.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_115, 211, 140, 20, 40, 41, 20, 260, 120);
        patterns.add(shot_115);

        ShotState shot_116 = new ShotState(4, 1, 1, 7.0f, 4.0f, 8.0f, 3.0f, 0.0f, 1.0f, 70.0f, 100.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_116, 209, 140, 20, 55, 65, 20, 260, 105);
        patterns.add(shot_116);

        ShotState shot_117 = new ShotState(4, 1, 1, 7.0f, 4.0f, 8.0f, 2.5f, 0.0f, 1.5f, 70.0f, 110.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_117, 205, 140, 20, 69, 95, 20, 260, 91);
        patterns.add(shot_117);

        ShotState shot_118 = new ShotState(4, 1, 1, 7.0f, 4.0f, 8.0f, 2.0f, 0.0f, 2.0f, 70.0f, 120.0f, 50.0f, 2);
        setTriplePatternOffsets(shot_118, 200, 140, 20, 83, 130, 20, 260, 75);
        patterns.add(shot_118);

        ShotState shot_119 = new ShotState(4, 1, 1, 8.0f, 4.0f, 8.0f, 3.0f, 0.0f, 0.5f, 80.0f, 100.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_119, 260, 140, 20, 39, 43, 20, 260, 106);
        patterns.add(shot_119);

        ShotState shot_120 = new ShotState(4, 1, 1, 8.0f, 4.0f, 8.0f, 2.5f, 0.0f, 1.0f, 80.0f, 110.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_120, 260, 140, 20, 53, 70, 20, 260, 91);
        patterns.add(shot_120);

        ShotState shot_121 = new ShotState(4, 1, 1, 8.0f, 4.0f, 8.0f, 2.0f, 0.0f, 1.5f, 80.0f, 120.0f, 40.0f, 2);
        setTriplePatternOffsets(shot_121, 260, 140, 20, 68, 103, 20, 260, 76);
        patterns.add(shot_121);

        ShotState shot_122 = new ShotState(4, 1, 1, 8.0f, 3.5f, 8.0f, 2.5f, 0.0f, 0.5f, 90.0f, 110.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_122, 260, 121, 20, 38, 43, 20, 260, 92);
        patterns.add(shot_122);

        ShotState shot_123 = new ShotState(4, 1, 1, 8.0f, 3.5f, 8.0f, 2.0f, 0.0f, 1.0f, 90.0f, 120.0f, 30.0f, 2);
        setTriplePatternOffsets(shot_123, 260, 122, 20, 53, 73, 20, 260, 77);
        patterns.add(shot_123);

        // The last pattern, at position 124.
        ShotState shot_124 = new ShotState(4, 1, 1, 8.0f, 3.0f, 8.0f, 2.0f, 0.0f, 0.5f, 100.0f, 120.0f, 20.0f, 2);
        setTriplePatternOffsets(shot_124, 260, 107, 20, 38, 42, 20, 260, 77);
        patterns.add(shot_124);
    }


    // Two guide segments; the second one starts where the first one ends.
    public final void setPatternOffsets(ShotState shotState, int x, int x1, int x2, int y1, int y2) {
        float density = getResources().getDisplayMetrics().density;

        // Index 0 starts at (x, x1) and ends at (x2, 20), with the end stored in rangeLow and
        // rangeHigh. Despite the parameter names, x1 is a y value, and y1, y2 form the end point
        // of the second segment.
        shotState.xCoords[0] = x;
        shotState.yCoords[0] = x1;
        shotState.rangeLow[0] = x2;
        shotState.rangeHigh[0] = 20;

        // The second segment starts at the first one's end point, copied into index 1. Indices 2
        // and up are not set here, yet buildSaveData writes four entries of each array, so every
        // array needs at least four.
        shotState.xCoords[1] = x2;
        shotState.yCoords[1] = 20;
        shotState.rangeLow[1] = y1;
        shotState.rangeHigh[1] = y2;
    }

    // Three chained guide segments.
    public final void setTriplePatternOffsets(ShotState shotState, int x, int x1, int x2, int y1, int y2, int z2, int x3, int y3) {
        float density = getResources().getDisplayMetrics().density;

        // Same layout as setPatternOffsets with a third segment added: the first segment runs from
        // (x, x1) to (x2, y1).
        shotState.xCoords[0] = x;
        shotState.yCoords[0] = x1;
        shotState.rangeLow[0] = x2;
        shotState.rangeHigh[0] = y1;

        // The second segment runs from (x2, y1) to (y2, z2).
        shotState.xCoords[1] = x2;
        shotState.yCoords[1] = y1;
        shotState.rangeLow[1] = y2;
        shotState.rangeHigh[1] = z2;

        // The third segment runs from (y2, z2) to (x3, y3). Each end point is copied into the next
        // index as that segment's start.
        shotState.xCoords[2] = y2;
        shotState.yCoords[2] = z2;
        shotState.rangeLow[2] = x3;
        shotState.rangeHigh[2] = y3;
    }

    /**
     * Builds an indefinite snackbar with the save message, tints it and hands it to
     * SnackbarManager directly. A null view returns without a message. A view with no
     * CoordinatorLayout or FrameLayout above it makes this throw IllegalArgumentException.
     */
    public final void showSaveSnackbar(View view) {
        Log.d("hay_test", "dspMsgSave");
        if (view == null)return;

        final String message = getResources().getString(R.string.msg_save);
        ViewGroup v = null;

        // Walks from view up through its parents. A CoordinatorLayout ends the search at once, and
        // so does the FrameLayout with the android.R.id.content id. Any other FrameLayout is
        // remembered and the walk continues, so a farther FrameLayout overwrites a nearer one
        // until a stopping view or the root is reached.
        do {
            if (view instanceof CoordinatorLayout) {
                v = (CoordinatorLayout) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    v = (FrameLayout) view;
                    break;
                } else {
                    v = (FrameLayout) view;
                }
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // v is null here only when no CoordinatorLayout or FrameLayout lies on the path to the
        // root.
        if (v == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = v.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reads the two snackbar content style attributes from the parent's theme; -1 marks an
        // attribute the theme does not define.
        TypedArray a = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
        int snackbarButtonStyleResId = a.getResourceId(0, -1);
        int snackbarTextViewStyleResId = a.getResourceId(1, -1);
        a.recycle();

        // The Material layout is used only when the theme defines both styles, otherwise the
        // design layout. It is inflated against v without being attached.
        SnackbarContentLayout content =
                (SnackbarContentLayout)
                        inflater.inflate(
                                snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1
                                        ? R.layout.mtrl_layout_snackbar_include
                                        : R.layout.design_layout_snackbar_include,
                                v,
                                false);
        Snackbar snackbar =
                new Snackbar(context, v, content, content);
        // The message view is reached through the snackbar view's first child, which is the
        // content layout just inflated.
        TextView tvMessage = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView();
        tvMessage.setText(message);

        // indefinite duration
        snackbar.duration = Snackbar.LENGTH_INDEFINITE;

        // Kept in the field so other code can reach the snackbar that is on screen.
        this.snackbar  = snackbar;

        // Sets a translucent black background tint on the snackbar view.
        ColorStateList csl = ColorStateList.valueOf(Color.parseColor("#a0000000"));
        snackbar.view.setBackgroundTintList(csl);

        Snackbar sbar = this.snackbar;
        // getInstance returns the one shared manager, whose lock, handler and records are used
        // directly below.
        SnackbarManager manager = SnackbarManager.getInstance();
        int duration = sbar.duration;

        // LENGTH_INDEFINITE passes through unchanged; other durations go through c1_2.c on API 29 and above.
        if (duration == Snackbar.LENGTH_INDEFINITE) {
            duration = Snackbar.LENGTH_INDEFINITE;
        } else if (Build.VERSION.SDK_INT >= 29) {
            duration = c1_2.c(sbar.accessibilityManager, duration);
        }
        int finalDuration = duration;
        SnackbarManager.Callback callback = sbar.managerCallback;
        // Every piece of manager state below is read and changed while its lock is held.
        synchronized (manager.lock) {
            // If this snackbar is already the current one, only its duration and timeout are
            // renewed and nothing new is queued.
            if (manager.isCurrentSnackbarLocked(callback)) {
                SnackbarRecord record = manager.currentSnackbar;
                record.duration = finalDuration;
                // Already shown: drop its pending timeout and reschedule it
                manager.handler.removeCallbacksAndMessages(record);
                manager.scheduleTimeoutLocked(manager.currentSnackbar);
                return;
            }
            SnackbarRecord next = manager.nextSnackbar;
            // An existing queued record for this same callback is reused with the new duration, so
            // the snackbar is not queued twice.
            if (next != null && next.callback.get() == callback) {
                next.duration = finalDuration;
            } else {
                // Otherwise queue it as the next snackbar with its duration
                manager.nextSnackbar = new SnackbarRecord(finalDuration, callback);
            }

            SnackbarRecord curr = manager.currentSnackbar;
            // The queued record is shown now when nothing is current or the current one cannot be
            // cancelled; after a successful cancel it stays queued. The cancel passes event code
            // 4.
            if (curr == null || !manager.cancelSnackbarLocked(curr, 4)) {
                manager.currentSnackbar = null;
                manager.showNextSnackbarLocked();
            }
        }

    }


    /**
     * Plays at full volume on both channels, with priority 0, no loop and normal rate. When sound
     * is off nothing happens.
     */
    public final void playSound(int id) {
        if (isSoundEnabled) {
            soundPool.play(id, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }


    /**
     * Linear search using QuizSession.equals. It returns -1 when nothing matches, which includes a
     * null currentStage, since equals(null) is false by its contract.
     */
    public final int indexOfCurrentStage() {
        int i = 0;
        while( i < stages.size() && stages.get(i).equals(currentStage) == false) { ++i; }
        return  i < stages.size() ? i : -1;
    }

    public final boolean loadDataFile() {

        // ファイル読み込み
        File file = getFileStreamPath("Data.txt");

        // A missing file returns false with no message and leaves stages as they were.
        if (!file.exists()) {
            return false;
        }

        boolean bRet = true;

        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        ArrayList<String> records = new ArrayList<>();

        try {
            fileInputStream = new FileInputStream(file);
            // "UTF8" is an accepted alias of UTF-8, matching the encoding saveDataFile writes.
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String record;
            // readLine drops line terminators, so each element is one record exactly as
            // buildSaveData produced it.
            while ((record = bufferedReader.readLine()) != null) {
                records.add(record);
            }

            // Close the buffer
            bufferedReader.close();
        }
        catch (IOException e) {
            // On a read error the partly read records are discarded and the stream is closed here.
            // On success, closing the BufferedReader above closes the whole chain.
            e.printStackTrace();
            bRet = false;
            if (fileInputStream != null) {
                try { fileInputStream.close(); } catch (IOException ignored) { }
            }
        }

        if (bRet == true) {
            try {
                // A parse that returns false gets no message from here; parseSaveData itself shows
                // one only for an unreadable version.
                if (!parseSaveData(records)) {
                    bRet = false;
                }
            } catch (Exception e) {
                // Exceptions land here, for example IndexOutOfBoundsException when the file ends
                // before a stage is complete. If the exception comes from inside the stage loop,
                // stages has already been cleared, and only the stages read before the error
                // remain.
                showCenteredToast(getString(R.string.msg_load_error), Toast.LENGTH_LONG);
                bRet = false;
            }
        }
        return bRet;
    }

    public final void saveDataFile(boolean force) {
        // Without force, an empty stage list is not written and the data is marked empty. Example:
        // after stages.clear(), a non-forced call sets isDataEmpty and returns, and later
        // non-forced calls keep returning, even once stages are refilled, until saveDataFile(true)
        // clears the flag.
        if (!force) {
            if (stages.size() == 0) {
                isDataEmpty = true;
                return;
            }
        } else {
            // force only clears the empty flag; the isSaving check below still applies.
            isDataEmpty = false;
        }
        if (isSaving || isDataEmpty) {
            return;
        }
        // Set before the records are built, so a call arriving during the write returns at the
        // check above.
        isSaving = true;
        ArrayList<String> records = buildSaveData();
        try {
            // MODE_PRIVATE replaces any existing Data.txt, so the file holds only this save.
            FileOutputStream fileOutputStream = openFileOutput("Data.txt", MODE_PRIVATE);
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            for (String record : records) {
                // Every record, including the last, ends with a newline, which readLine in
                // loadDataFile strips.
                writer.append(record + "\n");
            }
            // checkError after close reports any error the writer recorded, including one raised
            // while flushing on close.
            writer.close();
            // PrintWriter keeps its write errors to itself; they end in the same message path.
            if (writer.checkError()) {
                throw new IOException(getString(R.string.msg_save_error));
            }
        } catch (IOException e) {
            // A failed write only shows the exception message; isSaving is still reset below. The
            // background save runs here too, so the toast is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(() -> showToast(e.getMessage()));
        }
        // Cleared after both success and an IOException, so the next save can run.
        isSaving = false;
    }

    /**
     * Takes a backup's records in place of the stages. Records that parseSaveData rejects, or that
     * end early and make it throw, are refused: Data.txt is read back, msg_restore3 is shown and
     * false is returned.
     */
    public final boolean restoreSaveData(ArrayList<String> records) {
        // Either a false return or a RuntimeException from the parser leads to the reload below.
        try {
            if (parseSaveData(records)) {
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // parseSaveData may already have cleared and partly refilled stages, so reading Data.txt
        // again brings back the saved stages. If that load also fails, stages keep whatever the
        // failed parse left.
        loadDataFile();
        showCenteredToast(getString(R.string.msg_restore3), Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Record layout, one string per line: version 1, the package name and the stage count. Then,
     * for each stage: choiceCount, index, correctCount, wrongCount, access time in ms, answer
     * count, 32 records per answer, the correct-answer count with its entries, and the shuffled
     * flag. A stage with no answers and no correct entries takes 8 records, so six fresh stages
     * from initStages make 3 + 6 × 8 = 51.
     */
    public final ArrayList<String> buildSaveData() {
        ArrayList<String> records = new ArrayList<String>();

        // dataversion file version      mandatory(major version)
        records.add(Integer.toString(1));

        // file ID      package name
        records.add(this.getPackageName());

        // Number of stages     Mandatory
        int iLen = stages.size();
        String NumberOfStage = Integer.toString(iLen);
        records.add(NumberOfStage);
        for (int i = 0; i < iLen; i++) {
            QuizSession sd = stages.get(i);

            ArrayList<Integer> correct = sd.correctAnswers;

            records.add(Integer.toString(sd.choiceCount));
            records.add(Integer.toString(sd.index));
            records.add(Integer.toString(sd.correctCount));    // 合計正解数
            records.add(Integer.toString(sd.wrongCount));     // 合計不正解数

            // Debug logs of each stage's index and access time, formatted and raw.
            Log.d("hay_locklimit", Integer.toString(sd.index) + " " + formatDateTime(sd.calendar));
            Log.d("hay_locklimit", Long.toString(sd.calendar != null ? sd.calendar.getTimeInMillis(): 0));

            // A null calendar is written as 0, which parseSaveData reads back as a calendar at 0
            // ms.
            records.add(Long.toString(sd.calendar != null ? sd.calendar.getTimeInMillis(): 0));// 最終アクセス時間
            int num = sd.answers.size();
            records.add(Integer.toString(num));
            for (int j = 0; j < num; j++) {
                // Each answer takes three ints, nine floats, two booleans, the range size, 16
                // range floats and the type: 32 records.
                records.add(Integer.toString(sd.answers.get(j).systemType));
                records.add(Integer.toString(sd.answers.get(j).sourceRow));
                records.add(Integer.toString(sd.answers.get(j).sourceCol));
                records.add(Float.toString(sd.answers.get(j).x1));
                records.add(Float.toString(sd.answers.get(j).y1));
                records.add(Float.toString(sd.answers.get(j).x2));
                records.add(Float.toString(sd.answers.get(j).y2));
                records.add(Float.toString(sd.answers.get(j).x4));
                records.add(Float.toString(sd.answers.get(j).y4));
                records.add(Float.toString(sd.answers.get(j).startValue));
                records.add(Float.toString(sd.answers.get(j).goalValue));
                records.add(Float.toString(sd.answers.get(j).answerValue));
                records.add(Boolean.toString(sd.answers.get(j).flipX));
                records.add(Boolean.toString(sd.answers.get(j).flipY));

                // range
                int range_size = 4;
                // The size is written as a fixed 4, so each of the four arrays must hold at least
                // four entries. The parser sizes its arrays from this number.
                records.add( Integer.toString(range_size));
                for (int k = 0; k < range_size; k++) {
                    records.add( Float.toString(sd.answers.get(j).xCoords[k]));
                }
                for (int k = 0; k < range_size; k++) {
                    records.add( Float.toString(sd.answers.get(j).yCoords[k]));
                }
                for (int k = 0; k < range_size; k++) {
                    records.add( Float.toString(sd.answers.get(j).rangeLow[k]));
                }
                for (int k = 0; k < range_size; k++) {
                    records.add( Float.toString(sd.answers.get(j).rangeHigh[k]));
                }
                records.add(Integer.toString(sd.answers.get(j).type));
            }

            // correct is the stage's correctAnswers list, taken before the answer loop.
            int correctSize = correct.size();
            records.add(Integer.toString(correctSize));
            for (int j = 0; j < correctSize; j++) {
                records.add(Integer.toString(correct.get(j)));
            }
            // The flag closes each stage's block, and the next stage's choiceCount follows
            // directly.
            records.add(Boolean.toString(sd.shuffled));
        }
        return records;
    }

    /**
     * Rebuilds stages from records in the buildSaveData layout, advancing readIndex by one record
     * per value. A field that fails its numeric check returns false at once; running out of
     * records throws IndexOutOfBoundsException instead, which callers catch. Records after the
     * last stage are ignored.
     */
    public final boolean parseSaveData(ArrayList<String> records) {
        int iFileVersion = 0;
        // An empty list, or a first record that is not an integer, gives version -1.
        if (records.size() >= 1 && isIntegerString(records.get(0))) {
            iFileVersion = Integer.parseInt(records.get(0));
        }
        else {
            iFileVersion = -1;
        }

        // This is the only failure that shows a message from inside the parser.
        if (iFileVersion == -1) {
            showToast(getString(R.string.msg_cant_read_file));
            return false;
        }

        // Records 0 and 1 hold the version and the package name, so stage data starts at index 2.
        readIndex = 2;        // skip file version & ID

        // A file written under another package name is refused without a message and before stages
        // are touched. With only one record, this get throws IndexOutOfBoundsException.
        if (records.get(1).equals(this.getPackageName()) == false) {
            return false;
        }

        String tmp;
        // Version 0 carries only the five header values of each stage, with no answers, correct
        // entries or shuffled flag. A version other than 0 or 1 matches neither branch, so stages
        // are left as they were and true is returned.
        if (iFileVersion == 0) {
            // Stages are cleared before the count is read, so a failure anywhere below leaves the
            // list partly rebuilt.
            stages.clear();
            tmp = records.get(readIndex++);
            int iLen;
            if (isIntegerString(tmp)) {
                iLen = Integer.parseInt(tmp);
            }
            else {
                return false;
            }
            for (int i = 0; i < iLen; i++) {
                QuizSession sd = new QuizSession();
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.choiceCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.index = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.correctCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.wrongCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }

                // Time text that cannot be parsed gives a null calendar, which formatDateTime
                // shows as the placeholder; it does not count as a failure.
                tmp = records.get(readIndex++);
                Calendar cal;
                try {
                    long msec = Long.parseLong(tmp);
                    cal = Calendar.getInstance();
                    cal.setTimeInMillis(msec);
                } catch (NumberFormatException e) {
                    cal = null;
                }
                sd.calendar = cal;
                stages.add(sd);
            }
        }
        else if (iFileVersion == 1) {
            // Version 1 is the layout buildSaveData writes: the same five header values followed
            // by answers, correct entries and the shuffled flag.
            stages.clear();
            tmp = records.get(readIndex++);
            int iLen;
            if (isIntegerString(tmp)) {
                iLen = Integer.parseInt(tmp);
            }
            else {
                return false;
            }
            for (int i = 0; i < iLen; i++) {
                QuizSession sd = new QuizSession();
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.choiceCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.index = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.correctCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                tmp = records.get(readIndex++);
                if (isIntegerString(tmp)) {
                    sd.wrongCount = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }

                tmp = records.get(readIndex++);
                Calendar cal;
                try {
                    long msec = Long.parseLong(tmp);
                    cal = Calendar.getInstance();
                    cal.setTimeInMillis(msec);
                } catch (NumberFormatException e) {
                    cal = null;
                }
                sd.calendar = cal;

                sd.answers.clear();
                tmp = records.get(readIndex++);
                int answer_size = 0;
                if (isIntegerString(tmp)) {
                    answer_size = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }
                // Each answer consumes records in exactly the order buildSaveData wrote them;
                // reading one out of order would shift every later field.
                for (int j = 0; j < answer_size; j++) {
                    ShotState ans = new ShotState();
                    tmp = records.get(readIndex++);
                    if (isIntegerString(tmp)) {
                        ans.systemType = Integer.parseInt(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isIntegerString(tmp)) {
                        ans.sourceRow = Integer.parseInt(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isIntegerString(tmp)) {
                        ans.sourceCol = Integer.parseInt(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.x1 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.y1 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.x2 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.y2 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.x4 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.y4 = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.startValue = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.goalValue = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    tmp = records.get(readIndex++);
                    if (isFloatString(tmp)) {
                        ans.answerValue = Float.parseFloat(tmp);
                    }
                    else {
                        return false;
                    }
                    // parseBoolean returns true only for "true", ignoring case, and false for any
                    // other text, so a damaged flag reads as false.
                    tmp = records.get(readIndex++);
                    try {
                        Boolean.parseBoolean(tmp);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    ans.flipX = Boolean.parseBoolean(tmp);
                    tmp = records.get(readIndex++);
                    try {
                        Boolean.parseBoolean(tmp);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    ans.flipY = Boolean.parseBoolean(tmp);

                    // The arrays are sized from the stored count rather than fixed at 4. With 4,
                    // as buildSaveData writes, each array takes four records.
                    tmp = records.get(readIndex++);
                    int range_size = 0;
                    if (isIntegerString(tmp)) {
                        range_size = Integer.parseInt(tmp);
                    }
                    else {
                        return false;
                    }

                    ans.xCoords = new float[range_size];
                    for (int k = 0; k < range_size; k++) {
                        tmp = records.get(readIndex++);
                        if (isFloatString(tmp)) {
                            ans.xCoords[k] = Float.parseFloat(tmp);
                        }
                        else {
                            return false;
                        }
                    }
                    ans.yCoords = new float[range_size];
                    for (int k = 0; k < range_size; k++) {
                        tmp = records.get(readIndex++);
                        if (isFloatString(tmp)) {
                            ans.yCoords[k] = Float.parseFloat(tmp);
                        }
                        else {
                            return false;
                        }
                    }
                    ans.rangeLow = new float[range_size];
                    for (int k = 0; k < range_size; k++) {
                        tmp = records.get(readIndex++);
                        if (isFloatString(tmp)) {
                            ans.rangeLow[k] = Float.parseFloat(tmp);
                        }
                        else {
                            return false;
                        }
                    }
                    ans.rangeHigh = new float[range_size];
                    for (int k = 0; k < range_size; k++) {
                        tmp = records.get(readIndex++);
                        if (isFloatString(tmp)) {
                            ans.rangeHigh[k] = Float.parseFloat(tmp);
                        }
                        else {
                            return false;
                        }
                    }
                    tmp = records.get(readIndex++);
                    if (isIntegerString(tmp)) {
                        ans.type = Integer.parseInt(tmp);
                    }
                    else {
                        return false;
                    }

                    sd.answers.add(ans);
                }

                // The correct-answer count is followed by that many integer records.
                sd.correctAnswers.clear();
                tmp = records.get(readIndex++);
                int corr_size = 0;
                if (isIntegerString(tmp)) {
                    corr_size = Integer.parseInt(tmp);
                }
                else {
                    return false;
                }

                for (int j = 0; j < corr_size; j++) {
                    tmp = records.get(readIndex++);
                    if (isIntegerString(tmp)) {
                        sd.correctAnswers.add(Integer.parseInt(tmp));
                    }
                    else {
                        return false;
                    }
                }

                // The shuffled flag ends the stage, and the same parseBoolean rule applies to it.
                tmp = records.get(readIndex++);
                boolean bShuffled;
                try {
                    bShuffled = Boolean.parseBoolean(tmp);
                } catch (NumberFormatException e) {
                    return false;
                }
                sd.shuffled = bShuffled;

                // A stage is added only after all its fields have parsed, so a false return leaves
                // the incomplete stage out.
                stages.add(sd);
            }
        }
        // Also returns true when the stored count was 0, which leaves stages empty; a later
        // non-forced saveDataFile then marks the data empty.
        return true;
    }

    /**
     * Must be called on a thread with a Looper; saveDataFile posts its call to the main looper.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast but centered on screen, with the caller's duration given as a
     * Toast.LENGTH_ constant.
     */
    public final void showCenteredToast(String message, int duration) {
        Toast toast = Toast.makeText(this, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    @Override
    public final void onCreate() {
        // super.onCreate runs first, as Application requires. The sound pool is then ready before
        // any activity starts.
        super.onCreate();

        initSounds();
    }
}
