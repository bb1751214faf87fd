/*
 * Tests StationListActivity against a class-wide ApiServer. The nearby stations list reached from
 * DiscoverActivity must start with the stations nearest a simulated location. A list recreated
 * from a station type extra must keep its title and the fragment it registered.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.viewmodel.type.StationSectionType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class StationListActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void stationsNearYouAreTheNearestToTheDevicesLocation() throws Exception {
        // the device is in Vienna, and the program may read its coarse location
        Location vienna = new Location(LocationManager.NETWORK_PROVIDER);
        vienna.setLatitude(48.2082);
        vienna.setLongitude(16.3738);
        // The location manager reports this fix, and the coarse permission is granted, before the
        // discover screen starts, so the location is readable when the screen loads.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(vienna);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DiscoverActivity discover = Screens.start(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));

        // The intent started by the local section's show-all button is launched as the system
        // would launch it, giving the full nearby list.
        StationListActivity local = Screens.start(StationListActivity.class, Screens.click(discover, discover.findViewById(R.id.showAllLocal)));

        // Only the first five rows are compared, in order; any rows after them are not checked.
        assertEquals(Arrays.asList("Donau Welle", "Wiener Walzer", "Alpen Klassik", "Isar Info", "Sport Arena"),
                Screens.texts(local, R.id.tvStationName).subList(0, 5));
    }

    @Test
    public void aRecreatedListKeepsItsTitleAndItsList() throws Exception {
        // The list kind is passed as the ordinal of StationSectionType under the station_type
        // extra.
        ActivityController<StationListActivity> screen = AccountRig.setup(StationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationListActivity.class).putExtra("station_type", StationSectionType.EDITOR_PICK.ordinal()));

        // Recreate destroys and rebuilds the activity, as a configuration change does.
        screen.recreate();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rde_label_editorialPicks), String.valueOf(screen.get().getSupportActionBar().getTitle()));
        // The fragment restored under the editor's pick tag must be the one held in mFragment, so
        // the field points at the restored fragment rather than at another instance.
        assertEquals(screen.get().getSupportFragmentManager().findFragmentByTag(StationListActivity.EDITORS_PICK_FRAGMENT_TAG), screen.get().mFragment);
    }
}
