/*
 * Shows one create form chosen by the int extra extra_qr_code_type, which defaults to 1 (text).
 * onCreate maps the value to a BaseCreateFragment, logs an analytics event for most types and adds
 * the fragment to fragment_container_generate_qr. Type 9 instead sets pasteFromClipboard, and the
 * form is chosen from the clipboard's plain text and added when the window gains focus. The
 * options menu reads the same extra to show or hide items; its generate item calls
 * validateInputs(false) on the current fragment, and other items are forwarded to it.
 */
package qrcodereader.scanner.barcode.qr.module.make;

import app.ads.BannerActivity;
import app.click.ActivityUtils;
import app.create.AnimatedListFragment;
import app.create.BaseCreateFragment;
import app.create.CalendarCreateFragment;
import app.create.ContactQrFragment;
import app.create.EmailQrFragment;
import app.create.GeoQrFragment;
import app.create.PhoneQrFragment;
import app.create.ProductCreateFragment;
import app.create.SmsQrFragment;
import app.create.TextCreateFragment;
import app.create.TextQrFragment;
import app.create.UrlFragment;
import app.create.UrlQrFragment;
import app.create.WifiFragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import qrcodereader.scanner.barcode.qr.R;

public class GenerateQRCodeActivity extends BannerActivity {

    /**
     * The current form; it stays null for values with no case (such as 10) and for type 9 until
     * focus, and menu actions skip it while it is null.
     */
    public BaseCreateFragment fragment;

    // Set for the clipboard type; the fragment is chosen once the window gains focus.
    public boolean pasteFromClipboard;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_generate_qr_code);
        ActivityUtils.applyInsetsPadding(findViewById(R.id.generate_qr_root));
        ActivityUtils.setupToolbar(this, R.string.toolbar_title_generate_qr, R.color.white);
        int intExtra = getIntent().getIntExtra("extra_qr_code_type", 1);
        // Values 10, below 0 or above 26 match no case, so nothing is added and the container
        // stays empty.
        switch (intExtra) {
            case 0:
                this.fragment = new UrlFragment();
                Analytics.logEvent("create_page_click_url");
                break;
            case 1:
                this.fragment = new TextQrFragment();
                Analytics.logEvent("create_page_click_text");
                break;
            case 2:
                this.fragment = new ContactQrFragment();
                Analytics.logEvent("create_page_click_contact");
                break;
            case 3:
                this.fragment = new PhoneQrFragment();
                Analytics.logEvent("create_page_click_phone");
                break;
            case 4:
                this.fragment = new EmailQrFragment();
                Analytics.logEvent("create_page_click_email");
                break;
            case 5:
                this.fragment = new SmsQrFragment();
                Analytics.logEvent("create_page_click_sms");
                break;
            case 6:
                this.fragment = new WifiFragment();
                Analytics.logEvent("create_page_click_wifi");
                break;
            case 7:
                this.fragment = new GeoQrFragment();
                Analytics.logEvent("create_page_click_geo");
                break;
            case 8:
                this.fragment = new CalendarCreateFragment();
                Analytics.logEvent("create_page_click_calendar");
                break;
            case 9:
                this.pasteFromClipboard = true;
                Analytics.logEvent("create_page_click_clipboard");
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 18:
            case 20:
                // Formats 11 to 14, 18 and 20 share one fragment that receives the raw type value
                // as arg_barcode_format; these cases and the next group log no event.
                ProductCreateFragment productCreateFragment = new ProductCreateFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("arg_barcode_format", intExtra);
                productCreateFragment.setArguments(bundle2);
                this.fragment = productCreateFragment;
                break;
            case 15:
            case 16:
            case 17:
            case 19:
            case 21:
            case 22:
                // Formats 15 to 17, 19, 21 and 22 do the same with the text form.
                TextCreateFragment textCreateFragment = new TextCreateFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("arg_barcode_format", intExtra);
                textCreateFragment.setArguments(bundle3);
                this.fragment = textCreateFragment;
                break;
            case 23:
                // Replaces the generic title set near the top of onCreate.
                ActivityUtils.setupToolbar(this, R.string.toolbar_title_generate_apps, R.color.white);
                this.fragment = new AnimatedListFragment();
                Analytics.logEvent("create_page_click_apps");
                break;
            case 24:
                // Types 24, 25 and 26 share UrlQrFragment and differ only in arg_social_app_name
                // 0, 1 and 2 and in the event logged.
                UrlQrFragment urlQrFragment = new UrlQrFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("arg_social_app_name", 0);
                urlQrFragment.setArguments(bundle4);
                this.fragment = urlQrFragment;
                Analytics.logEvent("create_page_click_youtube");
                break;
            case 25:
                UrlQrFragment urlQrFragment2 = new UrlQrFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("arg_social_app_name", 1);
                urlQrFragment2.setArguments(bundle5);
                this.fragment = urlQrFragment2;
                Analytics.logEvent("create_page_click_instagram");
                break;
            case 26:
                UrlQrFragment urlQrFragment3 = new UrlQrFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putInt("arg_social_app_name", 2);
                urlQrFragment3.setArguments(bundle6);
                this.fragment = urlQrFragment3;
                Analytics.logEvent("create_page_click_facebook");
                break;
        }
        // fragment is null for the clipboard type and for unmatched values; the clipboard fragment
        // is added later.
        // After recreation the restored fragment is kept instead of adding another one.
        Fragment restored = bundle != null ? getSupportFragmentManager().findFragmentById(R.id.fragment_container_generate_qr) : null;
        // instanceof is false for null, so a fresh start falls to the else branch. Clearing
        // pasteFromClipboard stops a recreated clipboard screen from adding a second fragment on
        // focus. If recreation happens before focus, no fragment is restored, the flag stays true
        // and the form is still added then.
        if (restored instanceof BaseCreateFragment) {
            this.fragment = (BaseCreateFragment) restored;
            this.pasteFromClipboard = false;
        } else if (this.fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // getClass() serves only to throw NullPointerException on a null manager.
            supportFragmentManager.getClass();
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_generate_qr, this.fragment, null)
                    .commit();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generate_qr, menu);
        // The extra is read again with the same default: type 2, the contact form, shows vCard
        // saving, and type 23, the apps list, hides generate.
        if (2 == getIntent().getIntExtra("extra_qr_code_type", 1)) {
            menu.findItem(R.id.action_save_vcard).setVisible(true);
        } else if (23 == getIntent().getIntExtra("extra_qr_code_type", 1)) {
            menu.findItem(R.id.action_generate).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_generate) {
            BaseCreateFragment createFragment = this.fragment;
            if (createFragment != null) {
                createFragment.validateInputs(false);
            }
        } else {
            // The fragment's own return value is ignored; the activity's super call always decides
            // the result.
            Fragment currentFragment = this.fragment;
            if (currentFragment != null) {
                currentFragment.onOptionsItemSelected(menuItem);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clipboard reading waits for focus because recent Android versions deny clipboard access
        // to an app without input focus; the flag is cleared first so later focus gains do
        // nothing.
        if (hasFocus && this.pasteFromClipboard) {
            this.pasteFromClipboard = false;
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
            String string = null;
            boolean isUrl = true;
            // Only a primary clip described as text/plain is read, and only its first item;
            // anything else leaves string null.
            ClipData primaryClip = clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain") ? clipboardManager.getPrimaryClip() : null;
            ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
            CharSequence text = itemAt != null ? itemAt.getText() : null;
            if (text != null) {
                string = text.toString();
            }
            if (string == null || !string.startsWith("http")) {
                isUrl = false;
            }
            if (isUrl) {
                this.fragment = new UrlFragment();
            } else {
                this.fragment = new TextQrFragment();
            }
            Fragment clipboardFragment = this.fragment;
            clipboardFragment.getClass();
            // Null or empty text sets no arguments, so the form opens without prefilled content.
            if (!TextUtils.isEmpty(string)) {
                Bundle bundle = new Bundle();
                bundle.putString("arg_text_from_clipboard", string);
                clipboardFragment.setArguments(bundle);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.getClass();
            // Added here rather than in onCreate, which left fragment null for this type.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_generate_qr, this.fragment, null)
                    .commit();
        }
    }
}
