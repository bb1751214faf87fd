package de.calteto.player.util;

import java.lang.ref.WeakReference;

public class WeakRefUtil {

	/**
	 * @param weakRef Object to be checked
	 * @return Returns true if the reference is not null and its referent has not been cleared
	 */
	public static boolean isWeakRefIsValid(WeakReference<?> weakRef) {
		return weakRef != null && weakRef.get() != null;
	}
}
