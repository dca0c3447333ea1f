/*
 * Animator listener whose kind picks the reaction. Kind 0 sets the LoginActivity's contentView to
 * GONE when an animation ends, and kind 1 sets it VISIBLE on start, repeat, end and cancel. Other
 * kinds act only on repeat, turning a SpinnerAnimator. KeyboardLayoutListener uses kind 0 for the
 * keyboard-open slide and kind 1 for the slide back.
 */
package app.dispatch2;

import android.animation.Animator;
import android.view.View;

import ir.briralin.app.activities.login.LoginActivity;

import spinner.SpinnerAnimator;

public final class AnimatorCallbacks implements Animator.AnimatorListener {

    public final int kind;
    /**
     * Must be a LoginActivity for kinds 0 and 1 and a SpinnerAnimator for any other kind; a
     * mismatch throws ClassCastException on the first callback that casts it.
     */
    public final Object target;

    public AnimatorCallbacks(final int kind,final Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void showContent(final Animator animator) {
        LoginActivity activity = (LoginActivity)this.target;
        activity.contentView.setVisibility(View.VISIBLE);
    }

    private void ignoreCancel(final Animator animator) {}

    private void ignoreStart(final Animator animator) {
    }
    /**
     * Toggles flipped on each repeat and adds 60 degrees only when the flag turns true, so the
     * first repeat and every second one after it turn the spinner; a rotation of 330 becomes 390 %
     * 360 = 30.
     */
    private void rotate(final Animator animator) {
        SpinnerAnimator spinner = (SpinnerAnimator) this.target;
        boolean flipped = !spinner.flipped;
        spinner.flipped = flipped;
        if (flipped) {
            spinner.rotation = (spinner.rotation + 60.0f) % 360.0f;
        }
    }
    private void hideContent(final Animator animator) {
        LoginActivity activity = (LoginActivity)this.target;
        activity.contentView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch (kind) {
            case 0:
                ignoreCancel(animator);
                break;
            case 1:
                showContent(animator);
                break;
        }
    }
    /**
     * For kind 0 only the end event hides the content, so it stays visible while the slide runs
     * and disappears once the slide is over.
     */
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (kind) {
            case 0:
                hideContent(animator);
                break;
            case 1:
                showContent(animator);
                break;
        }
    }
    @Override
    public final void onAnimationRepeat(final Animator animator) {
        switch (kind) {
            case 0:
                break;
            case 1:
                showContent(animator);
                break;
            default:
                rotate(animator);
                break;
        }
    }
    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (kind) {
            case 0:
                ignoreStart(animator);
                break;
            case 1:
                showContent(animator);
                break;
        }
    }

}
