package de.calteto.android.api.rx.mappers;

import de.calteto.player.exceptions.SectionIsEmptyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StationToStationForPlayableItemMapperTest {

    /** An empty list is an empty section (the list screens show their empty state for it), not an empty list. */
    @Test(expected = SectionIsEmptyException.class)
    public void anEmptyListIsAnEmptySection() {
        new StationToStationForPlayableItemMapper().call(Collections.emptyList());
    }
}
