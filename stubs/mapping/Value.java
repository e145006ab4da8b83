// Stand-in for the value type of util.collections.ArrayMap2 (androidx.collection SimpleArrayMap).
package mapping;

public class Value {
}
