/*
 * Fills the injectable fields of a MusicService from thirteen javax.inject Providers that are
 * captured once, through the constructor or create, and read only when injectMembers runs. Nine
 * values are handed, together with their providers, to the static helpers of
 * MusicServiceBase_MembersInjector. The last four fields are assigned here by calling get on each
 * provider at injection time. The public static inject methods set one of those four fields on its
 * own, without building a whole injector.
 */
package de.calteto.android.service.playback;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.service.BluetoothListener;
import de.calteto.android.service.HeadPhoneListener;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;
import de.calteto.player.service.playback.MusicServiceBase_MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers, not instances, so one injector can be reused for several MusicService objects,
 * with a fresh round of get calls each time.
 */
public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  /**
   * Whether a later get call returns a new object or a shared one depends on the provider the
   * caller passed in.
   */
  public final Provider<Prefs> mPrefsProvider;

  public final Provider<RadioDeApi> mApiProvider;

  public final Provider<PlayLoggerTracker> playLoggerTrackerProvider;

  public final Provider<RadioDeServerMetadataReporter>
      mRadioDeRadioDeServerMetadataReporterProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<AccengageManager> mAcceManagerProvider;

  public final Provider<ExoPlayerRadioDePlayer> playerProvider;

  public final Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider;

  public final Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<CurrentlyPlayingSongsProvider> mMetadataProvider;

  public final Provider<HeadPhoneListener> mHeadPhoneListenerProvider;

  public final Provider<BluetoothListener> mBluetoothListenerProvider;

  /**
   * Only stores the references and calls no get, so no dependency is created until injection. A
   * null provider is not rejected here and fails only when injectMembers reaches it.
   */
  public MusicService_MembersInjector(
      Provider<Prefs> mPrefsProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AccengageManager> mAcceManagerProvider,
      Provider<ExoPlayerRadioDePlayer> playerProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<CurrentlyPlayingSongsProvider> mMetadataProvider,
      Provider<HeadPhoneListener> mHeadPhoneListenerProvider,
      Provider<BluetoothListener> mBluetoothListenerProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mApiProvider = mApiProvider;
    this.playLoggerTrackerProvider = playLoggerTrackerProvider;
    this.mRadioDeRadioDeServerMetadataReporterProvider =
        mRadioDeRadioDeServerMetadataReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mAcceManagerProvider = mAcceManagerProvider;
    this.playerProvider = playerProvider;
    this.adEventsLiveDataStreamProvider = adEventsLiveDataStreamProvider;
    this.errorEventLiveDataProvider = errorEventLiveDataProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mMetadataProvider = mMetadataProvider;
    this.mHeadPhoneListenerProvider = mHeadPhoneListenerProvider;
    this.mBluetoothListenerProvider = mBluetoothListenerProvider;
  }

  /**
   * Static factory with the same parameters, in the same order, as the constructor. Because every
   * parameter has the same type shape, swapping two arguments of equal type would compile and wire
   * the wrong provider into a field.
   */
  public static MembersInjector<MusicService> create(
      Provider<Prefs> mPrefsProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AccengageManager> mAcceManagerProvider,
      Provider<ExoPlayerRadioDePlayer> playerProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<CurrentlyPlayingSongsProvider> mMetadataProvider,
      Provider<HeadPhoneListener> mHeadPhoneListenerProvider,
      Provider<BluetoothListener> mBluetoothListenerProvider) {
    return new MusicService_MembersInjector(
        mPrefsProvider,
        mApiProvider,
        playLoggerTrackerProvider,
        mRadioDeRadioDeServerMetadataReporterProvider,
        errorNotifierProvider,
        mAcceManagerProvider,
        playerProvider,
        adEventsLiveDataStreamProvider,
        errorEventLiveDataProvider,
        mTrackerProvider,
        mMetadataProvider,
        mHeadPhoneListenerProvider,
        mBluetoothListenerProvider);
  }

  /**
   * Checks for null before touching any provider. The base-class fields are set first, then the
   * four MusicService fields, in the order written.
   */
  @Override
  public void injectMembers(MusicService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If any provider throws part way through, the instance is left partly injected: the fields
    // set before the failure keep their values and the later ones stay unset.
    MusicServiceBase_MembersInjector.injectMPrefs(instance, mPrefsProvider);
    MusicServiceBase_MembersInjector.injectMApi(instance, mApiProvider);
    MusicServiceBase_MembersInjector.injectPlayLoggerTracker(instance, playLoggerTrackerProvider);
    MusicServiceBase_MembersInjector.injectMRadioDeRadioDeServerMetadataReporter(
        instance, mRadioDeRadioDeServerMetadataReporterProvider);
    MusicServiceBase_MembersInjector.injectErrorNotifier(instance, errorNotifierProvider);
    MusicServiceBase_MembersInjector.injectMAcceManager(instance, mAcceManagerProvider);
    MusicServiceBase_MembersInjector.injectPlayer(instance, playerProvider);
    MusicServiceBase_MembersInjector.injectAdEventsLiveDataStream(
        instance, adEventsLiveDataStreamProvider);
    MusicServiceBase_MembersInjector.injectErrorEventLiveData(
        instance, errorEventLiveDataProvider);
    // These direct assignments need the four fields to be visible from this package, which
    // MusicService shares.
    instance.mTracker = mTrackerProvider.get();
    instance.mMetadataProvider = mMetadataProvider.get();
    instance.mHeadPhoneListener = mHeadPhoneListenerProvider.get();
    instance.mBluetoothListener = mBluetoothListenerProvider.get();
  }

  /**
   * Repeats the single assignment that injectMembers does for mTracker. A null instance here fails
   * with a plain NullPointerException on the field access rather than the descriptive message.
   */
  public static void injectMTracker(MusicService instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMMetadataProvider(
      MusicService instance, Provider<CurrentlyPlayingSongsProvider> mMetadataProvider) {
    instance.mMetadataProvider = mMetadataProvider.get();
  }

  public static void injectMHeadPhoneListener(
      MusicService instance, Provider<HeadPhoneListener> mHeadPhoneListenerProvider) {
    instance.mHeadPhoneListener = mHeadPhoneListenerProvider.get();
  }

  public static void injectMBluetoothListener(
      MusicService instance, Provider<BluetoothListener> mBluetoothListenerProvider) {
    instance.mBluetoothListener = mBluetoothListenerProvider.get();
  }
}
