/*
 * Wires the application's object graph by hand from module and constructor factories. Callers
 * obtain a Builder from builder(), supply at least an AppModule, and call build(), which fills in
 * default modules and runs initialize(). initialize() turns each dependency into a
 * javax.inject.Provider field, wrapping some in DoubleCheck so their object is made on the first
 * get() and reused afterwards, while the others call their factory on every get(). The graph is
 * reached two ways: accessor methods such as api() or tracker() return one provider's get(), and
 * the inject(...) overloads pass an existing object to a MembersInjector that fills it from
 * providers. Factories keep the provider references they are handed, so initialize() must assign
 * each field before any line that passes it on.
 */
package de.calteto.android.di.components;

import android.app.AlarmManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.RadioDeApplication_MembersInjector;
import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.ads.AdGate_Factory;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.CurrentlyPlayingSongsProvider_Factory;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider_Factory;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.EditorPickStationsProvider_Factory;
import de.calteto.android.content.FamilyStationsProvider;
import de.calteto.android.content.FamilyStationsProvider_Factory;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.HighlightsStationsProvider_Factory;
import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.android.content.LegacyBookmarkProvider_Factory;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.LocalStationsProvider_Factory;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentSearchTermProvider;
import de.calteto.android.content.RecentSearchTermProvider_Factory;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecentlyListenedProvider_Factory;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.content.RecommendedStationsProvider_Factory;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.content.SimilarStationsProvider_Factory;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TopStationsProvider_Factory;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.di.android.InjectingBroadcastReceiver;
import de.calteto.android.di.modules.ApiModule;
import de.calteto.android.di.modules.ApiModule_ProvideApiKeyFactory;
import de.calteto.android.di.modules.ApiModule_ProvideClientFactory;
import de.calteto.android.di.modules.ApiModule_ProvideConverterFactory;
import de.calteto.android.di.modules.ApiModule_ProvideEndpointFactory;
import de.calteto.android.di.modules.ApiModule_ProvideEnrichFactory;
import de.calteto.android.di.modules.ApiModule_ProvideErrorHandlerFactory;
import de.calteto.android.di.modules.ApiModule_ProvideGsonFactory;
import de.calteto.android.di.modules.ApiModule_ProvideHighlighsApiConfigRestAdapterFactory;
import de.calteto.android.di.modules.ApiModule_ProvideHighlightsConfigApiFactory;
import de.calteto.android.di.modules.ApiModule_ProvideMetaApiRequestInterceptorFactory;
import de.calteto.android.di.modules.ApiModule_ProvideRadioDeApiFactory;
import de.calteto.android.di.modules.ApiModule_ProvideRadioDeApiRestAdapterFactory;
import de.calteto.android.di.modules.ApiModule_ProvideRadioDeMetaApiFactory;
import de.calteto.android.di.modules.ApiModule_ProvideRadioDeMetaApiRestAdapterFactory;
import de.calteto.android.di.modules.ApiModule_ProvideRequestInterceptorFactory;
import de.calteto.android.di.modules.ApiModule_ProvideUserAgentFactory;
import de.calteto.android.di.modules.AppModule;
import de.calteto.android.di.modules.AppModule_ProvideAccengageTrackingManagerFactory;
import de.calteto.android.di.modules.AppModule_ProvideApplicationContextFactory;
import de.calteto.android.di.modules.AppModule_ProvideAudioManagerFactory;
import de.calteto.android.di.modules.AppModule_ProvideConnectivityMonitorFactory;
import de.calteto.android.di.modules.AppModule_ProvideErrorNotifierFactory;
import de.calteto.android.di.modules.AppModule_ProvideErrorReporterFactory;
import de.calteto.android.di.modules.AppModule_ProvidePlayLogDispatcherFactory;
import de.calteto.android.di.modules.AppModule_ProvidePrerollAdsTrackingManagerFactory;
import de.calteto.android.di.modules.AppModule_ProvidePushMessagesHandlersFactory;
import de.calteto.android.di.modules.AppModule_ProvideRadioDeApplicationFactory;
import de.calteto.android.di.modules.AppModule_ProvideTranslatedTagsCacheFactory;
import de.calteto.android.di.modules.AppModule_ProviderStationProviderFactory;
import de.calteto.android.di.modules.DataModule;
import de.calteto.android.di.modules.DataModule_ProvideGlobalSharedPreferencesFactory;
import de.calteto.android.di.modules.DataModule_ProvidePrefsFactory;
import de.calteto.android.di.modules.LocationModule;
import de.calteto.android.di.modules.NetworkModule;
import de.calteto.android.di.modules.NetworkModule_ProvideCookieHandlerFactory;
import de.calteto.android.di.modules.NetworkModule_ProvideCookieStoreFactory;
import de.calteto.android.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import de.calteto.android.di.modules.TrackingModule;
import de.calteto.android.di.modules.TrackingModule_ProvideDataLayerFactory;
import de.calteto.android.di.modules.TrackingModule_ProvideGtmHelperFactory;
import de.calteto.android.di.modules.TrackingModule_ProvideIvwHelperFactory;
import de.calteto.android.di.modules.TrackingModule_ProvideTagManagerFactory;
import de.calteto.android.di.modules.TrackingModule_ProvideTrackerFactory;
import de.calteto.android.di.modules.UserModule;
import de.calteto.android.di.modules.UserModule_ProvideAdEventsLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideAdEventsMutableLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideAdSequencerFactory;
import de.calteto.android.di.modules.UserModule_ProvideAlarmManagerFactory;
import de.calteto.android.di.modules.UserModule_ProvideAlarmProviderFactory;
import de.calteto.android.di.modules.UserModule_ProvideAlarmSchedulerFactory;
import de.calteto.android.di.modules.UserModule_ProvideAlarmStoreFactory;
import de.calteto.android.di.modules.UserModule_ProvideAuthFailureEventLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideAuthFailureEventMutableLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideBookmarkProviderFactory;
import de.calteto.android.di.modules.UserModule_ProvideClearErrorEventLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideClearErrorEventMutableLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideDefaultStationsProviderFactory;
import de.calteto.android.di.modules.UserModule_ProvideErrorEventLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideErrorEventMutableLiveDataFactory;
import de.calteto.android.di.modules.UserModule_ProvideMigratorFactory;
import de.calteto.android.di.modules.UserModule_ProvideMyStuffSynchronizerFactory;
import de.calteto.android.di.modules.UserModule_ProvideNowPlayingByStationsProviderFactory;
import de.calteto.android.di.modules.UserModule_ProvideSessionProviderFactory;
import de.calteto.android.di.modules.UserModule_ProvideTimerViewModelFactory;
import de.calteto.android.di.modules.UserModule_ProviderSleepTimerProviderFactory;
import de.calteto.android.di.modules.UserModule_TranslatedTagLongListProviderFactory;
import de.calteto.android.di.modules.UserModule_TranslatedTagShortListProviderFactory;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.migration.Migrator;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.push.PushInAppHandler;
import de.calteto.android.push.PushInAppHandler_MembersInjector;
import de.calteto.android.push.handlers.PushMessageHandler;
import de.calteto.android.service.PushTokenRegService;
import de.calteto.android.service.PushTokenRegService_MembersInjector;
import de.calteto.android.service.alarm.AlarmReceiver;
import de.calteto.android.service.alarm.AlarmReceiver_MembersInjector;
import de.calteto.android.service.alarm.AlarmResetReceiver;
import de.calteto.android.service.alarm.AlarmResetReceiver_MembersInjector;
import de.calteto.android.service.alarm.AlarmScheduler;
import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.tracking.gtm.GtmHelper;
import de.calteto.android.viewmodel.AlarmStationListViewModel;
import de.calteto.android.viewmodel.AlarmStationListViewModel_Factory;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.android.viewmodel.DetailsViewModel_Factory;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel_Factory;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.push.AccengageManager;

import java.net.CookieHandler;
import java.net.CookieStore;
import java.util.HashMap;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Every provider field is per instance, so two components built separately keep separate
 * DoubleCheck-cached objects and share none of them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached application Context, the most widely passed input: tracking, preferences, API headers,
   * alarms, station lists and view models all take it.
   */
  public Provider<Context> provideApplicationContextProvider;

  public Provider<TagManager> provideTagManagerProvider;

  public Provider<DataLayer> provideDataLayerProvider;

  /**
   * Cached SharedPreferences used two ways: Prefs is built from it, and it is also handed, with
   * Gson, to the cookie store factory.
   */
  public Provider<SharedPreferences> provideGlobalSharedPreferencesProvider;

  /**
   * Cached Prefs read by the tracking helpers, the endpoint, the alarm store, the sleep timer,
   * bookmarks, the session and the application and push-token injectors, so all of them see one
   * Prefs object.
   */
  public Provider<Prefs> providePrefsProvider;

  public Provider<GtmHelper> provideGtmHelperProvider;

  public Provider<ThirdPartyTracker> provideIvwHelperProvider;

  /**
   * Cached Tracker built from the GtmHelper and the Ivw helper providers; the same instance goes
   * to the application injector, the push handlers and the session provider.
   */
  public Provider<Tracker> provideTrackerProvider;

  public Provider<RadioDeApplication> provideRadioDeApplicationProvider;

  public Provider<Gson> provideGsonProvider;

  /**
   * Not cached: each get() calls the module again. It is read only by the cookie handler factory
   * and by the session provider factory, and both of their consumers are cached, so it is reached
   * at most once along each of those two paths.
   */
  public Provider<CookieStore> provideCookieStoreProvider;

  public Provider<CookieHandler> provideCookieHandlerProvider;

  /**
   * Not cached, but read only by the cached Client provider, so through this graph the
   * OkHttpClient factory is reached once, when the Client is first built.
   */
  public Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached Client shared by the main, meta and highlights rest adapters, so all three send
   * requests through the same Client object.
   */
  public Provider<Client> provideClientProvider;

  /**
   * API key, enrich flag and user agent below are not cached; each get() goes back to ApiModule.
   */
  public Provider<String> provideApiKeyProvider;

  public Provider<Boolean> provideEnrichProvider;

  public Provider<String> provideUserAgentProvider;

  /**
   * Not cached, yet read only by the cached main rest adapter, so in practice one interceptor is
   * built with that adapter.
   */
  public Provider<RequestInterceptor> provideRequestInterceptorProvider;

  public Provider<Converter> provideConverterProvider;

  /**
   * Cached MutableLiveData for auth failures; it feeds both the main API error handler and the
   * read-only view behind authFailureEventLiveData(), which ties those two together.
   */
  public Provider<MutableLiveData<AuthFailureEvent>> provideAuthFailureEventMutableLiveDataProvider;

  public Provider<ErrorHandler> provideErrorHandlerProvider;

  public Provider<Endpoint> provideEndpointProvider;

  /**
   * Cached RestAdapter for the main API, built once from the client, request interceptor,
   * converter, error handler and endpoint.
   */
  public Provider<RestAdapter> provideRadioDeApiRestAdapterProvider;

  /**
   * Not cached: each get() asks ApiModule for an API object, but always from the one cached rest
   * adapter.
   */
  public Provider<RadioDeApi> provideRadioDeApiProvider;

  public Provider<MutableLiveData<ErrorEvent>> provideErrorEventMutableLiveDataProvider;

  public Provider<MutableLiveData<ClearErrorEvent>> provideClearErrorEventMutableLiveDataProvider;

  /**
   * Not cached, but both inputs are cached MutableLiveData objects, so every ErrorNotifier built
   * here is given the same two event holders.
   */
  public Provider<ErrorNotifier> provideErrorNotifierProvider;

  /**
   * Not cached; each get() asks AppModule for a StationProvider built from the context, the main
   * API and an ErrorNotifier.
   */
  public Provider<StationProvider> providerStationProvider;

  public Provider<TranslatedTagsCache> provideTranslatedTagsCacheProvider;

  public Provider<AccengageManager> provideAccengageTrackingManagerProvider;

  /**
   * MembersInjector fields are built from providers, not objects, so the objects they put into a
   * target are fetched only when an inject(...) method runs.
   */
  public MembersInjector<RadioDeApplication> radioDeApplicationMembersInjector;

  public MembersInjector<PushTokenRegService> pushTokenRegServiceMembersInjector;

  public Provider<AlarmStore> provideAlarmStoreProvider;

  public Provider<AlarmProvider> provideAlarmProvider;

  public Provider<AlarmManager> provideAlarmManagerProvider;

  public Provider<AlarmScheduler> provideAlarmSchedulerProvider;

  public MembersInjector<AlarmResetReceiver> alarmResetReceiverMembersInjector;

  /**
   * Not cached; audioManager() and the alarm receiver injector each go back to AppModule.
   */
  public Provider<AudioManager> provideAudioManagerProvider;

  public MembersInjector<AlarmReceiver> alarmReceiverMembersInjector;

  public Provider<TranslatedTagLongListProvider> translatedTagLongListProvider;

  /**
   * Cached map from enum keys to push message handlers, built from the tracker, the long tag list
   * provider and Prefs.
   */
  public Provider<HashMap<Enum, PushMessageHandler>> providePushMessagesHandlersProvider;

  public MembersInjector<PushInAppHandler> pushInAppHandlerMembersInjector;

  public Provider<LiveData<ErrorEvent>> provideErrorEventLiveDataProvider;

  public Provider<LiveData<ClearErrorEvent>> provideClearErrorEventLiveDataProvider;

  public Provider<ErrorReporter> provideErrorReporterProvider;

  /**
   * Cached request interceptor for the meta API; unlike the main interceptor it is not given the
   * enrich flag.
   */
  public Provider<RequestInterceptor> provideMetaApiRequestInterceptorProvider;

  /**
   * Not cached, unlike the main API's rest adapter; it is read only by the uncached meta API
   * provider.
   */
  public Provider<RestAdapter> provideRadioDeMetaApiRestAdapterProvider;

  public Provider<RadioDeMetaApi> provideRadioDeMetaApiProvider;

  /**
   * Cached dispatcher; it keeps whatever meta API object it received when first built.
   */
  public Provider<PlayLogDispatcher> providePlayLogDispatcherProvider;

  public Provider<LegacyBookmarkProvider> legacyBookmarkProvider;

  public Provider<Migrator> provideMigratorProvider;

  public Provider<SleepTimerProvider> providerSleepTimerProvider;

  /**
   * Not cached, but its factory is always given the one cached SleepTimerProvider.
   */
  public Provider<TimerViewModel> provideTimerViewModelProvider;

  public Provider<DefaultStationListProvider> provideDefaultStationsProvider;

  public Provider<NowPlayingByStationsProvider> provideNowPlayingByStationsProvider;

  public Provider<TranslatedTagShortListProvider> translatedTagShortListProvider;

  public Provider<RestAdapter> provideHighlighsApiConfigRestAdapterProvider;

  public Provider<HighlightsConfigApi> provideHighlightsConfigApiProvider;

  /**
   * The station list providers from here on are mostly uncached constructor factories, each given
   * the context, the main API and the ErrorNotifier provider.
   */
  public Provider<HighlightsStationsProvider> highlightsStationsProvider;

  public Provider<RecentSearchTermProvider> recentSearchTermProvider;

  public Provider<TopStationsProvider> topStationsProvider;

  public Provider<LocalStationsProvider> localStationsProvider;

  /**
   * Cached BookmarkProvider; the alarm list view model, the pager view model, the stuff
   * synchronizer and the session all get this one instance.
   */
  public Provider<BookmarkProvider> provideBookmarkProvider;

  public Provider<RecentlyListenedProvider> recentlyListenedProvider;

  public Provider<AlarmStationListViewModel> alarmStationListViewModelProvider;

  public Provider<FamilyStationsProvider> familyStationsProvider;

  public Provider<RecommendedStationsProvider> recommendedStationsProvider;

  public Provider<SimilarStationsProvider> similarStationsProvider;

  public Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider;

  public Provider<EditorPickStationsFullObjectProvider> editorPickStationsFullObjectProvider;

  /**
   * Cached, so stationPlayerPagerViewModel() returns the same view model for the life of this
   * component.
   */
  public Provider<StationPlayerPagerViewModel> stationPlayerPagerViewModelProvider;

  public Provider<DetailsViewModel> detailsViewModelProvider;

  public Provider<MyStuffSynchronizer> provideMyStuffSynchronizerProvider;

  /**
   * Cached session provider; it takes ten inputs and keeps the objects it received on its first
   * get().
   */
  public Provider<SessionProvider> provideSessionProvider;

  public Provider<PrerollAdsTracker> providePrerollAdsTrackingManagerProvider;

  public Provider<MutableLiveData<AdEvent>> provideAdEventsMutableLiveDataProvider;

  /**
   * Cached ad sequencer; its AdGate factory is created inline in initialize() and stored in no
   * field, so no other provider shares it.
   */
  public Provider<PlayerAdSequencer> provideAdSequencerProvider;

  public Provider<ConnectivityMonitor> provideConnectivityMonitorProvider;

  public Provider<LiveData<AdEvent>> provideAdEventsLiveDataProvider;

  public Provider<LiveData<AuthFailureEvent>> provideAuthFailureEventLiveDataProvider;

  /**
   * Not cached; read by the default station list provider and by AlarmStationListViewModel(), each
   * of which gets its own instance when the factory makes a new one.
   */
  public Provider<EditorPickStationsProvider> editorPickStationsProvider;

  /**
   * Private, so the only way to obtain a component is Builder.build(), which guarantees every
   * module field is set before initialize() reads it.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);

  }

  /**
   * Entry point: start here, set at least appModule, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory's create() stores the providers passed to it, so a field passed on must already
   * be assigned; moving a line above one it depends on would hand that factory a null provider.
   */
  private void initialize(final Builder builder) {

    // Assigned first because nearly every later factory takes it; build() has already rejected a
    // null appModule.
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // TagManager must exist before the DataLayer factory below, which takes its provider.
    this.provideTagManagerProvider = DoubleCheck.provider(TrackingModule_ProvideTagManagerFactory.create(builder.trackingModule, provideApplicationContextProvider));
    this.provideDataLayerProvider = DoubleCheck.provider(TrackingModule_ProvideDataLayerFactory.create(builder.trackingModule, provideTagManagerProvider));
    this.provideGlobalSharedPreferencesProvider = DoubleCheck.provider(DataModule_ProvideGlobalSharedPreferencesFactory.create(builder.dataModule, provideApplicationContextProvider));
    // Prefs depends on the global SharedPreferences assigned on the line above.
    this.providePrefsProvider = DoubleCheck.provider(DataModule_ProvidePrefsFactory.create(builder.dataModule, provideGlobalSharedPreferencesProvider));
    this.provideGtmHelperProvider = DoubleCheck.provider(TrackingModule_ProvideGtmHelperFactory.create(builder.trackingModule, provideApplicationContextProvider, provideTagManagerProvider, provideDataLayerProvider, providePrefsProvider));
    this.provideIvwHelperProvider = DoubleCheck.provider(TrackingModule_ProvideIvwHelperFactory.create(builder.trackingModule, provideApplicationContextProvider, providePrefsProvider));
    // Tracker comes after both helpers it combines; the helpers in turn need Prefs, TagManager and
    // the DataLayer from above.
    this.provideTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideTrackerFactory.create(builder.trackingModule, provideGtmHelperProvider, provideIvwHelperProvider));
    this.provideRadioDeApplicationProvider = DoubleCheck.provider(AppModule_ProvideRadioDeApplicationFactory.create(builder.appModule));
    this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    // Needs both the global SharedPreferences and Gson, which is why Gson is assigned just before
    // it.
    this.provideCookieStoreProvider = NetworkModule_ProvideCookieStoreFactory.create(builder.networkModule, provideGlobalSharedPreferencesProvider, provideGsonProvider);
    this.provideCookieHandlerProvider = NetworkModule_ProvideCookieHandlerFactory.create(builder.networkModule, provideCookieStoreProvider);
    // The HTTP client chain runs cookie store, then cookie handler, then OkHttpClient, then the
    // cached Client; it takes the RadioDeApplication provider rather than the plain Context.
    this.provideOkHttpClientProvider = NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideRadioDeApplicationProvider, provideCookieHandlerProvider);
    this.provideClientProvider = DoubleCheck.provider(ApiModule_ProvideClientFactory.create(builder.apiModule, provideOkHttpClientProvider));
    this.provideApiKeyProvider = ApiModule_ProvideApiKeyFactory.create(builder.apiModule, provideApplicationContextProvider);
    this.provideEnrichProvider = ApiModule_ProvideEnrichFactory.create(builder.apiModule);
    this.provideUserAgentProvider = ApiModule_ProvideUserAgentFactory.create(builder.apiModule, provideApplicationContextProvider);
    // Combines context, API key, enrich flag and user agent into the headers interceptor for the
    // main API.
    this.provideRequestInterceptorProvider = ApiModule_ProvideRequestInterceptorFactory.create(builder.apiModule, provideApplicationContextProvider, provideApiKeyProvider, provideEnrichProvider, provideUserAgentProvider);
    this.provideConverterProvider = DoubleCheck.provider(ApiModule_ProvideConverterFactory.create(builder.apiModule, provideGsonProvider));
    this.provideAuthFailureEventMutableLiveDataProvider = DoubleCheck.provider(UserModule_ProvideAuthFailureEventMutableLiveDataFactory.create(builder.userModule));
    // The auth-failure MutableLiveData is assigned on the line above because this error handler
    // takes it.
    this.provideErrorHandlerProvider = DoubleCheck.provider(ApiModule_ProvideErrorHandlerFactory.create(builder.apiModule, provideAuthFailureEventMutableLiveDataProvider));
    this.provideEndpointProvider = DoubleCheck.provider(ApiModule_ProvideEndpointFactory.create(builder.apiModule, provideApplicationContextProvider, providePrefsProvider));
    // Joins the five request pieces assigned above. Trace for api(): its uncached provider calls
    // ApiModule with this cached adapter, whose Client wraps the OkHttpClient built once from the
    // cookie handler.
    this.provideRadioDeApiRestAdapterProvider = DoubleCheck.provider(ApiModule_ProvideRadioDeApiRestAdapterFactory.create(builder.apiModule, provideClientProvider, provideRequestInterceptorProvider, provideConverterProvider, provideErrorHandlerProvider, provideEndpointProvider));
    this.provideRadioDeApiProvider = ApiModule_ProvideRadioDeApiFactory.create(builder.apiModule, provideRadioDeApiRestAdapterProvider);
    this.provideErrorEventMutableLiveDataProvider = DoubleCheck.provider(UserModule_ProvideErrorEventMutableLiveDataFactory.create(builder.userModule));
    this.provideClearErrorEventMutableLiveDataProvider = DoubleCheck.provider(UserModule_ProvideClearErrorEventMutableLiveDataFactory.create(builder.userModule));
    // ErrorNotifier is placed after both event holders it writes to.
    this.provideErrorNotifierProvider = AppModule_ProvideErrorNotifierFactory.create(builder.appModule, provideErrorEventMutableLiveDataProvider, provideClearErrorEventMutableLiveDataProvider);
    this.providerStationProvider = AppModule_ProviderStationProviderFactory.create(builder.appModule, provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.provideTranslatedTagsCacheProvider = DoubleCheck.provider(AppModule_ProvideTranslatedTagsCacheFactory.create(builder.appModule, provideRadioDeApiProvider));
    // Needs the station provider, Prefs, context and tag cache assigned above; it is in turn read
    // by the application injector, bookmarks and the preroll tracker further down.
    this.provideAccengageTrackingManagerProvider = DoubleCheck.provider(AppModule_ProvideAccengageTrackingManagerFactory.create(builder.appModule, providerStationProvider, providePrefsProvider, provideApplicationContextProvider, provideTranslatedTagsCacheProvider));
    // Placed after the three providers it takes; inject(RadioDeApplication) relies on this field
    // being set.
    this.radioDeApplicationMembersInjector = RadioDeApplication_MembersInjector.create(provideTrackerProvider, providePrefsProvider, provideAccengageTrackingManagerProvider);
    this.pushTokenRegServiceMembersInjector = PushTokenRegService_MembersInjector.create(providePrefsProvider, provideRadioDeApiProvider);
    this.provideAlarmStoreProvider = DoubleCheck.provider(UserModule_ProvideAlarmStoreFactory.create(builder.userModule, providePrefsProvider, provideGsonProvider));
    // Alarm chain: AlarmStore from Prefs and Gson, then AlarmProvider with the station provider,
    // then the scheduler below with the system AlarmManager.
    this.provideAlarmProvider = DoubleCheck.provider(UserModule_ProvideAlarmProviderFactory.create(builder.userModule, provideAlarmStoreProvider, providerStationProvider));
    this.provideAlarmManagerProvider = UserModule_ProvideAlarmManagerFactory.create(builder.userModule, provideApplicationContextProvider);
    this.provideAlarmSchedulerProvider = DoubleCheck.provider(UserModule_ProvideAlarmSchedulerFactory.create(builder.userModule, provideApplicationContextProvider, provideAlarmProvider, provideAlarmManagerProvider));
    this.alarmResetReceiverMembersInjector = AlarmResetReceiver_MembersInjector.create(provideAlarmSchedulerProvider);
    this.provideAudioManagerProvider = AppModule_ProvideAudioManagerFactory.create(builder.appModule, provideApplicationContextProvider);
    // The receiver gets an uncached AudioManager provider and the cached AlarmProvider, so every
    // injected receiver sees the same AlarmProvider.
    this.alarmReceiverMembersInjector = AlarmReceiver_MembersInjector.create(provideAudioManagerProvider, provideAlarmProvider);
    this.translatedTagLongListProvider = UserModule_TranslatedTagLongListProviderFactory.create(builder.userModule, provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    // The push handler map is built from the uncached long tag list provider; because the map is
    // cached, it keeps whatever it got on its first get().
    this.providePushMessagesHandlersProvider = DoubleCheck.provider(AppModule_ProvidePushMessagesHandlersFactory.create(builder.appModule, provideTrackerProvider, translatedTagLongListProvider, providePrefsProvider));
    this.pushInAppHandlerMembersInjector = PushInAppHandler_MembersInjector.create(provideTrackerProvider, providePushMessagesHandlersProvider);
    // The read-only error views come from the same cached MutableLiveData providers the
    // ErrorNotifier uses, so writer and reader sides share one input object.
    this.provideErrorEventLiveDataProvider = DoubleCheck.provider(UserModule_ProvideErrorEventLiveDataFactory.create(builder.userModule, provideErrorEventMutableLiveDataProvider));
    this.provideClearErrorEventLiveDataProvider = DoubleCheck.provider(UserModule_ProvideClearErrorEventLiveDataFactory.create(builder.userModule, provideClearErrorEventMutableLiveDataProvider));
    // ErrorReporter reads both LiveData views above; for example, errorReporter() and
    // errorEventLiveData() both reach the same cached error view.
    this.provideErrorReporterProvider = AppModule_ProvideErrorReporterFactory.create(builder.appModule, provideErrorEventLiveDataProvider, provideClearErrorEventLiveDataProvider);
    this.provideMetaApiRequestInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideMetaApiRequestInterceptorFactory.create(builder.apiModule, provideApplicationContextProvider, provideApiKeyProvider, provideUserAgentProvider));
    // The meta adapter reuses the Client, converter and endpoint of the main API but takes no
    // error handler.
    this.provideRadioDeMetaApiRestAdapterProvider = ApiModule_ProvideRadioDeMetaApiRestAdapterFactory.create(builder.apiModule, provideClientProvider, provideMetaApiRequestInterceptorProvider, provideConverterProvider, provideEndpointProvider);
    this.provideRadioDeMetaApiProvider = ApiModule_ProvideRadioDeMetaApiFactory.create(builder.apiModule, provideRadioDeMetaApiRestAdapterProvider);
    this.providePlayLogDispatcherProvider = DoubleCheck.provider(AppModule_ProvidePlayLogDispatcherFactory.create(builder.appModule, provideRadioDeMetaApiProvider));
    // A constructor factory with no module; it needs only the context.
    this.legacyBookmarkProvider = LegacyBookmarkProvider_Factory.create(provideApplicationContextProvider);
    // Migrator is given the main API, Prefs and the legacy bookmark provider just created.
    this.provideMigratorProvider = UserModule_ProvideMigratorFactory.create(builder.userModule, provideRadioDeApiProvider, providePrefsProvider, legacyBookmarkProvider);
    this.providerSleepTimerProvider = DoubleCheck.provider(UserModule_ProviderSleepTimerProviderFactory.create(builder.userModule, provideApplicationContextProvider, providePrefsProvider));
    this.provideTimerViewModelProvider = UserModule_ProvideTimerViewModelFactory.create(builder.userModule, providerSleepTimerProvider);
    // The no-op members injector does nothing, so these providers are configured only by their
    // constructor arguments; the same pattern repeats for the station list factories below.
    this.editorPickStationsProvider = EditorPickStationsProvider_Factory.create(MembersInjectors.<EditorPickStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    // Default stations depend on the editor pick provider, so that provider must be assigned
    // first.
    this.provideDefaultStationsProvider = UserModule_ProvideDefaultStationsProviderFactory.create(builder.userModule, editorPickStationsProvider);
    this.provideNowPlayingByStationsProvider = UserModule_ProvideNowPlayingByStationsProviderFactory.create(builder.userModule, provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    // The short tag list is cached while the long tag list on an earlier line is not.
    this.translatedTagShortListProvider = DoubleCheck.provider(UserModule_TranslatedTagShortListProviderFactory.create(builder.userModule, provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider));
    // The highlights adapter shares the Client and converter and takes Prefs, with no request
    // interceptor, error handler or endpoint provider.
    this.provideHighlighsApiConfigRestAdapterProvider = ApiModule_ProvideHighlighsApiConfigRestAdapterFactory.create(builder.apiModule, provideClientProvider, provideConverterProvider, providePrefsProvider);
    this.provideHighlightsConfigApiProvider = ApiModule_ProvideHighlightsConfigApiFactory.create(builder.apiModule, provideHighlighsApiConfigRestAdapterProvider);
    this.highlightsStationsProvider = HighlightsStationsProvider_Factory.create(MembersInjectors.<HighlightsStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider, provideHighlightsConfigApiProvider);
    this.recentSearchTermProvider = RecentSearchTermProvider_Factory.create(MembersInjectors.<RecentSearchTermProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.topStationsProvider = TopStationsProvider_Factory.create(MembersInjectors.<TopStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.localStationsProvider = LocalStationsProvider_Factory.create(MembersInjectors.<LocalStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    // Cached BookmarkProvider needs the AccengageManager provider assigned earlier, among its six
    // inputs.
    this.provideBookmarkProvider = DoubleCheck.provider(UserModule_ProvideBookmarkProviderFactory.create(builder.userModule, provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider, providePrefsProvider, provideAccengageTrackingManagerProvider));
    this.recentlyListenedProvider = RecentlyListenedProvider_Factory.create(MembersInjectors.<RecentlyListenedProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.alarmStationListViewModelProvider = AlarmStationListViewModel_Factory.create(provideBookmarkProvider, recentlyListenedProvider, editorPickStationsProvider);
    this.familyStationsProvider = FamilyStationsProvider_Factory.create(MembersInjectors.<FamilyStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.recommendedStationsProvider = RecommendedStationsProvider_Factory.create(MembersInjectors.<RecommendedStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.similarStationsProvider = SimilarStationsProvider_Factory.create(MembersInjectors.<SimilarStationsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    this.currentlyPlayingSongsProvider = CurrentlyPlayingSongsProvider_Factory.create(MembersInjectors.<CurrentlyPlayingSongsProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider);
    // The full-object editor pick provider is cached, unlike the plain editor pick provider.
    this.editorPickStationsFullObjectProvider = DoubleCheck.provider(EditorPickStationsFullObjectProvider_Factory.create(MembersInjectors.<EditorPickStationsFullObjectProvider>noOp(), provideApplicationContextProvider, provideRadioDeApiProvider, provideErrorNotifierProvider));
    // Placed after recently listened, full editor picks, bookmarks and now-playing because it
    // takes all of them.
    this.stationPlayerPagerViewModelProvider = DoubleCheck.provider(StationPlayerPagerViewModel_Factory.create(recentlyListenedProvider, editorPickStationsFullObjectProvider, providerStationProvider, provideBookmarkProvider, provideNowPlayingByStationsProvider, providePrefsProvider));
    this.detailsViewModelProvider = DetailsViewModel_Factory.create(provideApplicationContextProvider, currentlyPlayingSongsProvider, providerStationProvider, provideDefaultStationsProvider);
    // Not cached, but its bookmark input is the cached BookmarkProvider.
    this.provideMyStuffSynchronizerProvider = UserModule_ProvideMyStuffSynchronizerFactory.create(builder.userModule, provideBookmarkProvider, recentlyListenedProvider, recommendedStationsProvider);
    // Must come after the cookie store, stuff synchronizer, default stations, alarm scheduler and
    // tracker, all of which it takes.
    this.provideSessionProvider = DoubleCheck.provider(UserModule_ProvideSessionProviderFactory.create(builder.userModule, provideApplicationContextProvider, provideRadioDeApplicationProvider, provideRadioDeApiProvider, providePrefsProvider, provideCookieStoreProvider, provideErrorNotifierProvider, provideMyStuffSynchronizerProvider, provideDefaultStationsProvider, provideAlarmSchedulerProvider, provideTrackerProvider));
    // Preroll tracking is given both the meta API and the main API plus the AccengageManager.
    this.providePrerollAdsTrackingManagerProvider = DoubleCheck.provider(AppModule_ProvidePrerollAdsTrackingManagerFactory.create(builder.appModule, provideRadioDeMetaApiProvider, provideRadioDeApiProvider, provideAccengageTrackingManagerProvider));
    this.provideAdEventsMutableLiveDataProvider = DoubleCheck.provider(UserModule_ProvideAdEventsMutableLiveDataFactory.create(builder.userModule));
    // Needs the preroll tracker and the ad event MutableLiveData assigned just above.
    this.provideAdSequencerProvider = DoubleCheck.provider(UserModule_ProvideAdSequencerFactory.create(builder.userModule, provideApplicationContextProvider, providerStationProvider, AdGate_Factory.create(), providePrerollAdsTrackingManagerProvider, provideAdEventsMutableLiveDataProvider));
    this.provideConnectivityMonitorProvider = DoubleCheck.provider(AppModule_ProvideConnectivityMonitorFactory.create(builder.appModule, provideApplicationContextProvider));
    // Read-only ad event view over the cached MutableLiveData from two lines up, which the ad
    // sequencer also receives.
    this.provideAdEventsLiveDataProvider = DoubleCheck.provider(UserModule_ProvideAdEventsLiveDataFactory.create(builder.userModule, provideAdEventsMutableLiveDataProvider));
    // Built from the same auth-failure MutableLiveData that the main API error handler received.
    this.provideAuthFailureEventLiveDataProvider = DoubleCheck.provider(UserModule_ProvideAuthFailureEventLiveDataFactory.create(builder.userModule, provideAuthFailureEventMutableLiveDataProvider));
  }

  @Override
  public void inject(RadioDeApplication app) {
    // Fills the application's members from the tracker, Prefs and AccengageManager providers at
    // call time.
    radioDeApplicationMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(PushTokenRegService service) {
    pushTokenRegServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(InjectingBroadcastReceiver app) {
    // The no-op injector leaves the receiver as it is; Java picks this overload whenever the
    // argument's static type is InjectingBroadcastReceiver, not AlarmReceiver or
    // AlarmResetReceiver.
    MembersInjectors.<InjectingBroadcastReceiver>noOp().injectMembers(app);
  }

  @Override
  public void inject(AlarmResetReceiver rec) {
    // Gives the receiver the cached AlarmScheduler.
    alarmResetReceiverMembersInjector.injectMembers(rec);
  }

  @Override
  public void inject(AlarmReceiver rec) {
    // Gives the receiver an AudioManager and the cached AlarmProvider.
    alarmReceiverMembersInjector.injectMembers(rec);
  }

  @Override
  public void inject(PushInAppHandler rec) {
    pushInAppHandlerMembersInjector.injectMembers(rec);
  }

  @Override
  public Context context() {
    // Cached, so every call returns the same Context.
    return provideApplicationContextProvider.get();
  }

  @Override
  public RadioDeApplication application() {
    return provideRadioDeApplicationProvider.get();
  }

  @Override
  public ErrorReporter errorReporter() {
    // Not cached; each call asks AppModule again, using the same cached error views.
    return provideErrorReporterProvider.get();
  }

  @Override
  public ErrorNotifier errorNotifier() {
    // Not cached; each call asks AppModule for a notifier wired to the same shared event holders.
    return provideErrorNotifierProvider.get();
  }

  @Override
  public StationProvider stationProvider() {
    return providerStationProvider.get();
  }

  @Override
  public Tracker tracker() {
    // Cached, so every caller gets the Tracker that the injectors also use.
    return provideTrackerProvider.get();
  }

  @Override
  public AlarmProvider alarmProvider() {
    return provideAlarmProvider.get();
  }

  @Override
  public PlayLogDispatcher providePlayLogDispatcher() {
    return providePlayLogDispatcherProvider.get();
  }

  @Override
  public Migrator migrator() {
    // Not cached; each call goes back to UserModule.
    return provideMigratorProvider.get();
  }

  @Override
  public TimerViewModel timerViewModel() {
    // Not cached; any view model returned is built over the single cached SleepTimerProvider.
    return provideTimerViewModelProvider.get();
  }

  @Override
  public SleepTimerProvider sleepTimerProvider() {
    return providerSleepTimerProvider.get();
  }

  @Override
  public AudioManager audioManager() {
    // Not cached; each call goes back to AppModule.
    return provideAudioManagerProvider.get();
  }

  @Override
  public AccengageManager accengageManager() {
    return provideAccengageTrackingManagerProvider.get();
  }

  @Override
  public DefaultStationListProvider defaultStationListProvider() {
    return provideDefaultStationsProvider.get();
  }

  @Override
  public NowPlayingByStationsProvider nowPlayingByStationsProvider() {
    return provideNowPlayingByStationsProvider.get();
  }

  @Override
  public TranslatedTagLongListProvider translatedTagLongListProvider() {
    // Not cached, whereas translatedTagShortListProvider() below returns one cached instance.
    return translatedTagLongListProvider.get();
  }

  @Override
  public TranslatedTagShortListProvider translatedTagShortListProvider() {
    return translatedTagShortListProvider.get();
  }

  @Override
  public HighlightsStationsProvider HighlightStationProvider() {
    return highlightsStationsProvider.get();
  }

  @Override
  public RecentSearchTermProvider recentSearchTermProvider() {
    return recentSearchTermProvider.get();
  }

  @Override
  public TopStationsProvider topStationsProvider() {
    return topStationsProvider.get();
  }

  @Override
  public LocalStationsProvider localStationsProvider() {
    return localStationsProvider.get();
  }

  @Override
  public AlarmStationListViewModel AlarmStationListViewModel() {
    // Builds a new view model on every call from three get() calls; the BookmarkProvider is the
    // cached one, while the recently listened and editor pick providers come from uncached
    // factories.
    return new AlarmStationListViewModel(provideBookmarkProvider.get(), recentlyListenedProvider.get(), editorPickStationsProvider.get());
  }

  @Override
  public FamilyStationsProvider FamilyStationsProvider() {
    return familyStationsProvider.get();
  }

  @Override
  public RecommendedStationsProvider recommendedStationsProvider() {
    return recommendedStationsProvider.get();
  }

  @Override
  public SimilarStationsProvider similarStationsProvider() {
    return similarStationsProvider.get();
  }

  @Override
  public CurrentlyPlayingSongsProvider currentlyPlayingSongsProvider() {
    return currentlyPlayingSongsProvider.get();
  }

  @Override
  public StationPlayerPagerViewModel stationPlayerPagerViewModel() {
    // Cached, so repeated calls return one view model.
    return stationPlayerPagerViewModelProvider.get();
  }

  @Override
  public DetailsViewModel detailsViewModel() {
    // Builds a new view model on each call; only the Context is a cached input.
    return new DetailsViewModel(provideApplicationContextProvider.get(), currentlyPlayingSongsProvider.get(), providerStationProvider.get(), provideDefaultStationsProvider.get());
  }

  @Override
  public BookmarkProvider bookmarkProvider() {
    return provideBookmarkProvider.get();
  }

  @Override
  public SessionProvider sessionProvider() {
    // Cached, so every call returns the session built on the first get().
    return provideSessionProvider.get();
  }

  @Override
  public PlayerAdSequencer playerAdSeq() {
    return provideAdSequencerProvider.get();
  }

  @Override
  public RadioDeMetaApi radioDeMetaApi() {
    // Not cached; each call goes back to ApiModule with the uncached meta rest adapter.
    return provideRadioDeMetaApiProvider.get();
  }

  @Override
  public Client client() {
    // Cached; the same Client sits under every rest adapter in this component.
    return provideClientProvider.get();
  }

  @Override
  public Prefs localPrefs() {
    return providePrefsProvider.get();
  }

  @Override
  public RadioDeApi api() {
    // Not cached, but every returned API object comes from the single cached rest adapter.
    return provideRadioDeApiProvider.get();
  }

  @Override
  public ConnectivityMonitor connectivityMonitor() {
    return provideConnectivityMonitorProvider.get();
  }

  @Override
  public PrerollAdsTracker getPrerollAdsTrackingManager() {
    return providePrerollAdsTrackingManagerProvider.get();
  }

  @Override
  public String apiUserAgent() {
    // Not cached; each call asks ApiModule for the user agent again.
    return provideUserAgentProvider.get();
  }

  @Override
  public LiveData<AdEvent> adEventsLiveData() {
    // The LiveData accessors from here on return cached read-only views; the matching
    // MutableLiveData objects stay inside the graph.
    return provideAdEventsLiveDataProvider.get();
  }

  @Override
  public LiveData<ErrorEvent> errorEventLiveData() {
    return provideErrorEventLiveDataProvider.get();
  }

  @Override
  public LiveData<ClearErrorEvent> clearErrorEventLiveData() {
    return provideClearErrorEventLiveDataProvider.get();
  }

  @Override
  public LiveData<AuthFailureEvent> authFailureEventLiveData() {
    // This view is built from the same MutableLiveData that the main API error handler receives.
    return provideAuthFailureEventLiveDataProvider.get();
  }

  /**
   * Collects the modules; its setters return this so calls can be chained before build().
   */
  public static final class Builder {
    public AppModule appModule;

    public ApiModule apiModule;

    public DataModule dataModule;

    public NetworkModule networkModule;

    public UserModule userModule;

    public TrackingModule trackingModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    public AppComponent build() {
      // appModule has no fallback: without it build() throws IllegalStateException naming the
      // AppModule class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The other five modules get a default instance. For example, builder().appModule(m).build()
      // ends with new TrackingModule, DataModule, ApiModule, NetworkModule and UserModule objects.
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // The constructor runs initialize() at once; cached objects are still created only on their
      // first get().
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null straight away, so a missing appModule surfaces as NullPointerException here
      // rather than IllegalStateException in build(); calling the setter twice keeps the later
      // module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // The remaining setters follow the same rule: null is rejected and a second call replaces
      // the earlier module.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    // The location module is no longer used; the argument is only checked for null.
    @Deprecated
    public Builder locationModule(LocationModule locationModule) {
      Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }
  }
}
