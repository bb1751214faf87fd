/*
 * Builds the full search screen's five tabs: an all-results tab plus station, podcast, episode and
 * song tabs. createFragments supplies the tab fragments in a fixed order and setupTabs then labels
 * tabs 0 to 4 by index, so both must keep the same order. Each type-specific tab gets its search
 * type through the searchType argument.
 */
package de.calteto.android.appbase.ui.fragment.search;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.appbase.ui.fragment.TabFragment;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.prime.R;

import java.util.Arrays;
import java.util.List;

import searchtabs.AllSearchFragment;
import searchtabs.BaseSearchHostFragment;
import searchtabs.EpisodeSearchFragment;
import searchtabs.PodcastSearchFragment;
import searchtabs.SongSearchFragment;
import searchtabs.StationSearchFragment;

public class SearchHostFragmentFull extends BaseSearchHostFragment {
    @Override
    public List<TabFragment> createFragments() {
        AllSearchFragment allSearchFragment = new AllSearchFragment();
        // The all-results tab gets an empty bundle with no searchType key.
        allSearchFragment.setArguments(new Bundle());

        StationSearchFragment stationSearchFragment = new StationSearchFragment();
        Bundle stationArguments = new Bundle();
        // The search type is stored as the enum constant's name string under the key searchType.
        stationArguments.putString("searchType", SearchType.SEARCH_STATIONS.name());
        stationSearchFragment.setArguments(stationArguments);

        PodcastSearchFragment podcastSearchFragment = new PodcastSearchFragment();
        Bundle podcastArguments = new Bundle();
        podcastArguments.putString("searchType", SearchType.SEARCH_PODCASTS.name());
        podcastSearchFragment.setArguments(podcastArguments);

        EpisodeSearchFragment episodeSearchFragment = new EpisodeSearchFragment();
        Bundle episodeArguments = new Bundle();
        episodeArguments.putString("searchType", String.valueOf(SearchType.SEARCH_EPISODES));
        episodeSearchFragment.setArguments(episodeArguments);

        SongSearchFragment songSearchFragment = new SongSearchFragment();
        Bundle songArguments = new Bundle();
        songArguments.putString("searchType", SearchType.SEARCH_SONGS.name());
        songSearchFragment.setArguments(songArguments);

        // Arrays.asList gives a fixed-size list; adding or removing a tab means changing this list
        // and the labels in setupTabs together.
        return Arrays.asList(
                allSearchFragment,
                stationSearchFragment,
                podcastSearchFragment,
                episodeSearchFragment,
                songSearchFragment
        );
    }

    @Override
    public void setupTabs() {
        // Labels are applied after super.setupTabs(); getTabAt returns null for an index with no
        // tab, so fewer than five tabs would throw a NullPointerException.
        super.setupTabs();

        //noinspection ConstantConditions
        ((TabLayout) binding.tabLayout).getTabAt(0).setText(getString(R.string.word_all));
        //noinspection ConstantConditions
        ((TabLayout) binding.tabLayout).getTabAt(1).setText(getString(R.string.word_stations));
        //noinspection ConstantConditions
        ((TabLayout) binding.tabLayout).getTabAt(2).setText(getString(de.calteto.android.data.R.string.word_podcasts));
        //noinspection ConstantConditions
        ((TabLayout) binding.tabLayout).getTabAt(3).setText(getString(R.string.word_episodes));
        //noinspection ConstantConditions
        ((TabLayout) binding.tabLayout).getTabAt(4).setText(getString(R.string.word_songs));

    }
}
