/*
 * Empty class with no fields or methods; it carries no behaviour.
 */
package ir.zennovik.appsansdk.models.structure;

public class SessionCallbacks {
}
