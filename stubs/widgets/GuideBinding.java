// Stand-in for ViewPager2's accessibility provider as MultiHandler's page-left role reads it: the pager.
package widgets;

public class GuideBinding {
    public final Object viewPager;

    public GuideBinding(Object viewPager) {
        this.viewPager = viewPager;
    }
}
