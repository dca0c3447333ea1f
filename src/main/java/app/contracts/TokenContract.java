/*
 * Joins Viewable and TokenProvider, and declares get() returning a String.
 */
package app.contracts;

import app.functions.TokenProvider;

public interface TokenContract extends Viewable, TokenProvider {
    String get();
}
