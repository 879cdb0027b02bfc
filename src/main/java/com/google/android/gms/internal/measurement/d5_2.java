package com.google.android.gms.internal.measurement;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

/** The app's easing helper: an animator eases out, the more the higher the factor. */
public final class d5_2 {
    public static void o(float factor, Animator animator) {
        animator.setInterpolator(new DecelerateInterpolator(factor));
    }
}
