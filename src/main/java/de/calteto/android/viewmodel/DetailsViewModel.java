/*
 * Supplies a station detail screen with data: a station looked up by id or subdomain, the
 * station's playlist as a section, and its podcast episodes as a section. Each method subscribes
 * the caller's Observer itself and returns the Subscription, so the caller cancels the work by
 * unsubscribing. The playlist and podcast sections are delivered on the main thread. The station
 * lookups add no observeOn here.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.api.rx.mappers.EmptySectionMapper;
import de.calteto.android.api.rx.mappers.SongSectionMapper;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailsViewModel {

  public static final String TAG = "DetailsViewModel";

  public final Context                           mContext;
  public final CurrentlyPlayingSongsProvider     mCurrentlyPlayingSongsProvider;
  public final StationProvider                   mStationProvider;
  public final DefaultStationListProvider        mDefaultStationProvider;

  @Inject
  public DetailsViewModel(Context context, CurrentlyPlayingSongsProvider currentlyPlayingSongsProvider,
                          StationProvider stationProvider, DefaultStationListProvider defaultStationProvider) {
    mContext = context;
    mCurrentlyPlayingSongsProvider = currentlyPlayingSongsProvider;
    mStationProvider = stationProvider;
    mDefaultStationProvider = defaultStationProvider;
  }

  public Subscription getStation(long id, Observer<Station> stationObservable) {
    return mStationProvider.getStationById(id, stationObservable);
  }

  /**
   * A null or empty subdomain falls back to the first station of the default list, and an empty
   * default list delivers null to the observer. first() takes only the first list emitted and
   * unsubscribes after it.
   */
  public Subscription getStation(String subdomain, Observer<Station> stationObservable) {
    if (subdomain == null || subdomain.isEmpty()) {
      return mDefaultStationProvider.getStationsFull()
          .first()
          .map(new Func1<List<Station>, Station>() {
            @Override
            public Station call(List<Station> stations) {
              return stations.isEmpty() ? null : stations.get(0);
            }
          })
          .subscribe(stationObservable);
    } else {
      return mStationProvider.getStationBySubdomain(subdomain, stationObservable);
    }
  }

  /**
   * The songs observable is subscribed before fetchCurrentlyPlayingSongs is called, so results the
   * provider pushes through it reach songSectionObserver. apiResponse is passed to the fetch. The
   * composite lets a single unsubscribe cancel both.
   */
  public Subscription getPlaylist(long stationId, int maxNumberOfTitles, Observer<Section> songSectionObserver, Observer apiResponse) {
    CompositeSubscription subscription = new CompositeSubscription();

    subscription.add(mCurrentlyPlayingSongsProvider.getObservable()
        .map(new Func1<List<Song>, List<Song>>() { //Mark the first song as currently playing
          @Override
          public List<Song> call(List<Song> songs) {
            if (!songs.isEmpty()) {
              songs.get(0).setPlaying(true);
            }
            return songs;
          }
        })
        .map(new SongSectionMapper(mContext, SongSectionType.PLAYLIST, stationId))
        .map(new EmptySectionMapper(mContext))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .onBackpressureBuffer()
        .subscribe(songSectionObserver));

    subscription.add(mCurrentlyPlayingSongsProvider.fetchCurrentlyPlayingSongs(
        FacetUtils.buildFacetsForPlaylist(stationId),
        maxNumberOfTitles,
        apiResponse));

    return subscription;
  }

  /**
   * Wraps the given URL list in one PodcastEpisodeSection under the other-episodes label, emits it
   * once on the main thread, and completes.
   */
  public Subscription getPodcastEpisodes(final long stationId, List<PodcastUrl> podcastUrls, Observer<Section> section) {
    return Observable.just(podcastUrls)
        .map(new Func1<List<PodcastUrl>, Section>() {
          @Override
          public Section call(List<PodcastUrl> podcastUrls) {
            return new PodcastEpisodeSection(mContext.getString(R.string.rde_label_otherEpisodes_s), stationId, podcastUrls);
          }
        })
        .map(new EmptySectionMapper(mContext))
        .observeOn(AndroidSchedulers.mainThread())
        .onBackpressureBuffer()
        .subscribe(section);
  }
}
