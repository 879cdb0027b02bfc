package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;

import compat.AlertParams;

/** Stand-in for androidx's AlertDialog.Builder: x holds the params, h() builds the dialog. */
public class u5_2 {
    public final Object x = new AlertParams();
    public final Context context;
    public final int theme;

    public u5_2(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public AlertDialog h() {
        AlertParams p = (AlertParams) x;
        return new AlertDialog.Builder(context, theme)
                .setCustomTitle(p.customTitle)
                .setTitle(p.title)
                .setMessage(p.message)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNegativeButton(p.negativeText, p.negativeListener)
                .setItems(p.items, p.itemsListener)
                .create();
    }
}
