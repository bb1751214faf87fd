/*
 * Enumerates the station detail page's eight list modules, with default positions 0 to 7 matching
 * declaration order, returned through ListModule.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleStationDetail implements ListModule
{
    EXPANDABLE(0),
    ADVERTISEMENT(1),
    SIMILAR(2),
    PODCASTS_OF_FAMILY(3),
    ADVERTISEMENT_LB_BTF(4),
    STATIONS_OF_FAMILY(5),
    SONGS(6),
    PRIME_PROMO(7);

    public int position;

    ListModuleStationDetail(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
