/*
 * Enumerates the podcasts discover page's list modules; positions run 0 to 5, then CATEGORIES and
 * LANGUAGES jump to 101 and 102, so by position they rank after every other module.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModulePodcastsDiscover implements ListModule
{
    SPONSORED(0),
    PODCASTS_TOP(1),
    ADVERTISEMENT(2),
    PODCASTS_OF_LOCAL_STATIONS(3),
    PODCAST_PLAYLISTS(4),
    RECOMMENDATIONS(5),
    CATEGORIES(101),
    LANGUAGES(102);

    public int mDefaultPosition;

    ListModulePodcastsDiscover(int defaultPosition)
    {
        mDefaultPosition = defaultPosition;
    }

    @Override
    public int getDefaultPosition()
    {
        return mDefaultPosition;
    }
}
