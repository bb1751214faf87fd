/*
 * Forwards ad events to the listener set. A player event, a ready signal and a done signal are
 * each wrapped as an action and passed to notifyListeners.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcct;

import java.util.Set;

public final class EventSignaler extends ListenerSetBase implements AdEventCallback {

	public EventSignaler(Set hashSet) {
		super(hashSet);
	}

	@Override
	public final void dispatchEvent(zzcct player) {
		// Each call wraps the player in a new ArgAction with kind 18.
		this.notifyListeners(new ArgAction(player, 18));
	}

	@Override
	public final synchronized void signalReady() {
		this.notifyListeners(ReadyNotifier.INSTANCE);
	}

	@Override
	public final void signalDone() {
		this.notifyListeners(DoneNotifier.INSTANCE);
	}
}
