/*
 * Adds an abstract accessor that lets subclasses supply their Random.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends DefaultRandom {
    public abstract Random getRandom();
}
