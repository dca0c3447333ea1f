/*
 * A QuickJS callable that stores a context, the bridge map and a mode. It forwards each call, with
 * the script's raw arguments, to the matching static invoke method on ZennovikJSMap. Argument
 * checks and return values live in those methods; this class only routes. Modes 0 to 6 are matched
 * explicitly and any other value reaches invokeSetPropertyBinding, so renumbering a mode changes
 * which script function runs.
 */
package functions;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;

/**
 * The session bridge functions of ZennovikJSMap.getObject; mode picks the operation and must stay
 * paired with the property name it is set under there.
 */
public final class MapFunction implements JSCallFunction {
    public final QuickJSContext context;
    public final ZennovikJSMap map;
    public final int mode;

    public MapFunction(QuickJSContext context, ZennovikJSMap map, int mode) {
        this.context = context;
        this.map = map;
        this.mode = mode;
    }

    @Override
    public final Object call(Object... args) {
        switch (mode) {
            case 0:
                return ZennovikJSMap.invokeRunUpdate(context, map, args);
            case 1:
                return ZennovikJSMap.invokeRunAction(context, map, args);
            case 2:
                return ZennovikJSMap.invokeGetBind(context, map, args);
            case 3:
                return ZennovikJSMap.invokeFindElementById(context, map, args);
            case 4:
                return ZennovikJSMap.invokeGetVariable(context, map, args);
            case 5:
                return ZennovikJSMap.invokeSetVariable(context, map, args);
            case 6:
                return ZennovikJSMap.invokeSetVariableWithAccess(context, map, args);
            default:
                // Mode 7, and any unknown mode, binds a property.
                return ZennovikJSMap.invokeSetPropertyBinding(context, map, args);
        }
    }
}
