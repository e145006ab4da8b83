package viewhelper;

import android.view.View;

/**
 * Binding of the included page header (layout_top_page): checks that its views are there.
 */
public final class ViewHelper {
    public final View root;
    public final View backButton;
    public final View titleView;

    private ViewHelper(View root, View backButton, View titleView) {
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    public static ViewHelper bind(View view) {
        View backButton = view.findViewById(qrcodereader.scanner.barcode.qr.R.id.top_back);
        View titleView = view.findViewById(qrcodereader.scanner.barcode.qr.R.id.top_title);
        if (backButton == null || titleView == null) {
            int missing = backButton == null ? qrcodereader.scanner.barcode.qr.R.id.top_back : qrcodereader.scanner.barcode.qr.R.id.top_title;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        return new ViewHelper(view, backButton, titleView);
    }
}
