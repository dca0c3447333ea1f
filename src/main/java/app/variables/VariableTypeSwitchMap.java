/*
 * A lookup table filled once when the class loads. Indexed by enum ordinal, it gives the seven
 * listed types the numbers 1 to 7, with STRING first and ARRAY last.
 */
package app.variables;

import ir.zennovik.appsansdk.elements.Variable;

// Maps each variable type to the case index used by switch statements.
public abstract class VariableTypeSwitchMap {
    /**
     * Sized from the enum's value count at runtime; any type not assigned below keeps 0, which
     * matches no numbered case.
     */
    public static final int[] $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType = new int[Variable.VariableType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at runtime
        // leaves its slot at 0 instead of stopping the class from loading.
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.INT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.LONG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.OBJECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$zennovik$appsansdk$elements$Variable$VariableType[Variable.VariableType.ARRAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
