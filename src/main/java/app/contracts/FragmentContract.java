/*
 * Joins Viewable and UnaryFunction into one contract that declares nothing new.
 */
package app.contracts;

import app.functions.UnaryFunction;

public interface FragmentContract extends Viewable, UnaryFunction {
}
