/*
 * Looks up a station by subdomain or numeric id, records it as the last played station, and turns
 * it into MediaMetadataCompat items for the PlaybackManager.MediaMetadataReporter. Control runs
 * from preparePlayable through the observer to prepareStation, then through startPlayingPodcast or
 * startPlayingStation into startPlayingImpl, which reports the result. A live station yields one
 * metadata item right away. A podcast triggers a second request for its episodes, which yields a
 * list. Both subscriptions are held in fields and cancelled before each new request, so only the
 * latest request reaches the reporter.
 */
package de.calteto.player.service.playback.managers;

import androidx.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;

import de.calteto.android.api.ApiConst;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * This class is responsible of starting stations and podcasts.
 */

public class StationFetcher {

  public static final String TAG = StationFetcher.class.getSimpleName();

  public RadioDeApi mApi;
  public Prefs mPrefs;
  public PlaybackManager.MediaMetadataReporter mMediaMetadataReady;
  /**
   * Pending station lookup; unsubscribed and replaced by each preparePlayable call that passes
   * validation.
   */
  public Subscription mStationSubscription;

  /**
   * Pending episode lookup; cancelled by preparePlayable and again just before a new episode
   * request.
   */
  private Subscription mPodcastSubscription;

  /**
   * Set in prepareStation before startPlayingImpl runs, because the station branch reads its logo
   * from here.
   */
  public Station mCurrentStation;

  public StationFetcher(@NonNull RadioDeApi api, @NonNull Prefs prefs,
      @NonNull PlaybackManager.MediaMetadataReporter metadataReady) {
    mApi = api;
    mPrefs = prefs;
    mMediaMetadataReady = metadataReady;
  }

  @NonNull
  private Observer<Station> getStationObserver(final long stationId, final long podcastEpisode) {
    return new Observer<Station>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.tag(TAG).e(e, "Exception occurred when fetching station: " + e.getMessage());
        mMediaMetadataReady.errorOccured("Exception occurred when fetching station", stationId);
      }

      @Override public void onNext(Station station) {
        prepareStation(station, podcastEpisode);
      }
    };
  }

  /**
   * An invalid subdomain is ignored without any report to the reporter, and earlier requests are
   * not cancelled.
   */
  public void preparePlayable(String stationSubdomain, final long podcastEpisode) {
    if (ApiConst.isSubdomainValid(stationSubdomain)) {
      // Cancelling both requests first stops a slower earlier response from reporting metadata
      // after this newer request.
      RxUtils.safeUnsubscribe(mStationSubscription);
      RxUtils.safeUnsubscribe(mPodcastSubscription);
      mStationSubscription =
          mApi.getStation(stationSubdomain).subscribe(getStationObserver(-1, podcastEpisode));
    }
  }

  public void preparePlayable(long stationId, final long podcastEpisode) {
    if (ApiConst.isValidId(stationId)) {
      RxUtils.safeUnsubscribe(mStationSubscription);
      RxUtils.safeUnsubscribe(mPodcastSubscription);
      mStationSubscription =
          mApi.getStation(stationId).subscribe(getStationObserver(stationId, podcastEpisode));
    }
  }

  private void prepareStation(Station station, long podcastEpisode) {
    // The id comes from the fetched station, so requests made by subdomain also get a real id from
    // here on.
    long stationId = station.getId();
    // Exceptions thrown here while saving or building metadata are only logged, not passed to the
    // reporter.
    try {

      mCurrentStation = station;
      ExoPlayerRadioDePlayer.DEBUG_SUBDOMAIN = station.getSubdomain();

      Timber.tag(TAG).i("### startPlayable() station: " + mCurrentStation.toString() + stationId
          + "/" + podcastEpisode);

      // Saved before playback metadata is built, so the station is recorded as last played even if
      // building fails afterwards.
      saveLastPlayedStation(stationId, podcastEpisode, mCurrentStation.getName(),
          mCurrentStation.isPodcast(), mCurrentStation.getLogoLarge(),
          mCurrentStation.getSubdomain());

      if (mCurrentStation.isPodcast()) {
        startPlayingPodcast(stationId, podcastEpisode, mCurrentStation.getLogoLarge(),
            mCurrentStation.getName(), mCurrentStation.getSubdomain());
      } else {
        startPlayingStation(stationId, mCurrentStation.getName(), mCurrentStation.getSubdomain(),
            mCurrentStation.getLogoLarge());
      }
    } catch (Exception exp) {
      Timber.tag(TAG)
          .e(exp, "Exception occurred when starting station/podcast: " + stationId + "/"
              + podcastEpisode + "\t" + exp.getMessage());
    }
  }

  private void startPlayingPodcast(final long stationId, final long podcastEpisode,
      final String stationLogo, final String podcastName, final String subDomain) {

    startPlayingImpl(stationId, podcastEpisode, stationLogo, podcastName, subDomain, true);
  }

  private void startPlayingStation(final long stationId, final String stationName,
      final String subDomain, final String stationLogo) {
    // Live stations carry -1 as the episode number.
    startPlayingImpl(stationId, -1, stationLogo, stationName, subDomain, false);
  }

  private void startPlayingImpl(final long stationId, final long podcastEpisode,
      final String stationLogo, final String stationName, final String subDomain,
      boolean isPodcast) {
    // An invalid id returns without calling the reporter, so it gets neither metadata nor an
    // error.
    if (!ApiConst.isValidId(stationId)) {
      Timber.tag(TAG).e("Ignoring invalid identifier player start");
      return;
    }

    // Each episode becomes one metadata item: the station name fills both name fields, the episode
    // title fills both title fields, and the podcast flag is true.
    if (isPodcast) {
      RxUtils.safeUnsubscribe(mPodcastSubscription);
      mPodcastSubscription =
      mApi.getPodcastEpisodes(stationId, 0, 200).map(new Func1<Station, List<MediaMetadataCompat>>() {
        @Override public List<MediaMetadataCompat> call(Station station) {
          List<MediaMetadataCompat> metadatas = new ArrayList<>();
          List<PodcastUrl> episodes = station.getPodcastUrls();
          // A station with no episodes yields an empty list, which is still passed to the
          // reporter.
          int episodesNum = episodes.size();
          for (int i = 0; i < episodesNum; i++) {
            PodcastUrl podcastUrl = episodes.get(i);
            metadatas.add(MediaMetadataBuilder.buildMediaMetadataCompat(stationId,
                stationLogo,
                stationName,
                stationName,
                podcastUrl.getTitle(),
                podcastUrl.getEpisode(),
                podcastUrl.getTitle(),
                true,
                subDomain));
          }
          return metadatas;
        }
      })
          .doOnNext(new Action1<List<MediaMetadataCompat>>() {
            @Override public void call(List<MediaMetadataCompat> mediaMetadataCompats) {
              // The requested episode is narrowed to int; -1 stays -1, but values beyond the int
              // range wrap, so 4294967297 becomes 1.
              mMediaMetadataReady.mediaMetadataPodcastReady(mediaMetadataCompats,
                  (int) podcastEpisode);
            }
          })
          .doOnError(new Action1<Throwable>() {
            // The reporter hears of the failure here; the error action in subscribe below then
            // logs it, and without that action RxJava 1 would throw
            // OnErrorNotImplementedException.
            @Override public void call(Throwable throwable) {
              mMediaMetadataReady.errorOccured("error in startPlayingImp.getPodcastEpisodes",
                  stationId);
            }
          })
          .onBackpressureBuffer()
          .subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              Timber.tag(TAG).e(throwable, "Exception occurred when fetching podcast episodes: "
                  + stationId);
            }
          });
    } else {

      // Built from mCurrentStation's logo, which prepareStation also passes as stationLogo; the
      // podcast text fields are empty strings and the episode is -1.
      MediaMetadataCompat metadataCompat = MediaMetadataBuilder.buildMediaMetadataCompat(stationId,
          mCurrentStation.getLogoLarge(), stationName, "", "", podcastEpisode, "", isPodcast,
          subDomain);

      mMediaMetadataReady.mediaMetadataStationReady(metadataCompat);
    }
  }

  private void saveLastPlayedStation(long stationId, long episodeNumber, String stationName,
      boolean isPodcast, String logo, String subdomain) {
    // An empty string fills the argument between logo and subdomain.
    mPrefs.setLastPlayedStation(stationId, episodeNumber, stationName, isPodcast,
        logo, "", subdomain);
  }
}
