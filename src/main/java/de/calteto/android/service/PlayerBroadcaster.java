package de.calteto.android.service;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the player service's events to the app as broadcasts that PlayerClient receives: the
 * "event" code (0 buffering, 1 started, 2 paused, 3 stopped, 4 state, 5 errored, 6 completed,
 * 7 new title) and the broadcast "id" with the event's details.
 */
public class PlayerBroadcaster {

	public static final String ACTION = "de.calteto.android.service.player";

	private Context context;

	public PlayerBroadcaster(Context context) {
		this.context = context;
	}

	public void sendBuffering(int id) {
		send(intent(0, id));
	}

	public void sendStarted(int id, String name, String iconUrl, long bufferingTime) {
		Intent intent = intent(1, id);
		intent.putExtra("name", name);
		intent.putExtra("icon_url", iconUrl);
		intent.putExtra("buffering_time", bufferingTime);
		send(intent);
	}

	public void sendPaused(int id) {
		send(intent(2, id));
	}

	public void sendStopped(int id) {
		send(intent(3, id));
	}

	public void sendState(int id, int state) {
		Intent intent = intent(4, id);
		intent.putExtra("state", state);
		send(intent);
	}

	public void sendError(int id, int code, String msg) {
		Intent intent = intent(5, id);
		intent.putExtra("error_code", code);
		intent.putExtra("error_msg", msg);
		send(intent);
	}

	public void sendCompleted(int id) {
		send(intent(6, id));
	}

	public void sendNewTitle(int id, String title) {
		Intent intent = intent(7, id);
		intent.putExtra("title", title);
		send(intent);
	}

	private Intent intent(int event, int id) {
		Intent intent = new Intent(ACTION);
		// only this app's receivers get the player's events
		intent.setPackage(context.getPackageName());
		intent.putExtra("event", event);
		intent.putExtra("id", id);
		return intent;
	}

	private void send(Intent intent) {
		context.sendBroadcast(intent);
	}
}
