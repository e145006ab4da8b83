/*
 * Builds a two-page business card screen: a ViewPager2 holding a MyCardFragment and an
 * ItemSelector, with a TabLayout linked to it by TabLayoutMediator. Each tab gets a custom title
 * view. The static updateTabStyle sets the selected tab's title bold and the others regular, and
 * TabSelectionListener kind 0 calls it on every selection change. The fragment also asks for an
 * options menu and inflates it from a menu resource.
 */
package app.businesscard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.history.TabPagerAdapter;

import java.util.ArrayList;

public final class BusinessCardTabsFragment extends Fragment {
    /**
     * Title string resources by tab position, read by index in onCreateView, so there must be one
     * entry per tab: two, for the two pages.
     */
    public int[] tabTitles;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /**
     * The tab's custom view must already be set, as onCreateView does, or findViewById throws
     * NullPointerException. The text is reapplied from the tab's text each time.
     */
    public static void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            // Active tab: Gunakan font bold
            TextView textView = tab.getCustomView().findViewById(2131362645);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // Font bold
            // For the tab styled at the end of onCreateView, this replaces the title just set from
            // tabTitles with whatever tab.getText() holds.
            textView.setText(tab.getText());

        } else {
            // Inactive tab: Gunakan font regular
            TextView textView = tab.getCustomView().findViewById(2131362645);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // Font normal
            textView.setText(tab.getText());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu below, and the menu is not
        // inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131689477, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(2131558515, container, false);
        viewPager = view.findViewById(2131362840);
        tabLayout = view.findViewById(2131362249);

        ArrayList<Fragment> fragments = new ArrayList<>();
        MyCardFragment startupFragment = new MyCardFragment();
        ItemSelector itemSelector = new ItemSelector();

        fragments.add(startupFragment);
        fragments.add(itemSelector);

        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        tabTitles = new int[]{2131952191, 2131951756};

        // attach() creates one tab per adapter page at once, so the loop below already finds the
        // tabs to decorate.
        new TabLayoutMediator(tabLayout,viewPager, new CallbackRouter(this,2)).attach();
        tabLayout.post(new TaskRunnable(this,1));

        // Custom views must be set before updateTabStyle runs, because it looks up the title view
        // inside each tab's custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = LayoutInflater.from(requireContext()).inflate(2131558686, null);
                TextView title = customView.findViewById(2131362645);
                // Indexes tabTitles by tab position, so a third tab would overrun the two-entry
                // array.
                title.setText(tabTitles[i]); // Set teks tab secara manual
                tab.setCustomView(customView);
            }
        }
        // The initial selection raises no listener callback, since the listener is only added on
        // the next line, so the current tab is styled bold here by hand.
        updateTabStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this,0));

        return view;
    }
}
