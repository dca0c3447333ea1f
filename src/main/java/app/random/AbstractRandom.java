package app.random;

import java.util.Random;

/**
 * Subclasses expose the java.util.Random they wrap.
 */
public abstract class AbstractRandom extends RandomProvider2 {
    public abstract Random getRandom();
}
