/*
 * Declares an interface with no abstract methods, only a static getObject that always returns
 * null.
 */
package ir.zennovik.appsansdk_script.jsClasses;

import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public interface JSMap {

    static JSObject getObject(QuickJSContext context, ZennovikSession session) {
        return null;
    }

}
