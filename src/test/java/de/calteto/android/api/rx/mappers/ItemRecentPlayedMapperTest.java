/*
 * Checks how ItemRecentPlayedMapper turns recently played stations into StrippedStation items,
 * depending on its boolean argument. Both tests feed the same two-entry list, and with true the
 * first entry is dropped.
 */
package de.calteto.android.api.rx.mappers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemRecentPlayedMapperTest {

    /**
     * This is the shared input for both tests, with Seine Chanson at index 0 and Spree Rock at
     * index 1. Only id and name are set on each entry.
     */
    private static final List<Station> RECENTS = new Gson().fromJson(
            "[{\"id\":1013,\"name\":\"Seine Chanson\"},{\"id\":1001,\"name\":\"Spree Rock\"}]", new TypeToken<List<Station>>() {}.getType());

    @Test
    public void whilePlayingTheNewestRecentIsLeftOut() {
        // With true, index 0 (Seine Chanson) is left out, so one item remains.
        List<StrippedStation> recents = new ItemRecentPlayedMapper(true).call(RECENTS);

        assertEquals(1, recents.size());
        assertEquals("Spree Rock", recents.get(0).getName());
    }

    @Test
    public void whenNothingPlaysAllRecentsAreKept() {
        // With false nothing is dropped and the input order is kept, so Seine Chanson stays first.
        List<StrippedStation> recents = new ItemRecentPlayedMapper(false).call(RECENTS);

        assertEquals(2, recents.size());
        assertEquals("Seine Chanson", recents.get(0).getName());
    }
}
