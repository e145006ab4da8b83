// Stand-in for the list inside EntryContainer.
package entries;

import java.util.ArrayList;

public class EntryList extends ArrayList<ListItem> {
}
