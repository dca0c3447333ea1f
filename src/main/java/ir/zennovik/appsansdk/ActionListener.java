package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

/**
 * Callers receive the action name together with its session and element; the meaning of the
 * boolean result is decided by whoever reads it.
 */
public interface ActionListener {
    boolean onAction(String actionName, ZennovikSession session, Element element);
}
