/*
 * Enumerates the my-podcasts page's four list modules; each constant's position equals its
 * declaration index and is returned as the default position.
 */
package de.calteto.android.domain.models.pagestates;

public enum ListModuleMyPodcasts implements ListModule
{
    PODCAST_ACTION_BUTTONS(0),
    PODCAST_RECENTS(1),
    NEW_EPISODES_OF_PODCASTS(2),
    ACTION_MODULE_MY_PODCASTS(3);

    public int position;

    ListModuleMyPodcasts(int position)
    {
        this.position = position;
    }

    @Override
    public int getDefaultPosition()
    {
        return position;
    }
}
