/*
 * Builds a lookup table that maps each DataValue.ValueCase constant, by its ordinal, to a fixed
 * integer from 1 to 11, so a switch over the case can branch on plain int labels. The static
 * initializer fills the table once. Any constant not assigned below keeps the default value 0.
 */
package ir.zennovik.crm.intr;

public abstract class DataValueCaseSwitchMap {
    /**
     * The array is sized by the runtime count of ValueCase constants, so it covers every ordinal,
     * including ordinals of constants that no block below assigns.
     */
    public static final int[] $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase = new int[DataValue.ValueCase.values().length];

    static {
        try {
            // Each assignment has its own guard. If a constant is missing at runtime,
            // NoSuchFieldError skips only that entry, which stays 0, and the other entries still
            // get their labels. For example, NULL_VALUE's slot receives 1 and VALUE_NOT_SET's slot
            // receives 11.
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.NULL_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.DOUBLE_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.FLOAT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.INT32_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.INT64_VALUE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.BOOL_VALUE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.STRING_VALUE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.BYTES_VALUE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.DATA_STRUCT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.LIST_VALUE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$zennovik$crm$intr$DataValue$ValueCase[DataValue.ValueCase.VALUE_NOT_SET.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
