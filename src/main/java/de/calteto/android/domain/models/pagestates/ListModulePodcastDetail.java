/*
 * Enumerates the podcast detail page's five list modules; positions 0 to 4 follow declaration
 * order and serve as default positions.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModulePodcastDetail implements ListModule
{
    EXPANDABLE(0),
    ADVERTISEMENT(1),
    EPISODES(2),
    FAMILY(3),
    SIMILAR(4);

    public int position;

    ListModulePodcastDetail(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
