// Stand-in for appcompat's SubMenuBuilder: its parent menu and the item that opened it.
package menu;

public class NestedMenu extends MenuModel {
    public static class Item {
        public int commandId;
    }

    public final MenuModel parentModel;
    public final Item menuItem = new Item();

    public NestedMenu(MenuModel parentModel) {
        this.parentModel = parentModel;
    }

    @Override
    public MenuModel rootMenu() {
        return parentModel.rootMenu();
    }
}
