// Stand-in for the QuickJS Android wrapper's QuickJSLoader (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.android;

import com.whl.quickjs.wrapper.QuickJSContext;

/** Prepares the engine once before any context is made. */
public final class QuickJSLoader {

    private static boolean initialized;

    private QuickJSLoader() {
    }

    /**
     * There is no native library to load: the engine is pure Java. Making and dropping one context
     * here makes a broken engine fail at start, where a missing native library would.
     */
    public static synchronized void init() {
        if (initialized) return;
        QuickJSContext.create().destroy();
        initialized = true;
    }
}
