/*
 * Carries out the choices made in the backup screen's dialogs, with kind picking the action: 0
 * deletes the file named in activity.pendingName, 1 writes the current save data to the file named
 * in the etFname field, 2 restores from that file, and any other value handles the long-press
 * menu. Each file action appends ".txt" to the name and calls backupFiles.setFileName before it
 * touches the file. The menu branch opens a confirmation whose Yes button is this class again with
 * kind 0, which is the path from a long press to a delete.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import callbacks.TaskCallback;

import androidx.appcompat.app.AlertDialog;
import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.R;

import androidx.appcompat.app.AlertController.AlertParams;
import dialogs.DialogCancelListener;
import tasks.BackgroundTask;
import tasks.SaveRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** バックアップ画面のダイアログ操作 */
public final class BackupDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BackupActivity activity;

    public BackupDialogListener(BackupActivity a, int kind) {
        this.kind = kind;
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind){
        case 0:/* 削除 */
            // pendingName holds the bare name set by the long-press listener, so "save1" becomes
            // "save1.txt".
            String name = activity.pendingName;

            name += ".txt";
            activity.globals.backupFiles.setFileName(name);
            File file;
            String fname = activity.globals.backupFiles.filePath;

            try {
                file = new File(fname);
                // A missing file is skipped without a message; an exception is shown as a toast,
                // and refreshFileList runs either way.
                if (file.exists()){
                    file.delete();
                }
            }catch (Exception e){
                Toast.makeText(activity,e.toString(), Toast.LENGTH_SHORT).show();
            }
            activity.refreshFileList();
            break;
        case 1:/* バックアップ */
            // The name comes from the text field rather than pendingName, so it is whatever the
            // user typed or the item that ItemClickDispatcher copied there from the list.
            EditText et = (EditText) activity.findViewById(R.id.etFname);

            Globals globals = activity.globals;
            BackupApplication bapp = globals.backupFiles;
            String fName= et.getText().toString();
            fName+=".txt";
            bapp.setFileName(fName);
            // writeLines reports success or failure; the list is refreshed either way, and the
            // toast picks backup_completed or backup_failed from that result.
            boolean written = bapp.writeLines(globals.buildSaveData());
            activity.refreshFileList();
            globals.showCenteredToast(activity.getResources().getString(written ? R.string.backup_completed : R.string.backup_failed), Toast.LENGTH_SHORT);
            break;
        case 2: /* リストア */
            EditText et2 = (EditText) activity.findViewById(R.id.etFname);

            globals = activity.globals;
            bapp = globals.backupFiles;
            fName= et2.getText().toString();
            fName+=".txt";
            bapp.setFileName(fName);
            /* ファイルを一行ずつ読み込む（読めない場合は空） */
            ArrayList<String> strList = new ArrayList<>();
            String state = Environment.getExternalStorageState();
            // Only a mounted medium, writable or read-only, is read; otherwise strList stays
            // empty.
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                try (FileInputStream fis = new FileInputStream(bapp.filePath)) {
                    // Lines are decoded as UTF-8, one entry per line, so a three-line file gives
                    // three strings.
                    InputStreamReader isr = new InputStreamReader(fis, "UTF8");
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    while ((line = br.readLine()) != null) {
                        strList.add(line);
                    }
                } catch (Exception e) {
                    // Clearing drops lines read before the failure, so the restore sees the whole
                    // file or nothing.
                    strList.clear();
                    e.printStackTrace();
                }
            }
            // restoreSaveData gets an empty list when storage is unavailable or the read fails. Data
            // it refuses is not saved, and the screen stays open.
            if (!globals.restoreSaveData(strList)) {
                break;
            }
            globals.showCenteredToast(activity.getResources().getString(R.string.msg_restore2), Toast.LENGTH_SHORT);
            globals.showSaveSnackbar(activity.findViewById(android.R.id.content));
            /* バックグラウンド処理の開始 */
            TaskCallback callback = new TaskCallback(20, globals);
            // isBusy is set before submission, so it is already true when the background work
            // can start.
            globals.isBusy = true;
            BackgroundTask task = new BackgroundTask(10);
            task.callback = callback;
            task.context = globals;
            Log.d("debug", "onPreExecute()");
            task.executor.submit(new SaveRunnable(15, task));
            // The caller receives RESULT_OK with resultIntent; onAdReturn then runs before finish
            // closes the screen.
            activity.setResult(Activity.RESULT_OK, activity.resultIntent);
            activity.onAdReturn();
            activity.finish();
            break;
        default: /* メニュー選択 */
            // which is the tapped index in R.array.alert_menu2: 0 asks to confirm the delete, and
            // any other index only logs.
            if (which == 0){
                final int PADDING_DP = 24;
                // 24 dp and 16 dp are converted to pixels for the screen density; at density 2.0
                // they give 48 px sides and 32 px top and bottom.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, activity.getResources().getDisplayMetrics());
                final int V_PADDING_DP = 16;
                int pxV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, V_PADDING_DP, activity.getResources().getDisplayMetrics());
                TextView tv = new TextView(activity);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);
                tv.setBackgroundColor(activity.getColor(android.R.color.holo_blue_dark));
                tv.setTextColor(Color.WHITE);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setPadding(px, pxV, px, pxV);
                tv.setText(activity.pendingName);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                // The dialog is configured by writing the builder's AlertParams fields directly;
                // the header shows pendingName in white on blue.
                AlertParams p = builder2.P;
                p.customTitle = tv;
                p.title = activity.getResources().getText(R.string.tytle_delete);
                p.message = activity.getResources().getText(R.string.msg_delete);
                p.positiveText = activity.getResources().getText(R.string.yes);
                p.positiveListener = new BackupDialogListener(activity, 0);
                p.negativeText = activity.getResources().getString(R.string.no);
                p.negativeListener = new DialogCancelListener(1);
                builder2.create().show();
            } else {/* キャンセルの場合 */
                Log.d("debug", "cancel");
            }
            break;
        }
    }

}
