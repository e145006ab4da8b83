// Stand-in for androidx.collection's MutableScatterMap as Compose's ScopeMap uses it: open addressing
// over groups of 8 slots, one metadata byte a slot (0x80 empty, below 0x80 occupied).
package collection;

public class KeyValueTable {
    public Object[] keys = new Object[16];
    public Object[] values = new Object[16];
    public long[] metadata = new long[]{0x8080808080808080L, 0x8080808080808080L, -1L};
    public int size;

    private int capacity() {
        return keys.length;
    }

    private int metaByte(int index) {
        return (int) ((metadata[index >> 3] >>> ((index & 7) << 3)) & 0xFF);
    }

    private void setMeta(int index, int value) {
        int shift = (index & 7) << 3;
        metadata[index >> 3] = (metadata[index >> 3] & ~(0xFFL << shift)) | ((long) value << shift);
    }

    /**
     * Scans every slot in order, where MutableScatterMap probes from the key's hash group.
     */
    private int indexOf(Object key) {
        for (int i = 0; i < capacity(); i++) {
            if (metaByte(i) < 0x80 && java.util.Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** The slot holding key, or the bitwise inverse of the slot to insert it at. */
    public int findSlot(Object key) {
        int index = indexOf(key);
        if (index >= 0) {
            return index;
        }
        // Grows only once every slot is full, where MutableScatterMap grows at its load limit.
        if (size == capacity()) {
            grow();
        }
        for (int i = 0; i < capacity(); i++) {
            if (metaByte(i) >= 0x80) {
                setMeta(i, (key == null ? 0 : key.hashCode()) & 0x7F);
                size++;
                return ~i;
            }
        }
        throw new IllegalStateException();
    }

    private void grow() {
        Object[] oldKeys = keys;
        Object[] oldValues = values;
        int n = oldKeys.length * 2;
        keys = new Object[n];
        values = new Object[n];
        metadata = new long[n / 8 + 1];
        java.util.Arrays.fill(metadata, 0x8080808080808080L);
        metadata[metadata.length - 1] = -1L;
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldValues[i] != null || oldKeys[i] != null) {
                int slot = ~findSlot(oldKeys[i]);
                keys[slot] = oldKeys[i];
                values[slot] = oldValues[i];
            }
        }
    }

    public Object get(Object key) {
        int index = indexOf(key);
        return index < 0 ? null : values[index];
    }

    public Object remove(Object key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        Object old = values[index];
        removeAt(index);
        return old;
    }

    public void removeAt(int index) {
        // Frees the slot as empty, where MutableScatterMap marks a removed slot as deleted.
        setMeta(index, 0x80);
        keys[index] = null;
        values[index] = null;
        size--;
    }
}
