package com.google.android.material.textfield;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.ListPopupWindow;

/** Stand-in for Material's MaterialAutoCompleteTextView. */
public class MaterialAutoCompleteTextView extends AutoCompleteTextView {
    public ListPopupWindow popup;

    public MaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    /**
     * Material's class has no such helper; this one exposes the protected
     * convertSelectionToString.
     */
    public static CharSequence convertSelection(MaterialAutoCompleteTextView view, Object item) {
        return view.convertSelectionToString(item);
    }
}
