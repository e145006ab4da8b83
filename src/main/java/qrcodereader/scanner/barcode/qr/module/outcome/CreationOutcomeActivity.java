/*
 * Shows the result screen for a barcode that was just generated or opened again from a saved
 * record. onCreate fills the public fields in one of two ways. With the ENCODE or SEND action, it
 * builds the code with IntentContentParser, saves the image, inserts a history row and keeps that
 * row's id. With any other action, it reads the fields from intent extras. Both ways then call
 * setupViews, which binds the fields to the layout and wires the action buttons to
 * CreationOutcomeClickListener, passing this activity. onOptionsItemSelected copies the same
 * fields into a CardEntity for the share menu.
 */
package qrcodereader.scanner.barcode.qr.module.outcome;

import androidx.core.content.res.ResourcesCompat;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;

import app.ads.BaseAdActivity;

import com.google.zxing.WriterException;

import app.encode.IntentContentParser;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;

import analytics.Analytics;

import app.result.CreationOutcomeClickListener;

import app.history.HistoryDatabase;

import model.HistoryItem;
import model.CardEntity;

import app.click.ActivityUtils;

public class CreationOutcomeActivity extends BaseAdActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Image shown in qr_view: the saved bitmap's URI on the encode path, otherwise the "Bitmap"
     * extra.
     */
    public Uri imageUri;
    /**
     * Picks the branch of setupViews' switch by exact, case-sensitive match; an unlisted value
     * leaves the type icon and label as the layout has them. It must not be null when setupViews
     * runs, since a switch on a null String throws NullPointerException.
     */
    public String type;
    public String content;
    public TextView remarkView;
    public String remarkInfo;
    public String text;
    /**
     * Set only from the "isFromScanResult" extra; the encode path leaves it false. When true it
     * hides the favorite and feedback buttons, titles the toolbar "scan" and suppresses the
     * options menu.
     */
    public boolean fromScanResult;
    public String format;
    /**
     * Epoch milliseconds; a missing "Timestamp" extra gives 0, which is formatted as the epoch
     * itself.
     */
    public long timestamp;
    /**
     * Assigned only on the extras path; when non-null, URL results are labelled by app rather than
     * by URL content.
     */
    public String packageName;
    public String extra;
    /**
     * String form of the history row id, either from the insert or from the "DBItemId" extra.
     */
    public String dbItemId;
    /**
     * Chooses the star drawable at setup; on save it becomes a fresh favorite time rather than the
     * original one.
     */
    public boolean favorite;
    public ImageButton favoriteButton;
    public String fileName;
    public String fileNamePrefix;

    /**
     * Remark is shown only when it has text; GONE rather than INVISIBLE means an empty remark
     * takes no space. The null guard covers calls made before setupViews has looked the view up.
     */
    public final void updateRemark() {
        if (remarkView == null) return;
        if (remarkInfo != null && !TextUtils.isEmpty(remarkInfo)) {
            remarkView.setText(remarkInfo);
            remarkView.setVisibility(View.VISIBLE);
        } else {
            remarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setContentView done and the fields filled, since every view lookup and label depends
     * on both.
     */
    public final void setupViews() {
        final ImageView qrView = (ImageView) findViewById(R.id.qr_view);
        final TextView textView = (TextView) findViewById(R.id.text_view);
        final ImageView typeIconView = (ImageView) findViewById(R.id.card_type_icon_view);
        final TextView typeView = (TextView) findViewById(R.id.card_type_view);

        remarkView = (TextView) findViewById(R.id.remark_view);
        favoriteButton = (ImageButton) findViewById(R.id.action_favorite);

        if (fromScanResult) {
            favoriteButton.setVisibility(View.GONE);
        } else {
            favoriteButton.setVisibility(View.VISIBLE);
        }

        final TextView timeView = (TextView) findViewById(R.id.result_time_view);

        qrView.setImageURI(imageUri);
        timeView.setText(DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT).format(timestamp));
        textView.setText(content);
        switch (type) {
            case "URL":
                // The three known packages get fixed icons and labels without a package-manager
                // query; any other package is looked up by name.
                if (packageName != null) {
                    PackageManager pm = QrScanApplication.instance
                            .getApplicationContext().getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        if ("com.google.android.youtube".equals(packageName)) {
                            Analytics.logEvent("create_success_youtube");
                            typeIconView.setImageResource(R.drawable.ic_type_youtube_57x);
                            typeView.setText(R.string.outcome_youtube);
                        } else if ("com.instagram.android".equals(packageName)) {
                            Analytics.logEvent("create_success_instagram");
                            typeIconView.setImageResource(R.drawable.ic_type_instagram_57x);
                            typeView.setText(R.string.outcome_instagram);
                        } else if ("com.facebook.katana".equals(packageName)) {
                            Analytics.logEvent("create_success_facebook");
                            typeIconView.setImageResource(R.drawable.ic_type_facebook_57x);
                            typeView.setText(R.string.outcome_facebook);
                        } else {
                            Analytics.logEvent("create_success_apps");
                            // Throws NameNotFoundException when the package is not installed; the
                            // catch then leaves icon and label as they were.
                            packageInfo = pm.getPackageInfo(packageName, 0);
                            typeView.setText(packageInfo.applicationInfo.loadLabel(pm).toString());
                            typeIconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }
                } else if (ActivityUtils.isYoutubeUrl(content)) {
                    typeIconView.setImageResource(R.drawable.ic_type_youtube_57x);
                    typeView.setText(getResources().getString(R.string.outcome_youtube));
                } else if (ActivityUtils.isInstagramUrl(content)) {
                    typeIconView.setImageResource(R.drawable.ic_type_instagram_57x);
                    typeView.setText(getResources().getString(R.string.outcome_instagram));
                } else if (ActivityUtils.isFacebookUrl(content)) {
                    typeIconView.setImageResource(R.drawable.ic_type_facebook_57x);
                    typeView.setText(getResources().getString(R.string.outcome_facebook));
                } else {
                    typeIconView.setImageResource(R.drawable.ic_type_website_57x);
                    typeView.setText(getResources().getString(R.string.outcome_website));
                }
                break;
            case "Product":
                typeIconView.setImageResource(R.drawable.ic_qr_default);
                // Product codes show the raw format name as their label, e.g. "EAN_13" for format
                // "EAN_13".
                typeView.setText(format);
                break;
            case "Geo":
                typeIconView.setImageResource(R.drawable.ic_type_location_57x);
                typeView.setText(getResources().getString(R.string.outcome_location));
                break;
            case "Text":
                // QR_CODE gets its own label; any other format shows its raw name with a matching
                // icon, so format "AZTEC" yields label "AZTEC" and the Aztec icon, and an unknown
                // format falls back to the default icon.
                if ("QR_CODE".equals(format)) {
                    typeIconView.setImageResource(R.drawable.ic_type_qr_57x);
                    typeView.setText(getResources().getString(R.string.outcome_qrcode));
                } else {
                    typeView.setText(format);
                    if ("PDF_417".equals(format)) {
                        typeIconView.setImageResource(R.drawable.ic_type_pdf417_57x);
                    } else if ("DATA_MATRIX".equals(format)) {
                        typeIconView.setImageResource(R.drawable.ic_type_matrix_57x);
                    } else if ("AZTEC".equals(format)) {
                        typeIconView.setImageResource(R.drawable.ic_type_aztec_57x);
                    } else {
                        typeIconView.setImageResource(R.drawable.ic_qr_default);
                    }
                }
                break;
            case "Calendar":
                typeIconView.setImageResource(R.drawable.ic_type_calender_57x);
                typeView.setText(getResources().getString(R.string.outcome_event));
                break;
            case "Contact":
                typeIconView.setImageResource(R.drawable.ic_type_contact_57x);
                typeView.setText(getResources().getString(R.string.outcome_contact));
                break;
            case "Wifi":
                typeIconView.setImageResource(R.drawable.ic_type_wifi_57x);
                typeView.setText(getResources().getString(R.string.outcome_wifi));
                break;
            case "Email":
                typeIconView.setImageResource(R.drawable.ic_type_email_57x);
                typeView.setText(getResources().getString(R.string.outcome_email));
                break;
            case "Phone":
                typeIconView.setImageResource(R.drawable.ic_type_phone_57x);
                typeView.setText(getResources().getString(R.string.outcome_phone));
                break;
            case "SMS":
                typeIconView.setImageResource(R.drawable.ic_type_sms_57x);
                typeView.setText(getResources().getString(R.string.outcome_sms));
                break;
        }

        updateRemark();

        // Reflects favorite only as it was at setup time.
        favoriteButton.setImageDrawable(ResourcesCompat.getDrawable(
                getResources(), favorite ? R.drawable.ic_star_true_56x : R.drawable.ic_star_false_56x, null));

        // the second argument selects the action the listener performs
        findViewById(R.id.action_copy).setOnClickListener(new CreationOutcomeClickListener(this, 0));

        findViewById(R.id.action_share).setOnClickListener(new CreationOutcomeClickListener(this, 1));

        final ImageView feedbackButton = (ImageView) findViewById(R.id.action_feedback);

        if (fromScanResult) {
            feedbackButton.setVisibility(View.GONE);
        } else {
            feedbackButton.setVisibility(View.VISIBLE);
            // Feedback listener is attached only when the button is visible.
            feedbackButton.setOnClickListener(new CreationOutcomeClickListener(this, 2));
        }

        // Attached even for scan results, although the button is hidden there.
        favoriteButton.setOnClickListener(new CreationOutcomeClickListener(this, 3));
    }

    /**
     * Gives BaseAdActivity the view group that holds the ad.
     */
    @Override
    public final ViewGroup getAdContainer() {
        return (ViewGroup) findViewById(R.id.ad_layout);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        // Window settings are applied before setContentView, and inset padding goes on the root
        // once the layout exists.
        ActivityUtils.applyWindowSettings(this);

        setContentView(R.layout.activity_outcome_result);

        final View rootContainer = findViewById(R.id.outcome_root_container);
        ActivityUtils.applyInsetsPadding(rootContainer);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Both actions go through the parser; any other action, including none, takes the extras
        // path.
        if ("com.google.zxing.client.android.ENCODE".equals(action) || Intent.ACTION_SEND.equals(action)) {

            try {

                ActivityUtils.setupToolbar(this, R.string.app_title, R.color.ad_background_color);

                // "USE_VCARD" defaults to false and tells the parser which contact form to use.
                boolean useVCard = intent.getBooleanExtra("USE_VCARD", false);
                IntentContentParser parser = new IntentContentParser(this, intent, useVCard);
                type = parser.type;
                timestamp = System.currentTimeMillis();
                text = parser.text;
                content = parser.content;
                if (content != null) {
                    content = content.trim();
                }
                // Generated codes start with an empty remark, which stays hidden, and a fixed
                // QR_CODE format, so a "Text" type gets the QR label.
                remarkInfo = "";
                format = "QR_CODE";

                final Uri uri = ActivityUtils.saveBitmapToUri(this, parser.toUri());
                imageUri = uri;

            } catch (WriterException e) {
                Intent intentPhoto = new Intent(this, PhotoCaptureActivity.class);
                intentPhoto.putExtra("share_action", true);
                startActivity(intentPhoto);
                finish();

                Analytics.logEvent("create_result_page_show");
                return;
            }
            // The history row is written only after the image was saved, and the returned id is
            // kept as text for later use.
            long historyId = HistoryDatabase.getInstance()
                    .insertCreatedRecord(type, timestamp, imageUri, text, content, format);
            dbItemId = String.valueOf(historyId);
            setupViews();
        } else {
            // Missing string extras arrive as null, so fields such as type must be supplied by the
            // caller.
            imageUri = intent.getParcelableExtra("Bitmap");
            type = intent.getStringExtra("Type");
            packageName = intent.getStringExtra("packageName");
            dbItemId = intent.getStringExtra("DBItemId");
            timestamp = intent.getLongExtra("Timestamp", 0);
            text = intent.getStringExtra("text");
            content = intent.getStringExtra("content");
            remarkInfo = intent.getStringExtra("RemarkInfo");
            format = intent.getStringExtra("format");
            // Only whether the time is positive is kept; the time value itself is dropped.
            long favoritrTime = intent.getLongExtra("favoriteTime", 0);
            if (favoritrTime > 0) {
                favorite = true;
            }
            fromScanResult = intent.getBooleanExtra("isFromScanResult", false);

            int statusBarTitleId = fromScanResult ? R.string.scan : R.string.app_title;
            ActivityUtils.setupToolbar(this, statusBarTitleId, R.color.ad_background_color);
            setupViews();
        }
        // Logged on both normal paths; the failure branch logs the same event before returning.
        Analytics.logEvent("create_result_page_show");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu for scan results.
        if (fromScanResult) {
            return false;
        }
        getMenuInflater().inflate(R.menu.outcome, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Snapshots the current fields into a CardEntity and opens the share menu anchored on the
        // item container; a favorite gets the current time, not its original time, and a
        // non-favorite gets 0.
        if (id == R.id.action_save) {
            String dbId = dbItemId;
            String type = this.type;
            long timeStamp = this.timestamp;
            String text = this.text;
            String resultContent = this.content;
            String remarkText = this.remarkInfo;
            long favoriteTime = (favorite) ? System.currentTimeMillis() : 0;
            String format = this.format;

            CardEntity item1 = new CardEntity();
            item1.id = dbId;
            item1.type = type;
            item1.timestamp = timeStamp;
            item1.text = text;
            item1.inputContent = resultContent;
            item1.remark = remarkText;
            item1.favoriteTime = favoriteTime;
            item1.format = format;

            ActivityUtils.showShareMenu(this, item1, findViewById(R.id.outcome_item_container));
        }
        // Every item, including save, still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

}
