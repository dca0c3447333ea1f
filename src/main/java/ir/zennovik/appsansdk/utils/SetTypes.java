/*
 * The two states an AttributeSet carries; new sets start as create.
 */
package ir.zennovik.appsansdk.utils;

public enum SetTypes {
    create,
    update;
}
