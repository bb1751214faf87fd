/*
 * Turns the alarm from AlarmProvider into an AlarmModel that pairs the alarm with a station name
 * for display. bind keeps the media controller weakly, registers a media callback and routes the
 * provider's alarm stream through getAlarmViewModel into a BehaviorSubject. getAlarm exposes that
 * subject on the main thread. When the alarm has no valid station id, the station is read from the
 * controller's current metadata and written back into the alarm through findModel. bind overwrites
 * mSubscription and mMediaCallback, so unbind should run before the next bind.
 */
package de.calteto.android.viewmodel;

import android.content.Context;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.Alarm;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class AlarmViewModel {

  public static final String TAG = AlarmViewModel.class.getSimpleName();

  public final Context                           mContext;
  /**
   * Held weakly so this view model does not keep the provider alive; if the provider has been
   * collected, bind subscribes nothing.
   */
  public final WeakReference<AlarmProvider>      mAlarmProviderWeak;
  public final StationProvider                   mStationProvider;
  /**
   * Replays the latest model to each new subscriber of getAlarm and receives the terminal event of
   * the provider stream, since it is subscribed directly.
   */
  public final BehaviorSubject<AlarmModel>       mAlarmModel;

  public MediaControllerCompat.Callback          mMediaCallback;

  public Subscription                            mSubscription;

  /**
   * Starts as an empty reference, so get returns null before bind and every reader checks for
   * null.
   */
  public WeakReference<MediaControllerCompat> mMediaControllerCompatWeak = new WeakReference<>(null);

  public AlarmViewModel(Context context, AlarmProvider alarmProvider, StationProvider stationProvider) {
    Timber.tag(TAG).d("AlarmViewModel() called with: context = [" + context + "], alarmProvider = [" + alarmProvider + "], stationProvider = [" + stationProvider + "]");
    mContext = context;
    mAlarmProviderWeak = new WeakReference<>(alarmProvider);

    mStationProvider = stationProvider;

    mAlarmModel = BehaviorSubject.create();
    mAlarmModel.onBackpressureDrop();
  }

  public Observable<AlarmModel> getAlarm() {
    return mAlarmModel.observeOn(AndroidSchedulers.mainThread());
  }

  public void bind(MediaControllerCompat mediaControllerCompat) {
    mMediaControllerCompatWeak = new WeakReference<>(mediaControllerCompat);
    registerMediaCallbacks();

    AlarmProvider alarmProvider = mAlarmProviderWeak.get();
    if (alarmProvider != null) {
      mSubscription =
          alarmProvider.getAlarm()
              .flatMap(getAlarmViewModel(alarmProvider))
              .onBackpressureBuffer()
              .subscribe(mAlarmModel);
    }
  }

  @NonNull
  private Func1<Alarm, Observable<AlarmModel>> getAlarmViewModel(final AlarmProvider alarmProvider) {
    return alarm -> {
      Timber.tag("AlarmViewModel").i("Alarm updated in ViewModel: %s", alarm.getStationId());

      // When the alarm names a station, that station is looked up. The podcast episode is set to 0
      // for a podcast station and to -1 otherwise.
      if (ApiConst.isValidId(alarm.getStationId())) {
        return mStationProvider.getStation(alarm.getStationId())
            .subscribeOn(Schedulers.io())
            .map(station -> {
              alarm.setPodcastEpisode(station.isPodcast() ? 0 : -1);
              return new AlarmModel(station.getName(), alarm);
            });
      } else {
        MediaMetadataCompat mediaMetadataCompat = null;
        final MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
        if (mediaControllerCompat != null) {
          mediaMetadataCompat = mediaControllerCompat.getMetadata();
        }
        if (mediaMetadataCompat != null) {
          // The station id is read as the long under METADATA_KEY_YEAR of the currently playing
          // item.
          final long trackStationId = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
          if (ApiConst.isValidId(trackStationId)) {
            return mStationProvider.getStation(trackStationId)
                .filter(station -> station != null)
                .subscribeOn(Schedulers.io())
                .map(findModel(alarmProvider, alarm));
          }
        }

        // Reached when the alarm id is invalid and the metadata is missing or holds no valid id;
        // the alarm is paired with the no-station label.
        return Observable.just(new AlarmModel(mContext.getString(R.string.rde_label_noStation), alarm));
      }
    };
  }

  @NonNull
  private Func1<Station, AlarmModel> findModel(final AlarmProvider alarmProvider, final Alarm alarm) {
    return station -> {
      if (station.getName() != null && !station.getName().isEmpty()) {
        alarm.setStationId(station.getId());
        alarmProvider.saveAlarm(alarm);
        alarm.setPodcastEpisode(station.isPodcast() ? 0 : -1);

        return new AlarmModel(
            station.getName(),
            alarm);
      } else {
        return new AlarmModel(mContext.getString(R.string.rde_label_noStation), alarm);
      }
    };
  }

  /**
   * Releases the alarm subscription first, then removes the media callback using the controller
   * that is still reachable.
   */
  public void unbind() {
    RxUtils.safeUnsubscribe(mSubscription);
    unregisterMediaCallbacks();
  }

  /**
   * Each call creates a new callback and registers it only if the controller is still reachable.
   * unregisterMediaCallbacks needs this same instance and reads it from mMediaCallback.
   */
  private void registerMediaCallbacks() {
    mMediaCallback = new MediaControllerCompat.Callback() {
      @Override
      public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        final MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
        if (mediaControllerCompat != null) {
          mediaControllerCompat.getMetadata();
        }
      }

      @Override
      public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata == null) {
          return;
        }
        metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
      }
    };
    final MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
    if (mediaControllerCompat != null) {
      mediaControllerCompat.registerCallback(mMediaCallback);
    }
  }

  public void unregisterMediaCallbacks() {
    final MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
    // The controller may have been collected, and the callback is null if it was never registered
    // or was already removed; clearing it afterward makes a repeated call do nothing.
    if (mediaControllerCompat != null && mMediaCallback != null) {
      mediaControllerCompat.unregisterCallback(mMediaCallback);
    }
    mMediaCallback = null;
  }

  public static class AlarmModel {

    public String mStationName;
    /**
     * The same Alarm instance that getAlarmViewModel and findModel change, not a copy.
     */
    public Alarm  mAlarm;

    public AlarmModel(final String stationName, final Alarm alarm) {
      mStationName = stationName;
      mAlarm = alarm;
    }

    public String getStationName() {
      return mStationName;
    }

    public Alarm getAlarm() {
      return mAlarm;
    }
  }
}
