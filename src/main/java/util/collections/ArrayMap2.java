package util.collections;

import app.lambda.ArrayCopyKt;

import kotlin.jvm.internal.Intrinsics;

import mapping.Key;
import mapping.Value;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * ArrayMap is a generic key->value mapping data structure.
 * It keeps its mappings in an array data structure -- an integer array of hash codes for
 * each item, sorted, and an Object array of the key/value pairs.  This allows it to avoid
 * having to create an extra object for every entry put in to the map.
 *
 * <p>Lookups require a binary search over the hash codes.</p>
 *
 * <p>note: this implementation is not concurrent.</p>
 */
public final class ArrayMap2 {

	/**
	 * Attempts to equal another Object. The Object must be an ArrayMap2 or a
	 * {@link Map} and contain the same key/value pairs to be considered equal.
	 *
	 * @param object
	 *            The Object to equal.
	 *
	 * @return True if the Object contains the same key/value pairs,
	 *         false otherwise.
	 */
	@Override
	public final boolean equals(final Object object) {
		// The same instance is always equal, so the entry walk is skipped.
		if (this == object) return true;
		try {
			if (object instanceof ArrayMap2) {
				final ArrayMap2 other = (ArrayMap2) object;
				final int size;
				if ((size = this.size) != other.size) return false;

				for (int i = 0; i < size; i++) {
					final Object k1 = array[key_i(i)];
					final Object v1 = array[val_i(i)];

					// get2 returns null both for a missing key and for a key mapped to null, so
					// null values need the presence check below.
					final Object v2 = other.get2(k1);
					if (v1 == null) {
						if (v2 != null) return false;
						else {
							// a null value only matches if the key is present
							final int index = k1 == null ? other.indexOfNull() : other.indexOf(k1.hashCode(), k1);
							if (index < 0) {
								return false;
							}
						}

					} else if (!v1.equals(v2)) return false;
				}
				return true;

			} else if (object instanceof Map) {
				// Equal sizes plus every entry of this map found in the other means the two hold
				// the same pairs.
				if (size != ((Map<?, ?>) object).size()) return false;

				for (int i = 0; i < size; i++) {
					final Object k1 = array[ArrayMap2.key_i(i)];
					final Object v1 = array[ArrayMap2.val_i(i)];

					final Object v2 = ((Map<?, ?>) object).get(k1);
					if (v1 == null) {
						if (v2 != null) return false;
						else {
							// For a null value, the other map must still contain the key for the
							// maps to match.
							if (!((Map<?, ?>) object).containsKey(k1)) {
								return false;
							}
						}

					} else if (!v1.equals(v2)) return false;
				}
				return true;
			}
		} catch (final NullPointerException | ClassCastException ignored) { }
		return false;
	}

	/**
	 * Generate a hash code for this object.  This is computed by summing, for each
	 * entry, the hash code of its value XOR-ed with the stored hash of its key.
	 */
	@Override
	public final int hashCode() {
		final int[] hashes = this.hashes;
		final Object[] array = this.array;
		int result = 0;
		for (int i = 0, s = this.size; i < s; i++) {
			final Object val = array[val_i(i)];
			final int h = hashes[i];
			final int hc = val == null ? 0 : val.hashCode();
			// The sum does not depend on entry order, and overflow wraps silently.
			result += ((hc ^ h));

		}
		return result;
	}

	/**
	 * Returns the mappings in the form {key=value, ...}; the map itself is
	 * printed as "(this Map)".
	 */
	@Override
	public final String toString() {
		final int size = this.size;
		if (size <= 0) {
			return "{}";
		}

		// Starting capacity guesses about 28 characters per entry. It only sizes the buffer and
		// does not limit the output.
		StringBuilder buffer = new StringBuilder(size * 28);
		buffer.append('{');
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			Object key = array[key_i(i)];
			// A map that contains itself as a key or value prints a placeholder instead of
			// recursing forever.
			if (key != this) {
				buffer.append(key);
			} else {
				buffer.append("(this Map)");
			}
			buffer.append('=');
			Object value = array[val_i(i)];
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	//region map interface
	//region internal data
	/**
	 * Returns the value mapped to key, or null if there is none.
	 */
	public final Object get2(final Object key) {
		final int index = key == null
		                  ? indexOfNull()
		                  : indexOf(key.hashCode(), key);
		return index >= 0
		       ? array[val_i(index)]
		       : null;
	}

	/**
	 * The backing data structure holding the sorted hash codes of the keys.
	 */
	public int[] hashes;

	/**
	 * The backing data structure containing the key/value pairs of a map. It
	 * is twice the size as the hashes data structure.
	 */
	public Object[] array;

	/**
	 * The number of mappings in the current ArrayMap.
	 */
	public int size;
	//endregion

	/**
	 * Searches for the given hash code in the backing data structure.
	 *
	 * @param hash
	 *            The hash code to search for.
	 * @param key
	 *        the key that has to match the one associated to the hash.
	 * @return positive/zero, the index of the hash. A negative index otherwise,
	 *         the bitwise complement of the insertion index, which is the index where the
	 *         hash should reside.
	 *
	 */
	public final int indexOf(final int hash, final Object key) {
		final int s = size;

		// An empty map gives ~0, which means insert at index 0.
		if (s == 0) return -1;

		//NON NULL KEYS ONLY, indexOfNull() is a variant for null values.

		final int[] hashes = this.hashes;

		final int index = ArrayUtils2.binarySearch(s, hash, hashes);
		if (index < 0) return index;

		/*
           If the found index's key does not match the hash in a list of key/value pairs
           with the same hash code, go left and right in the list of pairs until the hash
           codes change. Check each key for a match.
         */

		if (Intrinsics.areEqual(key, array[key_i(index)])) return index;

		// Several keys can share a hash, so the keys next to the hit with the same hash are
		// checked too.
		int i = index + 1;
		for (; i < s && hashes[i] == hash; i++) {

			if (Intrinsics.areEqual(key, array[key_i(i)])) return i;
		}

		// Search backwards.
		for (int j = index - 1; j >= 0 && hashes[j] == hash; j--) {

			if (Intrinsics.areEqual(key, array[key_i(j)])) return j;
		}

		// i stops one past the run of equal hashes, so a new key goes after that run. For a run at
		// 2..4, this returns ~5.
		return ~i;
	}

	/**
	 * Version of {@link #indexOf(int, Object)} which is specifically designed to find `null` keys.
	 * A null key is stored with hash zero.
	 * @return positive/zero, the index of the hash. A negative index otherwise,
	 *         the bitwise complement of the insertion index, which is the index where the
	 *         hash should reside.
	 */
	public final int indexOfNull() {
		final int s = size;

		if (s == 0) return -1;

		//NULL KEYS ONLY.

		final int index = ArrayUtils2.binarySearch(s, 0, hashes);
		if (index < 0) return index;

		// A null key is stored with hash 0, but a non-null key may share hash 0, so only a null
		// key counts as a match.
		if (array[key_i(index)] == null) return index;

		int i = index + 1;
		for (; i < s && hashes[i] == 0; i++) {
			if (array[key_i(i)] == null) return i;
		}

		// Search backwards.
		for (int j = index - 1; j >= 0 && hashes[j] == 0; j--) {
			if (array[key_i(j)] == null) return j;
		}

		return ~i;
	}

	/**
	 * Returns the previous value, or null when the key was new. Keys stay sorted by hash.
	 */
	public final Object put(final Key key, final Value v) {
		final Object prev;
		final int s = size;

		final int hash, index;
		if (key == null) {
			hash = 0;
			index = indexOfNull();

		} else {
			hash = key.hashCode();
			index = indexOf(hash, key);
		}
		// An existing key keeps its slot and size is unchanged.
		if (index >= 0) {			// Replacing an existing value.
			final int vi = val_i(index);
			prev = array[vi];
			array[vi] = v;

		} else {
			prev = null;
			final int i = ~index;

			// Grow the backing arrays.
			if (s >= hashes.length) {
				final int n;
				// Capacity grows to 4, then to 8, then by half each time: 8 to 12, 12 to 18.
				if (s >= 8)       n = s + (s >> 1);
				else if (s >= 4)  n = 8;
				else              n = 4;
				final int[] newHashes = Arrays.copyOf(hashes, n);
				hashes = newHashes;

				// The pairs array must always be twice the length of hashes.
				array = Arrays.copyOf(ArrayMap2.this.array, newHashes.length << 1);
				// The size changed while the arrays were being copied.
				if (s != size) throw new ConcurrentModificationException();

			}

			// Shift the following entries up by one to make room.
			if (i < s) {
				// Entries from i onward move up one slot, so i is free. Hashes and pairs shift
				// together so entry i stays at pairs 2i and 2i+1.
				ArrayCopyKt.copyInts(i + 1, i, s, hashes, hashes);
				ArrayCopyKt.copyObjects(array, (i + 1) << 1, array, i << 1, (size) << 1);
			}

			// Fail if the map changed while inserting.
			if (
					s == size && hashes.length > i
			) {
				hashes[i] = hash;
				array[key_i(i)] = key;
				array[val_i(i)] = v;
				size++;
			} else {
				throw new ConcurrentModificationException();
			}

		}

		return prev;
	}

	/**
	 * Index of the key of the given entry in the pairs array.
	 */
	private static int key_i(final int index) {
		// Entry 3 keeps its key at slot 6 and its value at slot 7.
		return index << 1;
	}

	/**
	 * Index of the value of the given entry in the pairs array.
	 */
	private static int val_i(final int index) {
		return (index << 1) + 1;
	}
	//endregion
}
