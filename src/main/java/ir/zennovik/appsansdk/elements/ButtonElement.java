/*
 * A final Button subtype that adds no members, so it behaves exactly as Button.
 */
package ir.zennovik.appsansdk.elements;

public final class ButtonElement extends Button
{
}
