package app.markup;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import app.validate.LineSink;

import app.strings.StringUtil;

import app.parser.ParseSettings;

import org.jsoup.SerializationException;
import org.jsoup.helper.ValidationException;

/**
 * Keys and values are parallel arrays in insertion order, and only the first size slots are live.
 * Keys starting with '/' are internal and are hidden from iteration, addAll and html output.
 */
public final class AttributeList implements Iterable, Cloneable {
    public int size = 0;
    public String[] keys;
    public Object[] values;

    public AttributeList()
    {
        keys = new String[3];
        values = new Object[3];
    }

    public void add(Object value, String key) {
        ensureCapacity(size + 1);
        keys[size] = key;
        values[size] = value;
        size++;
    }

    public void ensureCapacity(int minNewSize) {
        // Shrinking below the live size is rejected; capacity only grows.
        LineSink.isTrue(minNewSize >= size);
        int curCap = keys.length;

        if (curCap >= minNewSize)
            return;

        // Doubles the live size once the arrays hold at least 3, e.g. size 3 grows to 6, and never
        // goes below minNewSize. A clone trimmed below 3 slots restarts at 3.
        int newCap = curCap >= 3 ? size * 2 : 3;

        if (minNewSize > newCap)
            newCap = minNewSize;

        keys = Arrays.copyOf(keys, newCap);
        values = Arrays.copyOf(values, newCap);
    }

    @Override
    public int hashCode() {
        int result = size;
        for (int i = 0; i < size; i++)
            result += Objects.hashCode(keys[i]) ^ Objects.hashCode(values[i]);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttributeList that = (AttributeList) o;
        // Order does not matter. Each key is looked up by exact match in the other list, and
        // values are compared, with null matching only null.
        if (size != that.size) return false;

        for (int i = 0; i < size; i++) {
            String key = keys[i];
            int thatI = that.indexOfKey(key);
            if (thatI == NotFound)
                return false;
            Object val = values[i];
            Object thatVal = that.values[thatI];
            if (val == null) {
                if (thatVal != null)
                    return false;
            } else if (!val.equals(thatVal))
                return false;
        }
        return true;
    }

    /**
     * Add all the attributes from the incoming set to this set.
     * @param incoming attributes to add to these attributes.
     */
    public void addAll(AttributeList incoming) {
        if (incoming.size == 0)
            return;
        // Reserves room for the case where no incoming key already exists.
        ensureCapacity(size + incoming.size);

        boolean needsPut = size != 0; // if this set is empty, no need to check existing set, so can add() vs put()

        for (int i = 0; i < incoming.size; i++) {
            // Internal keys of the incoming list are never copied.
            if (isInternalKey(incoming.keys[i]))
                continue;
            Attribute attr = new Attribute(incoming.keys[i], (String)incoming.values[i], incoming);
            if (needsPut) {
                putAttribute(attr);
            } else {
                add((attr.getValue()),attr.key);
            }
        }
    }

    public static boolean isInternalKey(String key) {
        // "/" alone is not internal; at least one character must follow the slash.
        return key != null  && key.length() > 1  && key.charAt(0) == '/';
    }

    final static int NotFound = -1;

    /**
     * Gets the index of an attribute key.
     * @param key attribute key
     * @return index of attribute key
     */
    public int indexOfKey(String key) {
        // Null keys are rejected. The search is linear in size.
        LineSink.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equals(keys[i]))
                return i;
        }
        return NotFound;
    }

    /**
     * Gets the index of an attribute key (ignoring case).
     * @param key attribute key
     * @return index of attribute key
     */
    public int indexOfKeyIgnoreCase(String key) {
        LineSink.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equalsIgnoreCase(keys[i]))
                return i;
        }
        return NotFound;
    }

    /**
     Get an attribute's value by key.
     @param key the (case-sensitive) attribute key
     @return the attribute value if set; or empty string if not set.
     */
    public String get(String key) {
        int i = indexOfKey(key);
        // A missing key and a null value both read as "", so callers cannot tell them apart here.
        if (i == NotFound)
            return "";

        return checkNotNull(values[i]);
    }

    private static String checkNotNull(Object val) {
        return val == null ? "" : (String) val;
    }

    /**
     Get an attribute's value by case-insensitive key
     @param key the attribute name
     @return the first matching attribute value if set; or empty string if not set.
     */
    public String getIgnoreCase(String key) {

        int i = indexOfKeyIgnoreCase(key);
        if (i == NotFound)
            return "";

        return checkNotNull(values[i]);
    }

    /**
     Set a new attribute, or replace an existing one by key.
     @param key attribute key
     @param value attribute value
     */
    public void put(String key, String value) {
        LineSink.notNull(key);
        int i = indexOfKey(key);
        // Replacing a value keeps the key in its original position.
        if (i != NotFound)
            values[i] = value;
        else
            add(value, key);
    }

    public void putAttribute(Attribute attribute) {
        final String value = attribute.getValue();
        put(attribute.key, value);
        // The attribute is re-parented only after its value has been copied in.
        attribute.parent = this;
    }

    public void remove(int index) {
        if (index >= size)
            throw new ValidationException("Must be false");
        // Later entries shift down one place, and the freed last slot is nulled. For example,
        // removing index 1 of [a, b, c] leaves [a, c].
        int shifted = size - index - 1;
        if (shifted > 0) {
            System.arraycopy(keys, index + 1, keys, index, shifted);
            System.arraycopy(values, index + 1, values, index, shifted);
        }
        size--;
        keys[size] = null;
        values[size] = null;
    }

    public int removeDuplicates(ParseSettings settings) {
        if (size == 0)
            return 0;
        boolean preserve = settings.caseSensitive;
        int removes = 0;

        // Slots past size are null, so the inner loop stops at the first one. After a removal, j
        // steps back to re-test the entry shifted into its place. The first occurrence of each key
        // is kept, and case-sensitivity follows the parse settings.
        for (int i = 0; i < keys.length; i++) {
            for (int j = i + 1; j < keys.length; j++) {
                if (keys[j] == null)
                    break; // keys.length doesn't shrink when removing, so re-test

                if ((preserve && keys[i].equals(keys[j])) || (!preserve && keys[i].equalsIgnoreCase(keys[j]))) {
                    removes++;
                    remove(j);
                    j--;
                }
            }
        }
        return removes;
    }

    @Override
    public Iterator iterator() {
        // The cast selects the constructor that starts position at 0.
        return new MarkupIterator((Cloneable) this, 0);
    }

    @Override
    public String toString() {
        StringBuilder accum = StringUtil.obtainBuilder();
        try {
            // Rendered with a fresh document's output settings. An IOException is rethrown
            // unchecked.
            html(accum, new ComponentDocument("").outputSettings);
        } catch (IOException e) {
            throw new SerializationException(e);
        }
        return StringUtil.releaseBuilder(accum);
    }

    public void html(Appendable accum, org.jsoup.nodes.a_2 out) throws IOException {
        int sz = size;
        for (int i = 0; i < sz; i++) {
            if (isInternalKey(keys[i]))
                continue;

            // Keys that are invalid for the output syntax come back null and are dropped. Each
            // kept attribute is preceded by one space.
            String key = Attribute.validKey(keys[i], out.h);
            if (key != null)
                Attribute.appendHtml(key, (String) values[i], accum.append(' '), out);
        }
    }

    @Override
    public AttributeList clone() {
        AttributeList clone;
        try {
            clone = (AttributeList) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;
        // The arrays are trimmed to size, so the clone's first add grows them.
        clone.keys = Arrays.copyOf(keys, size);
        clone.values = Arrays.copyOf(values, size);
        return clone;
    }
}
