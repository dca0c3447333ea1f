/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package org.acra.collector;

public final class CollectorUtils {




}
