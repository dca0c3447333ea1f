/*
 * Declares an empty abstract base class that ResponseMarker and VersionInfoRequestMarker extend.
 */
package ir.zennovik.crm.intr;

public abstract class AbstractMarker {}
