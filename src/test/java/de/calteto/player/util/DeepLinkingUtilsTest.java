/*
 * Checks how DeepLinkingUtils maps a URI's scheme, host and path to an action constant, and how it
 * extracts the identifier path and the station subdomain.
 */
package de.calteto.player.util;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingUtilsTest {

    /**
     * Parses the string and returns the action constant DeepLinkingUtils chooses for it.
     */
    private static int action(String uri) {
        return DeepLinkingUtils.actionSelector(Uri.parse(uri));
    }

    @Test
    public void radiodeHostsSelectTheirListAndAPathIsRequired() {
        assertEquals(DeepLinkingUtils.ACTION_STATION_LIST_MY_STATIONS, action("radiode://list.stations/my_stations"));
        assertEquals(DeepLinkingUtils.ACTION_LIST_STATIONS_GENRE, action("radiode://list.stations.genre/Rock"));
        assertEquals(DeepLinkingUtils.ACTION_LIST_STATIONS_SECTION, action("radiode://list.stations.section/top_100"));
        // A bare "/" path is unsupported.
        assertEquals(DeepLinkingUtils.ACTION_UNSUPPORTED, action("radiode://station/"));
        // A host not in the known list is unsupported.
        assertEquals(DeepLinkingUtils.ACTION_UNSUPPORTED, action("radiode://list.stations.unknown/Rock"));
        // A scheme other than radiode is unsupported here.
        assertEquals(DeepLinkingUtils.ACTION_UNSUPPORTED, action("ftp://spreerock.radio.test/"));
    }

    @Test
    public void identifierIsThePathWithoutItsSlash() {
        // %20 is decoded to a space, the leading slash is dropped and the inner slash is kept.
        assertEquals("Classic Rock/2", DeepLinkingUtils.extractIdentifierFromIntent(Uri.parse("radiode://list.stations.genre/Classic%20Rock/2")));
        // The subdomain is the host's first label.
        assertEquals("spreerock", DeepLinkingUtils.extractStationSubDomainFromIntent(Uri.parse("http://spreerock.radio.test/")));
    }
}
