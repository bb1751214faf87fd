/*
 * Details screen for one podcast, keyed by the podcast id in its arguments. It decides what taps
 * on list rows do and starts playback through the sequencer only when the podcast has episode
 * URLs. It loads the episodes into the adapter and adds tabs for similar podcasts, other episodes
 * and, when present, family stations before rendering them.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.SectionObserver;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;

import java.util.List;

public final class PodcastDetailsFragment extends DetailsFragment {

    /**
     * Fully qualified class name, usable as a tag for this fragment.
     */
    public static final String TAG = PodcastDetailsFragment.class.getName();

    public static PodcastDetailsFragment newInstance(long podcastId) {
        PodcastDetailsFragment fragment = new PodcastDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("podcast_id", podcastId); // Save podcast Id
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OnItemClickListener defineOnItemClickedListener() {
        return new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position, long id) {
                // Episode rows open the episode only when it has a URL, so tapping one without a
                // URL does nothing; every other row type is reported as a podcast click with the
                // row id.
                if (item.getItemType() == ItemTypes.PLAYABLE_EPISODE) {
                    PlayableEpisodeItem episodeItem = (PlayableEpisodeItem) item;
                    if (episodeItem.getPodcastUrl() != null) {
                        mFragmentContainer.onPodcastEpisodeClicked(episodeItem.getPodcastUrl());
                    }
                } else {
                    mFragmentContainer.onPodcastItemClicked(id);
                }
            }
        };
    }

    @Override
    public PlayableActionListener definePlayableActionListener(final Station podcast) {
        return new PlayableActionListener() {

            @Override
            public void play(long playableStationId, long podcastEpisodeId) {
                boolean validData = false;

                // Validate the data
                List<PodcastUrl> podcasts = podcast.getPodcastUrls();
                // A null or empty URL list means nothing is played and no feedback is given.
                if (podcasts != null && !podcasts.isEmpty()) {
                    validData = true;
                }
                if (validData) {
                    if (podcastEpisodeId == -1L) podcastEpisodeId = 0; // default to first episode
                    // For example, play(42, -1) plays episode 0 of station 42 when URLs exist.
                    playViaSequencer(playableStationId, podcastEpisodeId);
                }
            }
        };
    }

    @Override
    public long getPlayableId() {
        // Bundle.getLong returns 0 when podcast_id is absent.
        return getArguments().getLong("podcast_id");
    }

    @Override
    public String getPlayableStationSubdomain() {
        return getArguments().getString("station_id");
    }

    @Override
    public void loadNowPlaying(final Station podcast) {
        // The subscription joins mSubscriptions with the fragment's others, and the
        // SectionObserver writes the episodes into mAdapter.
        mSubscriptions.add(
                mViewModel.getPodcastEpisodes(podcast.getId(), podcast.getPodcastUrls(), new SectionObserver(1, mAdapter))
        );
    }

    /**
     * Tabs are added in a fixed order and shown by renderTabs at the end; the family tab is added
     * only when the station has a family.
     */
    @Override
    public void loadTabs(StationDetailsHeaderModel station) {

        // Load similar podcasts fragment
        addFragment(SimilarStationsFragment.newInstance(FacetUtils.buildFacetsForSimilarStations(station.id), false), getResources().getString(R.string.rde_label_similarPodcasts), null);

        // Load other episodes fragment
        addFragment(PodcastEpisodeListFragment.newInstance(FacetUtils.buildFacetsForPlaylist(station.id)), getResources().getString(R.string.rde_label_otherEpisodes), null);

        // Load family stations fragment
        String family = station.family;
        if (family != null) {
            addFragment(FamilyStationsFragment.newInstance(FacetUtils.buildFacetsForFamilyStations(family)), getResources().getString(R.string.rde_label_familyStations), null);
        }

        // Use default colors when there is no logo image
        if (station.imageUrlLogo == null || station.imageUrlLogo.isEmpty()) {
            colorExtracted(getResources().getColor(R.color.gray_play_button), Color.BLACK);
        }
        renderTabs();
    }
}
