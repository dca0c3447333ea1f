package ir.zennovik.appsansdk.elements.deeplink;

import ir.zennovik.appsansdk.elements.Element;

/**
 * Used by component which receiver deep links.
 */
public class DeepLinkReceiver extends Element {
    /**
     * Element name used to match this component.
     */
    public static final String NAME = "deeplinkreceiver";

    public DeepLinkReceiver() {
        setName(NAME);
    }
}
