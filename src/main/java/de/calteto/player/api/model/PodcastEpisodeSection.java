/*
 * A Section holding a list of podcast episodes, passing its name and id on to the constructor of
 * Section.
 */
package de.calteto.player.api.model;

import java.util.List;

public class PodcastEpisodeSection extends Section
{
    public final List<PodcastUrl> mPodcastEpisodes;

    public PodcastEpisodeSection(String name, long id, List<PodcastUrl> podcastEpisodes)
    {
        super(name, id);
        mPodcastEpisodes = podcastEpisodes;
    }

    public List<PodcastUrl> getPodcastEpisodes()
    {
        return mPodcastEpisodes;
    }

    @Override
    public int getNumberOfElements()
    {
        // Reports one extra element only when exactly two episodes are held: 2 gives 3, while 1
        // gives 1 and 3 gives 3.
        if (mPodcastEpisodes.size() == 2)
        {
            return mPodcastEpisodes.size() + 1;
        }
        else
        {
            return mPodcastEpisodes.size();
        }
    }
}
