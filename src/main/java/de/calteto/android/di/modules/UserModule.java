/*
 * Dagger module wiring the content providers, view models, alarm plumbing and event channels. Most
 * bindings are @Singleton and so shared within the component, while the view models, search,
 * now-playing, station-list, synchronizer and migration objects are built fresh per injection.
 * Several bindings chain: SessionProvider needs the synchronizer, the default station list and the
 * alarm scheduler, and the scheduler needs AlarmProvider, which needs AlarmStore. Each event type
 * has one singleton MutableLiveData, and its LiveData binding returns that same object, so writers
 * and readers share one channel.
 */
package de.calteto.android.di.modules;

import android.app.AlarmManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;

import com.google.gson.Gson;

import dagger.Provides;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.ads.AdGate;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.DefaultStationFullObjectListProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.migration.Migrator;
import de.calteto.android.service.alarm.AlarmScheduler;
import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.android.service.alarm.GsonAlarmStore;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.SearchViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.push.AccengageManager;

import java.net.CookieStore;

import javax.inject.Singleton;

@dagger.Module
public class UserModule {

  /**
   * Scoped once per component. The ErrorHandlerAction is created here rather than injected, with
   * the simple name "SessionProvider" as its third argument. The MyStuffSynchronizer and
   * DefaultStationListProvider it receives are unscoped, so this singleton holds its own instances
   * of them.
   */
  @Singleton
  @Provides
  public SessionProvider provideSessionProvider(Context context,
                                         RadioDeApplication app,
                                         RadioDeApi radioDeApi,
                                         Prefs prefs,
                                         CookieStore cookieStore,
                                         ErrorNotifier errorNotifier,
                                         MyStuffSynchronizer myStuffSynchronizer,
                                         DefaultStationListProvider defaultStationListProvider,
                                         AlarmScheduler alarmScheduler,
                                         Tracker tracker) {
    return new SessionProvider(context, app, radioDeApi, prefs, cookieStore,
            new ErrorHandlerAction(context, errorNotifier, SessionProvider.class.getSimpleName()), myStuffSynchronizer, defaultStationListProvider, alarmScheduler, tracker);
  }

  /**
   * Unscoped, so each injection gets a new synchronizer; its BookmarkProvider argument is the
   * singleton one, so every synchronizer holds the same BookmarkProvider.
   */
  @Provides
  public MyStuffSynchronizer provideMyStuffSynchronizer(BookmarkProvider bookmarkProvider,
      RecentlyListenedProvider recentlyListenedProvider,
      RecommendedStationsProvider recommendedProvider) {
    return new MyStuffSynchronizer(bookmarkProvider, recentlyListenedProvider, recommendedProvider);
  }

  /**
   * The short tag list is a singleton while the long list below is built per injection, so only
   * the short list's instance is shared.
   */
  @Singleton
  @Provides
  public TranslatedTagShortListProvider translatedTagShortListProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier){
    return new TranslatedTagShortListProvider(context, api, errorNotifier);
  }

  @Provides
  public TranslatedTagLongListProvider translatedTagLongListProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier){
    return new TranslatedTagLongListProvider(context, api, errorNotifier);
  }

  /**
   * Both default-station providers are unscoped, and each is built from the matching editor-pick
   * provider.
   */
  @Provides
  public DefaultStationListProvider provideDefaultStationsProvider(EditorPickStationsProvider editorPickStationsProvider) {
    return new DefaultStationListProvider(editorPickStationsProvider);
  }

  @Provides
  public DefaultStationFullObjectListProvider provideDefaultFullStationsProvider(EditorPickStationsFullObjectProvider editorPickStationsProvider) {
    return new DefaultStationFullObjectListProvider(editorPickStationsProvider);
  }

  /**
   * Singleton, so every consumer, including each MyStuffSynchronizer, sees one BookmarkProvider.
   */
  @Singleton
  @Provides
  public BookmarkProvider provideBookmarkProvider(Context context,
                                           RadioDeApi api,
                                           ErrorNotifier errorNotifier,
                                           Prefs prefs,
                                           AccengageManager accengageManager) {
    return new BookmarkProvider(context, api, errorNotifier, prefs, accengageManager);
  }

  @Provides
  public NowPlayingByStationsProvider provideNowPlayingByStationsProvider(Context context,
                                                                   RadioDeApi api,
                                                                   ErrorNotifier errorNotifier) {
    return new NowPlayingByStationsProvider(context, api, errorNotifier);
  }

  /**
   * One SleepTimerProvider per component. TimerViewModel below is unscoped, so each new view model
   * wraps this same timer provider.
   */
  @Singleton
  @Provides
  public SleepTimerProvider providerSleepTimerProvider(Context context, Prefs prefs) {
    return new SleepTimerProvider(context, prefs);
  }

  @Provides
  public TimerViewModel provideTimerViewModel(SleepTimerProvider sleepTimerProvider) {
    return new TimerViewModel(sleepTimerProvider);
  }

  /**
   * AlarmStore is bound to the GsonAlarmStore implementation, built from Prefs and Gson. As a
   * singleton, it is shared by AlarmProvider and anything else injecting AlarmStore.
   */
  @Singleton
  @Provides
  public AlarmStore provideAlarmStore(Prefs preferences, Gson gson) {
    return new GsonAlarmStore(preferences, gson);
  }

  @Singleton
  @Provides
  public AlarmProvider provideAlarmProvider(AlarmStore alarmStore, StationProvider stationProvider) {
    return new AlarmProvider(alarmStore, stationProvider);
  }

  @Provides
  public SearchProvider provideSearchProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
    return new SearchProvider(context, api, errorNotifier);
  }

  /**
   * Unscoped, so the system service is looked up again on each injection. The cast relies on
   * ALARM_SERVICE mapping to AlarmManager.
   */
  @Provides
  public AlarmManager provideAlarmManager(Context context) {
    return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  /**
   * Singleton that joins the alarm chain: AlarmProvider, itself backed by AlarmStore, plus the
   * platform AlarmManager. SessionProvider takes this same scheduler.
   */
  @Singleton
  @Provides
  public AlarmScheduler provideAlarmScheduler(Context appContext, AlarmProvider alarmProvider, AlarmManager alarmManager) {
    return new AlarmScheduler(appContext, alarmProvider, alarmManager);
  }

  /**
   * Unscoped, so each SearchViewModel gets a fresh SearchProvider and
   * NowPlayingByStationsProvider, both unscoped above.
   */
  @Provides
  public SearchViewModel provideSearchViewModel(Context context,
                                         SearchProvider searchProvider,
                                         NowPlayingByStationsProvider nowPlayingUpdateProvider) {
    return new SearchViewModel(context, searchProvider, nowPlayingUpdateProvider);
  }

  @Singleton
  @Provides
  public MutableLiveData<AuthFailureEvent> provideAuthFailureEventMutableLiveData() {
    return new MutableLiveData<>();
  }

  /**
   * Returns the argument itself, not a copy, so the LiveData and MutableLiveData bindings are one
   * object.
   */
  @Singleton
  @Provides
  public LiveData<AuthFailureEvent> provideAuthFailureEventLiveData(MutableLiveData<AuthFailureEvent> mutableLiveData) {
    return mutableLiveData;
  }

  @Singleton
  @Provides
  public MutableLiveData<ClearErrorEvent> provideClearErrorEventMutableLiveData() {
    return new MutableLiveData<>();
  }

  /**
   * Same pairing as the auth-failure channel: readers of LiveData<ClearErrorEvent> observe the
   * singleton above.
   */
  @Singleton
  @Provides
  public LiveData<ClearErrorEvent> provideClearErrorEventLiveData(MutableLiveData<ClearErrorEvent> mutableLiveData) {
    return mutableLiveData;
  }

  @Singleton
  @Provides
  public MutableLiveData<ErrorEvent> provideErrorEventMutableLiveData() {
    return new MutableLiveData<>();
  }

  @Singleton
  @Provides
  public LiveData<ErrorEvent> provideErrorEventLiveData(MutableLiveData<ErrorEvent> mutableLiveData) {
    return mutableLiveData;
  }

  /**
   * The AdEvent channel; its mutable side is also handed to PlayerAdSequencer below.
   */
  @Singleton
  @Provides
  public MutableLiveData<AdEvent> provideAdEventsMutableLiveData() {
    return new MutableLiveData<>();
  }

  @Singleton
  @Provides
  public LiveData<AdEvent> provideAdEventsLiveData(MutableLiveData<AdEvent> mutableLiveData) {
    return mutableLiveData;
  }

  /**
   * Singleton ad sequencer that receives the mutable AdEvent channel, so anything it sets there
   * reaches whoever injects LiveData<AdEvent>.
   */
  @Singleton
  @Provides
  public PlayerAdSequencer provideAdSequencer(Context context,
                                       StationProvider stationProvider,
                                       AdGate adGate,
                                       PrerollAdsTracker prerollAdsTracker,
                                       MutableLiveData<AdEvent> liveData) {
    return new PlayerAdSequencer(context, stationProvider, adGate, prerollAdsTracker, liveData);
  }

  /**
   * Unscoped, so each injection gets a new Migrator built from the API, Prefs and the legacy
   * bookmark provider.
   */
  @Provides
  public Migrator provideMigrator(RadioDeApi api,
                           Prefs prefs,
                           LegacyBookmarkProvider legacyBookmarkProvider) {
    return new Migrator(api, prefs, legacyBookmarkProvider);
  }

}
