package o5;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import m2.g_2;

/** Stand-in for Material's Snackbar: shows its bar at the bottom of the parent until dismissed. */
public final class j_2 {
    /** The two style attributes the content layout is chosen by. */
    public static final int[] B = {android.R.attr.buttonStyle, android.R.attr.textViewStyle};
    public final ViewGroup parent;
    public final FrameLayout i;
    public int k;
    public Object A;
    public final e t = new e() {
        @Override
        public void a() {
            if (i.getParent() == null) {
                parent.addView(i, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }

        @Override
        public void b(int event) {
            parent.removeView(i);
            g_2.n().d(this);
        }
    };

    public j_2(Context context, ViewGroup parent, View content, SnackbarContentLayout contentLayout) {
        this.parent = parent;
        this.i = new FrameLayout(context);
        this.i.addView(content);
        this.A = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public void dismiss() {
        g_2.n().c(t, 3);
    }
}
