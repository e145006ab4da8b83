// Stand-in for an entry of the library containers NotificationHelper's set role fills.
package entries;

public class ListItem {
}
