// Stand-in for appcompat's MenuBuilder as DispatchHolder's menu roles use it: the root menu and close().
package menu;

public class MenuModel {
    public boolean closed;

    public MenuModel rootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        closed = true;
    }
}
