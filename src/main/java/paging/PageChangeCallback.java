package paging;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.history.HistoryFragment;
import app.history.ScanTabsFragment;

/**
 * Reacts to the history pager turning to another tab: a selection left open in one of the other
 * tabs is ended, so only the visible list can be in multi-select.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ScanTabsFragment owner;
    public final int kind;

    public PageChangeCallback(ScanTabsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        List tabs = owner.tabs;
        for (int i = 0; i < tabs.size(); i++) {
            HistoryFragment tab = (HistoryFragment) tabs.get(i);
            if (i != position && tab.actionMode != null) {
                tab.actionMode.finish();
            }
        }
    }
}
