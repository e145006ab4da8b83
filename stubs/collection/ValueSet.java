// Stand-in for androidx.collection's MutableScatterSet as Compose's ScopeMap keeps several values in it.
package collection;

import java.util.LinkedHashSet;

public class ValueSet extends LinkedHashSet<Object> {
}
