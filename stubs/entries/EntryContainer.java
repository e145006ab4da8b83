// Stand-in for a library container of ListItems (NotificationHelper's add/contains/isNotEmpty role).
package entries;

public class EntryContainer {
    public final EntryList entries = new EntryList();

    public EntryContainer(int initialCapacity) {
    }

    public void add(ListItem item) {
        entries.add(item);
    }

    public boolean contains(ListItem item) {
        return entries.contains(item);
    }
}
