/*
 * Ad event that carries only the SDK; its toString defers entirely to AdEvent's.
 */
package de.calteto.player.event.ads;

import de.calteto.player.ads.AdSdk;

public class AdLoadingEvent extends AdEvent {

    public AdLoadingEvent(AdSdk sdk) {
        super(sdk);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
