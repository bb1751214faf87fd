/*
 * Enumerates the home page's sixteen list modules with default positions 0 to 15 in declaration
 * order, so each constant's defaultPosition equals its ordinal.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleHome implements ListModule
{
    SPONSORED(0),
    STATIONS_MY_RECENTS(1),
    ADVERTISEMENT(2),
    CONTINUE_EPISODE(3),
    NEW_EPISODES_OF_FAVOURITE_PODCASTS(4),
    PODCASTS_MY_FAVOURITES(5),
    EPISODES_DOWNLOADS(6),
    STATIONS_MY_FAVOURITES(7),
    LOCAL_STATIONS(8),
    TEASER_CAROUSEL(9),
    PODCASTS_TRENDING(10),
    PODCAST_PLAYLISTS(11),
    PODCASTS_MY_RECENTS(12),
    STATIONS_TOP(13),
    PODCASTS_OF_LISTENED_STATIONS(14),
    PODCASTS_OF_LOCAL_STATIONS(15);

    /**
     * Final, so the position fixed at construction cannot be reassigned; getDefaultPosition
     * returns it unchanged.
     */
    public final int defaultPosition;

    ListModuleHome(int defaultPosition)
    {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public int getDefaultPosition()
    {
        return defaultPosition;
    }
}
