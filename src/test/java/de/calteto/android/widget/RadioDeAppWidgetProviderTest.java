/*
 * Finds the app's widget receiver the way the system's widget service does, from the manifest's
 * APPWIDGET_UPDATE receivers and their provider XML. It creates the widget with that receiver and
 * its initial layout through Robolectric's AppWidgetManager shadow. It then starts MusicService
 * through PlaybackRig against a local stub API server, plays station 1002, and waits until the
 * widget shows the station. The SessionRouting shadows let metadata and transport commands pass
 * between the session and its controllers during playback.
 */
package de.calteto.android.widget;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

import de.calteto.android.R;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;
import de.calteto.android.service.playback.SessionRouting;
import stubs.api.ApiServer;

/** A launcher places the app's widget as the system finds it in the manifest; a playing station shows on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class RadioDeAppWidgetProviderTest {
    // Stops the services after each test, so a player started here does not keep running into the
    // next test.
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    // One stub API server on ApiServer.PORT serves every test in the class.
    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    @Test
    public void aPlacedWidgetShowsThePlayingStation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // what the system's widget service reads: the receivers of APPWIDGET_UPDATE and their provider file
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        // The package must have exactly one APPWIDGET_UPDATE receiver.
        assertEquals(1, receivers.size());
        ActivityInfo receiver = receivers.get(0).activityInfo;
        XmlResourceParser provider = receiver.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips the start-document and other events until the root element's start tag.
        while (provider.next() != XmlPullParser.START_TAG) { }
        assertEquals("appwidget-provider", provider.getName());
        // The default 0 is returned if the provider XML has no initialLayout attribute.
        int initialLayout = provider.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);

        // the launcher places it: the initial layout, then APPWIDGET_UPDATE to the manifest's receiver
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The provider class is loaded from the receiver name in the manifest, so the widget uses
        // the same class the system would.
        int id = widgets.createWidget(Class.forName(receiver.name).asSubclass(AppWidgetProvider.class), initialLayout);
        // Before playback, the idle media buttons are showing.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.relativeLayMediaButtonsIdle).getVisibility());

        PlaybackRig.installDecoder();
        MusicService service = PlaybackRig.startService().get();
        PlaybackRig.play(service, 1002, -1, false);

        String name = PlaybackRig.station(1002).getName();
        // The widget updates some time after play is called, so the test waits until both the
        // station name and the pause button show.
        assertTrue(await(() -> name.equals(((TextView) widgets.getViewFor(id).findViewById(R.id.tvStationName)).getText().toString())
                && widgets.getViewFor(id).findViewById(R.id.ivPauseGreenButton).getVisibility() == View.VISIBLE));
        // Once the station plays, the idle buttons are hidden.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.relativeLayMediaButtonsIdle).getVisibility());
    }
}
