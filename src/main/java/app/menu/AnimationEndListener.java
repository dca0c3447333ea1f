/*
 * When an animation ends, this listener detaches itself and sets that animator to run for 200 ms
 * with a reversed linear curve if it is started again.
 */
package app.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        animation.setDuration(200);
        animation.setInterpolator(new ReverseInterpolator());
        super.onAnimationEnd(animation);
    }
}
