package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.calteto.android.AccountRig;
import de.calteto.android.ads.AdGate;
import de.calteto.player.ads.AdSdk;
import de.calteto.android.ads.NativeAdsManager;
import de.calteto.android.ads.PlayerAdSequencer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BaseAdActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePrimeAppShowsNoBannerNoPrerollAndNoPartnerAd() {
        DeepLinkingGateTransparentActivity gate = AccountRig.start(DeepLinkingGateTransparentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://list.stations.section/top_100")));
        StationListActivity list = AccountRig.start(StationListActivity.class, shadowOf(gate).getNextStartedActivity());

        assertNotNull(list.myBannerTag);
        assertEquals(0, list.mStickyBannerAdViewContainer.getChildCount());
        assertEquals(AdSdk.NONE, new AdGate().selectAdSdk());
        assertFalse(PlayerAdSequencer.isAdPlaying());
        assertNull(NativeAdsManager.getInstance().getAd(NativeAdsManager.LOCATION_PARTNER_INTEGRATION_STATION_HEADER, new NativeAdsManager.AdListener() {
            @Override
            public void adReady(NativeCustomTemplateAd ad) {
            }

            @Override
            public void adFailed() {
            }

            @Override
            public void onAdClicked() {
            }
        }));
    }
}
