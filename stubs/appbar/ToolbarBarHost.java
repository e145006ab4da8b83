// Stand-in for appcompat's ToolbarActionBar as DispatchHolder kind 12 reads it: the decor toolbar
// (whether its overflow menu shows) and the window callback told about the panel.
package appbar;

import android.view.View;

import menu.MenuModel;

public class ToolbarBarHost {
    public static class ToolbarState {
        public boolean overflowShowing;

        public boolean g() {
            return overflowShowing;
        }
    }

    public static class DecorToolbar {
        public final ToolbarState toolbar = new ToolbarState();
    }

    public interface WindowCallback {
        void onPanelClosed(int featureId, MenuModel menu);

        boolean onPreparePanel(int featureId, View view, MenuModel menu);

        boolean onMenuOpened(int featureId, MenuModel menu);
    }

    public final DecorToolbar decorToolbar = new DecorToolbar();
    public WindowCallback windowCallback;
}
