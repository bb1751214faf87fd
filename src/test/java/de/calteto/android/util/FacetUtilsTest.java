package de.calteto.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacetUtilsTest {

    /** The podcasts list asks the API (facets parameter of search/stations) for the podcasts of the app's country. */
    @Test
    public void podcastFacetsAreThePodcastTypeAndTheAppsCountryAsJson() {
        assertEquals("{\"stationType\":\"PODCAST\",\"country\":\"Germany\"}",
                FacetUtils.buildFacetsForPodcasts(RuntimeEnvironment.getApplication()).getAllFacets());
    }
}
