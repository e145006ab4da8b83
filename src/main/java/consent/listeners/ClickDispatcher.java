/*
 * Routes clicks to a static ClickHandler method chosen once at construction, passing along the
 * stored handler and the clicked view.
 */
package consent.listeners;

import android.view.View;

import com.adsdk.ads.ClickHandler;

/**
 * Click listener that dispatches to ClickHandler.handleAcceptClick for action 0,
 * otherwise to ClickHandler.handleDeclineClick.
 */
public final class ClickDispatcher
		implements View.OnClickListener {
	public final int action;
	public final ClickHandler handler;

	public ClickDispatcher(final ClickHandler handler,
			final int action) {
		this.action = action;
		this.handler = handler;
	}

	@Override
	public final void onClick(final View v) {
		// Any action other than 0, negative included, takes the decline path.
		switch (action) {
			case 0:  ClickHandler.handleAcceptClick(handler, v); break;
			default: ClickHandler.handleDeclineClick(handler, v); break;
		}
	}
}
