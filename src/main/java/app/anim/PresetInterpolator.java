/*
 * Maps animation progress through half a cosine wave, so the speed is zero at both ends.
 */
package app.anim;

import android.view.animation.Interpolator;

/**
 * A fixed easing curve; kind 0 starts and ends slowly (accelerate-decelerate).
 */
public final class PresetInterpolator implements Interpolator {
    public final int kind;

    public PresetInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        // Worked values: t=0 gives cos(π)/2+0.5 = -0.5+0.5 = 0, t=0.5 gives cos(1.5π)/2+0.5 = 0.5,
        // and t=1 gives cos(2π)/2+0.5 = 1.
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0d) + 0.5f;
    }
}
