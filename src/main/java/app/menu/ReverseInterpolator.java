/*
 * Maps animation progress to 1 minus linear progress, so 0.25 becomes 0.75 and the animation plays
 * backward.
 */
package app.menu;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class ReverseInterpolator implements Interpolator {

    public final Interpolator linear = new LinearInterpolator();

    public ReverseInterpolator() {
    }

    @Override
    public final float getInterpolation(float v) {
        return 1f - linear.getInterpolation(v);
    }
}
