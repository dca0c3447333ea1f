/*
 * Declares a final subclass of AbstractMarker with an empty body.
 */
package ir.zennovik.crm.intr;

public final class VersionInfoRequestMarker extends AbstractMarker {

}
