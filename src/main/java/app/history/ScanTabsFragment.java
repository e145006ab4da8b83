/*
 * Hosts three HistoryFragment pages, built with 0, 1 and 2, in a ViewPager2 linked to a TabLayout.
 * onCreate hands callback to each page, so callback must be assigned before the fragment is
 * created. onCreateView attaches a TabLayoutMediator and registers a page-change callback and a
 * tab-selection listener. It also gives each tab a custom view whose title is bold while selected
 * and normal otherwise.
 */
package app.history;

import app.scan.ScreenActions;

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

import app.capture.CaptureHandle;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import paging.PageChangeCallback;

import support.DeferredTask;

import com.google.android.material.tabs.TabLayoutMediator;

import qrcodereader.scanner.barcode.qr.R;

import app.businesscard.TabSelectionListener;

public final class ScanTabsFragment extends Fragment {
    public CaptureHandle callback;
    /** Whether the history page's notification prompts are off; nothing turns them off yet. */
    public final PromptState state = new PromptState();

    public static final class PromptState {
        public boolean promptDisabled;
    }
    /**
     * The tab must already carry a custom view containing tab_title, or getCustomView() returns
     * null. Both branches also copy the text again from tab.getText().
     */
    public static void setTabSelected(TabLayout.Tab tab, boolean isSelected) {

        if (isSelected) {
            TextView customView;
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD));
            customView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
            customView.setText(tab.getText());

        } else {
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setTypeface(
                Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText(tab.getText());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Field initialisers run before onCreate, so the three pages already exist here. Whatever
        // callback holds at this point, null included, is what each page keeps.
        CaptureHandle selectionListener = this.callback;
        tabFirst.selectionCallbackHelper = selectionListener;
        tabSecond.selectionCallbackHelper = selectionListener;
        tabThird.selectionCallbackHelper = selectionListener;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131689480, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558513, viewGroup, false);
        ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.scan_view_pager);
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.tab_layout);
        // The loop below reads this array by tab position, so it must keep the same length and
        // order as tabs.
        titleResIds =
            new int[]{2131952377, 2131952375, 2131952376};
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, tabs);
        viewPager2.setAdapter(pagerAdapter);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new ScreenActions(this, 8));
        // Attaching creates the tabs from the pager adapter, so it must come before the loop that
        // gives each tab a custom view.
        mediator.attach();
        PageChangeCallback callback = new PageChangeCallback(this, 2);
        viewPager2.registerOnPageChangeCallback(callback);
        // Posting defers the task on the UI thread until after this method has returned.
        tabLayout.post(new DeferredTask(5, this, tabLayout));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                
                View tabView = LayoutInflater.from(requireContext())
                                        .inflate(2131558686, (ViewGroup)null);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_title);
                textView.setText(titleResIds[i]);
                tab.setCustomView(tabView);
            }

        }
        // This must follow the loop, because setTabSelected reads the custom view the loop has
        // just set; that is how the initial tab starts bold.
        setTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 3));
        return inflate;
    }

    public final HistoryFragment tabFirst = HistoryFragment.newInstance(0);
    public final HistoryFragment tabSecond = HistoryFragment.newInstance(1);
    public final HistoryFragment tabThird = HistoryFragment.newInstance(2);
    public boolean animateTabs = true;
    /**
     * Fixed page order passed to TabPagerAdapter; each page's title is the entry at the same index
     * in titleResIds.
     */
    public final List tabs =
        Arrays.asList(
            new Fragment[]{
                this.tabFirst,
                this.tabSecond,
                this.tabThird
            }
        );
    public int[] titleResIds;
}
