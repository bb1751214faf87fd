/*
 * Builds the object graph that supplies a MusicService with its dependencies. The Builder collects
 * a MusicServiceModule and an AppComponent, and build() checks that both are present. The private
 * constructor then runs initialize once to assign every Provider field. Providers backed by the
 * AppComponent forward each get() to the matching AppComponent method and reject a null result.
 * The five module-backed providers are wrapped in DoubleCheck, so each object is built once per
 * component and then reused. All providers are finally combined into one MembersInjector, which
 * inject uses to fill a MusicService. The two LiveData accessors read straight from their
 * providers.
 */
package de.calteto.android.di.components;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.di.modules.MusicServiceModule;
import de.calteto.android.di.modules.MusicServiceModule_ProvideBluetoothListenerFactory;
import de.calteto.android.di.modules.MusicServiceModule_ProvideExoPlayerFactory;
import de.calteto.android.di.modules.MusicServiceModule_ProvideHeadPhoneListenerrFactory;
import de.calteto.android.di.modules.MusicServiceModule_ProvideMetadataReporterFactory;
import de.calteto.android.di.modules.MusicServiceModule_ProvidePlayLoggerFactory;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.service.BluetoothListener;
import de.calteto.android.service.HeadPhoneListener;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.MusicService_MembersInjector;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;

import javax.inject.Provider;

public final class DaggerMusicServiceComponent implements MusicServiceComponent {
    /**
     * Provider fields are assigned only in initialize and are shared between the module factories
     * and the members injector. For example, this one instance feeds the play logger factory, the
     * ExoPlayer factory and MusicService itself.
     */
    public Provider<Prefs> localPrefsProvider;

    public Provider<RadioDeApi> apiProvider;

    public Provider<PlayLogDispatcher> providePlayLogDispatcherProvider;

    public Provider<ConnectivityMonitor> connectivityMonitorProvider;

    public Provider<PlayLoggerTracker> providePlayLoggerProvider;

    public Provider<RadioDeMetaApi> radioDeMetaApiProvider;

    public Provider<RadioDeServerMetadataReporter> provideMetadataReporterProvider;

    public Provider<ErrorNotifier> errorNotifierProvider;

    public Provider<AccengageManager> accengageManagerProvider;

    /**
     * The user agent string from AppComponent; within this component only the ExoPlayer factory
     * consumes it.
     */
    public Provider<String> apiUserAgentProvider;

    public Provider<ExoPlayerRadioDePlayer> provideExoPlayerProvider;

    public Provider<LiveData<AdEvent>> adEventsLiveDataProvider;

    public Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider;

    public Provider<Tracker> trackerProvider;

    public Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider;

    public Provider<HeadPhoneListener> provideHeadPhoneListenerrProvider;

    public Provider<BluetoothListener> provideBluetoothListenerProvider;

    /**
     * Created last in initialize from thirteen providers, passed in the order
     * MusicService_MembersInjector.create expects its parameters.
     */
    public MembersInjector<MusicService> musicServiceMembersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already rejected a missing
     * module or AppComponent.
     */
    private DaggerMusicServiceComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here, because each factory receives the current values of the provider fields
     * it is given. A provider used as an argument must therefore be assigned earlier in this
     * method. For example, the dispatcher, connectivity and prefs providers are set before the
     * play logger factory reads them; moving that factory above them would hand it nulls.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.localPrefsProvider = new AppLocalPrefsProvider(builder.appComponent);
        this.apiProvider = new AppApiProvider(builder.appComponent);
        this.providePlayLogDispatcherProvider =
                new AppPlayLogDispatcherProvider(builder.appComponent);
        this.connectivityMonitorProvider =
                new AppConnectivityMonitorProvider(builder.appComponent);
        // DoubleCheck memoizes the factory: the first get() builds the play logger, and every
        // later get() returns that same instance, so repeated injections share one logger.
        this.providePlayLoggerProvider =
                DoubleCheck.provider(
                        MusicServiceModule_ProvidePlayLoggerFactory.create(
                                builder.musicServiceModule,
                                providePlayLogDispatcherProvider,
                                connectivityMonitorProvider,
                                localPrefsProvider));
        // The metadata reporter depends only on the meta API provider and is likewise built once
        // per component.
        this.radioDeMetaApiProvider = new AppRadioDeMetaApiProvider(builder.appComponent);
        this.provideMetadataReporterProvider =
                DoubleCheck.provider(
                        MusicServiceModule_ProvideMetadataReporterFactory.create(
                                builder.musicServiceModule, radioDeMetaApiProvider));
        this.errorNotifierProvider = new AppErrorNotifierProvider(builder.appComponent);
        this.accengageManagerProvider = new AppAccengageManagerProvider(builder.appComponent);
        this.apiUserAgentProvider = new AppApiUserAgentProvider(builder.appComponent);
        // The ExoPlayer instance is created once per component from the user agent and prefs, so
        // every MusicService injected by this component receives the same player.
        this.provideExoPlayerProvider =
                DoubleCheck.provider(
                        MusicServiceModule_ProvideExoPlayerFactory.create(
                                builder.musicServiceModule, apiUserAgentProvider, localPrefsProvider));
        // AppComponent-backed providers are not wrapped in DoubleCheck, so each get() asks
        // AppComponent again; whether the same object comes back is decided there.
        this.adEventsLiveDataProvider = new AppAdEventsLiveDataProvider(builder.appComponent);
        this.errorEventLiveDataProvider = new AppErrorEventLiveDataProvider(builder.appComponent);
        this.trackerProvider = new AppTrackerProvider(builder.appComponent);
        this.currentlyPlayingSongsProvider =
                new AppCurrentlyPlayingSongsProvider(builder.appComponent);
        // The headphone and bluetooth listeners need nothing but the module, and each is cached
        // after its first get().
        this.provideHeadPhoneListenerrProvider =
                DoubleCheck.provider(
                        MusicServiceModule_ProvideHeadPhoneListenerrFactory.create(
                                builder.musicServiceModule));
        this.provideBluetoothListenerProvider =
                DoubleCheck.provider(
                        MusicServiceModule_ProvideBluetoothListenerFactory.create(
                                builder.musicServiceModule));
        // Every provider passed here must already be non-null, which is why this assignment comes
        // after all the others.
        this.musicServiceMembersInjector =
                MusicService_MembersInjector.create(
                        localPrefsProvider,
                        apiProvider,
                        providePlayLoggerProvider,
                        provideMetadataReporterProvider,
                        errorNotifierProvider,
                        accengageManagerProvider,
                        provideExoPlayerProvider,
                        adEventsLiveDataProvider,
                        errorEventLiveDataProvider,
                        trackerProvider,
                        currentlyPlayingSongsProvider,
                        provideHeadPhoneListenerrProvider,
                        provideBluetoothListenerProvider);
    }

    /**
     * Fills the injected members of the given service by calling get() on each provider. Unscoped
     * values are fetched from AppComponent at the moment of the call, while the
     * DoubleCheck-wrapped ones are shared across calls.
     */
    @Override
    public void inject(MusicService musicService) {
        musicServiceMembersInjector.injectMembers(musicService);
    }

    /**
     * Each call goes through the provider to AppComponent. If AppComponent returns null, this
     * throws NullPointerException instead of returning null.
     */
    @Override
    public LiveData<AdEvent> adEventsLiveData() {
        return adEventsLiveDataProvider.get();
    }

    /**
     * This follows the same path as adEventsLiveData but for error events, and it carries the same
     * null check.
     */
    @Override
    public LiveData<ErrorEvent> errorEventLiveData() {
        return errorEventLiveDataProvider.get();
    }

    /**
     * Collects the two required dependencies. The setters reject null immediately, and build
     * rejects any dependency that was never set.
     */
    public static final class Builder {
        public MusicServiceModule musicServiceModule;

        public AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the first missing type, checking the module before
         * AppComponent. For example, builder().appComponent(c).build() fails with the canonical
         * MusicServiceModule name followed by "must be set".
         */
        public MusicServiceComponent build() {
            if (musicServiceModule == null) {
                throw new IllegalStateException(MusicServiceModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMusicServiceComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument. A null
         * therefore fails here, at the setter, instead of later in build. Returning this allows
         * calls to be chained.
         */
        public Builder musicServiceModule(MusicServiceModule musicServiceModule) {
            this.musicServiceModule = Preconditions.checkNotNull(musicServiceModule);
            return this;
        }

        /**
         * Stored AppComponent is shared by every App*Provider created in initialize.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each App*Provider class holds the AppComponent and forwards get() to one of its methods. The
     * checkNotNull wrapper turns a null result into a NullPointerException carrying the given
     * message, so null is never injected.
     */
    private static class AppLocalPrefsProvider implements Provider<Prefs> {
        public final AppComponent appComponent;

        public AppLocalPrefsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Prefs get() {
            return Preconditions.checkNotNull(
                    appComponent.localPrefs(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The API is fetched anew from AppComponent on each get(), and is used only by the
     * MusicService injector.
     */
    private static class AppApiProvider implements Provider<RadioDeApi> {
        public final AppComponent appComponent;

        public AppApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RadioDeApi get() {
            return Preconditions.checkNotNull(
                    appComponent.api(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the play logger factory. Because the logger is memoized, this get() normally runs once
     * per component.
     */
    private static class AppPlayLogDispatcherProvider implements Provider<PlayLogDispatcher> {
        public final AppComponent appComponent;

        public AppPlayLogDispatcherProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PlayLogDispatcher get() {
            return Preconditions.checkNotNull(
                    appComponent.providePlayLogDispatcher(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The connectivity monitor is read only when the play logger is first built.
     */
    private static class AppConnectivityMonitorProvider implements Provider<ConnectivityMonitor> {
        public final AppComponent appComponent;

        public AppConnectivityMonitorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityMonitor get() {
            return Preconditions.checkNotNull(
                    appComponent.connectivityMonitor(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The sole input of the metadata reporter factory.
     */
    private static class AppRadioDeMetaApiProvider implements Provider<RadioDeMetaApi> {
        public final AppComponent appComponent;

        public AppRadioDeMetaApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RadioDeMetaApi get() {
            return Preconditions.checkNotNull(
                    appComponent.radioDeMetaApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwarded directly to MusicService through the injector, with no module involved.
     */
    private static class AppErrorNotifierProvider implements Provider<ErrorNotifier> {
        public final AppComponent appComponent;

        public AppErrorNotifierProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ErrorNotifier get() {
            return Preconditions.checkNotNull(
                    appComponent.errorNotifier(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppAccengageManagerProvider implements Provider<AccengageManager> {
        public final AppComponent appComponent;

        public AppAccengageManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AccengageManager get() {
            return Preconditions.checkNotNull(
                    appComponent.accengageManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Even a plain String dependency goes through the same non-null check, so an absent user agent
     * fails when the ExoPlayer is first built.
     */
    private static class AppApiUserAgentProvider implements Provider<String> {
        public final AppComponent appComponent;

        public AppApiUserAgentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public String get() {
            return Preconditions.checkNotNull(
                    appComponent.apiUserAgent(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used both by the injector and by adEventsLiveData, and each of those calls reaches
     * AppComponent separately.
     */
    private static class AppAdEventsLiveDataProvider implements Provider<LiveData<AdEvent>> {
        public final AppComponent appComponent;

        public AppAdEventsLiveDataProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LiveData<AdEvent> get() {
            return Preconditions.checkNotNull(
                    appComponent.adEventsLiveData(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Mirrors the ad events provider for ErrorEvent LiveData.
     */
    private static class AppErrorEventLiveDataProvider implements Provider<LiveData<ErrorEvent>> {
        public final AppComponent appComponent;

        public AppErrorEventLiveDataProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LiveData<ErrorEvent> get() {
            return Preconditions.checkNotNull(
                    appComponent.errorEventLiveData(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The tracker is passed to MusicService unchanged.
     */
    private static class AppTrackerProvider implements Provider<Tracker> {
        public final AppComponent appComponent;

        public AppTrackerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Tracker get() {
            return Preconditions.checkNotNull(
                    appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Declared on two lines only because of its length. It forwards to
     * AppComponent.currentlyPlayingSongsProvider like the other providers do.
     */
    private static class AppCurrentlyPlayingSongsProvider
            implements Provider<CurrentlyPlayingSongsProvider> {
        public final AppComponent appComponent;

        public AppCurrentlyPlayingSongsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CurrentlyPlayingSongsProvider get() {
            return Preconditions.checkNotNull(
                    appComponent.currentlyPlayingSongsProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
