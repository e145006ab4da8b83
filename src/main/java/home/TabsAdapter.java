/*
 * Serves the main screen's pager from a ready-made fragment list. getItem returns the fragment at
 * a position and getCount the list size, so the list must already be in page order.
 */
package home;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages (history, settings, scan), one fragment per tab type.
 */
public final class TabsAdapter extends FragmentPagerAdapter {
    public final Activity context;
    public final List fragments;
    public final int[] tabTypes;

    public TabsAdapter(Activity context, FragmentManager fragmentManager, List fragments, int[] tabTypes) {
        // With this behavior only the page on screen is resumed, and the other pages stay at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
        this.tabTypes = tabTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
