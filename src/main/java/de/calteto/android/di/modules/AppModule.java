/*
 * Dagger module that wires the application object, the Accengage tracking manager, error
 * reporting, station loading, play logging, connectivity, audio, preroll tracking, push message
 * routing and the tag cache. Bindings marked @Singleton are built once per component and the
 * others anew on each injection, so a singleton such as AccengageManager keeps the StationProvider
 * it was first given. Error handling is split by type into a read side (LiveData into
 * ErrorReporter) and a write side (MutableLiveData into ErrorNotifier). Two lookup tables are
 * built here: an EnumMap from Accengage event codes to custom event handlers, and a HashMap from
 * push types to push message handlers.
 */
package de.calteto.android.di.modules;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.media.AudioManager;

import dagger.Provides;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.di.qualifiers.PushHandlers;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.push.handlers.MsgHandlerGoToPage;
import de.calteto.android.push.handlers.MsgHandlerGoToStation;
import de.calteto.android.push.handlers.MsgHandlerListenToRecentStation;
import de.calteto.android.push.handlers.MsgHandlerListenToStation;
import de.calteto.android.push.handlers.PushMessageHandler;
import de.calteto.android.push.tracking.AccengageTrackingManager;
import de.calteto.android.push.tracking.handlers.AddStationToFavouritesHandler;
import de.calteto.android.push.tracking.handlers.AppCrashEventHandler;
import de.calteto.android.push.tracking.handlers.CustomEventHandler;
import de.calteto.android.push.tracking.handlers.CustomFieldsHandler;
import de.calteto.android.push.tracking.handlers.ListenToPodcastEventHandler;
import de.calteto.android.push.tracking.handlers.ListenToStationEventHandler;
import de.calteto.android.push.tracking.handlers.PreRollEventHandler;
import de.calteto.android.push.tracking.handlers.StreamErrorEventHandler;
import de.calteto.android.push.tracking.handlers.StreamInterruptedEventHandler;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.ApiUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.push.fcm.PushNotificationManager;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class AppModule {

    /**
     * Used as the Timber tag for the handler log line in provideAccengageTrackingManager.
     */
    public static final String TAG = AppModule.class.getSimpleName();

    /**
     * The Application passed at construction; it backs both the RadioDeApplication binding and the
     * Context binding.
     */
    public final Application mRadioDeApplication;

    public AppModule( Application application ) {
        this.mRadioDeApplication = application;
    }

    @Provides
    @Singleton
    public RadioDeApplication provideRadioDeApplication() {
        // The cast throws ClassCastException when the module was built with an Application that is
        // not a RadioDeApplication.
        return (RadioDeApplication) mRadioDeApplication;
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        // The same Application object is handed out as the app-wide Context, so it is not tied to
        // any activity's lifetime.
        return mRadioDeApplication;
    }


    @Provides
    @Singleton
    public AccengageManager provideAccengageTrackingManager(
            StationProvider stationProvider, Prefs prefs, Context applicationContext,
            TranslatedTagsCache tagsCache ) {
        /*
         * List of action we're API is able to handle
         */
        Map<AccengageEvent, CustomEventHandler> customEventsHandlers =
                new EnumMap<>( AccengageEvent.class );
        // Handlers that describe content take the tag cache as well as the context; the crash,
        // stream and preroll handlers take only the context.
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_STATION,
                new ListenToStationEventHandler( applicationContext, tagsCache ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_PODCAST,
                new ListenToPodcastEventHandler( applicationContext, tagsCache ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_ADD_TO_FAVORITE,
                new AddStationToFavouritesHandler( applicationContext, tagsCache ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_APP_CRASH,
                new AppCrashEventHandler( applicationContext ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_STREAM_INTERRUPT,
                new StreamInterruptedEventHandler( applicationContext ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_STREAM_ERROR,
                new StreamErrorEventHandler( applicationContext ) );
        customEventsHandlers.put( AccengageEvent.CUSTOM_EVENT_CODE_PRE_ROLL,
                new PreRollEventHandler( applicationContext ) );

        // Logs the map through its toString, listing every registered event code with its handler.
        Timber.tag( TAG ).d( "AccengageTracking manager will be able to handle: %s", customEventsHandlers );
        // Custom field handling is passed separately from the event map, built from the context
        // and Prefs.
        return new AccengageTrackingManager( stationProvider,
                customEventsHandlers,
                new CustomFieldsHandler( applicationContext, prefs ));
    }


    @Provides
    public ErrorReporter provideErrorReporter(
            LiveData<ErrorEvent> errorEventLiveData,
            LiveData<ClearErrorEvent> clearErrorEventLiveData ) {
        return new ErrorReporter( errorEventLiveData,
                clearErrorEventLiveData );
    }

    /**
     * Receives the writable MutableLiveData types rather than read-only LiveData; also unscoped,
     * giving a new instance per injection.
     */
    @Provides
    public ErrorNotifier provideErrorNotifier(
            MutableLiveData<ErrorEvent> errorEventMutableLiveData,
            MutableLiveData<ClearErrorEvent> clearErrorEventMutableLiveData ) {
        return new ErrorNotifier( errorEventMutableLiveData, clearErrorEventMutableLiveData );
    }

    /**
     * Unscoped, so each consumer gets its own StationProvider; the singleton AccengageManager
     * keeps the one created for it at first use.
     */
    @Provides
    public StationProvider providerStationProvider(
            Context context,
            RadioDeApi api,
            ErrorNotifier errorNotifier ) {
        return new StationProvider( context, api, errorNotifier );
    }

    @Provides
    @Singleton
    public PlayLogDispatcher providePlayLogDispatcher( RadioDeMetaApi radioDeMetaApi ) {
        // Player and OS type are computed here and passed once, when the singleton dispatcher is
        // created.
        return new PlayLogDispatcher( radioDeMetaApi,
                ApiUtils.makePlayerType(),
                ApiUtils.makeOsType() );
    }

    @Provides
    @Singleton
    public ConnectivityMonitor provideConnectivityMonitor( Context context ) {
        return new ConnectivityMonitor( context );
    }

    @Provides
    public AudioManager provideAudioManager( Context context ) {
        // getSystemService returns Object, hence the cast; without @Singleton the lookup repeats
        // on every injection.
        return (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
    }

    @Provides
    @Singleton
    public PrerollAdsTracker providePrerollAdsTrackingManager(
            RadioDeMetaApi api,
            RadioDeApi radioApi,
            AccengageManager accengageTrackingManager ) {
        // accengageTrackingManager comes from the singleton AccengageManager binding, so preroll
        // tracking shares that one manager instance within the component.
        return new PrerollAdsTracker( api, radioApi, ApiUtils.makePlayerType(), accengageTrackingManager );
    }

    @Provides
    @PushHandlers
    @Singleton
    public HashMap<Enum, PushMessageHandler> providePushMessagesHandlers(
            Tracker tracker,
            TranslatedTagLongListProvider tagsProvider,
            Prefs prefs ) {
        // Keys are typed as raw Enum and four PUSH_TYPE values are registered; HashMap.get with
        // any other key returns null.
        HashMap<Enum, PushMessageHandler> pushHandlers = new HashMap<>();
        pushHandlers.put( PushNotificationManager.PUSH_TYPE.LISTEN_TO_STATION_CATEGORY,
                new MsgHandlerListenToStation( tracker ) );
        pushHandlers.put( PushNotificationManager.PUSH_TYPE.GO_TO_STATION_CATEGORY,
                new MsgHandlerGoToStation( tracker ) );
        pushHandlers.put( PushNotificationManager.PUSH_TYPE.GO_TO_PAGE_CATEGORY,
                new MsgHandlerGoToPage( tracker, tagsProvider ) );
        pushHandlers.put( PushNotificationManager.PUSH_TYPE.LISTEN_TO_RECENT_STATION_CATEGORY,
                new MsgHandlerListenToRecentStation( tracker, prefs ) );
        return pushHandlers;
    }

    @Provides
    @Singleton
    public TranslatedTagsCache provideTranslatedTagsCache( RadioDeApi radioApi ) {
        // Singleton, so the tag cache handed to the Accengage event handlers is one instance for
        // the whole component.
        return new TranslatedTagsCache( radioApi );
    }
}
