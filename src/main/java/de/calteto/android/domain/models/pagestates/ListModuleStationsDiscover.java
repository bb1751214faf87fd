/*
 * Enumerates the stations discover page's eleven list modules with positions 0 to 10 in
 * declaration order; getDefaultPosition returns the constructor-supplied position for each
 * constant.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleStationsDiscover implements ListModule
{
    SPONSORED(0),
    RECOMMENDATIONS(1),
    ADVERTISEMENT(2),
    STATIONS_TOP(3),
    FIREBASE_MODULES(4),
    ADVERTISEMENT_BTF(5),
    TOPICS(6),
    GENRES(7),
    CITIES(8),
    COUNTRIES(9),
    LANGUAGES(10);

    @SuppressWarnings ("unused")
    public boolean mPriority;
    public int position;

    ListModuleStationsDiscover(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
