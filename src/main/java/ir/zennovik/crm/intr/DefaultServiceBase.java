/*
 * A final subclass of AbstractResponseMarker that declares no members of its own.
 */
package ir.zennovik.crm.intr;

public final class DefaultServiceBase extends AbstractResponseMarker {

}
