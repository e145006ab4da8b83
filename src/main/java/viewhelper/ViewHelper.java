/*
 * Looks up the header's toolbar and title view under the given root and fails fast if either is
 * absent. The toolbar is checked first, and the NullPointerException names the resource of the
 * missing view. Only bind can build an instance, so every instance holds both views non-null.
 */
package viewhelper;

import android.view.View;

import qrcodereader.scanner.barcode.qr.R;

/**
 * Binding of the included page header (layout_top_page): its toolbar and title view.
 */
public final class ViewHelper {
    public final View root;
    public final View toolbar;
    public final View titleView;

    private ViewHelper(View root, View toolbar, View titleView) {
        this.root = root;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public static ViewHelper bind(View view) {
        View toolbar = view.findViewById(R.id.toolbar);
        View titleView = view.findViewById(R.id.top_title);
        if (toolbar == null || titleView == null) {
            int missing = toolbar == null ? R.id.toolbar : R.id.top_title;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        return new ViewHelper(view, toolbar, titleView);
    }
}
