/*
 * Holds an immutable, non-empty, ordered list of socket addresses together with an attribute set,
 * for use as a value in equality checks and hashed collections. The constructor copies the
 * caller's list, so later changes to that list do not reach the group, and computes the list's
 * hash once. equals compares the addresses position by position and then the attributes, while
 * hashCode returns only the stored address hash.
 */
package app.grpc.internal;

import com.google.common.base.Preconditions;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressGroup {
    public static final AttributeKey AUTHORITY_OVERRIDE_KEY = new AttributeKey("io.grpc.EquivalentAddressGroup.ATTR_AUTHORITY_OVERRIDE");
    public final List addresses;
    public final AttributeSet attributes;
    /**
     * Computed from the addresses alone, so groups that differ only in attributes share a hash but
     * are not equal.
     */
    public final int hash;

    public AddressGroup(List list, AttributeSet attrs) {
        Preconditions.e(!list.isEmpty(), "addrs is empty");
        addresses = Collections.unmodifiableList(new ArrayList(list));
        Preconditions.checkNotNull(attrs, "attrs");
        attributes = attrs;
        hash = addresses.hashCode();
    }

    public AddressGroup(SocketAddress socketAddress) {
        // A single address gets the empty attribute set.
        this(Collections.singletonList(socketAddress), AttributeSet.EMPTY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AddressGroup)) {
            return false;
        }
        AddressGroup other = (AddressGroup) obj;
        if (addresses.size() != other.addresses.size()) {
            return false;
        }
        // Order matters: [a, b] and [b, a] are not equal even though they hold the same addresses.
        for (int i = 0; i < addresses.size(); i++) {
            if (!((SocketAddress) addresses.get(i)).equals(other.addresses.get(i))) {
                return false;
            }
        }
        if (!attributes.equals(other.attributes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(addresses);
        stringBuilder.append("/");
        stringBuilder.append(attributes);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
