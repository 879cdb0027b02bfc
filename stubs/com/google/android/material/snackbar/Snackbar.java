package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

/** Stand-in for Material's Snackbar: shows its bar at the bottom of the parent until dismissed. */
public final class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    /** The two style attributes the content layout is chosen by. */
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {android.R.attr.buttonStyle, android.R.attr.textViewStyle};
    public final ViewGroup parent;
    public final FrameLayout view;
    public int duration;
    public AccessibilityManager accessibilityManager;
    public final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            // The bar is added and removed at once, without the slide animations Material plays.
            if (view.getParent() == null) {
                parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(view);
            SnackbarManager.getInstance().onDismissed(this);
        }
    };

    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentLayout) {
        this.parent = parent;
        this.view = new FrameLayout(context);
        this.view.addView(content);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public void dismiss() {
        SnackbarManager.getInstance().dismiss(managerCallback, 3);
    }
}
