/*
 * Station variant of the details screen, supplying the station-specific pieces that
 * DetailsFragment asks for through the overridden methods. The station id travels in the
 * arguments. Item clicks are routed to the container's podcast or station handler, and play
 * actions go through playViaSequencer. loadTabs adds similar-stations, playlist and, when present,
 * family-station tabs before rendering them.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.SectionObserver;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import timber.log.Timber;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public final class StationDetailsFragment extends DetailsFragment {

  public static final String TAG = StationDetailsFragment.class.getName();

  /**
   * Returned by getPlayableId when the fragment has no arguments.
   */
  public static final long ID_FAIL = -1L;

  public static StationDetailsFragment newInstance(final long id) {
    final StationDetailsFragment f = new StationDetailsFragment();
    final Bundle args = new Bundle();
    args.putLong("station_id", id);
    f.setArguments(args);
    return f;
  }

  @Override
  public OnItemClickListener defineOnItemClickedListener() {
    return (item, position, id) -> {
      Timber.tag(TAG).i("onItemClick() position: %d id: %d", position, id);

      // Clicks on invalid ids, or on items that are not PlayableItem, are ignored; a podcast
      // station goes to the podcast handler and anything else to the station handler, both with
      // the clicked id.
      if (ApiConst.isValidId(id) && item instanceof PlayableItem) {
        final StrippedStation station = ((PlayableItem) item).getStation();

        if (station.isPodcast()) {
          mFragmentContainer.onPodcastItemClicked(id);
        } else {
          mFragmentContainer.onStationItemClicked(id);
        }
      }
    };
  }

  @Override
  public PlayableActionListener definePlayableActionListener(final Station station) {
    // Each action forwards its station id and episode to playViaSequencer.
    return (stationId, podcastEpisode) -> playViaSequencer(stationId, podcastEpisode);
  }

  @Override
  public long getPlayableId() {
    return getArguments() != null ? getArguments().getLong("station_id") : ID_FAIL;
  }

  @Override
  public String getPlayableStationSubdomain() {
    return getArguments() != null ? getArguments().getString("station_id") : null;
  }

  @Override
  public void loadTabs(final StationDetailsHeaderModel station) {
    addFragment(SimilarStationsFragment.newInstance(FacetUtils.buildFacetsForSimilarStations(station.id), false),
        getResources().getString(R.string.rde_label_similarStations),
        null);

    addFragment(PlaylistFragment.newInstance(FacetUtils.buildFacetsForPlaylist(station.id)),
        getResources().getString(R.string.rde_label_playlist_s),
        null);
    // The family tab is added only when the station has a family; similar stations and the
    // playlist are always added before it, in that order.
    if (station.family != null) {
      addFragment(FamilyStationsFragment.newInstance(FacetUtils.buildFacetsForFamilyStations(station.family)),
          getResources().getString(R.string.rde_label_familyStations),
          null);
    }
    // With a null or empty logo URL, colorExtracted is called directly with the gray play-button
    // color and black.
    if (station.imageUrlLogo == null || station.imageUrlLogo.isEmpty()) {
      colorExtracted(getResources().getColor(R.color.gray_play_button), Color.BLACK);
    }

    // Runs once, after every addFragment call above.
    renderTabs();
  }

  @Override
  public void loadNowPlaying(final Station station) {
    // The playlist subscription is added to mSubscriptions so it is kept with the fragment's other
    // subscriptions; results go to a SectionObserver over mAdapter.
    mSubscriptions.add(mViewModel.getPlaylist(station.getId(),
        100,
        new SectionObserver(1, mAdapter, 2),
        new ApiObserver(1)));
  }
}
