/*
 * Immutable ad event that carries the SDK, the ad kind, the station name and the station logo URL,
 * all fixed at construction.
 */
package de.calteto.player.event.ads;

import de.calteto.player.ads.AdKind;
import de.calteto.player.ads.AdSdk;

public class AdPlayingEvent extends AdEvent {

    public final AdKind mAdKind;
    public final String stationLogo;
    public final String stationName;

    /**
     * The name comes before the logo URL here, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public AdPlayingEvent(AdSdk sdk, AdKind adKind, String stationName, String logoUrl) {
        super(sdk);
        mAdKind = adKind;
        stationLogo = logoUrl;
        this.stationName = stationName;
    }
}
