/*
 * Shows the settings screen, filling the sound switch, expert-mode radio group and axis-reverse
 * check boxes from the shared Globals. It routes their changes to listeners in app.ui, with
 * SettingClickListener distinguishing buttons by index. Results from child screens that carry a
 * true "ReStart" extra reopen the backup screen. A reset result with request code 5003 and result
 * code 2 rebuilds the stages and starts a background refresh. Opening and closing both use a
 * cross-fade.
 */
package com.zenritix.cushionsystems;

import insets.InsetsListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SwitchCompat;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;


import app.ui.ModeChangeListener;
import app.ui.ResetResultListener;
import app.ui.SettingClickListener;
import app.ui.ToggleChangeListener;

import androidx.core.view.ViewCompat;

/**
 * Implements ResetResultListener so the reset flow can report back through onResetResult.
 */
public class SettingActivity extends AppCompatActivity implements ResetResultListener {
    public static final int DEFAULT_VALUE = 0;

    public Globals globals;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // クロスフェードで開始
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        EdgeToEdge.enable(this);
        View mainView = findViewById(R.id.setting_main);
        // Touches the static view map before the insets listener is set.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsListener(14));

        // All initial control states below are read from this shared application object.
        globals = (Globals) getApplication();

        // A RESULT_OK result whose "ReStart" extra is true reopens the backup screen; a missing
        // extra counts as false.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            boolean restart = intent.getBooleanExtra("ReStart", false);
                            if (restart) {
                                openBackup();
                            }
                        }
                    }
                });

        ((RadioGroup) findViewById(R.id.rgExpertMode)).setOnCheckedChangeListener(new ModeChangeListener(this));

        // The index passed to SettingClickListener selects the action: 0 for backup, 1 for
        // initialize, 2 for closing, and 3 and 4 for the Y and X reverse check boxes.
        findViewById(R.id.btnBackup).setOnClickListener(new SettingClickListener(this, 0));

        findViewById(R.id.btnInit).setOnClickListener(new SettingClickListener(this,1));

        // 設定を閉じる
        findViewById(R.id.btnBack).setOnClickListener(new SettingClickListener(this,2));

        // サウンドのON/OFF
        ((SwitchCompat) findViewById(R.id.swSound)).setOnCheckedChangeListener(new ToggleChangeListener(this));
        ((CheckBox) findViewById(R.id.cbReverceY)).setOnClickListener(new SettingClickListener(this,3));
        ((CheckBox) findViewById(R.id.cbReverceX)).setOnClickListener(new SettingClickListener(this,4));

        // 設定値の初期化
        // サウンドON/OFF
        boolean isSound = globals.isSoundEnabled;
        ((SwitchCompat) findViewById(R.id.swSound)).setChecked(isSound);

        // The radio children are picked by position, child 1 for expert mode and child 0 for
        // normal mode, so reordering them in the layout would swap the meaning.
        if (globals.isExpertMode) {
            ((RadioButton)((RadioGroup) findViewById(R.id.rgExpertMode)).getChildAt(1)).setChecked(true);
        }
        else
        {
            ((RadioButton)((RadioGroup) findViewById(R.id.rgExpertMode)).getChildAt(0)).setChecked(true);
        }

        // Exactly one of the normal and expert panels is visible, matching the radio button
        // checked above.
        if (globals.isExpertMode) {
            findViewById(R.id.layNormalMode).setVisibility(View.GONE);
            findViewById(R.id.layExpertMode).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layNormalMode).setVisibility(View.VISIBLE);
            findViewById(R.id.layExpertMode).setVisibility(View.GONE);
        }

        boolean y_rev = globals.isReverseY;
        ((CheckBox) findViewById(R.id.cbReverceY)).setChecked(y_rev);
        // 逆X
        boolean x_rev = globals.isReverseX;
        ((CheckBox) findViewById(R.id.cbReverceX)).setChecked(x_rev);

        // Only a banner ad is loaded on this screen, and only when ads are enabled in Globals.
        if (globals.isAdEnabled) {
            // Adviewのロード
            var config = Globals.createConfig();

            // AdViewを渡して、バナーアドの表示を行う。
            globals.loadAndShowBannerAd(getString(R.string.ADMOB_BANER_ID), config, findViewById(R.id.layAd), 0);
        }
    }

    /** Opens the back up screen. */
    public void openBackup() {
        // FLAG_ACTIVITY_CLEAR_TOP means that if the backup screen is already in the task, the
        // activities above it are closed instead of stacking a second copy.
        Intent intent = new Intent(getApplicationContext(), BackupExActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Finalizes activity transition effect.
     */
    @Override
    public void finish()
    {
        // The transition override comes after super.finish() so that closing uses the same
        // cross-fade as opening.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
        // Applies the same "ReStart" rule as the launcher callback, but only to request code 5001.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5001) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    if (intent.getBooleanExtra("ReStart", false)) {
                        openBackup();
                    }
                }
            }
        }
    }

    /**
     * Reacts only to request code 5003 with result code 2. Stages are rebuilt in memory first, so
     * the background task started with the root content view works on the reset data.
     */
    @Override
    public void onResetResult(int requestCode, int resultCode) {
        if (requestCode != 5003 || resultCode != 2) {
            return;
        }
        // 初期化されたので、メモリの値をすべて更新
        globals.initStages();
        // データを更新する。
        globals.runBackgroundTask(findViewById(android.R.id.content));
    }
}
