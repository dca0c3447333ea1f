/*
 * Builds an immutable table of names taken from service keys, each with an enabled flag, plus the
 * comma-joined US-ASCII bytes of the enabled names. Each instance is made from a previous one plus
 * one key, so chained constructors build up a table; DEFAULT is such a chain, starting from the
 * empty instance.
 */
package app.grpc.internal;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtocolNames {
    public static final Joiner COMMA_JOINER = Joiner.on(',');
    public static final ProtocolNames DEFAULT;
    public final Map entries;
    public final byte[] encodedNames;

    static {
        ProtocolNames protocolNames = new ProtocolNames();
        ServiceKey serviceKey = new ServiceKey(1);
        ProtocolNames protocolNames2 = new ProtocolNames(serviceKey, true, protocolNames);
        ServiceKey serviceKey2 = ServiceKey.defaultKey;
        DEFAULT = new ProtocolNames(serviceKey2, false, protocolNames2);
    }

    public ProtocolNames(ServiceKey serviceKey, boolean enabled, ProtocolNames protocolNames) {
        String mutationStatus = serviceKey.getName();
        // A comma inside a name would split it into two names in the comma-joined bytes.
        Preconditions.e(!mutationStatus.contains(","), "Comma is currently not allowed in message encoding");
        int size = protocolNames.entries.size();
        if (!protocolNames.entries.containsKey(serviceKey.getName())) {
            size++;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(size);
        for (ServiceEntry dest : (Collection<ServiceEntry>) protocolNames.entries.values()) {
            String name = dest.key.getName();
            // Skipping the matching name here and putting it again below moves it to the end of
            // the insertion order, with its new flag.
            if (!name.equals(mutationStatus)) {
                linkedHashMap.put(name, new ServiceEntry(dest.key, dest.enabled));
            }
        }
        linkedHashMap.put(mutationStatus, new ServiceEntry(serviceKey, enabled));
        entries = Collections.unmodifiableMap(linkedHashMap);
        HashSet hashSet = new HashSet(entries.size());
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (((ServiceEntry) entry.getValue()).enabled) {
                hashSet.add((String) entry.getKey());
            }
        }
        // The names come from a HashSet, so their order in the bytes is not tied to the table's
        // order. Example: if key 1's name differs from the default key's, DEFAULT holds both names
        // but its bytes carry only key 1's name, because the default key was added disabled.
        encodedNames = COMMA_JOINER.join(Collections.unmodifiableSet(hashSet)).getBytes(Charset.forName("US-ASCII"));
    }

    public ProtocolNames() {
        entries = new LinkedHashMap(0);
        encodedNames = new byte[0];
    }
}
