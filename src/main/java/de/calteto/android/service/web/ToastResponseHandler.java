package de.calteto.android.service.web;

import android.content.Context;
import android.widget.Toast;

import de.calteto.android.R;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;

/**
 * A response handler that tells the user with a toast when the request failed.
 */
public abstract class ToastResponseHandler extends ResponseHandler {

	public abstract Context getContext();

	@Override
	public void handleFailed(Request request) {
		super.handleFailed(request);
		Toast.makeText(getContext(), R.string.toast_loading_broadcast_error, Toast.LENGTH_SHORT).show();
	}
}
