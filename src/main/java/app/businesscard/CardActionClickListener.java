/*
 * Handles clicks on the business card buttons for one MyCardFragment, with the action code
 * choosing the button. Each action first logs an Analytics event. Make and edit open the card
 * editor. Save writes bitmaps of the fragment's previewLayout and exportLayout as two images.
 * Share writes the same two bitmaps to URIs and offers them together in one SEND_MULTIPLE chooser.
 */
package app.businesscard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import analytics.Analytics;
import permission.PermissionRequest;
import qrcodereader.scanner.barcode.qr.QrScanApplication;
import app.click.ActivityUtils;

public final class CardActionClickListener implements View.OnClickListener {
    /**
     * 0 is make, 1 and 4 are edit, 2 is save, 3 is share; any other value also edits.
     */
    public final int action;
    public final MyCardFragment owner;

    public CardActionClickListener(MyCardFragment myCardFragment, int i) {
        this.action = i;
        this.owner = myCardFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MyCardFragment myCardFragment = this.owner;
                Analytics.logEvent("business_card_make_click");
                myCardFragment.openGenerateCard();
                return;
            case 1:
            case 4:
                MyCardFragment myCardFragment2 = this.owner;
                Analytics.logEvent("business_card_edit_click");
                myCardFragment2.openGenerateCard();
                return;
            case 2:
                MyCardFragment myCardFragment3 = this.owner;
                Analytics.logEvent("business_card_save_click");
                // These are two separate clock reads with the suffixes -1 and -2, so the two
                // images never share a name even when both reads return the same millisecond,
                // giving for example T-1 and T-2.
                String str = System.currentTimeMillis() + "-1";
                String str2 = System.currentTimeMillis() + "-2";
                // On API 29 and above the images are saved at once with no permission request.
                // Below that, WRITE_EXTERNAL_STORAGE is requested first, and Releasable receives
                // the fragment and both names.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Uses the application context, so the images are saved even when the fragment
                    // has no context; in that case only the toast below is skipped.
                    ActivityUtils.saveImage(QrScanApplication.instance.getApplicationContext(), MyCardFragment.captureViewBitmap(myCardFragment3.previewLayout), str);
                    ActivityUtils.saveImage(QrScanApplication.instance.getApplicationContext(), MyCardFragment.captureViewBitmap(myCardFragment3.exportLayout), str2);
                    if (myCardFragment3.getContext() != null) {
                        // A length of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(myCardFragment3.getContext(), myCardFragment3.getContext().getResources().getString(2131952393), 0).show();
                        return;
                    }
                    return;
                } else {
                    PermissionRequest permissionRequest = new PermissionRequest();
                    permissionRequest.fragment = myCardFragment3;
                    permissionRequest.forPermission("android.permission.WRITE_EXTERNAL_STORAGE").request(new Releasable(myCardFragment3, str, str2, 0));
                    return;
                }
            case 3:
                MyCardFragment myCardFragment4 = this.owner;
                Analytics.logEvent("business_card_share_click");
                // With no context nothing is captured or shared, although the share event has
                // already been logged.
                if (myCardFragment4.getContext() != null) {
                    Uri shareUri = ActivityUtils.saveBitmapToUri(myCardFragment4.getContext(), MyCardFragment.captureViewBitmap(myCardFragment4.previewLayout));
                    Uri shareUri2 = ActivityUtils.saveBitmapToUri(myCardFragment4.getContext(), MyCardFragment.captureViewBitmap(myCardFragment4.exportLayout));
                    // The stream list holds the preview image first, then the export image.
                    ArrayList arrayList = new ArrayList(2);
                    arrayList.add(shareUri);
                    arrayList.add(shareUri2);
                    Context context = myCardFragment4.getContext();
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                    // The chooser is started from the fragment's context, with its title taken
                    // from a string resource.
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(2131952344)));
                    return;
                }
                return;
            default:
                MyCardFragment myCardFragment5 = this.owner;
                Analytics.logEvent("business_card_edit_click");
                myCardFragment5.openGenerateCard();
                return;
        }
    }
}
