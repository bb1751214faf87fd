/*
 * Fills the injectable fields of a MusicServiceBase instance from eight Provider objects. The
 * constructor, reached through create, stores the providers once. injectMembers then asks each
 * provider for a value and assigns it to the matching field, in a fixed order, every time it is
 * called. The static inject methods set a single field from a provider passed in by the caller.
 * The injector holds no state besides the providers, so one injector can serve many service
 * instances.
 */
package de.calteto.android.service.playback;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import de.calteto.player.Prefs;
import de.calteto.android.api.RadioDeApi;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.content.StationProvider;
import de.calteto.android.network.web.RequestProcessor;
import de.calteto.android.service.MetadataReporter;
import de.calteto.android.service.playback.interfaces.PlayLoggerTracker;

import javax.inject.Provider;

public final class MusicServiceBase_MembersInjector implements MembersInjector<MusicServiceBase> {
  /**
   * Each provider is kept for the injector's lifetime and queried anew on every injection, so
   * whether a service gets a fresh or a shared object depends on the provider.
   */
  private final Provider<Prefs> mPrefsProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<RequestProcessor> mNetworkRequestProcessorProvider;

  private final Provider<RadioDeApi> mApiProvider;

  private final Provider<StationProvider> mStationProvider;

  private final Provider<PlayLoggerTracker> playLoggerTrackerProvider;

  private final Provider<MetadataReporter> mRadioDeMetadataReporterProvider;

  private final Provider<ErrorNotifier> errorNotifierProvider;

  public MusicServiceBase_MembersInjector(
      Provider<Prefs> mPrefsProvider,
      Provider<Bus> mBusProvider,
      Provider<RequestProcessor> mNetworkRequestProcessorProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<StationProvider> mStationProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<MetadataReporter> mRadioDeMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException once injectMembers calls get on it.
    assert mPrefsProvider != null;
    this.mPrefsProvider = mPrefsProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mNetworkRequestProcessorProvider != null;
    this.mNetworkRequestProcessorProvider = mNetworkRequestProcessorProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStationProvider != null;
    this.mStationProvider = mStationProvider;
    assert playLoggerTrackerProvider != null;
    this.playLoggerTrackerProvider = playLoggerTrackerProvider;
    assert mRadioDeMetadataReporterProvider != null;
    this.mRadioDeMetadataReporterProvider = mRadioDeMetadataReporterProvider;
    assert errorNotifierProvider != null;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  /**
   * Forwards to the constructor and returns the injector typed as the Dagger MembersInjector
   * interface, so callers need not name this class.
   */
  public static MembersInjector<MusicServiceBase> create(
      Provider<Prefs> mPrefsProvider,
      Provider<Bus> mBusProvider,
      Provider<RequestProcessor> mNetworkRequestProcessorProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<StationProvider> mStationProvider,
      Provider<PlayLoggerTracker> playLoggerTrackerProvider,
      Provider<MetadataReporter> mRadioDeMetadataReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new MusicServiceBase_MembersInjector(
        mPrefsProvider,
        mBusProvider,
        mNetworkRequestProcessorProvider,
        mApiProvider,
        mStationProvider,
        playLoggerTrackerProvider,
        mRadioDeMetadataReporterProvider,
        errorNotifierProvider);
  }

  @Override
  public final void injectMembers(MusicServiceBase instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the later fields stay unset while
    // the earlier ones keep their new values.
    instance.mPrefs = mPrefsProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mNetworkRequestProcessor = mNetworkRequestProcessorProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mStationProvider = mStationProvider.get();
    instance.playLoggerTracker = playLoggerTrackerProvider.get();
    instance.mRadioDeMetadataReporter = mRadioDeMetadataReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check, and a null instance fails with a
   * NullPointerException only after the provider's get has already run.
   */
  public static void injectMPrefs(MusicServiceBase instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMBus(MusicServiceBase instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMNetworkRequestProcessor(
      MusicServiceBase instance, Provider<RequestProcessor> mNetworkRequestProcessorProvider) {
    instance.mNetworkRequestProcessor = mNetworkRequestProcessorProvider.get();
  }

  public static void injectMApi(MusicServiceBase instance, Provider<RadioDeApi> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStationProvider(
      MusicServiceBase instance, Provider<StationProvider> mStationProvider) {
    instance.mStationProvider = mStationProvider.get();
  }

  public static void injectPlayLoggerTracker(
      MusicServiceBase instance, Provider<PlayLoggerTracker> playLoggerTrackerProvider) {
    instance.playLoggerTracker = playLoggerTrackerProvider.get();
  }

  public static void injectMRadioDeMetadataReporter(
      MusicServiceBase instance, Provider<MetadataReporter> mRadioDeMetadataReporterProvider) {
    instance.mRadioDeMetadataReporter = mRadioDeMetadataReporterProvider.get();
  }

  /**
   * Each call queries the provider again, so calling it twice on one service can replace the field
   * with another object if the provider does not return a shared one.
   */
  public static void injectErrorNotifier(
      MusicServiceBase instance, Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
