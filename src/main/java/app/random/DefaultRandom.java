/*
 * The class is abstract and has only static members, so it is never instantiated. Its static block
 * runs once when the class is first used, and from then on every read of Random returns the
 * instance chosen at that moment.
 */
package app.random;

import app.platform.FallbackRandom;
import app.sdk.SdkVersion;

/**
 * Chooses one shared AbstractRandom once, at class initialization, by SDK level.
 */
public abstract class DefaultRandom {
    public static final kotlin.random.Random.Default seededRandom;
    public static final AbstractRandom Random;

    static {
        seededRandom = new kotlin.random.Random.Default(0);

        // Below SDK 34 use RandomProvider, otherwise (or when the SDK is unknown) FallbackRandom
        Integer sdkInt = SdkVersion.sdkInt;
        AbstractRandom implementation;
        // A null SDK level falls through to FallbackRandom, the same as 34 and above.
        if (sdkInt != null && sdkInt.intValue() < 34) {
            implementation = new RandomProvider();
        } else {
            implementation = new FallbackRandom();
        }

        Random = implementation;
    }
}
