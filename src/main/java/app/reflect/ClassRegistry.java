/*
 * Collects classes in a static map; every register call adds to the one insertion-ordered set
 * stored under the Object.class key, and a duplicate class is kept once.
 */
package app.reflect;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ClassRegistry {
    public static final HashMap<Class<?>, LinkedHashSet<Class<?>>> registry;

    static {
        registry = new HashMap<>();
        new HashMap<>();
        register(UriRunnable.class);
        register(IntentRunnable.class);
    }

    public static void register(Class<?> type) {
        // Locking on the map makes the create-if-absent and add steps a single unit across
        // threads.
        synchronized (registry) {
            LinkedHashSet<Class<?>> classes = registry.get(Object.class);
            if (classes == null) {
                Class<Object> key = Object.class;
                LinkedHashSet<Class<?>> created = new LinkedHashSet<>();
                registry.put(key, created);
                classes = created;
            }
            classes.add(type);
        }
    }
}
