// Stand-in for appcompat's MenuPresenter.Callback.
package menu;

public interface PresenterCallback {
    void onPanelChanged(MenuModel menu, boolean allMenusAreClosing);

    boolean onMenuPrepared(MenuModel menu);
}
