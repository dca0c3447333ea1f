/*
 * Maps three report kinds to wire numbers 0, 1 and 2, and uses UNRECOGNIZED (-1) for any number
 * outside that set. forNumber turns a number into a constant, and both the deprecated valueOf(int)
 * and the shared EnumLiteMap delegate to it. Descriptor lookups go through getDescriptor, which
 * takes element 1 of the c array on ZennovikCrmMiniAppLogService's descriptor.
 * valueOf(EnumValueDescriptor) maps back from a descriptor by index into a cached VALUES array.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

import java.util.Arrays;
import java.util.Collections;

public enum ReportType
        implements ProtocolMessageEnum {
    /**
     * <code>CRASH = 0;</code>
     */
    CRASH(0),
    /**
     * <code>SUGGESTION = 1;</code>
     */
    SUGGESTION(1),
    /**
     * <code>INAPPROPRIATE = 2;</code>
     */
    INAPPROPRIATE(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>CRASH = 0;</code>
     */
    public static final int CRASH_VALUE = 0;
    /**
     * <code>SUGGESTION = 1;</code>
     */
    public static final int SUGGESTION_VALUE = 1;
    /**
     * <code>INAPPROPRIATE = 2;</code>
     */
    public static final int INAPPROPRIATE_VALUE = 2;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real wire number, so its stored -1 is never returned.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ReportType valueOf(int value) {
        return forNumber(value);
    }

    public static ReportType forNumber(int value) {
        // An unknown number, including -1, gives null rather than UNRECOGNIZED; for example,
        // forNumber(3) returns null.
        switch (value) {
            case 0:
                return CRASH;
            case 1:
                return SUGGESTION;
            case 2:
                return INAPPROPRIATE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ReportType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * This shared lookup is handed out by internalGetValueMap. Because it delegates to forNumber,
     * it also yields null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
            ReportType> internalValueMap =
            new Internal.EnumLiteMap<ReportType>() {
                public ReportType findValueByNumber(int number) {
                    return ReportType.forNumber(number);
                }
            };

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // Indexes the list returned by j() with this constant's ordinal, so reordering the
        // constants changes which entry comes back.
        return (Descriptors.EnumValueDescriptor) getDescriptor().j().get(ordinal());
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // Wraps the c array in a read-only list and takes index 1.
        return (Descriptors.EnumDescriptor) Collections.unmodifiableList(Arrays.asList(ZennovikCrmMiniAppLogService.getDescriptor().c))
                .get(1);
    }

    /**
     * Cached copy of values() in declaration order, so lookups do not allocate a new array each
     * time.
     */
    private static final ReportType[] VALUES = values();

    public static ReportType valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // Descriptors that belong to any other enum type are refused.
        if (desc.d != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 maps to UNRECOGNIZED; any other index is read from VALUES, so an index of
        // 2 returns INAPPROPRIATE.
        if (desc.a == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.a];
    }

    /**
     * Wire number fixed at construction; it is -1 only for UNRECOGNIZED.
     */
    private final int value;

    private ReportType(int value) {
        this.value = value;
    }
}
