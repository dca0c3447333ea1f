/*
 * A single-method interface, so a lambda can implement it; what an out-of-range index does is left
 * to each implementation.
 */
package app.sources;

import app.items.Item;

/**
 * Hands out the item at a position.
 */
public interface ItemSource {
    Item fetch(int index);
}
