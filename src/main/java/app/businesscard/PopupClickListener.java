/*
 * Shows a tooltip when a view is clicked. When built from a GenerateCardActivity, it inflates a
 * small popup with a fixed text resource and drops it below the stored anchor. When built from a
 * BaseCreateFragment, it passes its text resource and anchor to that fragment's showTooltip. The
 * constructor used fixes kind, and so the path onClick takes.
 */
package app.businesscard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.create.BaseCreateFragment;
import qrcodereader.scanner.barcode.qr.module.settings.mine.GenerateCardActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final View anchor;
    public final int textRes;

    public PopupClickListener(GenerateCardActivity generateCardActivity, View view) {
        this.kind = 0;
        this.owner = generateCardActivity;
        this.anchor = view;
        this.textRes = 2131951871;
    }

    @Override
    public final void onClick(View view) {
        int i = this.textRes;
        // The stored anchor is used, not the clicked view, so the tooltip can appear under a
        // different view from the one tapped.
        View view2 = this.anchor;
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                GenerateCardActivity generateCardActivity = (GenerateCardActivity) obj;
                View contentView = View.inflate(generateCardActivity, 2131558654, null);
                ((TextView) contentView.findViewById(2131362796)).setText(i);
                // -2 is WRAP_CONTENT for both width and height.
                PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
                // The popup is made non-focusable, so it does not take focus or key input from the
                // activity.
                popupWindow.setFocusable(false);
                // The background is transparent; with outside touch enabled on the next line, a
                // tap outside the popup dismisses it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(view2, 0, 0);
                break;
            default:
                ((BaseCreateFragment) obj).showTooltip(i, view2);
                break;
        }
    }

    public PopupClickListener(BaseCreateFragment baseCreateFragment, View view, int i) {
        this.kind = 1;
        this.owner = baseCreateFragment;
        this.anchor = view;
        this.textRes = i;
    }
}
