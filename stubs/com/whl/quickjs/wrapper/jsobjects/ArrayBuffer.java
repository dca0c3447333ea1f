// Stand-in for the QuickJS Java wrapper's jsobjects.ArrayBuffer (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper.jsobjects;

import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import org.mozilla.javascript.typedarrays.NativeArrayBuffer;

/** A script ArrayBuffer seen from Java. */
public class ArrayBuffer extends JSObject {

    public ArrayBuffer(QuickJSContext context, NativeArrayBuffer value) {
        super(context, value);
    }
}
