/*
 * Builds a static table indexed by ActionType ordinal that maps COMMAND, UPDATE and NONE to 1, 2
 * and 3. Every other entry stays 0. If one of these constants is absent, the NoSuchFieldError is
 * swallowed and its entry is never set.
 */
package app.remote;

import ir.zennovik.appsansdk.actions.ActionType;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$ir$zennovik$appsansdk$actions$ActionType = new int[ActionType.values().length];

    static {
        try {
            $SwitchMap$ir$zennovik$appsansdk$actions$ActionType[ActionType.ACTION_TYPE_COMMAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$actions$ActionType[ActionType.ACTION_TYPE_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$actions$ActionType[ActionType.ACTION_TYPE_NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
