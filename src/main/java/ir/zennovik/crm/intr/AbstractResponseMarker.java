/*
 * Declares an abstract class that has no members of its own.
 */
package ir.zennovik.crm.intr;

public abstract class AbstractResponseMarker {

}
