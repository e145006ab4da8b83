// Stand-in for the library base class of ui.views.PrimaryView/SecondaryView.
package base;

public class ViewBase {
}
