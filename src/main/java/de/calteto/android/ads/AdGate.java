/*
 * Chooses the ad SDK from the app variant. WORLDWIDE and AT use Google IMA, the PRIME variants get
 * no ads, and any other variant throws IllegalArgumentException.
 */
package de.calteto.android.ads;

import de.calteto.android.util.AppUtils;
import de.calteto.player.ads.AdSdk;

import javax.inject.Inject;

public class AdGate
{
    @Inject
    public AdGate()
    {
    }

    public AdSdk selectAdSdk()
    {
        AppUtils.AppVariant appVariant = AppUtils.getAppVariant();

        switch (appVariant) {
            case WORLDWIDE:
            case AT:
                return AdSdk.GOOGLE_IMA;

            case PRIME:
            case AT_PRIME:
                return AdSdk.NONE;

            default:
                // A variant added to AppVariant without a case here fails at call time rather than
                // falling back to a default SDK.
                throw new IllegalArgumentException("Can't determine AdSdk - unsupported AppVariant: " + appVariant);
        }
    }
}
