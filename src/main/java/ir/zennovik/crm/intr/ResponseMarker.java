/*
 * Declares a final, empty subclass of AbstractMarker that adds no members.
 */
package ir.zennovik.crm.intr;

public final class ResponseMarker extends AbstractMarker {

}
