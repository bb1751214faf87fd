package de.calteto.player.event.ads;

import de.calteto.player.ads.AdSdk;

/**
 * Base of the ad events that PlayerAdSequencer posts to the ad events LiveData.
 */
public abstract class AdEvent {

    public final AdSdk mAdSdk;

    public AdEvent(AdSdk sdk) {
        mAdSdk = sdk;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mAdSdk=" + mAdSdk + '}';
    }
}
