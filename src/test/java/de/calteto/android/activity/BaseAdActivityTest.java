/*
 * Covers the ad paths with Robolectric and the local ApiServer. When no ad SDK is selected, a
 * station list opened through a deep link shows no banner, no pre-roll and no native partner ad.
 * The IMA request path must report an ad ready and start it once the SDK reports it loaded. The
 * station-detail medium rectangle must map to its string-resource ad unit. The IMA test replaces
 * the SDK with one dynamic proxy that records the calls made to it.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.ads.AdGate;
import de.calteto.player.ads.AdSdk;
import de.calteto.android.ads.NativeAdsManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.ads.ima.ImaAdRequestCreator;
import de.calteto.android.ads.ima.ImaAdStarter;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.yoc.AdMobUtils;
import de.calteto.android.view.PartnerIntegrationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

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
        // The list screen is started with the intent that the gate activity itself started for the
        // deep link.
        StationListActivity list = AccountRig.start(StationListActivity.class, shadowOf(gate).getNextStartedActivity());

        // The banner tag is set, yet the sticky container has no child, so no banner view was
        // added.
        assertNotNull(list.myBannerTag);
        assertEquals(0, list.mStickyBannerAdViewContainer.getChildCount());
        assertEquals(AdSdk.NONE, new AdGate().selectAdSdk());
        assertFalse(PlayerAdSequencer.isAdPlaying());
        // Only the null return value is checked, so the listener's callbacks are left empty.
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

    @Test
    public void aLoadedImaAdIsReportedReadyAndStarted() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        FrameLayout videoContainer = new FrameLayout(context);
        PartnerIntegrationView partnerView = new PartnerIntegrationView(context);
        partnerView.setId(R.id.partnerIntegrationView);
        parent.addView(videoContainer);
        parent.addView(partnerView);
        // One stand-in for the SDK's loader, manager, event and ad; it keeps the listeners and calls.
        Map<String, Object> seen = new HashMap<>();
        // One proxy implements all five SDK interfaces, so getAdsManager and getAd hand back the
        // same object, which also acts as manager, event and ad.
        Object sdk = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdsLoader.class,
                AdsManager.class, AdsManagerLoadedEvent.class, AdEvent.class, Ad.class}, (proxy, method, args) -> {
            // Each call is stored under its method name with its first argument, or the proxy when
            // there are no arguments. This is how the listeners the code registers get captured.
            seen.put(method.getName(), args == null ? proxy : args[0]);
            switch (method.getName()) {
                // getType always answers LOADED, and the title and content type are both
                // "video/mp4". Any method not listed returns null.
                case "getType": return AdEvent.AdEventType.LOADED;
                case "getAdsManager": case "getAd": return proxy;
                case "getTitle": case "getContentType": return "video/mp4";
                default: return null;
            }
        });
        boolean[] ready = {false};
        // The proxy serves as the loader. into() makes the creator register its listeners on it,
        // and onAdPrepared sets the flag the first assertion reads.
        new ImaAdRequestCreator(new ImaAdStarter(ImaSdkFactory.getInstance()), (AdsLoader) sdk, "https://ads.example/tag")
                .onAdPrepared(() -> ready[0] = true)
                .into(videoContainer);

        ((AdsLoader.AdsLoadedListener) seen.get("addAdsLoadedListener"))
                .onAdsManagerLoaded((AdsManagerLoadedEvent) sdk);
        ((AdEvent.AdEventListener) seen.get("addAdEventListener")).onAdEvent((AdEvent) sdk);

        assertTrue("the loaded ad was not reported ready", ready[0]);
        // "start" appears in seen only if the code called start on the proxy acting as the ads
        // manager.
        assertTrue("the loaded ad was not started", seen.containsKey("start"));
    }

    @Test
    public void theStationDetailMediumRectangleGetsItsAdUnit() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected value is read from resources, so the test follows the resource and not a
        // literal ad unit.
        assertEquals(context.getString(R.string.medium_rectangle_details_screen),
                AdMobUtils.getBannerTag(BannerTag.MEDIUM_RECTANGLE_STATION_DETAIL, context));
    }
}
