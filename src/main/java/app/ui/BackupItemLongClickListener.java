/*
 * Responds to a long press on a backup file entry by storing that file's name in
 * activity.pendingName and showing a menu from R.array.alert_menu2 titled with the name. The
 * menu's choice goes to BackupDialogListener with kind 3, which falls to its menu branch, where
 * item 0 asks to confirm deleting pendingName.
 */
package app.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.R;

import androidx.appcompat.app.AlertController.AlertParams;

/**　バックアップファイルの長押しでメニューを表示  */
public final class BackupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final BackupActivity activity;

    public BackupItemLongClickListener(BackupActivity a) {
        activity = a;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // pendingName has to be set before the dialog opens, because both this title and the later
        // delete read it.
        activity.pendingName = (String) activity.fileList.getItemAtPosition(position);

        String[] menuList = activity.getResources().getStringArray(R.array.alert_menu2);
        final int PADDING_DP = 24;
        // 24 dp and 16 dp become pixel padding for the current density, matching the delete
        // dialog's header.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, activity.getResources().getDisplayMetrics());
        final int V_PADDING_DP = 16;
        int pxV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, V_PADDING_DP, activity.getResources().getDisplayMetrics());

        TextView tv = new TextView(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);

        tv.setBackgroundColor(activity.getColor(android.R.color.holo_blue_dark));
        tv.setTextColor(Color.WHITE);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(px, pxV, px, pxV);
        tv.setText(activity.pendingName);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        AlertParams p2 = builder.P;
        p2.customTitle = tv;

        p2.items = menuList;
        p2.itemsListener = new BackupDialogListener(activity, 3);
        builder.create().show();
        // Returning true consumes the long press, so it is not also delivered as a plain item
        // click.
        return true;
    }
}
