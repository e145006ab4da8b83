// Stand-in for the key type of util.collections.ArrayMap2 (androidx.collection SimpleArrayMap).
package mapping;

public class Key {
}
