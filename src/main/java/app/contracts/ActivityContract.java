/*
 * Joins Controller and Lifecycle into one contract with no members of its own.
 */
package app.contracts;

import app.lifecycle.Lifecycle;

public interface ActivityContract extends Controller, Lifecycle {
}
