/*
 * Immutable ad event that carries, besides the SDK handed to AdEvent, the ad kind, the station id
 * and whether the content is a podcast, all fixed at construction.
 */
package de.calteto.player.event.ads;

import de.calteto.player.ads.AdKind;
import de.calteto.player.ads.AdSdk;

public class AdCompleteEvent extends AdEvent {

    public final AdKind mAdKind;
    public final long stationId;
    public final boolean isPodcast;

    public AdCompleteEvent(AdSdk sdk, AdKind adKind, long stationId, boolean isPodcast) {
        super(sdk);
        mAdKind = adKind;
        this.stationId = stationId;
        this.isPodcast = isPodcast;
    }

}
