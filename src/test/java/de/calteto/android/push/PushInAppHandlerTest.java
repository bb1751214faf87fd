/*
 * Drives the app's push receivers directly with hand-built intents under Robolectric, then reads
 * back through the application shadow which activities they started. The click helper builds a
 * notification-click broadcast whose category extra decides the outcome. The deep-link receiver is
 * fed a plain intent whose action string is the link itself.
 */
package de.calteto.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import de.calteto.android.activity.DeepLinkingGateTransparentActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.receiver.InvokeDeepLinkingActivityForPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushInAppHandlerTest {

    /**
     * Every click carries the same station and campaign extras, and only the category differs
     * between tests.
     */
    private static Intent click(String category) {
        return new Intent(PushInAppHandler.COM_AD4SCREEN_SDK_INTENT_ACTION_CLICKED)
                .addCategory(PushInAppHandler.COM_AD4SCREEN_SDK_INTENT_CATEGORY_PUSH_NOTIFICATIONS)
                .putExtra("category", category).putExtra("stationName", "hafenfunk").putExtra("utm_campaign", "summer");
    }

    @Test
    public void clickOnAGoToStationPushOpensTheMainScreenAndTheStation() {
        Application app = RuntimeEnvironment.getApplication();
        new PushInAppHandler().onReceive(app, click("GO_TO_STATION_CATEGORY"));
        // the last started comes first: the station over the main screen
        Intent details = shadowOf(app).getNextStartedActivity();
        // The stationName extra of the click reaches the details screen as its station_sub_domain
        // extra.
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("hafenfunk", details.getStringExtra("station_sub_domain"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clickWithAnUnknownCategoryOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new PushInAppHandler().onReceive(app, click("BUY_SOMETHING"));
        // getNextStartedActivity returns null when nothing was started, so an unknown category
        // opens no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWithADeepLinkActionOpensTheGateWithThatLink() {
        Application app = RuntimeEnvironment.getApplication();
        new InvokeDeepLinkingActivityForPushReceiver().onReceive(app, new Intent("radiode://station/hafenfunk").putExtra("utm_campaign", "summer"));
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepLinkingGateTransparentActivity.class.getName(), gate.getComponent().getClassName());
        // The intent's action string comes back as the gate's data URI, and the campaign extra is
        // carried over unchanged.
        assertEquals("radiode://station/hafenfunk", gate.getDataString());
        assertEquals("summer", gate.getStringExtra("utm_campaign"));
    }
}
