/*
 * A ValueCallback that casts its element to Variable on every selection, so it works only for
 * Variables; any other Element type throws ClassCastException when a value is chosen.
 */
package app.login.handlers;

import app.propertyui.ValueCallback;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Variable;

/**
 * Listener of a property sheet opened for a variable (kind 3): the chosen value becomes the
 * variable's value.
 */
public final class ElementCallback implements ValueCallback {
    public final int kind;
    public final Element element;

    public ElementCallback(int kind, Element element) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public void onValueSelected(String params) {
        ((Variable) element).setValue(params);
    }
}
