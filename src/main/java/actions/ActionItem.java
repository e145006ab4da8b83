package actions;

/**
 * One action row of the scan result screen: an icon and its label.
 */
public final class ActionItem {
    public final int iconRes;
    public final String label;

    public ActionItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
