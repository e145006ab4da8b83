/*
 * Routes TabLayout selection callbacks to different screens, chosen by kind. It either restyles
 * tab titles for the business card tabs and ScanTabsFragment, or moves a pager to the tab's
 * position. The owner is cast only in the branches that use it, so kind 0 and the default branch
 * ignore it.
 */
package app.businesscard;

import android.view.View;

import app.history.ScanTabsFragment;
import androidx.viewpager.widget.ViewPager;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * kind selects the owner's type. 0 styles business-card tabs, 1 pages a ViewPager, 2 pages
 * a PhotoCaptureActivity, and any other value styles ScanTabsFragment tabs. A mismatched owner
 * fails the cast.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object owner;

    public TabSelectionListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabHolder) {
        // Reselecting a tab does nothing except for kind 2.
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                ((PhotoCaptureActivity) this.owner).viewPager.setCurrentItem(tabHolder.getPosition());
                View view = tabHolder.getCustomView();
                if (view != null) {
                    view.setSelected(true);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabHolder) {
        // Kinds 1 and 2 have no unselect work, since the pager follows the newly selected tab
        // instead.
        switch (this.kind) {
            case 0:
                BusinessCardTabsFragment.updateTabStyle(tabHolder, false);
                return;
            case 1:
            case 2:
                break;
            default:
                ScanTabsFragment.setTabSelected(tabHolder, false);
                break;
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabHolder) {
        switch (this.kind) {
            case 0:
                // The newly selected tab turns bold here, while the previous one was returned to
                // regular in onTabUnselected.
                BusinessCardTabsFragment.updateTabStyle(tabHolder, true);
                return;
            case 1:
                ((ViewPager) this.owner).setCurrentItem(tabHolder.getPosition());
                return;
            case 2:
                ((PhotoCaptureActivity) this.owner).viewPager.setCurrentItem(tabHolder.getPosition());
                return;
            default:
                ScanTabsFragment.setTabSelected(tabHolder, true);
                return;
        }
    }
}
