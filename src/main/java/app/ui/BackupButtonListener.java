/*
 * Routes clicks on the backup screen's buttons to BackupActivity by kind: 0 calls onAdReturn, 1
 * starts a backup, and any other value starts a restore.
 */
package app.ui;

import android.view.View;

import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.Globals;

/** バックアップ画面のボタン */
public final class BackupButtonListener implements View.OnClickListener {
    public final int kind;
    public final BackupActivity activity;

    public BackupButtonListener(BackupActivity a, int kind) {
        this.kind = kind;
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0:
            activity.onAdReturn();
            break;
        case 1:/* "ばっくあっぷ" */
            // Globals.isRapidClick drops a quick repeated tap on backup or restore; kind 0 has no
            // such check.
            if (!Globals.isRapidClick()) {
                activity.onBackup(v);
            }break;
        default:/* リストア */
            if (!Globals.isRapidClick()) {
                activity.onRestore(v);
            }break;
        }
    }
}
