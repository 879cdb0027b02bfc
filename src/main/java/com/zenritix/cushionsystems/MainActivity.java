/*
 * Starts the app. onCreate loads settings, wires the menu buttons, builds the patterns and stages,
 * then loads the saved stage data; when loading fails it falls back to fresh stages and may show
 * an error dialog. Settings are saved on each launch, and every stage's shuffled flag is cleared.
 * When the locale's country is in the listed set, ConsentActivity is launched through
 * resultLauncher and a consent button is shown. setMenuVisible shows or hides the menu children,
 * showing the first child only when every stage except the one with index 5 has more than three
 * choices.
 */
package com.zenritix.cushionsystems;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.MainMenuClickListener;
import app.ui.MessageDialogFragment;
import app.ui.QuizSession;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.TaskCallback;

import insets.InsetsListener;


import androidx.core.view.ViewCompat;

public class MainActivity extends AppCompatActivity
{
    public Globals globals;
    public ActivityResultLauncher resultLauncher;
    public static final int defaultValue = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EdgeToEdge.enable(this);
        View mainView = findViewById(R.id.main_main);
        InsetsListener insetsListener = new InsetsListener(10);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        // Globalsの参照をセットします。
        globals = (Globals) this.getApplication();
        // 保存済みの最新設定を読み込み
        globals.loadSettings();

        // ActivityResultLauncherを設定します。画面に戻ってきた後に呼ばれます。
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new TaskCallback(21, this));

        // OnClick
        findViewById(R.id.btnSystems).setOnClickListener(
                new MainMenuClickListener(this, 0));
        findViewById(R.id.btnQuiz).setOnClickListener(
                new MainMenuClickListener(this, 1));
        findViewById(R.id.btnIcon).setOnClickListener(
                new MainMenuClickListener(this, 2));
        findViewById(R.id.btnMenu).setOnClickListener(          //メニュー表示
                new MainMenuClickListener(this, 3));
        findViewById(R.id.layReviewMain).setOnClickListener(    //レビューボタン
                new MainMenuClickListener(this, 4));
        findViewById(R.id.layHelpMain).setOnClickListener(
                new MainMenuClickListener(this, 5));
        findViewById(R.id.laySettingMain).setOnClickListener(
                new MainMenuClickListener(this, 6));

        // 表示用, 回答用のパターンを読み込み
        globals.initPatterns();
        // 設問データをクラス型の変数管理(作成)
        globals.initStages();

        // 保存データがあれば読み込み
        try {
            // A false return rebuilds the stages and runs the background task on the content view;
            // the error dialog appears only when globals.isFirstOpen is false.
            if (!globals.loadDataFile()) {
                globals.initStages();
                globals.runBackgroundTask(findViewById(android.R.id.content));
                if (!globals.isFirstOpen) {
                    showDataErrorDialog();
                }
            }
        } catch(RuntimeException e) {
            // An exception while loading takes the same fallback but always shows the dialog,
            // whatever isFirstOpen holds.
            globals.initStages();
            globals.runBackgroundTask(findViewById(android.R.id.content));
            showDataErrorDialog();
        }

        // 起動毎に実行する
        globals.saveSettings();
        // ステージはシャッフしない
        for (int index = 0; index < globals.stages.size(); ++index)
            globals.stages.get(index).shuffled = false;
        // The menu starts hidden, and the call also hides the three progress indicators inside
        // setMenuVisible.
        setMenuVisible(false);
        ((TextView)findViewById(R.id.tvVersion)).setText("Ver. 4.4");

        // 同意に必要な地域中だったら同意画面を表示
        String[] lstEEA = {
                "AT","BE","BG","HR","CY","CZ","DK","EE","FI","FR","DE","GR","HU","IE","IT","LV",
                "LT","LU","MT","NL","PL","PT","RO","SK","SI","ES","SE","LI","IS","NO","GB","CH"};
        // Only the country part of the configuration locale is compared: de_DE gives DE and
        // matches, while a locale with no country gives an empty string that matches nothing.
        Log.d("app_consent", getResources().getConfiguration().locale.getCountry());
        boolean isEEA = false;
        for (int i = 0; i < lstEEA.length; ++i) {
            // ユーザーロケールが一覧の国（EEA・スイス・英国）に含まれるか
            if (lstEEA[i].equals(getResources().getConfiguration().locale.getCountry())) {
                isEEA = true;
                break;
            }
        }
        if (isEEA) {
            Log.d("app_consent", "isEEA true");
            // リセットなしで同意画面を起動
            Intent intent = new Intent(getApplicationContext(), ConsentActivity.class);
            intent.putExtra("isReset", false);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a ConsentActivity already in the task and clears the
            // activities above it, instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When ConsentActivity finishes, its result comes back to the TaskCallback registered
            // above.
            resultLauncher.launch(intent);
            findViewById(R.id.btnConsent).setVisibility(View.VISIBLE);
            findViewById(R.id.btnConsent).setOnClickListener(
                    new MainMenuClickListener(this, 7));
        } else {
            // Outside the list the consent button is hidden and gets no listener.
            findViewById(R.id.btnConsent).setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Both progress bars are hidden each time the screen comes back to the front.
        findViewById(R.id.pgbSystems).setVisibility(View.GONE);
        findViewById(R.id.pgbQuiz).setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen always closes the menu, so it is hidden again on return.
        setMenuVisible(false);
    }

    /**
     * ステージデータエラーメッセージ
     */
    public final void showDataErrorDialog() {
        String title = getString(R.string.data_error_title);
        String msg = getString(R.string.data_error_msg);
        // エラー表示用ダイアログ
        Bundle args = new Bundle();
        args.putInt("flags", 6);
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArgs(args);
        // Non-cancelable is set both in the fragment field and, when a dialog is already shown, on
        // that dialog directly.
        dialog.cancelable = false;
        Dialog shownDialog = dialog.shownDialog;
        if (shownDialog != null) shownDialog.setCancelable(false);
        dialog.setTitleText(title);
        dialog.setMessageText(msg);
        // OKボタンの文言を設定
        String okText = getString(R.string.ok);
        dialog.args.putString("posbtnText", okText);
        // Only the literal OK text stays in the args, with no resource id entry beside it.
        dialog.args.remove("posbtnTextResId");
        Dialog currentDialog = dialog.shownDialog;
        if (currentDialog != null) {
            View positiveButton = currentDialog.findViewById(R.id.dialog_positive_button);
            if (positiveButton instanceof TextView) {
                ((TextView) positiveButton).setText(okText);
            }
        }
        dialog.showDialog(getSupportManager());
    }

    /**
     * メインメニューのボタン配置・表示
     * @param visibled boolean
     */
    public final void setMenuVisible(boolean visibled) {
        ViewGroup layMenu = findViewById(R.id.layMenu);
        if (visibled) {
            // リワードボタンの表示有無判定
            for (int index = 0; index < layMenu.getChildCount(); ++index) {
                // Child 0 follows the stage rule, and every other child is shown unconditionally.
                if (index == 0) {
                    boolean isPass = true;
                    // Stages with index 5 are skipped, and every other stage needs a choiceCount
                    // of at least 4. Example: counts 4, 6, 3 hide child 0, while an empty stage
                    // list shows it.
                    for (QuizSession frm: globals.stages)
                        if (frm.choiceCount > 3 || frm.index == 5)
                            continue;
                        else
                            isPass = false;
                    if (isPass) {layMenu.getChildAt(0).setVisibility(View.VISIBLE);}
                    else        {layMenu.getChildAt(0).setVisibility(View.GONE);}
                } else {
                    layMenu.getChildAt(index).setVisibility(View.VISIBLE);
                }
            }
        } else {
            for (int index = 0; index < layMenu.getChildCount(); ++index)
                layMenu.getChildAt(index).setVisibility(View.GONE);
        }
        // These three indicators are hidden on every call, whichever way the menu goes.
        findViewById(R.id.pbHelp).setVisibility(View.GONE);
        findViewById(R.id.pbReview).setVisibility(View.GONE);
        findViewById(R.id.pbSetting).setVisibility(View.GONE);
    }
}
