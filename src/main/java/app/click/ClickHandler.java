/*
 * Routes clicks from many screens and list rows through one View.OnClickListener: the integer
 * action picks the behavior, and owner and payload carry the objects that behavior needs. Each
 * branch casts owner and payload to the types it expects. It then reads or updates state on them,
 * or on the host reached through their adapter context, before starting activities, dialogs,
 * clipboard copies, shares or analytics events. The scan-result branch first matches the clicked
 * label against string resources, then dispatches again on the scanned content type. The handler
 * keeps nothing between clicks beyond its three final fields, so one instance can serve repeated
 * clicks on the same view.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adsdk.ads.AdPresenter;
import com.google.android.material.appbar.MaterialToolbar;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.scan.view.ScanFragment;

import androidx.core.content.res.ResourcesCompat;

import app.create.ActionItem;
import app.create.AdapterItemHolder;
import app.create.AnimatedListFragment;
import app.create.BaseCreateFragment;
import app.create.HistoryViewHolder;
import app.create.ItemType;
import app.create.TypeListFragment;

import app.history.FilterAdapter;
import app.history.FilterDialog;
import app.history.FilterItemViewHolder;
import app.history.HistoryDatabase;

import app.result.SearchViewHolder;

import model.HistoryItem;

import analytics.Analytics;
import static text.ResultPredicates.matches;

import adapter.AdapterContext;
import common.GoogleDomainResolver;
import common.RecyclerItemHolder;

import dialogs.ActionDialog;
import dialogs.AppRestartHolder;
import dialogs.LanguageDialog;
import dialogs.SearchEngineHolder;
import dialogs.ShareEmailHolder;
import dialogs.ToggleHolder;

import launch.IntentUtils;
import app.lifecycle.CameraProviderCallable;
import network.WifiConnectTask;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.LanguageSelectionActivity;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;
import qrcodereader.scanner.barcode.qr.module.make.GenerateQRCodeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.module.settings.SubmitFeedbackActivity;

/**
 * A single listener type covers every click kind, so whoever builds an instance must pair each
 * action code with owner and payload objects of the exact types its branch casts to.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Codice di gestione
     *
     * <p>
     * Tipi:
     * 0: DeleteRecord
     * 1: HandleAdClick
     * 2: UpdateLanguageSelection
     * 3: ConfirmNotification
     * 4: ShareFeedbackEmail
     * 5: OnGuide
     * 6: SharePackage
     * 7: OpenCreateActivity
     * 8: HandleResultAction
     * 9: CheckboxToggle
     * 10: LanguageApplyAndRestart
     * 11: ShareEmail
     * 12: OpenSearchEngine
     * altri: ToggleSelection
     */
    public final int action;

    /**
     * Its runtime type depends on action, for example a HistoryItem for 0, an AdPresenter for 1
     * and a ToggleHolder for any unlisted code.
     */
    public final Object owner;

    /**
     * It is cast per branch as well: an activity to finish, a dialog to dismiss, a language tag, a
     * bitmap, a view group, an item id or a plain string, depending on action.
     */
    public final Object payload;

    /**
     * Nothing is checked here, so a wrong owner or payload type only shows up as a
     * ClassCastException when the view is clicked.
     */
    public ClickHandler(int action, Object owner, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Each case is self-contained and ends without falling through, because arrow labels never
     * fall through. The view argument is never read; every input comes from owner and payload.
     */
    @Override
    public final void onClick(View view) {

        switch (action) {

            // The history record is deleted before the activity in payload finishes, so the
            // deletion is issued even though the screen is closing.
            case 0 -> {
                HistoryDatabase.getInstance().deleteRecord((HistoryItem) owner);
                ((AppCompatActivity) payload).finish();
            }

            case 1 -> {
                AdPresenter presenter = (AdPresenter) this.owner;
                Object payload = this.payload;
                // The consent dialog's back button: store the checkbox choice, then complete the
                // consent or go back to the privacy dialog; the payload must be a Context.
                com.adsdk.ads.AdAnalytics.logEvent("click_sdk_consent_back_key", null);
                // A checked box maps to 1 and an unchecked one to 0, and the value is stored on
                // the presenter before saveConsent receives it.
                presenter.selectedOption = presenter.checkBox.isChecked() ? 1 : 0;
                presenter.saveConsent(presenter.selectedOption);
                if (com.adsdk.ads.ConsentManager2.getInstance().isPrivacyDialogShown()) {
                    com.adsdk.ads.ConsentManager2.getInstance().completeConsent();
                } else {
                    new com.adsdk.ads.PrivacyDialog((android.content.Context) payload).show();
                }
                // The presenter dialog is dismissed in both branches, after the next consent step
                // has been triggered.
                presenter.dismiss();
            }

            // The language chosen in a list row is recorded on the host activity, the toolbar
            // title is switched to match it, and the list is redrawn so the row highlight follows
            // the new choice.
            case 2 -> {
                RecyclerItemHolder holder = (RecyclerItemHolder) this.owner;

                AdapterContext context = holder.adapter;

                LanguageSelectionActivity activity = (LanguageSelectionActivity) context.host;

                String languageTag = (String) this.payload;

                // The activity keeps the raw tag, so later code that applies the language reads
                // this field rather than the row.
                activity.selectedLanguage = languageTag;

                String title;
                // Only the tags listed get a translated title, and "es" and "pt" share one label;
                // any other tag, including one with a region suffix, falls to the English default.
                switch (languageTag) {
                    case "de" -> title = "Sprache";
                    case "es", "pt" -> title = "Idioma";
                    case "fr" -> title = "Langues";
                    // The Japanese, Korean and Russian titles are written as Unicode escapes so
                    // the source stays ASCII.
                    case "ja" -> title = "\u8a00\u8a9e";
                    case "ko" -> title = "\ud55c\uad6d\uc5b4";
                    case "ru" -> title = "\u042f\u0437\u044b\u043a";
                    default -> title = "Language";
                }

                ((MaterialToolbar) activity.findViewById(R.id.toolbar)).setTitle(title);

                // The whole list is refreshed first so the previously selected row also loses its
                // highlight, and then the clicked row's position is refreshed as well.
                context.notifyDataSetChanged();

                context.notifyItemChanged(holder.getAdapterPosition());
            }

            case 3 -> {

                // The notification opt-in dialog passes the capturing activity as owner and the
                // dialog itself as payload.
                PhotoCaptureActivity activity = (PhotoCaptureActivity) this.owner;

                Object payload = this.payload;
                android.app.Dialog dialog = (android.app.Dialog) payload;

                Analytics.logEvent("notifi_enable_click");

                // The permission request is started before the dialog is dismissed, so the system
                // prompt can appear once the dialog is gone.
                activity.requestNotificationPermission();

                dialog.dismiss();
            }

            case 4 -> {

                // Sends feedback from the image editor: if a bitmap is present, it is saved and
                // attached to an email intent; otherwise a plain feedback email goes out with no
                // attachment.
                ImageCropperActivity context = (ImageCropperActivity) this.owner;

                Object bitmap = this.payload;

                Analytics.logEvent("image_eidt_page_feedback_click");

                Bitmap bitmap2 = (Bitmap) bitmap;

                if (bitmap2 != null) {
                    // The bitmap is written out first because an email intent can only carry it as
                    // a content Uri, not as pixels.
                    Uri saveBitmapToUri = ActivityUtils.saveBitmapToUri(context, bitmap2);

                    Intent intent = new Intent("android.intent.action.SEND");
                    // The saved image Uri is placed under the stream extra of the SEND intent.
                    intent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri);

                    // Recipients come from a string-array resource, and CC and BCC are explicitly
                    // null, so only the To field is filled.
                    intent.putExtra("android.intent.extra.EMAIL",
                            context.getResources().getStringArray(R.array.email_address_array));
                    intent.putExtra("android.intent.extra.CC", (String[]) null);
                    intent.putExtra("android.intent.extra.BCC", (String[]) null);
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // The subject is built from device and app details by
                    // SubmitFeedbackActivity.buildFeedbackInfo, so each report identifies its
                    // source without the user typing it.
                    intent.putExtra("android.intent.extra.SUBJECT", SubmitFeedbackActivity.buildFeedbackInfo(context));

                    // The message/rfc822 type narrows the chooser to apps that handle email rather
                    // than every app that accepts a share.
                    intent.setType("message/rfc822");

                    Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.select_email));

                    context.startActivity(chooser);
                } else {
                    // When there is no bitmap, the subject is the app_feedback string instead of
                    // the built device info, and CC, BCC and body are all passed as null.
                    ActivityUtils.sendEmail(context, context.getResources().getStringArray(R.array.email_address_array), null,
                            null, context.getResources().getString(R.string.app_feedback), null);
                }
            }

            case 5 -> {

                // The guide dialog closes first and the GDPR consent screen of the scan fragment
                // opens after it, so the two never overlap on screen.
                ScanFragment context = (ScanFragment) this.owner;

                Object payload = this.payload;
                android.app.Dialog dialog = (android.app.Dialog) payload;

                Analytics.logEvent("guide_clcik");
                dialog.dismiss();
                context.showGdprConsent();
            }

            case 6 -> {

                // Turns an app package name shown in a list into a store-link QR code, stores it
                // in history and hands the saved image to the fragment.
                HistoryViewHolder holder = (HistoryViewHolder) this.owner;

                AdapterContext context = holder.adapter;

                AnimatedListFragment fragment = (AnimatedListFragment) context.host;

                Object item = this.payload;
                ActionItem action = (ActionItem) item;

                String packageName = action.title;

                // The row title is appended as the id query parameter of the store page address,
                // so the title must be a bare package name for the link to resolve.
                String qrCodeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

                Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(fragment.getActivity(), "Text", qrCodeUrl);

                // Both the bitmap and the fragment's activity must be non-null, because the image
                // save needs an activity context; if either is missing, the click does nothing.
                if (qrCodeBitmap != null && fragment.getActivity() != null) {
                    Uri imageUri = ActivityUtils.saveBitmapToUri(fragment.getActivity(), qrCodeBitmap);

                    // A single timestamp feeds both the history row and the fragment result, so
                    // the two records show the same time.
                    long timestamp = System.currentTimeMillis();
                    long scanTime = timestamp;
                    // saveToHistory must run first, because its returned row id is passed on to
                    // saveResult, which ties the displayed result to the stored row.
                    long id = BaseCreateFragment.saveToHistory("URL", scanTime, imageUri, qrCodeUrl, qrCodeUrl, "QR_CODE");

                    fragment.saveResult(imageUri, "URL", id, timestamp, qrCodeUrl, qrCodeUrl, "QR_CODE", packageName);
                }
            }

            case 7 -> {

                // Starts the QR generator screen for the type chosen in the type list, using the
                // host fragment both as the context and as the caller.
                AdapterItemHolder holder = (AdapterItemHolder) this.owner;

                AdapterContext context = holder.adapter;

                Intent intent = new Intent(((TypeListFragment) context.host).getContext(), GenerateQRCodeActivity.class);
                // The generator reads this extra to decide which input form to show, so the key
                // must match the one GenerateQRCodeActivity reads.
                intent.putExtra("extra_qr_code_type", ((ItemType) this.payload).typeId);
                ((TypeListFragment) context.host).startActivity(intent);
            }

            // Handles action buttons on the scan result screen. The clicked button's label is read
            // from its result TextView and compared against string resources to find the action.
            // Share, copy and feedback are checked first for every content type; the per-type
            // switch then runs in all cases and handles the remaining labels.
            case 8 -> {

                SearchViewHolder holder = (SearchViewHolder) this.owner;

                Object payload = this.payload;
                android.view.ViewGroup viewGroup = (android.view.ViewGroup) payload;

                // The label text is the only key for choosing an action, so a label that matches
                // none of the checked resources does nothing.
                String contents = ((TextView) viewGroup.findViewById(R.id.result)).getText().toString();

                AdapterContext context = holder.adapter;

                // Each matches call compares the label with a string resource resolved through the
                // host activity, so translated labels still match in any locale.
                if (matches((ScannedDataActivity) context.host, R.string.result_share, contents)) {

                    ActivityUtils.shareText((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).displayContents);

                    Analytics.logEvent("result_share_click");
                } else if (matches((ScannedDataActivity) context.host, R.string.result_copy, contents)) {

                    // Authentication results copy extraText rather than displayContents, so the
                    // copied value differs from the text shown on screen.
                    if ("Authentication".equals(((ScannedDataActivity) context.host).type)) {

                        ActivityUtils.copyToClipboard((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).extraText);

                        Toast toast2 = Toast.makeText(((ScannedDataActivity) context.host),
                                ((ScannedDataActivity) context.host).getResources().getString(R.string.result_details_copied), Toast.LENGTH_SHORT);
                        toast2.show();

                        Analytics.logEvent("result_copy_click");
                    } else {

                        ActivityUtils.copyToClipboard((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).displayContents);

                        Toast toast2 = Toast.makeText(((ScannedDataActivity) context.host),
                                ((ScannedDataActivity) context.host).getResources().getString(R.string.result_details_copied), Toast.LENGTH_SHORT);
                        toast2.show();

                        Analytics.logEvent("result_copy_click");
                    }
                } else if (matches((ScannedDataActivity) context.host, R.string.result_feedback, contents)) {

                    Intent xintent = new Intent((ScannedDataActivity) context.host, SubmitFeedbackActivity.class);
                    // The flag tells the feedback screen that it was opened from a scan result
                    // rather than from settings.
                    xintent.putExtra("is_from_scanner", true);

                    ((ScannedDataActivity) context.host).startActivity(xintent);

                    Analytics.logEvent("result_feedback_click");
                }

                // The host type must be non-null here, because a switch on a null String throws
                // NullPointerException.
                switch (((ScannedDataActivity) context.host).type) {

                    case "URL" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_open, contents)) {

                            ((ScannedDataActivity) context.host).openUrl();

                            Analytics.logEvent("result_open_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            // The two string arguments are passed straight to shareCode, and URL
                            // results use "Text" as the first one.
                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Text", "URL");
                        }
                    }

                    case "Contact" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_add_contact, contents)) {

                            ScannedDataActivity activity = (ScannedDataActivity) context.host;

                            // Every parsed address-book field of the scanned contact is forwarded
                            // in a fixed order, so the argument order must match addToContacts
                            // exactly.
                            ActivityUtils.addToContacts(activity, activity.addressBookNames,
                                    activity.addressBookNicknames, activity.addressBookPronunciation,
                                    activity.phoneNumbers, activity.addressBookPhoneTypes,
                                    activity.emails, activity.addressBookEmailTypes, activity.addressBookNote,
                                    activity.addressBookIm, activity.addressBookAddress, activity.addressBookAddressType,
                                    activity.addressBookOrg, activity.addressBookTitle,
                                    activity.addressBookUrls, activity.addressBookBirthday, activity.addressBookGeo);

                            Analytics.logEvent("result_add_contact_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_call, contents)) {

                            // A null or empty number array does nothing. One number dials
                            // directly; two or more open a chooser with request code 2001, which
                            // the activity uses to route the picked number.
                            if (((ScannedDataActivity) context.host).phoneNumbers != null &&
                                    ((ScannedDataActivity) context.host).phoneNumbers.length > 0) {
                                if (((ScannedDataActivity) context.host).phoneNumbers.length == 1) {

                                    ActivityUtils.dial((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).phoneNumbers[0]);

                                    Analytics.logEvent("result_call_click");
                                } else {
                                    ScannedDataActivity.showSingleChoiceDialog(2001, Arrays.asList(((ScannedDataActivity) context.host).phoneNumbers),
                                            (ScannedDataActivity) context.host);
                                }
                            }
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            // The contact QR image is rebuilt from names, numbers, emails,
                            // address, organization and note only, so other parsed fields are left
                            // out of the shared image.
                            Bitmap bitmap = ActivityUtils.createContactQrBitmap((ScannedDataActivity) context.host,
                                    ((ScannedDataActivity) context.host).addressBookNames, ((ScannedDataActivity) context.host).phoneNumbers,
                                    ((ScannedDataActivity) context.host).emails, ((ScannedDataActivity) context.host).addressBookAddress,
                                    ((ScannedDataActivity) context.host).addressBookOrg, ((ScannedDataActivity) context.host).addressBookNote);

                            // A null bitmap leaves any earlier imageUri in place, so an image
                            // saved on a previous click can still be shown.
                            if (bitmap != null) {
                                ((ScannedDataActivity) context.host).imageUri = ActivityUtils.saveBitmapToUri((ScannedDataActivity) context.host, bitmap);
                            }

                            // The analytics event is logged before the null check, so it fires
                            // even when no image is available and nothing opens.
                            Analytics.logEvent("result_view_code_click");

                            Uri imageUri = ((ScannedDataActivity) context.host).imageUri;

                            if (imageUri == null) return;

                            // The result screen opens with id -1 and time 0 as passed here,
                            // together with the flag true and the scanned barcode format.
                            ActivityUtils.launchResult((ScannedDataActivity) context.host,
                                    imageUri, ((ScannedDataActivity) context.host).type,
                                    -1L, 0L, null, ((ScannedDataActivity) context.host).displayContents, true, ((ScannedDataActivity) context.host).barcodeFormat, null);
                        }
                    }

                    case "ISBN" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_product_search, contents)) {

                            // displayContents is appended to the query unencoded, so the search
                            // receives the text exactly as displayed.
                            String str3 = ((ScannedDataActivity) context.host).displayContents;
                            String str4 = "https://www.google." + GoogleDomainResolver.resolveDomain(GoogleDomainResolver.GENERAL_TYPE, (ScannedDataActivity) context.host) +
                                    "/m/products?q=" + str3;

                            ((ScannedDataActivity) context.host).openInBrowser(str4);

                            Analytics.logEvent("result_product_search_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_book_search, contents)) {

                            String str3 = ((ScannedDataActivity) context.host).displayContents;
                            // No separator is placed after isbn, so contents "9781234567897"
                            // become vid=isbn9781234567897.
                            String str4 = "https://books.google." + GoogleDomainResolver.resolveDomain(GoogleDomainResolver.BOOKS_TYPE, (ScannedDataActivity) context.host) +
                                    "/books?vid=isbn" + str3;

                            ((ScannedDataActivity) context.host).openInBrowser(str4);

                            Analytics.logEvent("result_book_search_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_web_search, contents)) {

                            // Web search goes through the view holder, so it follows whatever
                            // engine searchWeb selects rather than a fixed domain.
                            holder.searchWeb(((ScannedDataActivity) context.host).displayContents);
                        }
                    }

                    case "Geo" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_show_map, contents)) {

                            String str3 = ((ScannedDataActivity) context.host).geoUri;
                            // A missing geoUri makes the click do nothing and skips the analytics
                            // event.
                            if (str3 != null) {

                                ActivityUtils.startActivitySafely((ScannedDataActivity) context.host, new Intent("android.intent.action.VIEW",
                                        Uri.parse(str3)));

                                Analytics.logEvent("result_show_map_click");
                            }
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_get_directions, contents)) {

                            // Coordinates are joined with a comma after string conversion of the
                            // doubles, so latitude 45.5 and longitude 9.2 give daddr=45.5,9.2.
                            double d = ((ScannedDataActivity) context.host).latitude;
                            double d2 = ((ScannedDataActivity) context.host).longitude;

                            ActivityUtils.startActivitySafely((ScannedDataActivity) context.host, new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://maps.google." + GoogleDomainResolver.resolveDomain(GoogleDomainResolver.MAPS_TYPE, (ScannedDataActivity) context.host) +
                                            "/maps?f=d&daddr=" + d + "," + d2)));

                            Analytics.logEvent("result_get_directions_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Text", "Geo");
                        }
                    }

                    case "Phone" -> {

                        // Phone contents are split on a colon followed by a space, so "Tel: 123"
                        // becomes ["Tel", "123"] and the number is taken from the second part.
                        String text = ((ScannedDataActivity) context.host).displayContents;

                        String[] split = null;
                        if (!TextUtils.isEmpty(text)) {
                            split = text.split("\\" + ": ");
                        }

                        if (matches((ScannedDataActivity) context.host, R.string.result_add_contact, contents)) {

                            // Only an exact two-part split is added as a contact; text with no
                            // separator, or with more than one, adds nothing.
                            if (split != null && split.length == 2) {

                                ActivityUtils.addToContacts((ScannedDataActivity) context.host, null, null, null,
                                        new String[]{split[1]}, null, null, null,
                                        null, null, null, null, null, null, null, null, null);

                                Analytics.logEvent("result_add_contact_click");
                            }
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_call, contents)) {

                            // The call action dials the stored telUri rather than the split text,
                            // so it works even when the display text has no separator.
                            String str4 = ((ScannedDataActivity) context.host).telUri;

                            ActivityUtils.startActivitySafely((ScannedDataActivity) context.host, new Intent("android.intent.action.DIAL",
                                    Uri.parse(str4)));

                            Analytics.logEvent("result_call_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Phone", "Phone");
                        }
                    }

                    case "SMS" -> {

                        // The number list drops null and empty entries, so {"123", "", null,
                        // "456"} becomes ["123", "456"], which is enough to trigger the chooser.
                        ArrayList<String> phoneNumbers = new ArrayList<>();
                        if (((ScannedDataActivity) context.host).phoneNumbers != null &&
                                ((ScannedDataActivity) context.host).phoneNumbers.length > 0) {
                            for (String str3 :
                                    ((ScannedDataActivity) context.host).phoneNumbers) {
                                if (str3 != null && !TextUtils.isEmpty(str3)) {
                                    phoneNumbers.add(str3);
                                }
                            }
                        }

                        if (matches((ScannedDataActivity) context.host, R.string.result_add_contact, contents)) {

                            // Add contact passes the raw phoneNumbers array, empty or null entries
                            // included, while call and SMS use the filtered list.
                            ActivityUtils.addToContacts((ScannedDataActivity) context.host, null, null, null,
                                    ((ScannedDataActivity) context.host).phoneNumbers, null,
                                    null, null, null, null, null, null, null, null, null, null,
                                    null);

                            Analytics.logEvent("result_add_contact_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_call, contents)) {

                            if (phoneNumbers.size() > 0) {
                                if (phoneNumbers.size() == 1) {

                                    ActivityUtils.dial((ScannedDataActivity) context.host, phoneNumbers.get(0));

                                    Analytics.logEvent("result_call_click");
                                } else {
                                    ScannedDataActivity.showSingleChoiceDialog(2001, phoneNumbers, (ScannedDataActivity) context.host);
                                }
                            }
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_sms, contents)) {

                            // One number opens the SMS composer with the scanned body; several
                            // open a chooser with request code 2002, which keeps it apart from the
                            // call chooser's 2001.
                            if (phoneNumbers.size() > 0) {
                                if (phoneNumbers.size() == 1) {

                                    ActivityUtils.sendSms((ScannedDataActivity) context.host, phoneNumbers.get(0), ((ScannedDataActivity) context.host).smsBody);

                                    Analytics.logEvent("result_send_sms_click");
                                } else {
                                    ScannedDataActivity.showSingleChoiceDialog(2002, phoneNumbers, (ScannedDataActivity) context.host);
                                }
                            }
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "SMS", "SMS");
                        }
                    }

                    case "Product" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_google, contents)) {

                            // The Google, Amazon and eBay searches all take their top-level domain
                            // from the GENERAL_TYPE resolver and append displayContents unencoded.
                            String domain = GoogleDomainResolver.resolveDomain(GoogleDomainResolver.GENERAL_TYPE, (ScannedDataActivity) context.host);
                            ((ScannedDataActivity) context.host).openInBrowser("https://www.google." + domain +
                                    "/search?q=" + ((ScannedDataActivity) context.host).displayContents);

                            Analytics.logEvent("result_google_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_amazon, contents)) {

                            ((ScannedDataActivity) context.host).openInBrowser("https://www.amazon." +
                                    GoogleDomainResolver.resolveDomain(GoogleDomainResolver.GENERAL_TYPE, (ScannedDataActivity) context.host) +
                                    "/gp/search?keywords=" + ((ScannedDataActivity) context.host).displayContents);

                            Analytics.logEvent("result_amazon_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_ebay, contents)) {

                            ((ScannedDataActivity) context.host).openInBrowser("https://m.ebay." +
                                    GoogleDomainResolver.resolveDomain(GoogleDomainResolver.GENERAL_TYPE, (ScannedDataActivity) context.host) +
                                    "/sch/i.html?_nkw=" + ((ScannedDataActivity) context.host).displayContents);

                            Analytics.logEvent("result_ebay_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_web_search, contents)) {

                            holder.searchWeb(((ScannedDataActivity) context.host).displayContents);

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {
                            // For products, the shared image is a barcode of displayContents in
                            // the scanned format, saved to a Uri and opened in the result screen,
                            // with displayContents also given as both text arguments.
                            String displayContents = ((ScannedDataActivity) context.host).displayContents;
                            Bitmap bitmap = ActivityUtils.createBarcodeBitmap(
                                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.v(((ScannedDataActivity) context.host).barcodeFormat),
                                    displayContents);
                            Uri imageUri2 = ActivityUtils.saveBitmapToUri((ScannedDataActivity) context.host, bitmap);
                            String str = ((ScannedDataActivity) context.host).type;
                            String str2 = ((ScannedDataActivity) context.host).displayContents;

                            ActivityUtils.launchResult((ScannedDataActivity) context.host,
                                    imageUri2, str, -1L, 0L, str2, str2, true, ((ScannedDataActivity) context.host).barcodeFormat, null);
                        }
                    }

                    case "Email" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_add_contact, contents)) {

                            // Only the To addresses are stored as contact emails; subject, body,
                            // CC and BCC are not included.
                            ActivityUtils.addToContacts((ScannedDataActivity) context.host, null, null, null,
                                    null, null, ((ScannedDataActivity) context.host).emailTos, null, null,
                                    null, null, null, null, null, null, null, null);

                            Analytics.logEvent("result_add_contact_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_email, contents)) {

                            // All parsed email parts go to sendEmail in the order To, CC, BCC,
                            // subject, body.
                            ActivityUtils.sendEmail((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).emailTos, ((ScannedDataActivity) context.host).emailCcs,
                                    ((ScannedDataActivity) context.host).emailBccs, ((ScannedDataActivity) context.host).emailSubject, ((ScannedDataActivity) context.host).emailBody);

                            Analytics.logEvent("result_send_email_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Email", "Email");
                        }
                    }

                    case "Calendar" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_add_calendar, contents)) {

                            ScannedDataActivity activity = (ScannedDataActivity) context.host;

                            // The event fields are copied into locals first, so endMillis can be
                            // adjusted without changing the activity's stored value.
                            String title = activity.calendarSummary;
                            long startMillis = activity.startTimestamp;
                            boolean startAllDay = activity.isStartAllDay;
                            long endMillis = activity.endTimestamp;
                            String location = activity.location;
                            String description = activity.calendarDescription;
                            String[] attendees = activity.attendees;

                            Intent intent = new Intent("android.intent.action.INSERT");
                            intent.setType("vnd.android.cursor.item/event");
                            intent.putExtra("beginTime", startMillis);
                            if (startAllDay) {
                                intent.putExtra("allDay", true);
                            }
                            // Senza fine: si usa l'inizio, più un giorno se l'evento dura tutto il giorno
                            if (endMillis < 0L) {
                                // With start 1000 and end -1, an all-day event gets end 86401000,
                                // while a timed event gets end 1000.
                                endMillis = startAllDay ? startMillis + 86400000L : startMillis;
                            }
                            intent.putExtra("endTime", endMillis);
                            intent.putExtra("title", title);
                            intent.putExtra("eventLocation", location);
                            intent.putExtra("description", description);
                            // The attendee extra is added only when attendees exist, so no null
                            // array is put into the intent.
                            if (attendees != null) {
                                intent.putExtra("android.intent.extra.EMAIL", attendees);
                            }

                            try {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                                intent.toString();
                                Objects.toString(intent.getExtras());

                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {

                                // If no app handles INSERT, the same intent with all its extras is
                                // retried as EDIT through startActivitySafely.
                                intent.setAction("android.intent.action.EDIT");
                                ActivityUtils.startActivitySafely(activity, intent);
                            }

                            Analytics.logEvent("result_add_calendar_click");
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Text", "Calendar");
                        }
                    }

                    case "Wifi" -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_wifi_connect, contents)) {

                            // A missing SSID returns before anything else, so neither the connect
                            // attempt nor the analytics event happens.
                            String wifiSsid = ((ScannedDataActivity) context.host).wifiSsid;

                            if (wifiSsid == null) return;

                            String networkType = ((ScannedDataActivity) context.host).wifiType;
                            String wifiPassword = ((ScannedDataActivity) context.host).wifiPassword;

                            // The scanned type, SSID and password are wrapped in a
                            // WifiParsedResult, and the connect task and its callback both receive
                            // that same object.
                            WifiParsedResult config = new WifiParsedResult(networkType, wifiSsid, wifiPassword, false, null, null, null, null);

                            WifiManager wifiManager = (WifiManager) ((ScannedDataActivity) context.host)
                                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                            ConnectivityManager connectivityManager = (ConnectivityManager) ((ScannedDataActivity) context.host)
                                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                            // Without a WifiManager, only a warning is logged, but the click is
                            // still counted by the event below.
                            if (wifiManager == null) {
                                Log.w("connectWifi", "No WifiManager available from device");
                            } else {

                                WifiConnectTask task = new WifiConnectTask(wifiManager);
                                // The task runs on the shared thread-pool executor, so a
                                // connection attempt does not queue behind other AsyncTasks.
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config);

                                // The callback is attached after the task has been submitted, and
                                // it holds the host activity and the same config.
                                task.callback = new CameraProviderCallable(2, (ScannedDataActivity) context.host, config);

                                // Da Android 10 la rete si richiede anche tramite WifiNetworkSpecifier
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    try {
                                        // A new builder for each request, so values from an
                                        // earlier request do not carry over.
                                        WifiNetworkSpecifier build = new WifiNetworkSpecifier.Builder()
                                                .setSsid(wifiSsid.trim())
                                                .setWpa2Passphrase(wifiPassword)
                                                .build();

                                        // The request asks for a Wi-Fi transport matching the
                                        // specifier and removes the internet capability from the
                                        // requested network.
                                        NetworkRequest networkRequest = new NetworkRequest.Builder()
                                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                                .setNetworkSpecifier(build)
                                                .build();

                                        connectivityManager.requestNetwork(networkRequest, new NetworkChangeCallback());

                                    } catch (Exception e) {
                                    }
                                }
                            }

                            Analytics.logEvent("result_wifi_connect_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_wifi_password_copy, contents)) {

                            // Copying the password also requires a non-null SSID, so a result with
                            // a password but no SSID copies nothing.
                            if (((ScannedDataActivity) context.host).wifiSsid == null) return;

                            ActivityUtils.copyToClipboard((ScannedDataActivity) context.host, ((ScannedDataActivity) context.host).wifiPassword);

                            Toast toast2 = Toast.makeText(((ScannedDataActivity) context.host),
                                    ((ScannedDataActivity) context.host).getResources().getString(R.string.result_details_copied), Toast.LENGTH_SHORT);
                            toast2.show();

                            Analytics.logEvent("result_wifi_password_copy_click");

                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Text", "Wifi");
                        }
                    }

                    default -> {

                        if (matches((ScannedDataActivity) context.host, R.string.result_web_search, contents)) {

                            holder.searchWeb(((ScannedDataActivity) context.host).displayContents);
                        } else if (matches((ScannedDataActivity) context.host, R.string.result_share_code_image, contents)) {

                            // QR_CODE results are re-shared as a QR image. Other formats are
                            // redrawn as a barcode of rawText in their own format, while
                            // displayContents is what the result screen shows.
                            if ("QR_CODE".equals(((ScannedDataActivity) context.host).barcodeFormat)) {

                                ScannedDataActivity.shareCode((ScannedDataActivity) context.host, "Text", "Text");
                            } else {

                                String rawText = ((ScannedDataActivity) context.host).rawText;
                                Bitmap bitmap = ActivityUtils.createBarcodeBitmap(
                                        com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.v(((ScannedDataActivity) context.host).barcodeFormat),
                                        rawText);
                                Uri imageUri2 = ActivityUtils.saveBitmapToUri((ScannedDataActivity) context.host, bitmap);
                                String str = ((ScannedDataActivity) context.host).type;
                                String str2 = ((ScannedDataActivity) context.host).displayContents;

                                ActivityUtils.launchResult((ScannedDataActivity) context.host,
                                        imageUri2, str, -1L, 0L, str2, str2, true, ((ScannedDataActivity) context.host).barcodeFormat, null);
                            }
                        }
                    }
                }
            }

            case 9 -> {

                // Toggles one entry in the history filter dialog: the checkbox, the dialog's item
                // list and the select-all label color are kept in step.
                FilterItemViewHolder holder = (FilterItemViewHolder) this.owner;

                FilterAdapter adapter = holder.adapter;

                List<String> filterItems = adapter.dialog.items;

                Object item = this.payload;
                String filterItem = (String) item;

                // Membership in the dialog's list, not the checkbox state, decides the direction,
                // so the list is the source of truth after each click.
                boolean contains = filterItems.contains(filterItem);
                FilterDialog dialog = adapter.dialog;
                android.content.Context context1 = holder.context;

                CompoundButton checkBox = holder.checkBox;

                if (contains) {
                    checkBox.setChecked(false);

                    dialog.items.remove(filterItem);

                    // The select-all label turns gray only when the last item is removed; any
                    // addition turns it yellow again. Removing one item out of three leaves the
                    // label color unchanged.
                    if (dialog.items.isEmpty()) {
                        TextView selectAllLabel = adapter.selectAllLabel;

                        selectAllLabel.setTextColor(context1.getResources().getColor(R.color.gray_tag_text_color));
                    }
                } else {
                    checkBox.setChecked(true);

                    dialog.items.add(filterItem);

                    TextView textView = adapter.selectAllLabel;

                    android.content.res.Resources resources = context1.getResources();
                    int mutateDebugWhat = R.color.yellow_color;
                    textView.setTextColor(resources.getColor(mutateDebugWhat));
                }
            }

            case 10 -> {

                // Applies the chosen language and relaunches the app so every screen is rebuilt in
                // that language.
                AppRestartHolder holder = (AppRestartHolder) this.owner;

                AdapterContext context = holder.context;

                LanguageDialog languageDialog = (LanguageDialog) context.host;

                Object item = this.payload;
                String languageCode = (String) item;

                // The language is applied before the restart intent is built, so the relaunched
                // activities read the new setting.
                ActivityUtils.applyLanguage(languageDialog.activity, languageCode, true);

                LanguageDialog dialog = (LanguageDialog) context.host;

                android.content.Context context1 = dialog.activity.getApplicationContext();
                android.content.pm.PackageManager packageManager = context1.getPackageManager();
                // The launch intent is taken from the application context's package manager, so
                // the app restarts at its normal entry activity.
                Intent launchIntent = packageManager.getLaunchIntentForPackage(context1.getPackageName());

                launchIntent.addFlags(0x00008000);
                context1.startActivity(launchIntent);

                dialog.dismiss();
            }

            case 11 -> {

                ShareEmailHolder holder = (ShareEmailHolder) this.owner;

                Object item = this.payload;
                String itemData = (String) item;

                // The -1 limit keeps trailing empty parts: "a#b#c" yields "c", "a#b#" yields an
                // empty string, and "a#b" with two parts keeps the whole string.
                String[] segments = itemData.split("#", -1);
                if (segments.length == 3) {
                    itemData = segments[2];
                }

                ActionDialog actionDialog = (ActionDialog) holder.context.host;
                android.content.Context context = actionDialog.context;

                String emailTitle = context.getString(R.string.email);

                // The possibly trimmed text is passed to openChooser together with the localized
                // email label as the chooser title, and the dialog is dismissed afterwards.
                IntentUtils.openChooser(context, itemData, emailTitle);

                ((ActionDialog) holder.context.host).dismiss();

            }

            case 12 -> {

                SearchEngineHolder engineHolder = (SearchEngineHolder) this.owner;

                AdapterContext context = engineHolder.context;

                ActionDialog actionDialog = (ActionDialog) context.host;
                android.content.Context context1 = actionDialog.context;

                String selectAppTitle = context1.getString(R.string.choose_browser_title);

                String selectedEngine = (String) this.payload;

                IntentUtils.openChooser(context1, selectedEngine, selectAppTitle);

                ((ActionDialog) context.host).dismiss();

                // The chosen engine string is logged under the key "choose" in the same click,
                // after the chooser has opened.
                Bundle params = new Bundle();
                params.putString("choose", selectedEngine);

                Analytics.logEvent(params, "setting_search_engine_item");

            }

            // Any action code outside 0 to 12 lands here, so an unused code silently behaves as a
            // feedback-item toggle.
            default -> {

                ToggleHolder holder = (ToggleHolder) this.owner;

                // The selected flag is flipped first, and both the background and the list update
                // read the new value.
                holder.isSelected = !holder.isSelected;

                View itemView = holder.itemView;

                AdapterContext context = holder.context;

                android.content.res.Resources resources = ((SubmitFeedbackActivity) context.host).getResources();
                int background = (!holder.isSelected) ? R.drawable.item_not_selected_shap2 : R.drawable.item_selected_shap2;
                itemView.setBackground(ResourcesCompat.getDrawable(resources, background, null));

                boolean selected = holder.isSelected;

                Object item = this.payload;
                // itemId stays a boxed Integer, so on a List the removal below picks
                // remove(Object) and drops the matching value, not the element at that index.
                Integer itemId = (Integer) item;

                if (selected) {
                    ((SubmitFeedbackActivity) context.host).itemList.add(itemId);
                } else {
                    ((SubmitFeedbackActivity) context.host).itemList.remove(itemId);
                }
            }
        }
    }
}
