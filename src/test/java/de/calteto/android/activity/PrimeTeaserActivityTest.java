/*
 * Checks the prime teaser's store button in two cases. In the default setup, a click starts a
 * market intent for the prime app carrying the campaign referrer, closes the teaser and pushes a
 * tag manager event. When only a browser can handle the link, the click falls back to the web
 * store address with the same referrer. Screens are opened as the program opens them, through
 * PrimeTeaserActivity.launch from a plain activity.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.calteto.android.AccountRig;
import de.calteto.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrimeTeaserActivityTest {

    /**
     * Referrer query appended to both the market and the web store address, so each test compares
     * the whole URI.
     */
    private static final String CAMPAIGN = "&referrer=utm_source%3Dapp_function%26utm_campaign%3Dprime_promo_de_cta";

    private static PrimeTeaserActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrimeTeaserActivity.launch(from);
        return AccountRig.start(PrimeTeaserActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void storeButtonOpensThePrimeAppInTheStoreAndCloses() {
        // Cleared first, so the later check only sees pushes made by this click.
        TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().pushed.clear();
        PrimeTeaserActivity teaser = open();
        teaser.findViewById(R.id.btnGoToStore).performClick();
        AccountRig.await(() -> true); // ButterKnife's click debouncing re-enables clicks on the main looper
        Intent store = shadowOf(teaser).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=de.calteto.android.prime" + CAMPAIGN), store.getData());
        assertTrue(teaser.isFinishing());
        DataLayer layer = TagManager.getInstance(teaser).getDataLayer();
        assertTrue(layer.pushed.stream().anyMatch(pushed -> "prime_promo overlays_prime_cta".equals(pushed.get("scheme"))));
    }

    /**
     * The web store test switches Robolectric's activity check on; turning it off after every test
     * keeps other tests from failing on intents that no app resolves.
     */
    @After
    public void startAnyActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void withoutAStoreAppTheWebStoreOpens() {
        // a device with a browser and no store app
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=de.calteto.android.prime" + CAMPAIGN));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web store intent gets a resolving activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With the check on, starting an intent that nothing resolves fails, so the market intent
        // cannot start and the teaser has to use the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PrimeTeaserActivity teaser = open();
        teaser.findViewById(R.id.btnGoToStore).performClick();
        AccountRig.await(() -> true); // ButterKnife's click debouncing re-enables clicks on the main looper
        assertEquals(web.getData(), shadowOf(teaser).getNextStartedActivity().getData());
    }
}
