/*
 * Fills the dependency fields of a `MusicServiceBase` instance from nine `javax.inject.Provider`s
 * that are stored when the injector is built. `create` only forwards to the constructor.
 * `injectMembers` calls `get()` on every provider and assigns each result to the matching field.
 * Each static `inject*` method does the same for a single field. Because `get()` runs on every
 * injection, whether two services receive the same object is decided by each provider's binding
 * and not by this class.
 */
package de.calteto.player.service.playback;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;

import javax.inject.Provider;

public final class MusicServiceBase_MembersInjector implements MembersInjector<MusicServiceBase> {
  /**
   * Each provider field is public, final and set only by the constructor, so one injector always
   * uses the same nine providers for every instance it fills.
   */
  public final Provider<Prefs> mPrefsProvider;

  public final Provider<RadioDeApi> mApiProvider;

  public final Provider<PlayLoggerTracker> playLoggerTrackerProvider;

  public final Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<AccengageManager> mAcceManagerProvider;

  public final Provider<ExoPlayerRadioDePlayer> playerProvider;

  public final Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider;

  public final Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider;

  /**
   * Only stores the providers and calls no `get()`, so no dependency is created until an instance
   * is injected.
   */
  public MusicServiceBase_MembersInjector(Provider<Prefs> mPrefsProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AccengageManager> mAcceManagerProvider,
      Provider<ExoPlayerRadioDePlayer> playerProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mApiProvider = mApiProvider;
    this.playLoggerTrackerProvider = playLoggerTrackerProvider;
    this.mRadioDeRadioDeServerMetadataReporterProvider = mRadioDeRadioDeServerMetadataReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mAcceManagerProvider = mAcceManagerProvider;
    this.playerProvider = playerProvider;
    this.adEventsLiveDataStreamProvider = adEventsLiveDataStreamProvider;
    this.errorEventLiveDataProvider = errorEventLiveDataProvider;
  }

  /**
   * Static factory that adds no logic beyond the constructor; the arguments must be passed in this
   * exact order because the parameters have distinct types but are passed positionally.
   */
  public static MembersInjector<MusicServiceBase> create(Provider<Prefs> mPrefsProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AccengageManager> mAcceManagerProvider,
      Provider<ExoPlayerRadioDePlayer> playerProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider) {
    return new MusicServiceBase_MembersInjector(mPrefsProvider, mApiProvider, playLoggerTrackerProvider, mRadioDeRadioDeServerMetadataReporterProvider, errorNotifierProvider, mAcceManagerProvider, playerProvider, adEventsLiveDataStreamProvider, errorEventLiveDataProvider);
  }

  @Override
  public void injectMembers(MusicServiceBase instance) {
    // The check runs before any provider is queried, so a null instance fails without creating any
    // dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this fixed order; if one provider's `get()` throws, the fields assigned
    // earlier keep their values and the later ones stay unset.
    instance.mPrefs = mPrefsProvider.get();
    instance.mApi = mApiProvider.get();
    instance.playLoggerTracker = playLoggerTrackerProvider.get();
    instance.mRadioDeRadioDeServerMetadataReporter = mRadioDeRadioDeServerMetadataReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mAcceManager = mAcceManagerProvider.get();
    instance.player = playerProvider.get();
    instance.adEventsLiveDataStream = adEventsLiveDataStreamProvider.get();
    instance.errorEventLiveData = errorEventLiveDataProvider.get();
  }

  /**
   * The static single-field injectors skip the null check; with a null instance, the provider's
   * `get()` still runs before the field assignment throws `NullPointerException`.
   */
  public static void injectMPrefs(MusicServiceBase instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMApi(MusicServiceBase instance, Provider<RadioDeApi> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectPlayLoggerTracker(MusicServiceBase instance,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider) {
    instance.playLoggerTracker = playLoggerTrackerProvider.get();
  }

  public static void injectMRadioDeRadioDeServerMetadataReporter(MusicServiceBase instance,
      Provider<RadioDeServerMetadataReporter> mRadioDeRadioDeServerMetadataReporterProvider) {
    instance.mRadioDeRadioDeServerMetadataReporter = mRadioDeRadioDeServerMetadataReporterProvider.get();
  }

  public static void injectErrorNotifier(MusicServiceBase instance,
      Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }

  public static void injectMAcceManager(MusicServiceBase instance,
      Provider<AccengageManager> mAcceManagerProvider) {
    instance.mAcceManager = mAcceManagerProvider.get();
  }

  public static void injectPlayer(MusicServiceBase instance,
      Provider<ExoPlayerRadioDePlayer> playerProvider) {
    instance.player = playerProvider.get();
  }

  public static void injectAdEventsLiveDataStream(MusicServiceBase instance,
      Provider<LiveData<AdEvent>> adEventsLiveDataStreamProvider) {
    instance.adEventsLiveDataStream = adEventsLiveDataStreamProvider.get();
  }

  public static void injectErrorEventLiveData(MusicServiceBase instance,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider) {
    instance.errorEventLiveData = errorEventLiveDataProvider.get();
  }
}
