/*
 * Enumerates the my-stations page's four list modules with default positions 0 to 3 in declaration
 * order, returned through ListModule.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleMyStations implements ListModule
{
    STATIONS_MY_RECENTS(0),
    STATIONS_MY_FAVOURITES(1),
    ACTION_STATION_NO_FAVORITES(2),
    ADVERTISEMENT(3);

    public int position;

    ListModuleMyStations(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
