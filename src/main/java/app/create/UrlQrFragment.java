/*
 * Builds a QR code for a YouTube, Instagram or Facebook link, with the app picked by the
 * arg_social_app_name argument. onCreateView sets the title, icon, hint, selector titles and
 * package name for that app, and shows the open-app link only when that package is installed.
 * validateInputs turns input that is not an http or https URL into an app-specific link, using the
 * selector position for YouTube. It then saves the image, records it in history and passes it to
 * saveResult with the package name.
 */
package app.create;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.businesscard.ViewClickDispatcher;
import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.tailoredViews.SegmentedControlView;
import app.scan.ScreenActions;
import androidx.core.content.res.ResourcesCompat;

public class UrlQrFragment extends BaseCreateFragment {
    public EditText urlInput;
    public SegmentedControlView appSelector;
    /**
     * appLabel, appIndex and appPackage are set in onCreateView and read by validateInputs.
     * appPackage stays empty unless the index is 0, 1 or 2.
     */
    public String appLabel;
    public int appIndex;
    public String appPackage = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url_qr, container, false);
        TextView titleLabel = view.findViewById(R.id.tv_fb_logo);
        TextView openAppLink = view.findViewById(R.id.tv_open_app);

        // The open-app link gets its click listener here; whether it is made visible is decided by
        // the package check below.
        openAppLink.setOnClickListener(new ViewClickDispatcher(this, 16));

        appSelector = view.findViewById(R.id.app_selection_input);
        urlInput = view.findViewById(R.id.url_qr_input);
        // getArguments() must be non-null here. A missing index key reads as 0, which selects
        // YouTube.
        appIndex = getArguments().getInt("arg_social_app_name");
        List appOptions = new ArrayList();
        int index = appIndex;
        Resources resources;
        int resId;
        Drawable drawable;
        // 0 = YouTube, 1 = Instagram, 2 = Facebook
        switch (index) {
            // Facebook offers two selector titles, a channel and plain text.
            case 2:
                appOptions.addAll(Arrays.asList(
                        getString(R.string.history_facbook_channel),
                        getString(R.string.TypeText)
                ));
                resources = getResources();
                resId = R.drawable.scan_icon_home_facebook;
                drawable = ResourcesCompat.getDrawable(resources, resId, null);
                titleLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                appLabel = getString(R.string.facebook_label);
                urlInput.setHint(getResources().getString(R.string.create_hint_url_facebook));
                appPackage = "com.facebook.katana";
                break;

            case 1:
                appOptions.addAll(Arrays.asList(
                        getString(R.string.History_INSTAGRAM),
                        getString(R.string.TypeText)
                ));
                resources = getResources();
                resId = R.drawable.scan_icon_home_instagram;
                drawable = ResourcesCompat.getDrawable(resources, resId, null);
                titleLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                appLabel = getString(R.string.Instagram_label);
                urlInput.setHint(getResources().getString(R.string.create_hint_url_instagram));
                appPackage = "com.instagram.android";
                break;

            // YouTube offers three titles, so selector index 1 is video and index 2 is channel,
            // which validateInputs checks.
            case 0:
                appOptions.addAll(Arrays.asList(
                        getString(R.string.TypeText),
                        getString(R.string.History_YOUTUBE_VIDEO),
                        getString(R.string.History_YOUTUBE_CHANNEL)
                ));
                resources = getResources();
                resId = R.drawable.scan_icon_home_youtube;
                drawable = ResourcesCompat.getDrawable(resources, resId, null);
                titleLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                appLabel = getString(R.string.YouTube_label);
                urlInput.setHint(getResources().getString(R.string.create_hint_url_youtube, getString(R.string.YouTube_label)));
                appPackage = "com.google.android.youtube";
                break;
        }

        // With any other index the switch sets nothing, so appLabel is still null and the selector
        // gets an empty list.
        titleLabel.setText(appLabel);

        PackageManager packageManager = QrScanApplication.instance.getApplicationContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // skips the setVisibility call.
            packageManager.getPackageInfo(appPackage, 0);
            openAppLink.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appSelector.setTitles(appOptions);
        // ScreenActions built with code 4 receives selector changes.
        appSelector.setSelectionChangeListener(new ScreenActions(this, 4));
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(R.id.url_qr_input, R.id.tb_url);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String text = urlInput.getText().toString();
        if (text == null || !text.startsWith("https://") && !text.startsWith("http://")) {
            switch (appIndex) {
                case 2:
                    text = "fb://profile/" + text;
                    break;

                case 1:
                    text = "instagram://user?username=" + text;
                    break;

                case 0:
                    if (appSelector.getSelectedIndex() == 2) {
                        text = "https://www.youtube.com/channel/" + text;
                    } else {
                        text = "https://www.youtube.com/watch?v=" + text;
                    }
                    break;

                // An unknown index replaces the input with an empty string.
                default:
                    text = "";
                    break;
            }
        }

        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Text", text);
        // Saving needs both a bitmap and an attached activity.
        if (qrCodeBitmap == null || this.getActivity() == null) {
            return true;
        }

        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        long createdAt = System.currentTimeMillis();
        // The other create forms in this package pass null as the final argument to saveResult,
        // while this one passes the app's package name.
        saveResult(savedQrUri, "URL",
                BaseCreateFragment.saveToHistory("URL", createdAt, savedQrUri, text, text, "QR_CODE"),
                createdAt, text, text, "QR_CODE", appPackage
        );
        return true;
    }

}
