/*
 * Robolectric tests that check links into the program reach DeepLinkingGateTransparentActivity and
 * that the gate forwards each link to the right screen. Each test passes its URI through resolve.
 * resolve asks the package manager which activities accept a browsable VIEW intent for it and
 * requires the gate to be the single match. The test then starts the gate with that intent and
 * reads, from the gate's shadow, the activity it started next. A fresh ApiServer is started before
 * every test and stopped after it, so the details screen can load station data.
 */
package de.calteto.android.activity;

import static de.calteto.android.AccountRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import de.calteto.android.AccountRig;
import de.calteto.android.fragment.DetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingGateTransparentActivityTest {
    /**
     * Created per test rather than per class, so each test talks to a new server instance.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fails unless exactly one activity matches. A second matching activity, or an intent filter
     * that no longer accepts the URI, fails the size check before the gate is started. The intent
     * is returned so the gate receives it as the system would deliver it.
     */
    private static Intent resolve(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, handlers.size());
        assertEquals(DeepLinkingGateTransparentActivity.class.getName(), handlers.get(0).activityInfo.name);
        return link;
    }

    @Test
    public void stationLinkOpensTheStationDetails() {
        DeepLinkingGateTransparentActivity gate = AccountRig.start(DeepLinkingGateTransparentActivity.class, resolve("radiode://station/spreerock"));
        // The gate shows nothing itself; the intent it started is replayed into DetailsActivity to
        // follow the link to its end.
        DetailsActivity details = AccountRig.start(DetailsActivity.class, shadowOf(gate).getNextStartedActivity());
        // Attaching the fragment and loading the station are asynchronous, so both are polled with
        // await before the title is compared.
        assertTrue(await(() -> details.getSupportFragmentManager().findFragmentById(de.calteto.android.R.id.container_mainContent) instanceof DetailsFragment));
        DetailsFragment fragment = (DetailsFragment) details.getSupportFragmentManager().findFragmentById(de.calteto.android.R.id.container_mainContent);
        assertTrue(await(() -> "Spree Rock".contentEquals(fragment.mTvTitle.getText())));
    }

    @Test
    public void stationWebPageOpensTheStationDetailsAndWwwTheMainScreen() {
        // A station host such as hafenfunk leads to DetailsActivity with that first label in
        // station_sub_domain, while the www host leads to MainActivity instead.
        DeepLinkingGateTransparentActivity gate = AccountRig.start(DeepLinkingGateTransparentActivity.class, resolve("https://hafenfunk.radio.test/"));
        Intent details = shadowOf(gate).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("hafenfunk", details.getStringExtra("station_sub_domain"));

        gate = AccountRig.start(DeepLinkingGateTransparentActivity.class, resolve("http://www.radio.test/"));
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }
}
