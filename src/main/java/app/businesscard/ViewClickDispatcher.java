/*
 * Routes a view click to one of many handlers chosen by kind. Each handler casts the stored target
 * to the type it expects, and the clicked view itself is never read. Depending on kind, a handler
 * opens a screen or a browser, dismisses a popup, dialog or view, switches the pager of
 * PhotoCaptureActivity, or sends the feedback form by email. Some branches log an analytics event
 * before acting. The branches that launch outside apps through a URL or a chooser catch the
 * exceptions that launch can throw, so the click does not crash.
 */
package app.businesscard;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedList;

import analytics.Analytics;
import qrcodereader.scanner.barcode.qr.module.FloatingWindowActivity;
import qrcodereader.scanner.barcode.qr.module.LanguageSelectionActivity;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.guide.GuideActivity;
import qrcodereader.scanner.barcode.qr.module.make.AdvancedQRCodeGeneratorActivity;
import qrcodereader.scanner.barcode.qr.module.record.BulkScanResultsActivity;
import qrcodereader.scanner.barcode.qr.module.settings.SubmitFeedbackActivity;
import qrcodereader.scanner.barcode.qr.module.settings.mine.DocumentScannerActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.LanguageOptionsPreference;

// Shared click listener: kind selects which handler runs against target.
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * The kind is fixed at construction. Any kind not listed reaches the default branch, and
     * each branch casts target to the type it expects.
     */
    public final int kind;
    /**
     * Receiver of the handler; its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Read only by the default branch, where it walks the chosen feedback categories.
        int index = 0;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // The target must be an ItemSelector; the assignment shows it is a Fragment, whose
                // requireContext supplies the context for the scanner intent.
                Fragment fragment = (ItemSelector)target;
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), DocumentScannerActivity.class));
                break;
            case 4:
                // The target must be a LanguageOptionsPreference, a Preference whose context is
                // used to build the language dialog.
                Preference preference = (LanguageOptionsPreference)target;
                preference.getClass();
                Analytics.logEvent("setting_language_click");
                new dialogs.LanguageDialog(preference.getContext()).show();
                break;
            case 5:
                ((AlertDialog)target).dismiss();
                break;
            case 11:
                FloatingWindowActivity activity = (FloatingWindowActivity)target;
                // Opens the URL held in the activity's pushData with whatever app handles VIEW; a
                // failure to start that app is printed and ignored.
                Uri uri = Uri.parse(activity.pushData.url);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                int defaultIndex = LanguageSelectionActivity.defaultIndex;
                LanguageSelectionActivity activity2 = (LanguageSelectionActivity)target;
                activity2.getClass();
                Analytics.logEvent("launch_select_language_done");
                // The chosen language is applied before the guide starts. Finishing the activity
                // afterwards removes the picker from the back stack.
                app.click.ActivityUtils.applyLanguage(activity2, activity2.selectedLanguage, true);
                Intent intent2 = new Intent(activity2, GuideActivity.class);
                // Forwards the notification bundle to the guide; when the launch intent carried
                // none, null is passed on.
                intent2.putExtra("notification_bundle", activity2.getIntent().getBundleExtra("notification_bundle"));
                activity2.startActivity(intent2);
                activity2.finish();
                break;
            case 13:
                PhotoCaptureActivity activity3 = (PhotoCaptureActivity)target;
                // Jumps straight to page 2 without a scroll animation. Case 19 uses the same call
                // for historyType 0.
                activity3.viewPager.setCurrentItem(2, false);
                TabLayout tabLayout = activity3.tabLayout;
                // After the jump, the selected look is cleared from the current tab's view; both
                // the tab and its view are checked for null first.
                TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (selectedTab != null) {
                    View tabView = selectedTab.view;
                    if (tabView != null) {
                        tabView.setSelected(false);
                    }
                }
                break;
            case 14:
                ((PopupWindow)target).dismiss();
                break;
            case 15:
                ((View)target).setVisibility(8);
                break;
            case 16:
                app.create.UrlQrFragment urlQrFragment = (app.create.UrlQrFragment)target;
                int appIndex = urlQrFragment.appIndex;
                // appIndex 0 opens the YouTube address, 1 the Instagram address and 2 the Facebook
                // address; any other index gives an empty string. Anything the launch throws is
                // ignored.
                String str = appIndex != 0 ? (appIndex != 1 ? (appIndex != 2 ? "" : "https://www.facebook.com/") : "http://instagram.com/") : "https://www.youtube.com/";
                try {
                    urlQrFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (Exception ignored) {
                }
                break;
            case 17:
                app.history.BatchScanFragment batchScanFragment = (app.history.BatchScanFragment)target;
                // getActivity() is null once the fragment is detached; in that case the click does
                // nothing.
                if (batchScanFragment.getActivity() != null) {
                    batchScanFragment.getActivity().finish();
                }
                break;
            case 18:
                ((BulkScanResultsActivity)target).onBackPressed();
                break;
            case 19:
                app.history.HistoryFragment historyFragment = (app.history.HistoryFragment)target;
                app.capture.CaptureHandle helper = historyFragment.selectionCallbackHelper;
                // Nothing happens when the fragment has no helper. historyType 1 opens the
                // advanced generator, 0 jumps to page 2 of the helper's activity, and any other
                // value does nothing.
                if (helper != null) {
                    int historyType = historyFragment.historyType;
                    int captureIndex = PhotoCaptureActivity.DEFAULT_INDEX;
                    PhotoCaptureActivity activity5 = helper.activity;
                    // Throws NullPointerException here if the helper holds no activity.
                    activity5.getClass();
                    if (historyType == 1) {
                        activity5.startActivity(new Intent(activity5, AdvancedQRCodeGeneratorActivity.class));
                    } else if (historyType == 0) {
                        activity5.viewPager.setCurrentItem(2, false);
                    }
                }
                break;
            default:
                SubmitFeedbackActivity activity6 = (SubmitFeedbackActivity) target;
                activity6.getClass();
                Analytics.logEvent("setting_feedback_submit");
                try {
                    Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                    sendIntent.setType("application/octet-stream");
                    String[] stringArray = activity6.getResources().getStringArray(2130903042);
                    Editable text = activity6.feedbackInput.getText();
                    StringBuilder body = new StringBuilder();
                    LinkedList itemList = activity6.itemList;
                    // The body is built from the chosen categories and the typed text. For
                    // example, categories A and B with the text "slow" give "category:
                    // A、B\ndetail: slow\n".
                    if(itemList!=null && itemList.size()>0) {
                        body.append("category: ");
                        while(index<itemList.size()) {
                            if(index!=0) {
                                body.append("、");
                            }
                            // The item list holds Integer string resource IDs, which are unboxed
                            // and resolved to their text here.
                            body.append(activity6.getString((int)(Integer)itemList.get(index)));
                            index++;
                        }
                        body.append("\n");
                    }
                    // When getText() returns null the detail line is left out, and the body may
                    // then be empty.
                    if(text!=null) {
                        body.append("detail: ");
                        body.append(text.toString());
                        body.append("\n");
                    }

                    sendIntent.putExtra("android.intent.extra.EMAIL", stringArray);
                    sendIntent.putExtra("android.intent.extra.SUBJECT", SubmitFeedbackActivity.buildFeedbackInfo(activity6));
                    sendIntent.putExtra("android.intent.extra.TEXT", body.toString());
                    // Both the success path and the catch return at once. Any failure, including a
                    // missing email app, is only printed.
                    activity6.startActivity(Intent.createChooser(sendIntent, activity6.getResources().getString(2131951653)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
