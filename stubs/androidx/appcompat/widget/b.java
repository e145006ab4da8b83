// Stand-in for appcompat's ActionMenuPresenter as DispatchHolder's presenter roles read it: the menu it
// holds (e), the opened submenu's item id (A) and its callback (g).
package androidx.appcompat.widget;

import menu.MenuModel;
import menu.PresenterCallback;

public class b {
    public MenuModel e;
    public int A;
    public PresenterCallback g;
}
