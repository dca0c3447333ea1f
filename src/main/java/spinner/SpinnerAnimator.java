/*
 * Drives a progress arc with an animator that runs from 0 to 1 over 600 ms and repeats forever.
 * flipped and rotation are the state that the AnimatorCallbacks listener of kind 2 updates on each
 * repeat. The animator is only configured here, so its owner must start and cancel it.
 */
package spinner;

import android.animation.ValueAnimator;

import app.dispatch2.AnimatorCallbacks;

/**
 * State of a rotating progress arc: each repeat of its animator flips the sweep direction, and every
 * second repeat turns the start angle by 60 degrees (AnimatorCallbacks, a kind other than 0 and 1).
 */
public final class SpinnerAnimator {
    public boolean flipped;
    public float rotation;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public SpinnerAnimator() {
        animator.setDuration(600L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorCallbacks(2, this));
    }
}
