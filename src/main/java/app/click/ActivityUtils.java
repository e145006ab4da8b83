package app.click;

import common.RatingDialogHelper;

import model.HistoryItem;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.RateUsFiveStarsView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m1_2;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.graphics.ColorUtils;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's shared helpers for screens: window and inset setup, the toolbar, language, clipboard,
 * share and other outgoing intents, the code images drawn with ZXing, saving images, and the
 * otpauth (authenticator) checks.
 */
public final class ActivityUtils {

    /** Key of the chosen app language in the default preferences. */
    private static final String PREF_APP_LANGUAGE = "pref_app_language";
    /** Side of a QR image in pixels. */
    private static final int QR_SIZE = 600;
    /** Size of a linear barcode image in pixels. */
    private static final int BARCODE_WIDTH = 800;
    private static final int BARCODE_HEIGHT = 320;

    private ActivityUtils() {
    }

    // ---------------------------------------------------------------- window, insets, toolbar

    /**
     * Called before setContentView: content is drawn behind the system bars, which stay
     * transparent. Each screen pads its own views with applyInsets / applyInsetsPadding /
     * fitStatusBar.
     */
    public static void applyWindowSettings(Activity activity) {
        if (activity instanceof ComponentActivity) {
            EdgeToEdge.enable((ComponentActivity) activity);
        } else {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
    }

    /**
     * Pads the view by the insets of the given WindowInsetsCompat.Type mask (for example 15 =
     * status bars, navigation bars, caption bar and keyboard; 14 = all of these but the status
     * bar). The view's own padding is kept and the insets are added to it.
     */
    public static void applyInsets(int insetTypes, View view) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(insetTypes);
            v.setPadding(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom);
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Pads the view by the status bar, navigation bar and keyboard insets. */
    public static void applyInsetsPadding(View view) {
        applyInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime(), view);
    }

    /** Pads only the top of the view by the status bar height. */
    public static void fitStatusBar(View view) {
        applyInsets(WindowInsetsCompat.Type.statusBars(), view);
    }

    /**
     * Sets up the screen's toolbar (the first Toolbar in the layout): title, background colour,
     * action bar with a back arrow that leaves the screen, and status bar icons that stay readable
     * on that colour.
     */
    public static void setupToolbar(Activity activity, int titleRes, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        Toolbar toolbar = findToolbar(window.getDecorView());
        if (toolbar == null) {
            activity.setTitle(titleRes);
        } else {
            toolbar.setTitle(titleRes);
            toolbar.setBackgroundColor(color);
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        }
        boolean light = ColorUtils.calculateLuminance(color) > 0.5;
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hides the soft keyboard from the window the view is attached to. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** dp to whole pixels for the given resources, e.g. 20 dp at density 3 gives 60. */
    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /** A short press-in of the tapped button with a haptic tick. */
    public static void playClickFeedback(Context context, View view) {
        if (view == null) {
            return;
        }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        view.animate().cancel();
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    // ---------------------------------------------------------------- language

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The language screen is shown until a language has been chosen once. */
    public static boolean shouldShowLanguageSelection(Context context) {
        return !prefs(context).contains(PREF_APP_LANGUAGE);
    }

    /**
     * The chosen language code; before any choice the app's locale from AppCompat, else the
     * device language.
     */
    public static String getSavedLanguage(Context context) {
        String saved = prefs(context).getString(PREF_APP_LANGUAGE, null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (!appLocales.isEmpty() && appLocales.get(0) != null) {
            return appLocales.get(0).getLanguage();
        }
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /** Accepts "fr", "pt-BR", "pt_BR" and the resource form "pt-rBR". */
    private static Locale toLocale(String code) {
        String tag = code.replace("-r", "-").replace('_', '-');
        return Locale.forLanguageTag(tag);
    }

    /** The language's own name with a capital first letter, e.g. "de" gives "Deutsch". */
    public static String getLanguageDisplayName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        Locale locale = toLocale(code);
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            return code;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Switches the app to the language. With save, the choice is kept in the preferences (which
     * also ends the first-run language screen). AppCompat applies the locale to every screen and
     * stores it across starts; the current resources follow at once.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity activity, String code, boolean save) {
        if (activity == null || TextUtils.isEmpty(code)) {
            return;
        }
        if (save) {
            prefs(activity).edit().putString(PREF_APP_LANGUAGE, code).apply();
        }
        Locale locale = toLocale(code);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale.toLanguageTag()));
    }

    // ---------------------------------------------------------------- app and device

    /** versionName of the installed app, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** First letter upper case, e.g. "samsung" gives "Samsung". */
    public static String formatName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The readable name when there is one, else the model, else the device code name. */
    public static String buildDeviceName(String device, String model, String readableName) {
        if (!TextUtils.isEmpty(readableName)) {
            return readableName;
        }
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        return device == null ? "" : device;
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** The ongoing notification is hidden while the app may not post notifications or its setting is off. */
    public static boolean shouldHideStickyNotification(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled() || !androidx.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_sticky_notification), true);
    }

    // ---------------------------------------------------------------- clipboard and intents

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivitySafely(context, Intent.createChooser(intent, context.getString(R.string.utils_share_via)));
    }

    /** Starts the intent; when no app handles it a short message says so. */
    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.utils_no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts the intent and lets ActivityNotFoundException reach the caller. */
    public static void startIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void dial(Activity activity, String number) {
        startActivitySafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendSms(Activity activity, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        startActivitySafely(activity, intent);
    }

    /** Opens a mail app with the recipients, subject and body filled in; null parts are left out. */
    public static void sendEmail(Context context, String[] to, String[] cc, String[] bcc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (to != null && to.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (cc != null && cc.length > 0) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        if (bcc != null && bcc.length > 0) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        startActivitySafely(context, intent);
    }

    private static final String[] PHONE_KEYS = {
            ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE};
    private static final String[] PHONE_TYPE_KEYS = {
            ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE};
    private static final String[] EMAIL_KEYS = {
            ContactsContract.Intents.Insert.EMAIL, ContactsContract.Intents.Insert.SECONDARY_EMAIL,
            ContactsContract.Intents.Insert.TERTIARY_EMAIL};
    private static final String[] EMAIL_TYPE_KEYS = {
            ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE,
            ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE};

    /**
     * Opens the contacts app's "new contact" form filled from a scanned contact. The insert form
     * takes up to three phones and three e-mails; URLs, nicknames, birthday and geo go into the
     * notes. Every argument may be null.
     */
    public static void addToContacts(Activity activity, String[] names, String[] nicknames, String pronunciation,
                                     String[] phones, String[] phoneTypes, String[] emails, String[] emailTypes,
                                     String note, String instantMessenger, String address, String addressType,
                                     String org, String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        putIfPresent(intent, ContactsContract.Intents.Insert.NAME, first(names));
        putIfPresent(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        for (int i = 0; phones != null && i < Math.min(phones.length, PHONE_KEYS.length); i++) {
            putIfPresent(intent, PHONE_KEYS[i], phones[i]);
            if (phoneTypes != null && i < phoneTypes.length) {
                int type = phoneType(phoneTypes[i]);
                if (type >= 0) {
                    intent.putExtra(PHONE_TYPE_KEYS[i], type);
                }
            }
        }
        for (int i = 0; emails != null && i < Math.min(emails.length, EMAIL_KEYS.length); i++) {
            putIfPresent(intent, EMAIL_KEYS[i], emails[i]);
            if (emailTypes != null && i < emailTypes.length) {
                int type = emailType(emailTypes[i]);
                if (type >= 0) {
                    intent.putExtra(EMAIL_TYPE_KEYS[i], type);
                }
            }
        }
        putIfPresent(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putIfPresent(intent, ContactsContract.Intents.Insert.POSTAL, address);
        if (addressType != null) {
            String upper = addressType.toUpperCase(Locale.ENGLISH);
            if (upper.startsWith("WORK")) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
            } else if (upper.startsWith("HOME")) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
            }
        }
        putIfPresent(intent, ContactsContract.Intents.Insert.COMPANY, org);
        putIfPresent(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        StringBuilder notes = new StringBuilder();
        appendLines(notes, note == null ? null : new String[]{note});
        appendLines(notes, nicknames);
        appendLines(notes, urls);
        appendLines(notes, birthday == null ? null : new String[]{birthday});
        if (geo != null && geo.length > 0 && !TextUtils.isEmpty(geo[0])) {
            appendLines(notes, new String[]{TextUtils.join(",", geo)});
        }
        if (notes.length() > 0) {
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes.toString());
        }
        startActivitySafely(activity, intent);
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static void putIfPresent(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    private static void appendLines(StringBuilder out, String[] values) {
        if (values == null) {
            return;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                out.append(value);
            }
        }
    }

    private static int phoneType(String type) {
        if (type == null) {
            return -1;
        }
        String upper = type.toUpperCase(Locale.ENGLISH);
        if (upper.startsWith("CELL") || upper.startsWith("MOBILE")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        } else if (upper.startsWith("HOME")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        } else if (upper.startsWith("WORK")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        } else if (upper.startsWith("FAX")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX;
        }
        return -1;
    }

    private static int emailType(String type) {
        if (type == null) {
            return -1;
        }
        String upper = type.toUpperCase(Locale.ENGLISH);
        if (upper.startsWith("HOME")) {
            return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
        } else if (upper.startsWith("WORK")) {
            return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
        } else if (upper.startsWith("CELL") || upper.startsWith("MOBILE")) {
            return ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
        }
        return -1;
    }

    /**
     * Opens the code screen (CreationOutcomeActivity) for an image and its record. The id goes as
     * the string extra "DBItemId"; -1 means the code is not stored.
     */
    public static void launchResult(Activity activity, Uri imageUri, String type, long id, long timestamp,
                                    String text, String content, boolean fromScanResult, String format,
                                    String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CreationOutcomeActivity.class);
        intent.putExtra("Bitmap", imageUri);
        intent.putExtra("Type", type);
        intent.putExtra("DBItemId", String.valueOf(id));
        intent.putExtra("Timestamp", timestamp);
        intent.putExtra("text", text);
        intent.putExtra("content", content);
        intent.putExtra("isFromScanResult", fromScanResult);
        intent.putExtra("format", format);
        intent.putExtra("packageName", packageName);
        activity.startActivity(intent);
    }

    /**
     * The intent that sends history items on: with asFile a CSV file (text, type, format, time)
     * is attached, otherwise the items' texts go as plain text, one block each.
     */
    public static Intent createExportIntent(Context context, boolean asFile, HistoryItem[] items) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (asFile) {
            Uri uri = writeCsv(context, items);
            intent.setType("text/csv");
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            StringBuilder text = new StringBuilder();
            for (HistoryItem item : items) {
                if (item == null || TextUtils.isEmpty(item.text)) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(item.text);
            }
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.utils_export_subject));
        return Intent.createChooser(intent, context.getString(R.string.utils_share_via));
    }

    private static Uri writeCsv(Context context, HistoryItem[] items) {
        File dir = new File(context.getCacheDir(), "exports");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "history_" + System.currentTimeMillis() + ".csv");
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("Text,Type,Format,Timestamp,Time\n");
            for (HistoryItem item : items) {
                if (item == null) {
                    continue;
                }
                out.write(csvField(item.text) + ',' + csvField(item.type) + ',' + csvField(item.format) + ','
                        + item.timestamp + ',' + csvField(dateFormat.format(new Date(item.timestamp))) + '\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toContentUri(context, file);
    }

    private static String csvField(String value) {
        return '"' + (value == null ? "" : value.replace("\"", "\"\"")) + '"';
    }

    /**
     * A small menu at the anchor to send the item on as text or as a CSV file (the listener's
     * modes 0 and 1).
     */
    public static void showShareMenu(Activity activity, HistoryItem item, View anchor) {
        if (activity == null || anchor == null) {
            return;
        }
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setElevation(dpToPx(activity.getResources(), 4));
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int[] labels = {R.string.utils_share_as_text, R.string.utils_share_as_csv};
        int padH = dpToPx(activity.getResources(), 20);
        int padV = dpToPx(activity.getResources(), 12);
        for (int mode = 0; mode < labels.length; mode++) {
            TextView row = new TextView(activity);
            row.setText(labels[mode]);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padH, padV, padH, padV);
            row.setOnClickListener(new RatingClickListener(item, activity, popup, mode));
            list.addView(row);
        }
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /**
     * The five-star rating dialog: a star picks the rating (RateUsFiveStarsView -> m1_2 ->
     * DeferredAction 0) and the action button sends it on (RatingClickListener mode 2).
     */
    public static void showRateDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Resources res = activity.getResources();
        int pad = dpToPx(res, 20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText(R.string.utils_rate_title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView progressText = new TextView(activity);
        progressText.setText(R.string.utils_rate_message);
        progressText.setGravity(Gravity.CENTER);
        progressText.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(progressText);

        // The pointing-hand animation; it is stopped and hidden once a star is picked.
        LottieAnimationView hand = new LottieAnimationView(activity);
        content.addView(hand, new LinearLayout.LayoutParams(dpToPx(res, 48), dpToPx(res, 48)));

        RateUsFiveStarsView stars = new RateUsFiveStarsView(activity, null);
        stars.setOrientation(LinearLayout.HORIZONTAL);
        int starSize = dpToPx(res, 40);
        // The view looks its five stars up by these ids.
        int[] starIds = {2131362310, 2131362311, 2131362312, 2131362313, 2131362314};
        for (int id : starIds) {
            ImageView star = new ImageView(activity);
            star.setId(id);
            star.setImageResource(2131231166);
            stars.addView(star, new LinearLayout.LayoutParams(starSize, starSize));
        }
        stars.onFinishInflate();
        content.addView(stars);

        TextView actionText = new TextView(activity);
        actionText.setText(R.string.utils_rate_submit);
        actionText.setTextColor(Color.WHITE);
        actionText.setBackgroundColor(ContextCompat.getColor(activity, R.color.utils_action_background));
        actionText.setGravity(Gravity.CENTER);
        actionText.setPadding(pad, pad / 2, pad, pad / 2);
        actionText.setVisibility(View.GONE);
        content.addView(actionText);

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        RatingDialogHelper helper = new RatingDialogHelper();
        m1_2 starCallback = new m1_2(stars, activity, actionText, hand, helper, progressText, dialog);
        stars.starClickListener = starCallback;
        actionText.setOnClickListener(new RatingClickListener(helper, activity, dialog, 2));
        dialog.show();
    }

    // ---------------------------------------------------------------- code images (ZXing)

    /**
     * A QR code of the text. The type ("Text", "Email", "Phone", "SMS") names what the text is;
     * the text already carries its scheme (mailto:, tel:, sms:...) and is encoded as given.
     * Null when the text is empty or cannot be encoded.
     */
    public static Bitmap createQrBitmap(Context context, String type, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
    }

    /**
     * A QR code of a MECARD built in the order the app stores contacts: N, ORG, ADR, TEL..., EMAIL...,
     * NOTE. Empty parts are left out and the MECARD special characters are escaped. Null when
     * nothing is left to encode.
     */
    public static Bitmap createContactQrBitmap(Context context, String[] names, String[] phones, String[] emails,
                                               String address, String org, String note) {
        StringBuilder mecard = new StringBuilder("MECARD:");
        int fields = 0;
        fields += appendMecard(mecard, "N", first(names));
        fields += appendMecard(mecard, "ORG", org);
        fields += appendMecard(mecard, "ADR", address);
        if (phones != null) {
            for (String phone : phones) {
                fields += appendMecard(mecard, "TEL", phone);
            }
        }
        if (emails != null) {
            for (String email : emails) {
                fields += appendMecard(mecard, "EMAIL", email);
            }
        }
        fields += appendMecard(mecard, "NOTE", note);
        if (fields == 0) {
            return null;
        }
        mecard.append(';');
        return encode(mecard.toString(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
    }

    private static int appendMecard(StringBuilder out, String key, String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        out.append(key).append(':');
        for (char c : value.trim().toCharArray()) {
            if (c == '\\' || c == ';' || c == ':' || c == ',') {
                out.append('\\');
            }
            out.append(c);
        }
        out.append(';');
        return 1;
    }

    /**
     * The code of the text in the app's int format (ZXing BarcodeFormat ordinal + 1, e.g. 12
     * QR_CODE, 8 EAN_13). Two-dimensional formats are square, the others wide. Null for an
     * unknown format or contents the format rejects (wrong length, check digit, characters).
     */
    public static Bitmap createBarcodeBitmap(int format, String text) {
        BarcodeFormat[] formats = BarcodeFormat.values();
        if (TextUtils.isEmpty(text) || format < 1 || format > formats.length) {
            return null;
        }
        BarcodeFormat barcodeFormat = formats[format - 1];
        switch (barcodeFormat) {
            case QR_CODE:
            case DATA_MATRIX:
            case AZTEC:
                return encode(text, barcodeFormat, QR_SIZE, QR_SIZE);
            default:
                return encode(text, barcodeFormat, BARCODE_WIDTH, BARCODE_HEIGHT);
        }
    }

    private static Bitmap encode(String contents, BarcodeFormat format, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A slim margin suits the square codes; the others keep ZXing's quiet zone, which readers need.
        if (format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC) {
            hints.put(EncodeHintType.MARGIN, 1);
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The non-empty parts joined by new lines, e.g. ("a", "", "b") gives "a\nb". */
    public static String joinDetails(String... parts) {
        StringBuilder out = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (out.length() > 0) {
                        out.append('\n');
                    }
                    out.append(part);
                }
            }
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- saving images

    /**
     * Keeps the image as a PNG in the app's own storage and returns a content Uri that other apps
     * can be given (share) and that history rows keep. Null when the bitmap is null or the file
     * cannot be written.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file;
        try {
            file = File.createTempFile("code_" + System.currentTimeMillis() + "_", ".png", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toContentUri(context, file);
    }

    private static Uri toContentUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".utils.fileprovider", file);
        } catch (IllegalArgumentException e) {
            // Without the provider in the manifest the file itself is referenced.
            return Uri.fromFile(file);
        }
    }

    /**
     * Saves the image to the gallery (Pictures/<app name>) as "<name>.png". Below Android 10 the
     * caller must hold WRITE_EXTERNAL_STORAGE. Returns the new image's Uri, null on failure.
     */
    @SuppressWarnings("deprecation")
    public static Uri saveImage(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String folder = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(folder);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            values.put(MediaStore.Images.Media.DATA, new File(dir, name + ".png").getAbsolutePath());
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return null;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        return uri;
    }

    // ---------------------------------------------------------------- authenticator (otpauth)

    /** True for an authenticator key, i.e. an otpauth:// URI. */
    public static boolean isAuthentication(String text) {
        return text != null && text.trim().toLowerCase(Locale.ENGLISH).startsWith("otpauth://");
    }

    /**
     * Who issued the key: the "issuer" parameter, else the label part before ':'
     * ("otpauth://totp/Google:me@x.com?secret=..." gives "Google"). "" when there is none.
     */
    public static String getAuthenticationSource(String text) {
        if (!isAuthentication(text)) {
            return "";
        }
        String issuer = queryParameter(text, "issuer");
        if (!TextUtils.isEmpty(issuer)) {
            return issuer;
        }
        String label = label(text);
        int colon = label.indexOf(':');
        return colon > 0 ? label.substring(0, colon).trim() : "";
    }

    /** The Base32 shared secret (the "secret" parameter) that the one-time codes come from. */
    public static String extractKey(String text) {
        if (!isAuthentication(text)) {
            return "";
        }
        String secret = queryParameter(text, "secret");
        return secret == null ? "" : secret.replace(" ", "").toUpperCase(Locale.ENGLISH);
    }

    private static String label(String uri) {
        String rest = uri.trim().substring("otpauth://".length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return "";
        }
        rest = rest.substring(slash + 1);
        int query = rest.indexOf('?');
        return decode(query < 0 ? rest : rest.substring(0, query));
    }

    private static String queryParameter(String uri, String name) {
        int query = uri.indexOf('?');
        if (query < 0) {
            return null;
        }
        for (String pair : uri.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equalsIgnoreCase(key)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    // ---------------------------------------------------------------- kinds of links

    private static String host(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        return host == null ? "" : host.toLowerCase(Locale.ENGLISH);
    }

    private static boolean hostIs(String url, String... domains) {
        String host = host(url);
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isYoutubeUrl(String url) {
        return hostIs(url, "youtube.com", "youtu.be");
    }

    public static boolean isInstagramUrl(String url) {
        return hostIs(url, "instagram.com", "instagr.am");
    }

    public static boolean isFacebookUrl(String url) {
        return hostIs(url, "facebook.com", "fb.com", "fb.me");
    }

    private static boolean pathEndsWith(String url, String... extensions) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url.trim()).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ENGLISH);
        for (String extension : extensions) {
            if (path.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoUrl(String url) {
        return pathEndsWith(url, "mp4", "m4v", "mov", "avi", "mkv", "webm", "3gp", "flv", "wmv", "m3u8");
    }

    public static boolean isImageUrl(String url) {
        return pathEndsWith(url, "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "heic");
    }

    public static boolean isDocumentUrl(String url) {
        return pathEndsWith(url, "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv", "rtf", "odt");
    }
}
