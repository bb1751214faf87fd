/*
 * Checks how SortStationsMapper groups StrippedStation items into StationSection lists. The parse
 * helper turns a JSON array into Station objects with Gson and wraps each one in StrippedStation,
 * and station builds one entry with a fixed city and genre. With true the stations are split by
 * first letter regardless of case, with digits before letters; with false they stay in one section
 * in input order.
 */
package de.calteto.android.api.rx.mappers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortStationsMapperTest {

    /**
     * Builds the mapper's input the same way for every test: Gson gives Station objects, then one
     * StrippedStation is made per entry, keeping list order.
     */
    private static List<StrippedStation> parse(String json) {
        List<Station> stations = new Gson().fromJson(json, new TypeToken<List<Station>>() {}.getType());
        List<StrippedStation> stripped = new ArrayList<>();
        for (Station station : stations) {
            stripped.add(new StrippedStation(station));
        }
        return stripped;
    }

    private static String station(long id, String name) {
        // Every station gets city Berlin and the single genre Rock, which the content description
        // check relies on.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"city\":\"Berlin\",\"genres\":[\"Rock\"],\"topics\":[]}";
    }

    @Test
    public void sortedStationsAreSplitByFirstLetterWithDigitsFirst() {
        List<StrippedStation> stations = parse("[" + station(1, "1Live") + "," + station(2, "antenne") + ","
                + station(3, "Alpha") + "," + station(4, "Bayern 3") + "]");

        // antenne and Alpha share the A section despite their different case, and 1Live opens a
        // section named 1 ahead of the letters.
        List<StationSection> sections = new SortStationsMapper(true).call(stations);

        assertEquals(3, sections.size());
        assertEquals("1", sections.get(0).getName());
        assertEquals("A", sections.get(1).getName());
        assertEquals(2, sections.get(1).getStations().size());
        // The A section, second in order, carries id 1.
        assertEquals(1, sections.get(1).getId());
        assertEquals("B", sections.get(2).getName());
        assertEquals("Bayern 3", sections.get(2).getStations().get(0).getName());
        // After mapping, the first station's contentDescription is its city and its genre joined
        // by a slash.
        assertEquals("Berlin / Rock", stations.get(0).contentDescription);
    }

    @Test
    public void unsortedStationsStayInOneTopResultSection() {
        List<StrippedStation> stations = parse("[" + station(1, "Zeta") + "," + station(2, "Alpha") + "]");

        // With false no sorting happens, so Zeta stays ahead of Alpha in a single section titled
        // Top Result.
        List<StationSection> sections = new SortStationsMapper(false).call(stations);

        assertEquals(1, sections.size());
        assertEquals("Top Result", sections.get(0).getName());
        assertEquals("Zeta", sections.get(0).getStations().get(0).getName());
    }
}
