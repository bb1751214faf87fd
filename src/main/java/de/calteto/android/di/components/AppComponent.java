/*
 * Declares the application-wide Dagger graph built from seven modules and held under @Singleton
 * scope. Its inject methods fill @Inject members of objects the Android framework creates itself,
 * such as the application, broadcast receivers and a service, where constructor injection is not
 * possible. The long list of provision methods is what ActivityComponent sees through its
 * dependency: a binding not listed here is invisible to that component, even if one of these
 * modules provides it.
 */
package de.calteto.android.di.components;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.media.AudioManager;

import dagger.Component;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.FamilyStationsProvider;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentSearchTermProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.di.android.InjectingBroadcastReceiver;
import de.calteto.android.di.modules.ApiModule;
import de.calteto.android.di.modules.AppModule;
import de.calteto.android.di.modules.DataModule;
import de.calteto.android.di.modules.LocationModule;
import de.calteto.android.di.modules.NetworkModule;
import de.calteto.android.di.modules.TrackingModule;
import de.calteto.android.di.modules.UserModule;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.migration.Migrator;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.push.PushInAppHandler;
import de.calteto.android.service.PushTokenRegService;
import de.calteto.android.service.alarm.AlarmReceiver;
import de.calteto.android.service.alarm.AlarmResetReceiver;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmStationListViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.di.interfaces.UserAgent;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.push.AccengageManager;

import javax.inject.Singleton;

import retrofit.client.Client;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class, DataModule.class, LocationModule.class, UserModule.class,
        NetworkModule.class, TrackingModule.class})
public interface AppComponent {

    // Framework-created objects cannot receive constructor arguments, so their dependencies arrive
    // through this members-injection call, which has to be made before any of their @Inject fields
    // are read.
    void inject(RadioDeApplication application);

    // Fills only the fields visible through InjectingBroadcastReceiver and its superclasses; a
    // receiver type with its own @Inject fields needs a dedicated overload such as the alarm ones
    // below.
    void inject(InjectingBroadcastReceiver broadcastReceiver);

    void inject(PushTokenRegService pushTokenRegService);

    void inject(PushInAppHandler pushInAppHandler);

    void inject(AlarmReceiver alarmReceiver);

    void inject(AlarmResetReceiver alarmResetReceiver);

    // Exposes the application object so dependent components and their modules can request
    // RadioDeApplication as a dependency.
    RadioDeApplication application();

    Client client();

    RadioDeApi api();

    RadioDeMetaApi radioDeMetaApi();

    ErrorReporter errorReporter();

    PlayLogDispatcher providePlayLogDispatcher();

    Tracker tracker();

    PrerollAdsTracker getPrerollAdsTrackingManager();

    AudioManager audioManager();

    // Dagger keys on type and qualifier, not on method name, so this provides the same Prefs
    // binding that ActivityComponent re-exposes as prefs().
    Prefs localPrefs();

    AccengageManager accengageManager();

    @SuppressWarnings("unused")//needed for dagger injection
    TopStationsProvider topStationsProvider();

    // The capitalised method name is legal and does not matter to Dagger; only the return type
    // decides which binding is exposed.
    FamilyStationsProvider FamilyStationsProvider();

    HighlightsStationsProvider HighlightStationProvider();

    LocalStationsProvider localStationsProvider();

    RecommendedStationsProvider recommendedStationsProvider();

    SimilarStationsProvider similarStationsProvider();

    TranslatedTagShortListProvider translatedTagShortListProvider();

    TranslatedTagLongListProvider translatedTagLongListProvider();

    BookmarkProvider bookmarkProvider();

    RecentSearchTermProvider recentSearchTermProvider();

    AlarmProvider alarmProvider();

    CurrentlyPlayingSongsProvider currentlyPlayingSongsProvider();

    DefaultStationListProvider defaultStationListProvider();

    NowPlayingByStationsProvider nowPlayingByStationsProvider();

    StationProvider stationProvider();

    ConnectivityMonitor connectivityMonitor();

    // Unqualified Context; any other Context exposed here without a qualifier would be a duplicate
    // binding.
    Context context();

    ErrorNotifier errorNotifier();

    SessionProvider sessionProvider();

    PlayerAdSequencer playerAdSeq();

    DetailsViewModel detailsViewModel();

    Migrator migrator();

    // Type arguments are part of the key, so each LiveData<...> here is a separate binding and
    // they do not clash with one another.
    @SuppressWarnings("unused")//needed for dagger injection
    LiveData<ErrorEvent> errorEventLiveData();

    @SuppressWarnings("unused")//needed for dagger injection
    LiveData<ClearErrorEvent> clearErrorEventLiveData();

    @SuppressWarnings("unused")
    LiveData<AuthFailureEvent> authFailureEventLiveData();

    @SuppressWarnings("unused")
    LiveData<AdEvent> adEventsLiveData();

    // The @UserAgent qualifier keeps this String apart from any unqualified String binding; a
    // consumer has to request it with the same qualifier.
    @UserAgent
    String apiUserAgent();

    StationPlayerPagerViewModel stationPlayerPagerViewModel();

    SleepTimerProvider sleepTimerProvider();

    TimerViewModel timerViewModel();

    // Exposed so ActivityComponent's bindings can depend on AlarmStationListViewModel; dropping it
    // here would make any such request there fail at compile time.
    AlarmStationListViewModel AlarmStationListViewModel();
}
