/*
 * Shows one decoded barcode result that arrives as intent extras, with an icon, a category label
 * and a list of actions picked from the result's type, plus copy, favorite, share, delete and back
 * handling. onCreate copies every extra into public fields and passes the activity itself to the
 * adapter, click listeners and callbacks, so they receive the same instance whose fields hold the
 * result. A missing "Type" extra finishes the activity before any view is filled. For fresh scans
 * (not opened from history) it sets a result code, may auto-copy the text and auto-open URLs
 * according to preferences, counts visits for a rating prompt, and deletes the cached code image
 * on destroy. Authentication results show a countdown fed by the message handler in place of the
 * code image.
 */
package qrcodereader.scanner.barcode.qr.module.outcome;

import app.businesscard.MessageHandler;

import app.click.ActivityUtils;

import prefs.IntentUtils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.r_2;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.ads.BaseAdActivity;

import actions.ActionItem;

import adapter.AdapterContext;

import callbacks.ViewCallback;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.WebPageActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;

import app.result.ScannedDataChoiceListener;
import app.result.ScannedDataClickListener;
import app.result.SpacingItemDecoration;

import app.history.HistoryDatabase;

import analytics.Analytics;

import model.HistoryItem;
import model.BulkScanItem;

public class ScannedDataActivity extends BaseAdActivity {
    /**
     * Bound to the main looper; onCreate posts message 0 to it for authentication results, and
     * onDestroy clears its whole queue.
     */
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 6);
    /**
     * Result category from the "Type" extra. It selects the icon, the action list, the options
     * menu and countdown mode; null makes onCreate finish at once.
     */
    public String type;
    /**
     * Milliseconds value shown formatted under the result. A missing extra defaults to 0, which
     * formats as the epoch start in local time.
     */
    public long timestamp;
    public TextView contentView;
    /**
     * Text shown in contentView. It is what auto-copy copies and what openUrl opens, and for
     * history entries it may hold Wi-Fi "key:value" lines.
     */
    public String displayContents;
    public String barcodeFormat;
    /**
     * Undisplayed text of the code. shareCode encodes it into a new QR bitmap, and the menu stores
     * it as the item's text.
     */
    public String rawText;

    public String smsBody;
    public String telUri;
    public String[] phoneNumbers;
    public String[] emails;
    public String geoUri;
    /**
     * Both are filled by getDoubleExtra with default 0, so after a normal onCreate they hold 0
     * rather than null when the extras are absent.
     */
    public Double latitude;
    public Double longitude;
    public String[] emailTos;
    public String[] emailCcs;
    public String[] emailBccs;
    public String emailSubject;
    public String emailBody;
    public String calendarDescription;
    public String calendarSummary;
    public long startTimestamp;
    public boolean isStartAllDay;
    public long endTimestamp;
    public String location;
    public String[] attendees;
    public String[] addressBookNames;
    public String[] addressBookNicknames;
    public String addressBookPronunciation;
    public String[] addressBookPhoneTypes;
    public String[] addressBookEmailTypes;
    public String addressBookNote;
    public String addressBookIm;
    public String addressBookAddress;
    public String addressBookAddressType;
    public String addressBookOrg;
    public String addressBookTitle;
    public String[] addressBookUrls;
    public String addressBookBirthday;
    public String remarkInfo;
    public String extraText;
    /**
     * Record id copied into the BulkScanItem that the delete menu action removes from
     * HistoryDatabase.
     */
    public String dbItemId;
    public TextView remarkView;
    public String[] addressBookGeo;
    public String wifiType;
    public String wifiSsid;
    public String wifiPassword;
    /**
     * Set only when the "favoriteTime" extra is above 0. It picks the heart icon and, in the menu,
     * turns into a fresh favoriteTime of the current time.
     */
    public boolean isFavorite;
    /**
     * Gates setResult, Wi-Fi line parsing, auto-copy, auto-launch, the visit count, the rating
     * prompt and image deletion in onDestroy.
     */
    public boolean isFromHistory;
    public ImageButton favoriteButton;
    public TextView countdownLabel;
    /**
     * Code image shown for non-authentication results. shareCode may replace it with a newly saved
     * image, and onDestroy deletes the file with its name under Pictures/Codes.
     */
    public Uri imageUri;
    /**
     * Per instance, so one activity shows the rating dialog at most once; the back press after
     * that closes the activity normally.
     */
    public boolean rateDialogShown;
    /**
     * Only the exact value "Google" switches the authentication icon; anything else, null
     * included, gets the generic one.
     */
    public String authenticationFrom;
    /**
     * Passed as the flag argument when shareCode calls ActivityUtils.launchResult.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Only the scheme prefix changes case, and the rest of the text is kept. Play Store links get
     * an ACTION_VIEW intent through ActivityUtils.startIntent, and everything else goes to
     * openInBrowser.
     */
    public final void openUrl() {
        String url = displayContents;
        if (url.startsWith("HTTP://")) {
            url = "http" + url.substring(4);
        } else if (url.startsWith("HTTPS://")) {
            url = "https" + url.substring(5);
        }

        // Case-sensitive match anywhere in the text, checked after the scheme was lowercased
        // above.
        if (url.contains("https://play.google.com/store/")) {
            if (url.startsWith("HTTP://")) {
                url = "http" + url.substring(4);
            } else if (url.startsWith("HTTPS://")) {
                url = "https" + url.substring(5);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app can handle a Play Store link, the failure is only logged, and no browser
            // fallback is tried.
            try {
                ActivityUtils.startIntent(this, intent);
            } catch (ActivityNotFoundException anfe) {
                Log.e("openURL", "Nothing available to handle " + intent);
            }
        } else {
            openInBrowser(url);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowSettings(this);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.scan_result);

        View cardView = findViewById(R.id.main_card);
        ActivityUtils.fitStatusBar(cardView);

        ActivityUtils.setupToolbar(this, R.string.scan_result_title, R.color.yellow);

        Intent intent = getIntent();
        // The "Bitmap" extra holds a Uri to a saved code image, not bitmap data.
        imageUri = intent.getParcelableExtra("Bitmap");
        dbItemId = intent.getStringExtra("DBItemID");
        rawText = intent.getStringExtra("rawText");
        barcodeFormat = intent.getStringExtra("BarcodeFormat");
        remarkInfo = intent.getStringExtra("RemarkInfo");
        // 0 is both the default and the "not favorite" value; only a positive time marks the
        // result as favorite.
        long favoriteTime = intent.getLongExtra("favoriteTime", 0);
        if (favoriteTime > 0) {
            isFavorite = true;
        }
        type = intent.getStringExtra("Type");
        // Finishing here returns before any view is bound, so remarkView and favoriteButton stay
        // null for this instance.
        if (type == null) {
            finish();
            return;
        } else {
            authenticationFrom = intent.getStringExtra("authenticationFrom");
            timestamp = intent.getLongExtra("Timestamp", 0);
            displayContents = intent.getStringExtra("DisplayContents");
            smsBody = intent.getStringExtra("smsBody");
            telUri = intent.getStringExtra("telUri");
            phoneNumbers = intent.getStringArrayExtra("phoneNumbers");
            emails = intent.getStringArrayExtra("Emails");
            geoUri = intent.getStringExtra("geoUri");
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
            emailTos = intent.getStringArrayExtra("email_getTos");
            emailCcs = intent.getStringArrayExtra("email_getCCs");
            emailBccs = intent.getStringArrayExtra("email_getBCCs");
            emailSubject = intent.getStringExtra("email_getSubject");
            emailBody = intent.getStringExtra("email_getBody");
            calendarDescription = intent.getStringExtra("calendar_description");
            calendarSummary = intent.getStringExtra("calendar_summary");
            startTimestamp = intent.getLongExtra("calendar_start_timestamp", 0);
            isStartAllDay = intent.getBooleanExtra("calendar_is_start_all_day", false);
            endTimestamp = intent.getLongExtra("calendar_end_timestamp", 0);
            location = intent.getStringExtra("calendar_location");
            attendees = intent.getStringArrayExtra("calendar_attendees");
            isFromHistory = intent.getBooleanExtra("isFromHistory", false);
            // A caller that started this for a result gets code 111 only for fresh scans; history
            // views leave the default result (RESULT_CANCELED).
            if (!isFromHistory) {
                setResult(111);
            }
            addressBookNames = intent.getStringArrayExtra("AddressBookNames");
            addressBookNicknames = intent.getStringArrayExtra("AddressBookNickNames");
            addressBookPronunciation = intent.getStringExtra("AddressBookPronunciation");
            addressBookPhoneTypes = intent.getStringArrayExtra("AddressBookPhoneTypes");
            addressBookEmailTypes = intent.getStringArrayExtra("AddressBookEmailTypes");
            addressBookNote = intent.getStringExtra("AddressBookNote");
            addressBookIm = intent.getStringExtra("AddressBookInstantMessenger");
            addressBookAddress = intent.getStringExtra("AddressBookAddress");
            addressBookAddressType = intent.getStringExtra("AddressBookAddressType");
            addressBookOrg = intent.getStringExtra("AddressBookOrg");
            addressBookTitle = intent.getStringExtra("AddressBookTitle");
            addressBookUrls = intent.getStringArrayExtra("AddressBookUrls");
            addressBookBirthday = intent.getStringExtra("AddressBookBirthday");
            addressBookGeo = intent.getStringArrayExtra("AddressBookGeo");
            wifiType = intent.getStringExtra("wifi_type");
            wifiSsid = intent.getStringExtra("wifi_ssid");
            wifiPassword = intent.getStringExtra("wifi_pass");
            // Entries opened from history carry the Wi-Fi details only as "key:value" lines in the display text
            if (isFromHistory && !TextUtils.isEmpty(displayContents)) {
                // Runs for every history entry whatever its type. Two or more lines overwrite
                // wifiSsid and wifiType, and the password is read only when there are exactly
                // three lines. Example: "S:Home\nT:WPA\nP:pw" gives ssid "Home", type "WPA",
                // password "pw".
                String[] split = displayContents.split("\\n");
                if (split.length >= 2) {
                    // A line without a colon, or with nothing after it, makes getValueAfterColon
                    // return null, which replaces any value taken from the extras.
                    wifiSsid = getValueAfterColon(split[0]);
                    wifiType = getValueAfterColon(split[1]);
                }
                if (split.length == 3) {
                    wifiPassword = getValueAfterColon(split[2]);
                }
            }
        }

        final RecyclerView recyclerView = findViewById(R.id.dailog_recycler_list);

        // Filled in display order. Every switch branch adds the show-code item last, and export is
        // appended after the switch, so each list ends with those two.
        final List<ActionItem> actionItemList = new ArrayList<>();

        ImageView imageView = findViewById(R.id.ic_result_category);
        TextView textView = findViewById(R.id.result_category_name);
        // Exact, case-sensitive string match; any type not listed here falls to the default
        // branch.
        switch (type) {
            case "Contact": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.contact));

                textView.setText(getResources().getString(R.string.result_content_contact));

                actionItemList.add(new ActionItem(R.drawable.send, getResources().getString(R.string.result_content_share)));
                actionItemList.add(new ActionItem(R.drawable.save, getResources().getString(R.string.result_content_save)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Authentication": {
                textView.setText(getResources().getString(R.string.result_category_auth));

                if ("Google".equals(authenticationFrom)) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.google_two));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication));
                }

                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Calendar": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.calendar));

                textView.setText(getResources().getString(R.string.result_category_calendar));

                actionItemList.add(new ActionItem(R.drawable.add_calendar, getResources().getString(R.string.result_content_add_calendar)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Email": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.email));

                textView.setText(getResources().getString(R.string.result_category_email));

                actionItemList.add(new ActionItem(R.drawable.send, getResources().getString(R.string.result_content_share)));
                actionItemList.add(new ActionItem(R.drawable.compose, getResources().getString(R.string.result_content_compose_email)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Geo": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.location));

                textView.setText(getResources().getString(R.string.result_category_loc));

                actionItemList.add(new ActionItem(R.drawable.get_direction, getResources().getString(R.string.result_content_get_direction)));
                actionItemList.add(new ActionItem(R.drawable.open_map, getResources().getString(R.string.result_content_open_map)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "ISBN": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.isbn_book));

                // Shows the literal type "ISBN" instead of a localized string.
                textView.setText(type);

                actionItemList.add(new ActionItem(R.drawable.get_price, getResources().getString(R.string.result_category_isbn)));
                actionItemList.add(new ActionItem(R.drawable.search_web, getResources().getString(R.string.result_content_search_web)));
                actionItemList.add(new ActionItem(R.drawable.copy, getResources().getString(R.string.result_content_copy)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Phone": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.phone));

                textView.setText(getResources().getString(R.string.result_category_phone));

                actionItemList.add(new ActionItem(R.drawable.send, getResources().getString(R.string.result_content_share)));
                actionItemList.add(new ActionItem(R.drawable.save, getResources().getString(R.string.result_content_save)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "SMS": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.sms));

                textView.setText(getResources().getString(R.string.result_category_query_phone));

                actionItemList.add(new ActionItem(R.drawable.send, getResources().getString(R.string.result_content_share)));
                actionItemList.add(new ActionItem(R.drawable.save, getResources().getString(R.string.result_content_save)));
                actionItemList.add(new ActionItem(R.drawable.compose_sms, getResources().getString(R.string.result_content_send_sms)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "URL": {
                if (this.displayContents.startsWith("https://youtu.be/") ||
                        this.displayContents.startsWith("https://www.youtube.com/")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.youtube));
                    textView.setText(getResources().getString(R.string.result_url_youtube));
                } else if (this.displayContents.startsWith("https://www.instagram.com/") ||
                        this.displayContents.startsWith("instagram://user?username=")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.instagram));
                    textView.setText(getResources().getString(R.string.result_url_instagram));
                } else if (this.displayContents.startsWith("https://www.facebook.com/") ||
                        this.displayContents.startsWith("fb://profile/")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.facebook));
                    textView.setText(getResources().getString(R.string.result_url_facebook));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.browser));

                    textView.setText(getResources().getString(R.string.result_url));
                }

                actionItemList.add(new ActionItem(R.drawable.open_browser, getResources().getString(R.string.result_content_open_browser)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Product": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.price_tag));

                textView.setText(getResources().getString(R.string.result_product));

                actionItemList.add(new ActionItem(R.drawable.rate, getResources().getString(R.string.result_content_see_point)));
                actionItemList.add(new ActionItem(R.drawable.share, getResources().getString(R.string.rate_action_dialog_title)));
                actionItemList.add(new ActionItem(R.drawable.add_to_mart, getResources().getString(R.string.add_to_shopping_cart_short)));
                actionItemList.add(new ActionItem(R.drawable.copy, getResources().getString(R.string.result_content_copy)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            case "Wifi": {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.wifi));

                textView.setText(getResources().getString(R.string.result_category_wifi));

                actionItemList.add(new ActionItem(R.drawable.connect, getResources().getString(R.string.connect)));
                actionItemList.add(new ActionItem(R.drawable.copy_password, getResources().getString(R.string.result_content_copy_password)));
                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
            default: {
                if ("QR_CODE".equals(barcodeFormat)) {
                    String scanResult = this.displayContents;
                    // This branch checks for null before using the text; the URL branch above
                    // calls startsWith on it directly.
                    if (scanResult != null && (scanResult.startsWith("https://") || scanResult.startsWith("http://"))) {
                        if (ActivityUtils.isYoutubeUrl(this.displayContents)) {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.youtube));
                            textView.setText(getResources().getString(R.string.result_url_youtube));
                        } else if (ActivityUtils.isInstagramUrl(this.displayContents)) {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.instagram));
                            textView.setText(getResources().getString(R.string.result_url_instagram));
                        } else if (ActivityUtils.isFacebookUrl(this.displayContents)) {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.facebook));
                            textView.setText(getResources().getString(R.string.result_url_facebook));
                        } else {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.browser));
                            textView.setText(getResources().getString(R.string.result_url));
                        }

                        actionItemList.add(new ActionItem(R.drawable.open_browser, getResources().getString(R.string.result_content_open_browser)));
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.text));

                        textView.setText(getResources().getString(R.string.result_url_and_text));

                        actionItemList.add(new ActionItem(R.drawable.copy, getResources().getString(R.string.result_content_copy)));
                    }
                } else {
                    textView.setText(getResources().getString(R.string.result_mode_code_short));

                    if ("PDF_417".equals(barcodeFormat)) {
                        // Passing a null theme resolves the drawable without a theme.
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pdf_417, null));
                    } else if ("DATA_MATRIX".equals(barcodeFormat)) {
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.data_matrix, null));
                    } else if ("AZTEC".equals(barcodeFormat)) {
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.aztec, null));
                    } else {
                        // Any format other than these three, or a null format, falls back to the
                        // price tag icon.
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.price_tag));
                    }

                    actionItemList.add(new ActionItem(R.drawable.copy, getResources().getString(R.string.result_content_copy)));
                }

                actionItemList.add(new ActionItem(R.drawable.ic_new_contact_v2, getResources().getString(R.string.result_content_new_contact)));
                actionItemList.add(new ActionItem(R.drawable.show_qr, getResources().getString(R.string.result_content_show_code)));
                break;
            }
        }

        actionItemList.add(new ActionItem(R.drawable.export, getResources().getString(R.string.result_content_export)));

        // The adapter gets the activity so its items can reach the fields set above; the list is
        // handed over after the switch, once it is complete.
        AdapterContext dailogAdapter = new AdapterContext(this);
        recyclerView.setAdapter(dailogAdapter);
        dailogAdapter.submitList(actionItemList);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

        TextView time = findViewById(R.id.time);
        // Short date and short time in the default locale, formatted from the timestamp read from
        // the extras.
        time.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(timestamp));

        remarkView = findViewById(R.id.remark_info);
        favoriteButton = findViewById(R.id.result_favorite_button);

        // Must run after remarkView is assigned; before that, updateRemarkView returns without
        // doing anything.
        updateRemarkView();

        // The icon reflects isFavorite as it is at creation time.
        favoriteButton.setImageDrawable(getResources().getDrawable(isFavorite ? R.drawable.favorite_red : R.drawable.favorite));

        contentView = findViewById(R.id.contents_text_view);

        CountDownView countDownView = findViewById(R.id.count_down_view);

        countdownLabel = findViewById(R.id.countdown_label_view);

        ImageView barcodeImage = findViewById(R.id.barcode_image_view);
        // Authentication results show a live countdown, hide the code image and favorite button,
        // and start the countdown from the current wall-clock time before posting message 0 to
        // handler.
        if ("Authentication".equals(type)) {
            countDownView.setVisibility(View.VISIBLE);
            countdownLabel.setVisibility(View.VISIBLE);
            barcodeImage.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);

            countDownView.setAddCountDownListener(new ViewCallback(this, countDownView, 9));
            long initializedTime = System.currentTimeMillis();
            countDownView.setCountdownTime(r_2.s(initializedTime));
            handler.sendEmptyMessage(0);
        } else {
            countDownView.setVisibility(View.GONE);
            countdownLabel.setVisibility(View.GONE);
            // Non-authentication results show the image from imageUri; a null Uri leaves the view
            // empty.
            barcodeImage.setImageURI(this.imageUri);
        }
        contentView.setText(displayContents);

        // URL text is styled as a link and is not selectable. setFlags replaces all paint flags
        // with underline only, which is why anti-aliasing is turned back on in the next call.
        if ("URL".equals(type)) {
            contentView.setTextColor(getResources().getColor(R.color.theme_main_color));
            contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            contentView.getPaint().setAntiAlias(true);
        } else {
            contentView.setTextIsSelectable(true);
        }

        // The same listener class serves the text (2), the copy button (0) and the favorite button
        // (1); the number passed to it tells the three views apart.
        contentView.setOnClickListener(new ScannedDataClickListener(this, 2));

        if (contentView != null && !isFromHistory) {
            // packageName + "_preferences" is the default SharedPreferences file, so these flags
            // are read from the app's settings screen storage.
            Context context = QrScanApplication.appContext;
            if (context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .getBoolean(QrScanApplication.appContext.getString(R.string.pref_key_auto_copy),
                            QrScanApplication.appContext.getResources().getBoolean(R.bool.auto_copy_default))) {
                // Copies the text as shown, which is displayContents, and only for fresh scans, so
                // reopening from history never overwrites the clipboard.
                ActivityUtils.copyToClipboard(this, contentView.getText().toString());
                Toast.makeText(this, getResources().getString(R.string.scan_result_is_copied_toast), Toast.LENGTH_SHORT).show();
            }
        }

        findViewById(R.id.result_copy_button).setOnClickListener(new ScannedDataClickListener(this, 0));
        favoriteButton.setOnClickListener(new ScannedDataClickListener(this, 1));

        Context context = QrScanApplication.appContext;
        // Auto-launch needs the preference, the "URL" type and a fresh scan all together; openUrl
        // then starts another activity on top of this one.
        if (context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(QrScanApplication.appContext.getString(R.string.pref_key_auto_launch),
                        QrScanApplication.appContext.getResources().getBoolean(R.bool.auto_launch_default))
                && "URL".equals(type) && !isFromHistory) {
            openUrl();
        }

        Analytics.logEvent("scan_result_page_show");

        if (!isFromHistory) {
            // The count stops at 10: it goes 0 to 1 on the first fresh result, up to 9 to 10, and
            // then stays. onBackPressed only checks for 1 and 3, so the cap keeps the stored value
            // small.
            int scanResultEnterCount = (int) IntentUtils.getPreference(this, 0, "pref_scan_result_enter_count");
            if (scanResultEnterCount < 10) {
                IntentUtils.putPreference(this, scanResultEnterCount + 1, "pref_scan_result_enter_count");
            }
        }
    }

    /**
     * Public and called from onCreate. It hides the remark when the text is null or empty and
     * otherwise shows the current remarkInfo.
     */
    public final void updateRemarkView() {
        if (remarkView == null) {
            return;
        }
        if (remarkInfo == null || TextUtils.isEmpty(remarkInfo)) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setText(remarkInfo);
            remarkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries an external ACTION_VIEW first. Any exception from parsing or starting it falls back to
     * the in-app WebPageActivity, which gets the same text in the "url" extra.
     */
    public final void openInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public final ViewGroup getAdContainer() {
        return findViewById(R.id.scan_result_ad_container);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Authentication results get their own menu resource, and every other type, null included,
        // gets the standard one.
        if ("Authentication".equals(type)) {
            inflater.inflate(R.menu.scan_result_authentication, menu);
        } else {
            inflater.inflate(R.menu.scan_result, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and callback, so no countdown message
            // reaches the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }

        if (!isFromHistory && imageUri != null) {
            // Only the file name of imageUri is used. The file deleted is the one with that name
            // under the app's external Pictures/Codes folder, and history views keep their images.
            File fileToDelete = new File(imageUri.getPath());
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + File.separator + "Codes" + File.separator + fileToDelete.getName();
            File file = new File(path);
            if (file.exists()) {
                // The result of delete is ignored; a failed delete leaves the file in place
                // without any error.
                file.delete();
            }
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Builds a snapshot of the current fields for the share and delete actions. favoriteTime
        // is set to the current time when favorite, not to the time received in the extras.
        BulkScanItem chosenHistoryItem = new BulkScanItem();
        chosenHistoryItem.id = dbItemId;
        chosenHistoryItem.format = barcodeFormat;
        chosenHistoryItem.display = displayContents;
        chosenHistoryItem.text = rawText;
        chosenHistoryItem.type = type;
        chosenHistoryItem.timestamp = timestamp;
        chosenHistoryItem.remark = remarkInfo;
        chosenHistoryItem.favoriteTime = isFavorite ? System.currentTimeMillis() : 0;
        if (item.getItemId() == R.id.menu_menu_send_email_share) {
            // The share menu is anchored to the main_content view.
            ActivityUtils.showShareMenu(this, chosenHistoryItem, findViewById(R.id.main_content));
        } else if (item.getItemId() == R.id.menu_menu_delete_the_code) {
            // Deletes the matching record and closes the screen; any other item id falls through
            // to the superclass.
            HistoryDatabase.getInstance().deleteRecord(chosenHistoryItem);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Offers the rating prompt once, on the first and third fresh scan results
    @Override
    public final void onBackPressed() {
        if (isFromHistory) {
            super.onBackPressed();
        } else {
            // onCreate has already counted this visit, so the value read here includes the current
            // result. The stored Object is cast to int and boolean, matching the default types
            // passed in.
            int scanResultEnterCount = (int) IntentUtils.getPreference(this, 0, "pref_scan_result_enter_count");
            boolean isRateFiveStar = (boolean) IntentUtils.getPreference(this, false, "pref_is_rate_five_star");
            // Returning without calling super keeps the activity open behind the dialog, and
            // rateDialogShown makes the next back press close it.
            if ((scanResultEnterCount == 1 || scanResultEnterCount == 3) && !rateDialogShown && !isRateFiveStar) {
                rateDialogShown = true;
                ActivityUtils.showRateDialog(this);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returns all the text after the first colon, trimmed, so "P:ab:cd" gives "ab:cd"
     * and ": x" gives "x". Null, empty, no colon, or nothing after it ("S:") all give null.
     */
    public static String getValueAfterColon(String str) {
        if (!TextUtils.isEmpty(str)) {
            // A limit of 2 keeps every later colon in the value.
            String[] split = str.split(":", 2);
            // A space-only value passes this check and trims to an empty string, so "S: " returns
            // "" rather than null.
            if (split.length > 1 && !split[1].isEmpty()) {
                return split[1].trim();
            }
        }
        return null;
    }

    public static void shareCode(ScannedDataActivity activity, String storeBudgetType, String storeBudgetQuestion) {
        // Encodes rawText as a new code image; the storeBudgetType argument is passed through to
        // ActivityUtils.createQrBitmap as it is.
        Bitmap bitmap = ActivityUtils.createQrBitmap(
                activity, storeBudgetType,
                activity.rawText
        );
        if (bitmap != null) {
            // Overwrites imageUri, so onDestroy later deletes the new file's name under
            // Pictures/Codes. If the bitmap is null, the earlier imageUri is kept and still
            // launched below.
            activity.imageUri = ActivityUtils.saveBitmapToUri(activity,
                    bitmap
            );
        }
        // Logged on every call, even when nothing is launched.
        Analytics.logEvent("result_view_code_click");
        if (activity.imageUri != null) {
            // Runs only when an image Uri exists. storeBudgetQuestion, -1L and DEFAULT_FLAG are
            // passed as they are, along with the displayed text and barcode format.
            ActivityUtils.launchResult(
                    activity, activity.imageUri,
                    storeBudgetQuestion, -1L, DEFAULT_FLAG,
                    null, activity.displayContents,
                    true, activity.barcodeFormat, null
            );
        }
    }

    public static void showSingleChoiceDialog(int fromWhere, List list, ScannedDataActivity activity) {
        // The raw list must hold only Strings; any other element makes the array copy throw
        // ArrayStoreException.
        String[] items = (String[]) list.toArray(new String[list.size()]);
        // The first item is preselected, and the chosen index is handled by
        // ScannedDataChoiceListener, which receives fromWhere, the original list and the activity.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources()
                        .getString(R.string.add_calendar_or_other)).setSingleChoiceItems(items, 0, new ScannedDataChoiceListener(fromWhere, list, activity)).show();
    }
}
