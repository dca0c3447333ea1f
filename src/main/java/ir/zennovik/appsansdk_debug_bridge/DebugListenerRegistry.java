/*
 * Shared registry that maps each message filter to its list of listeners; mode 1 sizes the map for
 * three entries, and any other mode uses the default size.
 */
package ir.zennovik.appsansdk_debug_bridge;

import java.util.HashMap;

final public class DebugListenerRegistry {
    public static DebugListenerRegistry instance;
    public final HashMap listenersByFilter;
    public DebugListenerRegistry(int mode) {
        switch (mode) {
            case 1:
                listenersByFilter = new HashMap(3);
                return;
            default:
                listenersByFilter = new HashMap();
                return;
        }
    }
}
