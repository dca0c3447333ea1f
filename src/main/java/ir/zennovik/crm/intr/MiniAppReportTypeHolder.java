/*
 * Makes the report message a MiniAppMessageType subtype, with no members of its own.
 */
package ir.zennovik.crm.intr;

public final class MiniAppReportTypeHolder extends MiniAppMessageType {
}
