/*
 * Sets a DecelerateInterpolator on the given animator; a factor of 1 gives the standard ease-out,
 * and larger factors slow the end harder.
 */
package app.ui;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

/** The app's easing helper: an animator eases out, the more the higher the factor. */
public final class AnimatorEasing {
    public static void easeOut(float factor, Animator animator) {
        animator.setInterpolator(new DecelerateInterpolator(factor));
    }
}
