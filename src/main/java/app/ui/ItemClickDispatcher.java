/*
 * Handles item clicks for three kinds of list, chosen by kind: the backup file list, a spinner
 * dropdown, and a Material auto-complete dropdown. For backup files it copies the tapped name into
 * the etFname field. For the two dropdowns it applies the choice to the owning widget, passes the
 * click on to that widget's own listener when one is set, and then dismisses the popup.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.R;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/** リスト項目クリックの共通リスナー */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * kind 0 expects a BackupActivity target, kind 1 an AppCompatSpinner.DropdownPopup, and any other
     * kind a MaterialAutoCompleteTextView. A mismatched target fails at the cast.
     */
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override/* リスト項目の選択 */
    public final void onItemClick(AdapterView av, View view, int position, long id) {
        switch (kind) {
        case 0:/* バックアップファイル */
            BackupActivity ba = (BackupActivity)target;
            if (!Globals.isRapidClick()) {
                // The row view is cast to TextView and its text is taken as the file name.
                String item = (String) ((TextView) view).getText();
                EditText fname = (EditText) ba.findViewById(R.id.etFname);
                fname.setText(item);
            }
            break;
        case 1:/* スピナーのポップアップ */ {
            AppCompatSpinner.DropdownPopup pPopup = (AppCompatSpinner.DropdownPopup)target;
            AdapterView<?> parent = pPopup.spinner;
            // Selection is set before performItemClick, so the spinner's listener already sees the
            // new position.
            parent.setSelection(position);
            if (parent.getOnItemClickListener() != null) {
                parent.performItemClick(view, position, pPopup.adapter.getItemId(position));
            }
            pPopup.dismiss();
            break;
        }default: /* ドロップダウン入力欄 */{
            MaterialAutoCompleteTextView parent = (MaterialAutoCompleteTextView)target;
            ListPopupWindow pPopup = parent.popup;
            // A negative position means no row was tapped directly; the text then comes from the
            // list's current selection while the popup shows, or null when hidden. The false
            // argument keeps setText from filtering again.
            parent.setText(MaterialAutoCompleteTextView.convertSelection(parent, position < 0 ? (!pPopup.popupWindow.isShowing() ? null : pPopup.dropDownList.getSelectedItem()) : parent.getAdapter().getItem(position)), false);
            AdapterView.OnItemClickListener mItemClickListener = parent.getOnItemClickListener();
            if (mItemClickListener != null) {
                // When the view is missing or the position is negative, view, position and id all
                // come from the popup's selected row, or become null, INVALID_POSITION and
                // INVALID_ROW_ID if the popup is hidden.
                if (view == null || position < 0) {
                    view = (!pPopup.popupWindow.isShowing() ? null : pPopup.dropDownList.getSelectedView());
                    position = (!pPopup.popupWindow.isShowing() ? AdapterView.INVALID_POSITION : pPopup.dropDownList.getSelectedItemPosition());
                    id = (!pPopup.popupWindow.isShowing() ? AdapterView.INVALID_ROW_ID : pPopup.dropDownList.getSelectedItemId());
                }
                mItemClickListener.onItemClick(pPopup.dropDownList, view, position, id);
            }
            pPopup.dismiss();
            break;
        }}
    }
}
