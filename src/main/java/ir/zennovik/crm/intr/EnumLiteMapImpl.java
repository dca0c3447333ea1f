package ir.zennovik.crm.intr;

import com.google.protobuf.Internal;

/** Implementation of EnumLiteMap to manage DeliveryStatus enum values. */
public final class EnumLiteMapImpl implements Internal.EnumLiteMap<DeliveryStatus> {
  /**
   * Cached once, because values() copies the array on every call.
   */
  private static final DeliveryStatus[] DELIVERY_STATUS_VALUES =
      DeliveryStatus.values();

  /**
   * Looks the enum up by array position, which assumes each constant's number equals its ordinal.
   */
  @java.lang.Override
  public DeliveryStatus findValueByNumber(int id) {
    DeliveryStatus status = null;
    try {
      status = DELIVERY_STATUS_VALUES[id];
      // A mismatch means the declaration order no longer follows the wire numbers, so it fails
      // loudly instead of returning the wrong value.
      if (status.getNumber() != id) {
        throw new IllegalStateException(
            "Enum went from " + status.getNumber() + " to " + id);
      }
    } catch (ArrayIndexOutOfBoundsException ex) {
      // Return a null when id isn't mapped.
      status = null;
    }
    // Null for any id outside the array, negative ids included.
    return status;
  }
}
