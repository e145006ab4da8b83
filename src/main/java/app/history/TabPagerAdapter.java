/*
 * Backs a ViewPager2 with a fixed list of fragments supplied by the caller. The page count is the
 * list size, and each position returns the list's fragment at that index, the same instance every
 * time.
 */
package app.history;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, one per tab.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public TabPagerAdapter(Fragment host, List<Fragment> fragments) {
        super(host);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
