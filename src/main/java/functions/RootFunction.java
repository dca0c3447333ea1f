/*
 * Forwards the script's arguments, together with the stored map, to
 * ZennovikJSMap.invokeGetRootElement. call does not read mode, so every instance behaves the same.
 */
package functions;

import com.whl.quickjs.wrapper.JSCallFunction;

import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;

/**
 * getRootElement of the session bridge; mode 0 is the only one in use.
 */
public final class RootFunction implements JSCallFunction {
    public final int mode;
    public final ZennovikJSMap map;

    public RootFunction(int mode, ZennovikJSMap map) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final Object call(Object... args) {
        return ZennovikJSMap.invokeGetRootElement(map, args);
    }
}
