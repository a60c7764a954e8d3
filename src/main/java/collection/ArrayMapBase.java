/*
 * Puts do a linear search over the key slots and double the array, to at least 8 slots, when a new
 * pair does not fit; keys compare with Objects.equals, so null is a valid key.
 */
package collection;

import java.util.Arrays;
import java.util.Objects;

/** A map kept in one array: key i at slot 2i, its value at slot 2i + 1. */
public class ArrayMapBase {
    public Object[] entries = new Object[0];
    public int size;

    public Object put(Object key, Object value) {
        // For a key already present, the value is replaced and the old value returned, and size
        // does not change.
        for (int i = 0; i < size; i++) {
            if (Objects.equals(entries[i << 1], key)) {
                Object old = entries[(i << 1) + 1];
                entries[(i << 1) + 1] = value;
                return old;
            }
        }
        // For example, from empty, the first put grows the array to 8 slots, room for 4 pairs, and
        // the fifth put grows it to 16.
        if (entries.length < (size + 1) << 1) {
            entries = Arrays.copyOf(entries, Math.max(8, entries.length * 2));
        }
        entries[size << 1] = key;
        entries[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public Object removeAt(int index) {
        Object old = entries[(index << 1) + 1];
        // The index must be below size. Later pairs shift down one place, keeping order, and the
        // freed last pair is nulled so it holds no references.
        System.arraycopy(entries, (index + 1) << 1, entries, index << 1, (size - index - 1) << 1);
        size--;
        entries[size << 1] = null;
        entries[(size << 1) + 1] = null;
        return old;
    }
}
