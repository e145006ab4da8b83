/*
 * Adapts ConsentDialog's static accept and decline handlers to ActionDialog.ActionListener: each
 * onAction call passes the stored dismiss callback, dialog and activity to the handler picked by
 * the variant. The fields are final, so one instance always takes the same path.
 */
package consent.listeners;

import android.app.Activity;

import com.adsdk.ads.ActionDialog;
import com.adsdk.ads.ConsentDialog;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

public final class ConsentDialogListener implements ActionDialog.ActionListener {
	public final int variant; // 0 dispatches to onAccept, otherwise onDecline
	public final ConsentDialogDismissCallback dismissCallback;
	public final ConsentDialog consentDialog;
	public final Activity activity;

	public ConsentDialogListener(
			final ConsentDialogDismissCallback dismissCallback,
			final ConsentDialog consentDialog,
			final Activity activity,
			final int variant
	) {
		this.variant = variant;
		this.dismissCallback = dismissCallback;
		this.consentDialog = consentDialog;
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		// Nonzero variants, negative ones too, reach onDecline.
		switch (variant) {
			case 0: ConsentDialog.onAccept(dismissCallback, consentDialog, activity); break;
			default: ConsentDialog.onDecline(dismissCallback, consentDialog, activity); break;
		}
	}

}
