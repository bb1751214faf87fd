package de.calteto.android.service.playback;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Google Play services, which Robolectric lacks: it hands out a fixed advertising id
 * with ad tracking not limited.
 */
@Implements(AdvertisingIdClient.class)
public class PlayServicesAdvertisingIdShadow {
    public static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(ID, false);
    }
}
