/*
 * Enumerates the episode detail page's three list modules, each returning its constructor-given
 * position, equal to its declaration index, as default position.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleEpisodeDetail implements ListModule
{
    EXPANDABLE(0),
    ADVERTISEMENT(1),
    PARENT_PODCAST(2);

    public int position;

    ListModuleEpisodeDetail(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
