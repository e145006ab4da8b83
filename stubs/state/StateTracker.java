// Stand-in for a library-internal state tracker (no public counterpart): the object a shared
// BroadcastReceiver (app.businesscard.EventReceiver kind 2) asks to re-read its state on a broadcast.
package state;

public interface StateTracker {
    void update();
}
