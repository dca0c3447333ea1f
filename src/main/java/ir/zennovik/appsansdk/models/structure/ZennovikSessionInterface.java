/*
 * Hook that ZennovikSession.onDestroy calls before it tears down elements; it also exposes the
 * current parent element.
 */
package ir.zennovik.appsansdk.models.structure;

import ir.zennovik.appsansdk.elements.ParentElement;

public interface ZennovikSessionInterface {
    void onDestroy();

    ParentElement getCurrentParentElement();
}
