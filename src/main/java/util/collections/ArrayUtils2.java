package util.collections;

/** Binary search over sorted int arrays, plus shared empty arrays. */
public abstract class ArrayUtils2 {

	/**
	 * Searches the value in a sorted array.
	 *
	 * @return index of value or (-(insertion point) - 1) if value cannot be found where
	 *         insertion point is where the value would be inserted into the array.
	 */
	public static final int binarySearch(final int size, final int value, final int[] array) {
		int	low	= 0;
		int	high	= size - 1;

		while (low <= high) {
			// Unsigned shift keeps the midpoint correct even when low + high overflows int.
			int mid = (low + high) >>> 1;
			final int midVal = array[mid];
			if (midVal < value) low = mid + 1;
			else if (midVal > value) high = mid - 1;
			else return mid;
		}

		// Same as -(low) - 1, so a value that belongs at index 3 gives -4 and a miss is always
		// negative.
		return ~low;
	}

	public static final int[] emptyInts = new int[0];

	public static final Object[] emptyObjects = new Object[0];
}
