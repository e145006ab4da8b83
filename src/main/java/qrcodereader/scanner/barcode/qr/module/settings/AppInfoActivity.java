/*
 * Builds the about screen. It shows the installed version name, an update status taken from a
 * stored preference, and tappable terms and privacy links, plus rows that open the store listing,
 * compose a feedback email or show the consent dialog. onCreate wires the views and reads the
 * preference, and onClick routes taps by view id. onResume then rewrites the status text from
 * hasNewVersionCode each time the screen returns to the front. Three views also get a
 * ClickOrLongPressListener, each with its own main-looper handler, flag array and duration in
 * milliseconds.
 */
package qrcodereader.scanner.barcode.qr.module.settings;

import app.click.ActivityUtils;

import app.click.ClickOrLongPressListener;

import prefs.IntentUtils;

import strings.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsdk.android.ads.gdpr.OxConsentManager;

import base.AdvancedBaseActivity;

import taps.TapAction;

import taps.ResetTapAction;

import qrcodereader.scanner.barcode.qr.R;

public class AppInfoActivity extends AdvancedBaseActivity implements View.OnClickListener {

    public TextView statusText;
    public TextView statusHint;

    /**
     * The initial true only holds until onCreate replaces it with the stored has_new_version_code
     * preference.
     */
    public boolean hasNewVersionCode = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_appinfo);

        ActivityUtils.applyInsetsPadding(findViewById(R.id.rl_root));
        ActivityUtils.setupToolbar(this, R.string.app_info, R.color.white);

        TextView versionTv = findViewById(R.id.tv_version);
        String verName = null;
        // If the package lookup throws, verName stays null, and the formatted string then contains
        // the text "null" in place of a version.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        versionTv.setText(getResources().getString(R.string.current_version, verName));

        findViewById(R.id.rl_collapsing).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_newVersion)).setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_version_status);
        statusHint = (TextView) findViewById(R.id.tv_version_status_hint);
        // The preference value is cast to Boolean and unboxed into the field that onResume reads.
        hasNewVersionCode = (Boolean) IntentUtils.getPreference(this, Boolean.FALSE, "has_new_version_code");

        ((TextView) findViewById(R.id.tv_terms)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.tv_privacy)).setMovementMethod(LinkMovementMethod.getInstance());

        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        View view2 = findViewById(R.id.tv_version);
        TapAction dispatchKeyEvent = new TapAction(this, 1);
        // Each listener gets its own one-element array as a mutable flag, so the three views never
        // share press state.
        boolean[] addspotTriggerTime = new boolean[1];
        // 10000L is ten seconds; the privacy-settings listener below uses 15000L, fifteen seconds.
        view2.setOnTouchListener(new ClickOrLongPressListener(handler, addspotTriggerTime, view2, 10000L, dispatchKeyEvent));
        android.os.Handler handler2 = new android.os.Handler(android.os.Looper.getMainLooper());
        View view4 = findViewById(R.id.ll_reset);
        ResetTapAction resetTapAction = new ResetTapAction();
        boolean[] addspotTriggerTime4 = new boolean[1];
        view4.setOnTouchListener(new ClickOrLongPressListener(handler2, addspotTriggerTime4, view4, 10000L, resetTapAction));
        android.os.Handler handler3 = new android.os.Handler(android.os.Looper.getMainLooper());
        View view3 = findViewById(R.id.tv_privacy_settings);
        TapAction dispatchKeyEvent3 = new TapAction(this, 0);
        boolean[] addspotTriggerTime3 = new boolean[1];
        view3.setOnTouchListener(new ClickOrLongPressListener(handler3, addspotTriggerTime3, view3, 15000L, dispatchKeyEvent3));

        RelativeLayout manage_gdpr = (RelativeLayout) findViewById(R.id.rl_gdpr_new);
        View divider_gdpr = (View) findViewById(R.id.divider2_gdpr);

        findViewById(R.id.rl_manage_gdpr).setOnClickListener(this);

        // The manage-consent row and its divider are shown or hidden together, so no separator is
        // left without a row.
        if (OxConsentManager.getInstance().isSubjectToGDPR()) {
            manage_gdpr.setVisibility(View.VISIBLE);
            divider_gdpr.setVisibility(View.VISIBLE);
        } else {
            manage_gdpr.setVisibility(View.GONE);
            divider_gdpr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // rl_newVersion opens the store page, rl_collapsing composes the feedback email and
        // rl_manage_gdpr shows the consent dialog; any other id does nothing.
        int viewId = view.getId();
        if (viewId != R.id.rl_newVersion) {
            if (viewId != R.id.rl_collapsing) {
                if (viewId == R.id.rl_manage_gdpr) {
                    OxConsentManager.getInstance().showConsentDialog(this, true, null);
                }
            } else {
                // Builds a device descriptor: manufacturer "samsung", model "SM-X" and release
                // "13" give "Samsung/SM-X/13".
                String getVersionName = Build.MANUFACTURER;

                // Using `StringBuilder` to modify a single character at a specific position within a string.
                StringBuilder getVersionName2 = new StringBuilder(getVersionName);
                getVersionName2.setCharAt(0, Character.toUpperCase(getVersionName2.charAt(0))); // Convert the first letter to uppercase
                String modifiedVersionName = getVersionName2.toString() + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;

                String version_code_str = getResources().getString(R.string.app_name) + " V1.0.3"; // Static Present Version Code

                // The subject joins the fixed app-name label, the value from
                // ActivityUtils.getAppVersion and the device descriptor, with slashes between
                // them.
                String feecback_subject = StringUtils.toBuilder(version_code_str, "/")
                        .append(ActivityUtils.getAppVersion(this))
                        .append("/")
                        .append(modifiedVersionName).toString();
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // recipients come from the develop_email string array.
                Intent i2 = new Intent(Intent.ACTION_SENDTO);
                i2.setData(Uri.parse("mailto:"));
                i2.putExtra(Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.develop_email));
                i2.putExtra(Intent.EXTRA_SUBJECT, feecback_subject);
                try {
                    startActivity(Intent.createChooser(i2, getResources().getString(R.string.send_feed_back_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), R.string.no_mailapps_toast, Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        } else {
            // ACTION_VIEW on the store URL lets a store app or a browser open the listing; if
            // neither exists, the exception is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=qrcodereader.scanner.barcode.qr.generator"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The share item only shows a message, and returning true marks the menu event as handled.
        if (item.getItemId() == R.id.menu_share_app_list) {
            ActivityUtils.showMessage(this, getString(R.string.share_success_msg));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status is refreshed here rather than in onCreate, so it is applied on every return
        // to the screen.
        if (hasNewVersionCode) {
            statusHint.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(R.string.app_update_title));
        } else {
            statusHint.setVisibility(View.INVISIBLE);
            statusText.setText(getResources().getString(R.string.app_latest_version));
        }
    }
}
