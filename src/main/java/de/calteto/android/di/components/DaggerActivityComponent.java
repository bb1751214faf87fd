/*
 * Builds the object graph for one activity-level component and hands it to activities, fragments
 * and a view through the inject overloads. The private constructor fills the provider and
 * members-injector fields from a required ActivityModule and AppComponent. Most providers are
 * small Source adapters that forward each get() to a matching AppComponent accessor and reject
 * null, so those objects come from the application graph. A few are built here from factories, and
 * only the two wrapped in DoubleCheck keep one instance per component. Create it through Builder,
 * which refuses to build until both inputs are set; the two initialize methods must run in order
 * because later fields are built from earlier ones.
 */
package de.calteto.android.di.components;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import android.content.Context;
import android.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.calteto.android.FullScreenLauncher_Factory;
import de.calteto.android.SessionManager;
import de.calteto.android.SessionManager_Factory;
import de.calteto.android.activity.ActivateAccountActivity;
import de.calteto.android.activity.ActivateAccountActivity_MembersInjector;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.AlarmActivity_MembersInjector;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.activity.BaseActivity_MembersInjector;
import de.calteto.android.activity.BaseAdActivity;
import de.calteto.android.activity.BaseAdActivity_MembersInjector;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.BaseMediaActivity_MembersInjector;
import de.calteto.android.activity.DeepLinkingGateTransparentActivity;
import de.calteto.android.activity.DeepLinkingGateTransparentActivity_MembersInjector;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.DetailsActivity_MembersInjector;
import de.calteto.android.activity.DiscoverActivity;
import de.calteto.android.activity.DiscoverActivity_MembersInjector;
import de.calteto.android.activity.FavoritesActivity;
import de.calteto.android.activity.FavoritesActivity_MembersInjector;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.FullScreenLauncherActivity_MembersInjector;
import de.calteto.android.activity.FullScreenPlayerActivity;
import de.calteto.android.activity.FullScreenPlayerActivity_MembersInjector;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.InfoActivity_MembersInjector;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.LaunchActivity_MembersInjector;
import de.calteto.android.activity.LauncherActivityController;
import de.calteto.android.activity.LauncherActivityController_Factory;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.activity.MainActivity_MembersInjector;
import de.calteto.android.activity.PodcastEpisodeListActivity;
import de.calteto.android.activity.PodcastEpisodeListActivity_MembersInjector;
import de.calteto.android.activity.PrimeTeaserActivity;
import de.calteto.android.activity.PrimeTeaserActivity_MembersInjector;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.activity.SearchActivity_MembersInjector;
import de.calteto.android.activity.SongListActivity;
import de.calteto.android.activity.SongListActivity_MembersInjector;
import de.calteto.android.activity.SplashActivity;
import de.calteto.android.activity.SplashActivity_MembersInjector;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationListActivity_MembersInjector;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.StationsListWithTabsActivity_MembersInjector;
import de.calteto.android.activity.TabsActivity;
import de.calteto.android.activity.TabsActivity_MembersInjector;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.activity.TimerActivity_MembersInjector;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.activity.TranslatedTagListActivity_MembersInjector;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.EditorPickStationsProvider_Factory;
import de.calteto.android.content.FamilyStationsProvider;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentSearchTermProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecentlyListenedProvider_Factory;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.content.SearchProvider_Factory;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.content.StationsByCityProvider;
import de.calteto.android.content.StationsByCityProvider_Factory;
import de.calteto.android.content.StationsByCountryProvider;
import de.calteto.android.content.StationsByCountryProvider_Factory;
import de.calteto.android.content.StationsByFacetsProvider;
import de.calteto.android.content.StationsByFacetsProvider_Factory;
import de.calteto.android.content.StationsByGenreProvider;
import de.calteto.android.content.StationsByGenreProvider_Factory;
import de.calteto.android.content.StationsByLanguageProvider;
import de.calteto.android.content.StationsByLanguageProvider_Factory;
import de.calteto.android.content.StationsByTopicProvider;
import de.calteto.android.content.StationsByTopicProvider_Factory;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.di.modules.ActivityModule;
import de.calteto.android.di.modules.ActivityModule_ProvideActivityFactory;
import de.calteto.android.di.modules.ActivityModule_ProvideAlarmViewModelFactory;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.fragment.AboutRadioFragment;
import de.calteto.android.fragment.AboutRadioFragment_MembersInjector;
import de.calteto.android.fragment.AlarmFragment;
import de.calteto.android.fragment.AlarmFragment_MembersInjector;
import de.calteto.android.fragment.BaseOnboardingFragment;
import de.calteto.android.fragment.BaseOnboardingFragment_MembersInjector;
import de.calteto.android.fragment.BaseTrackingFragment;
import de.calteto.android.fragment.BaseTrackingFragment_MembersInjector;
import de.calteto.android.fragment.BaseTrackingRecyclerViewFragment;
import de.calteto.android.fragment.BaseTrackingRecyclerViewFragment_MembersInjector;
import de.calteto.android.fragment.CitiesFromCountryList;
import de.calteto.android.fragment.CitiesFromCountryList_MembersInjector;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.CitiesList_MembersInjector;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConfirmationEmailFragment_MembersInjector;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.ConnectFragment_MembersInjector;
import de.calteto.android.fragment.CountriesList;
import de.calteto.android.fragment.CountriesList_MembersInjector;
import de.calteto.android.fragment.CustomWebViewFragment;
import de.calteto.android.fragment.CustomWebViewFragment_MembersInjector;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.DetailsFragment_MembersInjector;
import de.calteto.android.fragment.DiscoverFragment;
import de.calteto.android.fragment.DiscoverFragment_MembersInjector;
import de.calteto.android.fragment.EditorsPickFragment;
import de.calteto.android.fragment.EditorsPickFragment_MembersInjector;
import de.calteto.android.fragment.ErrorConnectFragment;
import de.calteto.android.fragment.ErrorConnectFragment_MembersInjector;
import de.calteto.android.fragment.FSPlayerFragment;
import de.calteto.android.fragment.FSPlayerFragment_MembersInjector;
import de.calteto.android.fragment.FacebookLoginFragment;
import de.calteto.android.fragment.FacebookLoginFragment_MembersInjector;
import de.calteto.android.fragment.FamilyStationsFragment;
import de.calteto.android.fragment.FamilyStationsFragment_MembersInjector;
import de.calteto.android.fragment.FeedbackFragment;
import de.calteto.android.fragment.FeedbackFragment_MembersInjector;
import de.calteto.android.fragment.ForgotPasswordFragment;
import de.calteto.android.fragment.ForgotPasswordFragment_MembersInjector;
import de.calteto.android.fragment.GenresList;
import de.calteto.android.fragment.GenresList_MembersInjector;
import de.calteto.android.fragment.GooglePlusSigninFragment;
import de.calteto.android.fragment.GooglePlusSigninFragment_MembersInjector;
import de.calteto.android.fragment.HighlightsStationsFragment;
import de.calteto.android.fragment.HighlightsStationsFragment_MembersInjector;
import de.calteto.android.fragment.HomeFragment;
import de.calteto.android.fragment.HomeFragment_MembersInjector;
import de.calteto.android.fragment.ImprintFragment;
import de.calteto.android.fragment.ImprintFragment_MembersInjector;
import de.calteto.android.fragment.LanguagesList;
import de.calteto.android.fragment.LanguagesList_MembersInjector;
import de.calteto.android.fragment.LocalStationsFragment;
import de.calteto.android.fragment.LocalStationsFragment_MembersInjector;
import de.calteto.android.fragment.LoginFragment;
import de.calteto.android.fragment.LoginFragment_MembersInjector;
import de.calteto.android.fragment.MediumRectangleFragment;
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.MyFavoriteStationsFragment_MembersInjector;
import de.calteto.android.fragment.MySongsFragment;
import de.calteto.android.fragment.MySongsFragment_MembersInjector;
import de.calteto.android.fragment.PlaylistFragment;
import de.calteto.android.fragment.PlaylistFragment_MembersInjector;
import de.calteto.android.fragment.PodcastDetailsFragment;
import de.calteto.android.fragment.PodcastDetailsFragment_MembersInjector;
import de.calteto.android.fragment.PodcastEpisodeListFragment;
import de.calteto.android.fragment.PodcastEpisodeListFragment_MembersInjector;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.PodcastsFragment_MembersInjector;
import de.calteto.android.fragment.RecentlyListenedStationsFragment;
import de.calteto.android.fragment.RecentlyListenedStationsFragment_MembersInjector;
import de.calteto.android.fragment.RecommendedStationsFragment;
import de.calteto.android.fragment.RecommendedStationsFragment_MembersInjector;
import de.calteto.android.fragment.SearchResultFragment;
import de.calteto.android.fragment.SearchResultFragment_MembersInjector;
import de.calteto.android.fragment.SelectStationDialogFragment;
import de.calteto.android.fragment.SelectStationDialogFragment_MembersInjector;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.fragment.SettingsFragment_MembersInjector;
import de.calteto.android.fragment.SignupFragment;
import de.calteto.android.fragment.SignupFragment_MembersInjector;
import de.calteto.android.fragment.SimilarStationsFragment;
import de.calteto.android.fragment.SimilarStationsFragment_MembersInjector;
import de.calteto.android.fragment.SongListFragment;
import de.calteto.android.fragment.SongListFragment_MembersInjector;
import de.calteto.android.fragment.SponsoredStationFragment;
import de.calteto.android.fragment.SponsoredStationFragment_MembersInjector;
import de.calteto.android.fragment.StationDetailsFragment;
import de.calteto.android.fragment.StationDetailsFragment_MembersInjector;
import de.calteto.android.fragment.StationDetailsHeaderFragment;
import de.calteto.android.fragment.StationDetailsHeaderFragment_MembersInjector;
import de.calteto.android.fragment.StationsByCityFragment;
import de.calteto.android.fragment.StationsByCityFragment_MembersInjector;
import de.calteto.android.fragment.StationsByCountryFragment;
import de.calteto.android.fragment.StationsByCountryFragment_MembersInjector;
import de.calteto.android.fragment.StationsByGenreFragment;
import de.calteto.android.fragment.StationsByGenreFragment_MembersInjector;
import de.calteto.android.fragment.StationsByLanguageFragment;
import de.calteto.android.fragment.StationsByLanguageFragment_MembersInjector;
import de.calteto.android.fragment.StationsByTopicFragment;
import de.calteto.android.fragment.StationsByTopicFragment_MembersInjector;
import de.calteto.android.fragment.StickyPlayerFragment;
import de.calteto.android.fragment.StickyPlayerFragment_MembersInjector;
import de.calteto.android.fragment.TimerFragment;
import de.calteto.android.fragment.TimerFragment_MembersInjector;
import de.calteto.android.fragment.TopStationsFragment;
import de.calteto.android.fragment.TopStationsFragment_MembersInjector;
import de.calteto.android.fragment.TopicsList;
import de.calteto.android.fragment.TopicsList_MembersInjector;
import de.calteto.android.fragment.TranslatedTagListFragment;
import de.calteto.android.fragment.TranslatedTagListFragment_MembersInjector;
import de.calteto.android.fragment.WORKINGPartnerIntegrationAdFragment;
import de.calteto.android.migration.Migrator;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.ui.PrimeTextViewDINNormal;
import de.calteto.android.ui.PrimeTextViewDINNormal_MembersInjector;
import de.calteto.android.view.StationBadgeView;
import de.calteto.android.viewmodel.AlarmStationListViewModel;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.android.viewmodel.DiscoverViewModel_Factory;
import de.calteto.android.viewmodel.SearchViewModel;
import de.calteto.android.viewmodel.SearchViewModel_Factory;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

/**
 * Each field holds either a provider for one dependency or a members injector for one injectable
 * type. An injector keeps the provider objects it was given when it was created. So reassigning
 * one of these public fields after construction changes only code that reads the field directly,
 * such as prefs() or alarmViewModel(), and not injectors built from the old value.
 */
public final class DaggerActivityComponent implements ActivityComponent {

    /**
     * Backed by LocalPrefsSource, so every get() asks AppComponent.localPrefs() again. It feeds
     * prefs(), LauncherActivityController and many activity and fragment injectors.
     */
    public Provider<Prefs> localPrefsProvider;
    /**
     * Used only as a factory input: the alarm view model, the search and station-list provider
     * factories, and the search and discover view model factories.
     */
    public Provider<Context> contextProvider;
    /**
     * Reaches the alarm view model factory, the BaseAdActivity and BaseMediaActivity injector
     * families, AlarmFragment, StationDetailsHeaderFragment and FSPlayerFragment.
     */
    public Provider<AlarmProvider> alarmProvider;
    /**
     * Consumed by the alarm view model factory, StickyPlayerFragment, PodcastEpisodeListFragment
     * and SponsoredStationFragment.
     */
    public Provider<StationProvider> stationProvider;
    /**
     * Scoped with DoubleCheck, so within one component the same AlarmViewModel goes to
     * DetailsFragment, StationDetailsFragment, PodcastDetailsFragment, SettingsFragment,
     * AlarmFragment, StationDetailsHeaderFragment, HomeFragment and alarmViewModel(). State one of
     * them changes on it is therefore seen by all the others.
     */
    public Provider<AlarmViewModel> provideAlarmViewModelProvider;
    /**
     * Injected only into activities; none of the fragment injectors below receive it.
     */
    public Provider<ErrorReporter> errorReporterProvider;
    /**
     * Shared by activities and fragments; in fragment injectors it comes third, after the tracker
     * and the ad sequencer.
     */
    public Provider<ErrorNotifier> errorNotifierProvider;
    /**
     * Every activity injector and almost every fragment injector receives it. The view injector
     * receives only this tracker.
     */
    public Provider<Tracker> trackerProvider;
    /**
     * Injects only the three error and tracking dependencies; subclass injectors below repeat
     * these three first and then append their own.
     */
    public MembersInjector<BaseActivity> baseActivityMembersInjector;
    public Provider<DefaultStationListProvider> defaultStationListProvider;
    /**
     * Read only by SessionManager_Factory, so no activity or fragment receives this LiveData
     * directly.
     */
    public Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider;
    public Provider<SessionProvider> sessionProvider;
    /**
     * Not wrapped in DoubleCheck, so this component adds no caching on top of
     * SessionManager_Factory.
     */
    public Provider<SessionManager> sessionManagerProvider;
    /**
     * Fragment injectors take it as their second input, and the ad-capable activity injectors take
     * it as their seventh.
     */
    public Provider<PlayerAdSequencer> playerAdSeqProvider;
    public Provider<LiveData<AdEvent>> adEventsLiveDataProvider;
    public MembersInjector<BaseAdActivity> baseAdActivityMembersInjector;
    public MembersInjector<BaseMediaActivity> baseMediaActivityMembersInjector;
    public MembersInjector<FullScreenLauncherActivity> fullScreenLauncherActivityMembersInjector;
    public Provider<RecentSearchTermProvider> recentSearchTermProvider;
    public MembersInjector<SearchActivity> searchActivityMembersInjector;
    public Provider<AccengageManager> accengageManagerProvider;
    public MembersInjector<MainActivity> mainActivityMembersInjector;
    public MembersInjector<DiscoverActivity> discoverActivityMembersInjector;
    public MembersInjector<FavoritesActivity> favoritesActivityMembersInjector;
    public MembersInjector<FullScreenPlayerActivity> fullScreenPlayerActivityMembersInjector;
    /**
     * Scoped with DoubleCheck so the Activity taken from ActivityModule is produced once per
     * component; LauncherActivityController is its only consumer here.
     */
    public Provider<Activity> provideActivityProvider;
    /**
     * Unscoped; LaunchActivity, ActivateAccountActivity and SplashActivity each receive it through
     * their injectors.
     */
    public Provider<LauncherActivityController> launcherActivityControllerProvider;
    /**
     * Needed only by LaunchActivity and SplashActivity.
     */
    public Provider<Migrator> migratorProvider;
    public MembersInjector<LaunchActivity> launchActivityMembersInjector;
    /**
     * Comes from AppComponent rather than a local factory. It is shared by DetailsActivity and the
     * three details fragments, and each of them calls get() through the same Source.
     */
    public Provider<DetailsViewModel> detailsViewModelProvider;
    public MembersInjector<DetailsActivity> detailsActivityMembersInjector;
    public MembersInjector<StationListActivity> stationListActivityMembersInjector;
    public MembersInjector<StationsListWithTabsActivity> stationsListWithTabsActivityMembersInjector;
    public MembersInjector<InfoActivity> infoActivityMembersInjector;
    public MembersInjector<TimerActivity> timerActivityMembersInjector;
    public MembersInjector<TranslatedTagListActivity> translatedTagListActivityMembersInjector;
    public MembersInjector<SongListActivity> songListActivityMembersInjector;
    public MembersInjector<PodcastEpisodeListActivity> podcastEpisodeListActivityMembersInjector;
    public MembersInjector<TabsActivity> tabsActivityMembersInjector;
    public MembersInjector<AlarmActivity> alarmActivityMembersInjector;
    public MembersInjector<ActivateAccountActivity> activateAccountActivityMembersInjector;
    /**
     * Feeds DeepLinkingGateTransparentActivity, TranslatedTagListFragment and the six tag-list
     * fragments (genres, cities, cities from country, topics, languages, countries).
     */
    public Provider<TranslatedTagLongListProvider> translatedTagLongListProvider;
    public MembersInjector<DeepLinkingGateTransparentActivity> deepLinkingGateTransparentActivityMembersInjector;
    public MembersInjector<SplashActivity> splashActivityMembersInjector;
    public MembersInjector<PrimeTeaserActivity> primeTeaserActivityMembersInjector;
    public MembersInjector<BaseTrackingFragment> baseTrackingFragmentMembersInjector;
    public MembersInjector<BaseOnboardingFragment> baseOnboardingFragmentMembersInjector;
    public MembersInjector<BaseTrackingRecyclerViewFragment> baseTrackingRecyclerViewFragmentMembersInjector;
    public MembersInjector<TranslatedTagListFragment> translatedTagListFragmentMembersInjector;
    public MembersInjector<LoginFragment> loginFragmentMembersInjector;
    public MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;
    public Provider<BookmarkProvider> bookmarkProvider;
    public MembersInjector<StickyPlayerFragment> stickyPlayerFragmentMembersInjector;
    public MembersInjector<SignupFragment> signupFragmentMembersInjector;
    /**
     * The API client from AppComponent; every locally built list-provider factory and
     * FSPlayerFragment take it.
     */
    public Provider<RadioDeApi> apiProvider;
    /**
     * Built here, and consumed only by SearchViewModel_Factory.
     */
    public Provider<SearchProvider> searchProvider;
    /**
     * Injected into SearchViewModel, DiscoverViewModel, most station-list fragments and
     * HomeFragment.
     */
    public Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider;
    /**
     * Unscoped factory chain: each get() goes through SearchViewModel_Factory with its three
     * providers, and only SearchResultFragment receives it.
     */
    public Provider<SearchViewModel> searchViewModelProvider;
    public MembersInjector<SearchResultFragment> searchResultFragmentMembersInjector;
    public MembersInjector<DetailsFragment> detailsFragmentMembersInjector;
    public MembersInjector<StationDetailsFragment> stationDetailsFragmentMembersInjector;
    public MembersInjector<PodcastDetailsFragment> podcastDetailsFragmentMembersInjector;
    public Provider<TopStationsProvider> topStationsProvider;
    public Provider<LocalStationsProvider> localStationsProvider;
    public Provider<EditorPickStationsProvider> editorPickStationsProvider;
    public Provider<TranslatedTagShortListProvider> translatedTagShortListProvider;
    /**
     * Shared by DiscoverFragment and HomeFragment. Unlike the alarm view model, it has no
     * DoubleCheck here, so the two fragments get whatever each factory call returns.
     */
    public Provider<DiscoverViewModel> discoverViewModelProvider;
    public MembersInjector<DiscoverFragment> discoverFragmentMembersInjector;
    public MembersInjector<ConnectFragment> connectFragmentMembersInjector;
    /**
     * Received by SettingsFragment, TimerFragment and HomeFragment.
     */
    public Provider<TimerViewModel> timerViewModelProvider;
    public MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
    public MembersInjector<FacebookLoginFragment> facebookLoginFragmentMembersInjector;
    public Provider<SleepTimerProvider> sleepTimerProvider;
    public MembersInjector<TimerFragment> timerFragmentMembersInjector;
    public MembersInjector<AlarmFragment> alarmFragmentMembersInjector;
    /**
     * The capitalised field name is kept as it stands. Its only consumer is
     * SelectStationDialogFragment.
     */
    public Provider<AlarmStationListViewModel> AlarmStationListViewModelProvider;
    public MembersInjector<SelectStationDialogFragment> selectStationDialogFragmentMembersInjector;
    public MembersInjector<GooglePlusSigninFragment> googlePlusSigninFragmentMembersInjector;
    public MembersInjector<ImprintFragment> imprintFragmentMembersInjector;
    public MembersInjector<CustomWebViewFragment> customWebViewFragmentMembersInjector;
    public MembersInjector<ConfirmationEmailFragment> confirmationEmailFragmentMembersInjector;
    public Provider<ConnectivityMonitor> connectivityMonitorProvider;
    public MembersInjector<FeedbackFragment> feedbackFragmentMembersInjector;
    /**
     * Built here from a factory; passed to most station-list fragments and to HomeFragment.
     */
    public Provider<RecentlyListenedProvider> recentlyListenedProvider;
    public MembersInjector<LocalStationsFragment> localStationsFragmentMembersInjector;
    public MembersInjector<EditorsPickFragment> editorsPickFragmentMembersInjector;
    public MembersInjector<RecentlyListenedStationsFragment> recentlyListenedStationsFragmentMembersInjector;
    public MembersInjector<TopStationsFragment> topStationsFragmentMembersInjector;
    /**
     * This field has the same name as its type. Java keeps fields and types in separate
     * namespaces, so FamilyStationsProvider inside a type argument still means the class, and the
     * field is reached as this.FamilyStationsProvider.
     */
    public Provider<FamilyStationsProvider> FamilyStationsProvider;
    public MembersInjector<FamilyStationsFragment> familyStationsFragmentMembersInjector;
    public Provider<StationsByFacetsProvider> stationsByFacetsProvider;
    public MembersInjector<PodcastsFragment> podcastsFragmentMembersInjector;
    public MembersInjector<MyFavoriteStationsFragment> myFavoriteStationsFragmentMembersInjector;
    public Provider<StationsByGenreProvider> stationsByGenreProvider;
    public MembersInjector<StationsByGenreFragment> stationsByGenreFragmentMembersInjector;
    public Provider<StationsByTopicProvider> stationsByTopicProvider;
    public MembersInjector<StationsByTopicFragment> stationsByTopicFragmentMembersInjector;
    public Provider<StationsByLanguageProvider> stationsByLanguageProvider;
    public MembersInjector<StationsByLanguageFragment> stationsByLanguageFragmentMembersInjector;
    public Provider<StationsByCityProvider> stationsByCityProvider;
    public MembersInjector<StationsByCityFragment> stationsByCityFragmentMembersInjector;
    public Provider<StationsByCountryProvider> stationsByCountryProvider;
    public MembersInjector<StationsByCountryFragment> stationsByCountryFragmentMembersInjector;
    public Provider<RecommendedStationsProvider> recommendedStationsProvider;
    public MembersInjector<RecommendedStationsFragment> recommendedStationsFragmentMembersInjector;
    public Provider<SimilarStationsProvider> similarStationsProvider;
    public MembersInjector<SimilarStationsFragment> similarStationsFragmentMembersInjector;
    public MembersInjector<SongListFragment> songListFragmentMembersInjector;
    public MembersInjector<GenresList> genresListMembersInjector;
    public MembersInjector<CitiesList> citiesListMembersInjector;
    public MembersInjector<CitiesFromCountryList> citiesFromCountryListMembersInjector;
    public MembersInjector<TopicsList> topicsListMembersInjector;
    public MembersInjector<LanguagesList> languagesListMembersInjector;
    public Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider;
    public MembersInjector<PlaylistFragment> playlistFragmentMembersInjector;
    public MembersInjector<CountriesList> countriesListMembersInjector;
    public MembersInjector<MySongsFragment> mySongsFragmentMembersInjector;
    public MembersInjector<PodcastEpisodeListFragment> podcastEpisodeListFragmentMembersInjector;
    public MembersInjector<ErrorConnectFragment> errorConnectFragmentMembersInjector;
    public MembersInjector<StationDetailsHeaderFragment> stationDetailsHeaderFragmentMembersInjector;
    /**
     * Only FSPlayerFragment receives it.
     */
    public Provider<AudioManager> audioManagerProvider;
    /**
     * Only FSPlayerFragment receives it.
     */
    public Provider<StationPlayerPagerViewModel> stationPlayerPagerViewModelProvider;
    public MembersInjector<FSPlayerFragment> fSPlayerFragmentMembersInjector;
    public MembersInjector<AboutRadioFragment> aboutRadioFragmentMembersInjector;
    /**
     * The capitalised field name is kept as it stands. It feeds HomeFragment and
     * HighlightsStationsFragment.
     */
    public Provider<HighlightsStationsProvider> HighlightStationProvider;
    public MembersInjector<HomeFragment> homeFragmentMembersInjector;
    public MembersInjector<HighlightsStationsFragment> highlightsStationsFragmentMembersInjector;
    public MembersInjector<SponsoredStationFragment> sponsoredStationFragmentMembersInjector;
    public MembersInjector<PrimeTextViewDINNormal> primeTextViewDINNormalMembersInjector;

    /**
     * initialize must run before initialize2. The second method passes fields set by the first,
     * such as stationsByCityProvider and trackerProvider, so reversing the calls would hand null
     * providers to the injectors built there.
     */
    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
        initialize2(builder);
    }

    /**
     * The only way to obtain a component, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns fields top-down. Each create call copies the field values current at that moment, so
     * a provider must be assigned above its first use. For example, moving the
     * sessionManagerProvider assignment above authFailureEventLiveDataProvider would pass null to
     * SessionManager_Factory, and every injector built from it would keep that.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Source constructors only store the AppComponent reference, so nothing is requested from
        // the application graph until some get() runs.
        this.localPrefsProvider = new LocalPrefsSource(builder.appComponent);
        this.contextProvider = new ContextSource(builder.appComponent);
        this.alarmProvider = new AlarmSource(builder.appComponent);
        this.stationProvider = new StationSource(builder.appComponent);
        // DoubleCheck defers the factory call to the first get(). That call uses activityModule
        // with the context, alarm and station providers; later get() calls on this component
        // return the same AlarmViewModel, while a new component builds its own.
        this.provideAlarmViewModelProvider = DoubleCheck.provider(
                ActivityModule_ProvideAlarmViewModelFactory.create(
                        builder.activityModule,
                        contextProvider,
                        alarmProvider,
                        stationProvider));
        this.errorReporterProvider = new ErrorReporterSource(builder.appComponent);
        this.errorNotifierProvider = new ErrorNotifierSource(builder.appComponent);
        this.trackerProvider = new TrackerSource(builder.appComponent);
        // Base activity injection needs only three providers, in this order: error reporter, error
        // notifier, tracker.
        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider);
        this.defaultStationListProvider = new DefaultStationListSource(builder.appComponent);
        this.authFailureEventLiveDataProvider =
                new AuthFailureEventLiveDataSource(builder.appComponent);
        this.sessionProvider = new SessionSource(builder.appComponent);
        // SessionManager is built from the auth-failure LiveData and the session provider, both
        // assigned just above.
        this.sessionManagerProvider =
                SessionManager_Factory.create(
                        authFailureEventLiveDataProvider, sessionProvider);
        this.playerAdSeqProvider = new PlayerAdSeqSource(builder.appComponent);
        this.adEventsLiveDataProvider = new AdEventsLiveDataSource(builder.appComponent);
        // Eight inputs: the three base ones plus alarm, default station list, session manager, ad
        // sequencer and ad events. Most activity injectors below start with these same eight in
        // this order.
        this.baseAdActivityMembersInjector =
                BaseAdActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider);
        // Five inputs: the base three plus alarm and default station list, without the session
        // manager or any ad input.
        this.baseMediaActivityMembersInjector =
                BaseMediaActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider);
        // The eight ad-activity inputs plus prefs and a FullScreenLauncher provider. Each injector
        // below calls FullScreenLauncher_Factory.create() itself instead of sharing one field.
        this.fullScreenLauncherActivityMembersInjector =
                FullScreenLauncherActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        this.recentSearchTermProvider = new RecentSearchTermSource(builder.appComponent);
        // The ten FullScreenLauncherActivity inputs plus recentSearchTermProvider as the eleventh.
        this.searchActivityMembersInjector =
                SearchActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        recentSearchTermProvider);
        // The manager from the push package; MainActivity is its only consumer.
        this.accengageManagerProvider = new AccengageManagerSource(builder.appComponent);
        // The ten common inputs followed by sessionProvider and the push manager, twelve in all.
        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        sessionProvider,
                        accengageManagerProvider);
        // Exactly the same ten inputs as the FullScreenLauncherActivity injector.
        this.discoverActivityMembersInjector =
                DiscoverActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The ten common inputs plus sessionProvider.
        this.favoritesActivityMembersInjector =
                FavoritesActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        sessionProvider);
        // Only the eight ad-activity inputs: no prefs and no FullScreenLauncher.
        this.fullScreenPlayerActivityMembersInjector =
                FullScreenPlayerActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider);
        // Scoped so every LauncherActivityController gets the same Activity instance from
        // ActivityModule for this component's lifetime.
        this.provideActivityProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // Combines the scoped Activity with the prefs provider, which is why
        // provideActivityProvider has to be assigned just before it.
        this.launcherActivityControllerProvider =
                LauncherActivityController_Factory.create(
                        provideActivityProvider, localPrefsProvider);
        this.migratorProvider = new MigratorSource(builder.appComponent);
        // Seven inputs: the base three, then session, launcher controller, migrator and prefs.
        // There are no ad or alarm inputs.
        this.launchActivityMembersInjector =
                LaunchActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        sessionProvider,
                        launcherActivityControllerProvider,
                        migratorProvider,
                        localPrefsProvider);
        this.detailsViewModelProvider = new DetailsViewModelSource(builder.appComponent);
        // The ten common inputs plus the DetailsViewModel provider from AppComponent.
        this.detailsActivityMembersInjector =
                DetailsActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        detailsViewModelProvider);
        // The same ten inputs as the FullScreenLauncherActivity injector.
        this.stationListActivityMembersInjector =
                StationListActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The ten common inputs plus sessionProvider, matching the favorites and tabs activities.
        this.stationsListWithTabsActivityMembersInjector =
                StationsListWithTabsActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        sessionProvider);
        // The same ten common inputs.
        this.infoActivityMembersInjector =
                InfoActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The same ten common inputs; the timer view model is not injected here.
        this.timerActivityMembersInjector =
                TimerActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The same ten common inputs; unlike the tag-list fragments, it does not receive the
        // long-list provider.
        this.translatedTagListActivityMembersInjector =
                TranslatedTagListActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The same ten common inputs.
        this.songListActivityMembersInjector =
                SongListActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The same ten common inputs.
        this.podcastEpisodeListActivityMembersInjector =
                PodcastEpisodeListActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // The ten common inputs plus sessionProvider.
        this.tabsActivityMembersInjector =
                TabsActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create(),
                        sessionProvider);
        // The same ten common inputs; the alarm view model is not injected into the activity.
        this.alarmActivityMembersInjector =
                AlarmActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        alarmProvider,
                        defaultStationListProvider,
                        sessionManagerProvider,
                        playerAdSeqProvider,
                        adEventsLiveDataProvider,
                        localPrefsProvider,
                        FullScreenLauncher_Factory.create());
        // Like LaunchActivity without the migrator: the base three, then session, launcher
        // controller and prefs.
        this.activateAccountActivityMembersInjector =
                ActivateAccountActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        sessionProvider,
                        launcherActivityControllerProvider,
                        localPrefsProvider);
        this.translatedTagLongListProvider =
                new TranslatedTagLongListSource(builder.appComponent);
        // The base three, then prefs and the translated tag long-list provider. There are no ad
        // inputs.
        this.deepLinkingGateTransparentActivityMembersInjector =
                DeepLinkingGateTransparentActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        localPrefsProvider,
                        translatedTagLongListProvider);
        // The same seven inputs, in the same order, as the LaunchActivity injector.
        this.splashActivityMembersInjector =
                SplashActivity_MembersInjector.create(
                        errorReporterProvider,
                        errorNotifierProvider,
                        trackerProvider,
                        sessionProvider,
                        launcherActivityControllerProvider,
                        migratorProvider,
                        localPrefsProvider);
        // The teaser activity receives only the tracker, not the error reporter or the notifier.
        this.primeTeaserActivityMembersInjector =
                PrimeTeaserActivity_MembersInjector.create(trackerProvider);
        // The fragment base order is tracker, ad sequencer, error notifier. This differs from the
        // activity base order and leaves out the error reporter.
        this.baseTrackingFragmentMembersInjector =
                BaseTrackingFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.baseOnboardingFragmentMembersInjector =
                BaseOnboardingFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.baseTrackingRecyclerViewFragmentMembersInjector =
                BaseTrackingRecyclerViewFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        // The fragment trio plus the translated tag long-list provider.
        this.translatedTagListFragmentMembersInjector =
                TranslatedTagListFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        // The plain fragment trio.
        this.loginFragmentMembersInjector =
                LoginFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.forgotPasswordFragmentMembersInjector =
                ForgotPasswordFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.bookmarkProvider = new BookmarkSource(builder.appComponent);
        // The fragment trio plus prefs, station, default station list, bookmarks and ad events,
        // eight inputs in all.
        this.stickyPlayerFragmentMembersInjector =
                StickyPlayerFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        localPrefsProvider,
                        stationProvider,
                        defaultStationListProvider,
                        bookmarkProvider,
                        adEventsLiveDataProvider);
        this.signupFragmentMembersInjector =
                SignupFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.apiProvider = new ApiSource(builder.appComponent);
        // Passes a no-op members injector, so this component requests no member injection on
        // SearchProvider beyond its context, API and error-notifier arguments.
        this.searchProvider =
                SearchProvider_Factory.create(
                        MembersInjectors.<SearchProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.nowPlayingByStationsProvider =
            new NowPlayingByStationsSource(builder.appComponent);
        // Depends on searchProvider and nowPlayingByStationsProvider, so both must already be
        // assigned above.
        this.searchViewModelProvider =
                SearchViewModel_Factory.create(
                        contextProvider, searchProvider, nowPlayingByStationsProvider);
        this.searchResultFragmentMembersInjector =
                SearchResultFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        searchViewModelProvider);
        // The trio plus the details view model, bookmarks and the scoped alarm view model.
        // StationDetailsFragment and PodcastDetailsFragment below take the same six in the same
        // order.
        this.detailsFragmentMembersInjector =
                DetailsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        detailsViewModelProvider,
                        bookmarkProvider,
                        provideAlarmViewModelProvider);
        this.stationDetailsFragmentMembersInjector =
                StationDetailsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        detailsViewModelProvider,
                        bookmarkProvider,
                        provideAlarmViewModelProvider);
        this.podcastDetailsFragmentMembersInjector =
                PodcastDetailsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        detailsViewModelProvider,
                        bookmarkProvider,
                        provideAlarmViewModelProvider);
        this.topStationsProvider = new TopStationsSource(builder.appComponent);
        this.localStationsProvider = new LocalStationsSource(builder.appComponent);
        // Same no-op member-injection pattern as SearchProvider. It is shared by DiscoverViewModel
        // and EditorsPickFragment.
        this.editorPickStationsProvider =
                EditorPickStationsProvider_Factory.create(
                        MembersInjectors.<EditorPickStationsProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.translatedTagShortListProvider =
                new TranslatedTagShortListSource(builder.appComponent);
        // Combines context, top, local and editor-pick station providers, now-playing data and the
        // short tag list; each of these must already be assigned above.
        this.discoverViewModelProvider =
                DiscoverViewModel_Factory.create(
                        contextProvider,
                        topStationsProvider,
                        localStationsProvider,
                        editorPickStationsProvider,
                        nowPlayingByStationsProvider,
                        translatedTagShortListProvider);
        this.discoverFragmentMembersInjector =
                DiscoverFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        discoverViewModelProvider);
        // The fragment trio plus sessionProvider.
        this.connectFragmentMembersInjector =
                ConnectFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        sessionProvider);
        this.timerViewModelProvider = new TimerViewModelSource(builder.appComponent);
        // The trio plus timer view model, alarm view model, session and prefs.
        this.settingsFragmentMembersInjector =
                SettingsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        timerViewModelProvider,
                        provideAlarmViewModelProvider,
                        sessionProvider,
                        localPrefsProvider);
        // The fragment trio plus sessionProvider, the same inputs as ConnectFragment.
        this.facebookLoginFragmentMembersInjector =
                FacebookLoginFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider, sessionProvider);
        this.sleepTimerProvider = new SleepTimerSource(builder.appComponent);
        // The trio plus the sleep-timer provider and the timer view model.
        this.timerFragmentMembersInjector =
                TimerFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        sleepTimerProvider,
                        timerViewModelProvider);
        // The trio plus the alarm provider and the shared alarm view model.
        this.alarmFragmentMembersInjector =
                AlarmFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        alarmProvider,
                        provideAlarmViewModelProvider);
        this.AlarmStationListViewModelProvider =
                new AlarmStationListViewModelSource(builder.appComponent);
        // A single input: this dialog receives no tracker, ad sequencer or error notifier.
        this.selectStationDialogFragmentMembersInjector =
                SelectStationDialogFragment_MembersInjector.create(
                        AlarmStationListViewModelProvider);
        // Two inputs, session first and error notifier second; no tracker or ad sequencer.
        this.googlePlusSigninFragmentMembersInjector =
                GooglePlusSigninFragment_MembersInjector.create(sessionProvider, errorNotifierProvider);
        // The plain fragment trio.
        this.imprintFragmentMembersInjector =
                ImprintFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.customWebViewFragmentMembersInjector =
                CustomWebViewFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.confirmationEmailFragmentMembersInjector =
                ConfirmationEmailFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.connectivityMonitorProvider = new ConnectivityMonitorSource(builder.appComponent);
        // The trio plus the connectivity monitor and prefs.
        this.feedbackFragmentMembersInjector =
                FeedbackFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        connectivityMonitorProvider,
                        localPrefsProvider);
        // Built here with the same factory pattern as the other list providers; most station-list
        // fragments and HomeFragment share it.
        this.recentlyListenedProvider =
                RecentlyListenedProvider_Factory.create(
                        MembersInjectors.<RecentlyListenedProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        // The station-list fragment pattern: trio, now-playing, recently listened, then the list's
        // own source last. The injectors that follow repeat this shape.
        this.localStationsFragmentMembersInjector =
                LocalStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        localStationsProvider);
        this.editorsPickFragmentMembersInjector =
                EditorsPickFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        editorPickStationsProvider);
        // Only five inputs: the recently listened source doubles as the list itself, so no sixth
        // provider follows.
        this.recentlyListenedStationsFragmentMembersInjector =
                RecentlyListenedStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider);
        this.topStationsFragmentMembersInjector =
                TopStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        topStationsProvider);
        // Comes from AppComponent rather than a local factory, unlike most neighbouring list
        // providers.
        this.FamilyStationsProvider = new FamilyStationsSource(builder.appComponent);
        this.familyStationsFragmentMembersInjector =
                FamilyStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        FamilyStationsProvider);
        // Its only consumer is PodcastsFragment.
        this.stationsByFacetsProvider =
                StationsByFacetsProvider_Factory.create(
                        MembersInjectors.<StationsByFacetsProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.podcastsFragmentMembersInjector =
                PodcastsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByFacetsProvider);
        // Uses the bookmark provider as the list source in the sixth position.
        this.myFavoriteStationsFragmentMembersInjector =
                MyFavoriteStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        bookmarkProvider);
        this.stationsByGenreProvider =
                StationsByGenreProvider_Factory.create(
                        MembersInjectors.<StationsByGenreProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.stationsByGenreFragmentMembersInjector =
                StationsByGenreFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByGenreProvider);
        this.stationsByTopicProvider =
                StationsByTopicProvider_Factory.create(
                        MembersInjectors.<StationsByTopicProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.stationsByTopicFragmentMembersInjector =
                StationsByTopicFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByTopicProvider);
        this.stationsByLanguageProvider =
                StationsByLanguageProvider_Factory.create(
                        MembersInjectors.<StationsByLanguageProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.stationsByLanguageFragmentMembersInjector =
                StationsByLanguageFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByLanguageProvider);
        // Assigned here, but the StationsByCityFragment injector that reads it is built in
        // initialize2; this is one reason the call order in the constructor matters.
        this.stationsByCityProvider =
                StationsByCityProvider_Factory.create(
                        MembersInjectors.<StationsByCityProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
    }

    /**
     * Continues the top-down assignment of initialize and reads many fields set there, such as the
     * tracker, ad sequencer, recently listened and city providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final Builder builder) {
        this.stationsByCityFragmentMembersInjector =
                StationsByCityFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByCityProvider);
        // Same factory pattern as the city provider; the country fragment injector right after
        // depends on it.
        this.stationsByCountryProvider =
                StationsByCountryProvider_Factory.create(
                        MembersInjectors.<StationsByCountryProvider>noOp(),
                        contextProvider,
                        apiProvider,
                        errorNotifierProvider);
        this.stationsByCountryFragmentMembersInjector =
                StationsByCountryFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        stationsByCountryProvider);
        // From AppComponent; both RecommendedStationsFragment and HomeFragment receive it.
        this.recommendedStationsProvider = new RecommendedStationsSource(builder.appComponent);
        this.recommendedStationsFragmentMembersInjector =
                RecommendedStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        recommendedStationsProvider);
        // Only SimilarStationsFragment receives it.
        this.similarStationsProvider = new SimilarStationsSource(builder.appComponent);
        this.similarStationsFragmentMembersInjector =
                SimilarStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        similarStationsProvider);
        // The fragment trio plus bookmarks; MySongsFragment below takes the same four inputs.
        this.songListFragmentMembersInjector =
                SongListFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider, bookmarkProvider);
        // The trio plus the long tag list. The cities, cities-from-country, topics, languages and
        // countries injectors take the same four inputs.
        this.genresListMembersInjector =
                GenresList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.citiesListMembersInjector =
                CitiesList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.citiesFromCountryListMembersInjector =
                CitiesFromCountryList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.topicsListMembersInjector =
                TopicsList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.languagesListMembersInjector =
                LanguagesList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.currentlyPlayingSongsProvider = new CurrentlyPlayingSongsSource(builder.appComponent);
        // The trio, bookmarks, then the currently playing songs provider.
        this.playlistFragmentMembersInjector =
                PlaylistFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        bookmarkProvider,
                        currentlyPlayingSongsProvider);
        this.countriesListMembersInjector =
                CountriesList_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        translatedTagLongListProvider);
        this.mySongsFragmentMembersInjector =
                MySongsFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider, bookmarkProvider);
        // The trio plus the station provider.
        this.podcastEpisodeListFragmentMembersInjector =
                PodcastEpisodeListFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider, stationProvider);
        this.errorConnectFragmentMembersInjector =
                ErrorConnectFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        // The trio plus alarm view model, bookmarks, alarm provider and prefs.
        this.stationDetailsHeaderFragmentMembersInjector =
                StationDetailsHeaderFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        provideAlarmViewModelProvider,
                        bookmarkProvider,
                        alarmProvider,
                        localPrefsProvider);
        this.audioManagerProvider = new AudioManagerSource(builder.appComponent);
        this.stationPlayerPagerViewModelProvider =
                new StationPlayerPagerViewModelSource(builder.appComponent);
        // Ten inputs: the trio, then API client, audio manager, bookmarks, station pager view
        // model, alarm, prefs and ad events.
        this.fSPlayerFragmentMembersInjector =
                FSPlayerFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        apiProvider,
                        audioManagerProvider,
                        bookmarkProvider,
                        stationPlayerPagerViewModelProvider,
                        alarmProvider,
                        localPrefsProvider,
                        adEventsLiveDataProvider);
        this.aboutRadioFragmentMembersInjector =
                AboutRadioFragment_MembersInjector.create(
                        trackerProvider, playerAdSeqProvider, errorNotifierProvider);
        this.HighlightStationProvider = new HighlightStationSource(builder.appComponent);
        // Thirteen inputs: the trio, recently listened, recommended, highlights, bookmarks,
        // now-playing, local stations, alarm view model, timer view model, discover view model and
        // prefs. Every one of them must be assigned before this point.
        this.homeFragmentMembersInjector =
                HomeFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        recentlyListenedProvider,
                        recommendedStationsProvider,
                        HighlightStationProvider,
                        bookmarkProvider,
                        nowPlayingByStationsProvider,
                        localStationsProvider,
                        provideAlarmViewModelProvider,
                        timerViewModelProvider,
                        discoverViewModelProvider,
                        localPrefsProvider);
        // The station-list pattern, with the highlights provider as the list source.
        this.highlightsStationsFragmentMembersInjector =
                HighlightsStationsFragment_MembersInjector.create(
                        trackerProvider,
                        playerAdSeqProvider,
                        errorNotifierProvider,
                        nowPlayingByStationsProvider,
                        recentlyListenedProvider,
                        HighlightStationProvider);
        // A single input, the station provider; no tracker.
        this.sponsoredStationFragmentMembersInjector =
                SponsoredStationFragment_MembersInjector.create(stationProvider);
        // A view rather than a fragment, injected with the tracker only.
        this.primeTextViewDINNormalMembersInjector =
                PrimeTextViewDINNormal_MembersInjector.create(trackerProvider);
    }

    /**
     * Each call goes through LocalPrefsSource to AppComponent.localPrefs(); a null result throws
     * NullPointerException instead of being returned.
     */
    @Override
    public Prefs prefs() {
        return localPrefsProvider.get();
    }

    /**
     * The first call creates the view model through the module factory. Later calls return the
     * same instance that was injected into the details, settings, alarm and home fragments of this
     * component.
     */
    @Override
    public AlarmViewModel alarmViewModel() {
        return provideAlarmViewModelProvider.get();
    }

    /**
     * Overloads are chosen by the argument's compile-time type. A MainActivity passed through a
     * BaseActivity variable lands here and gets only the three base fields, not its session or
     * prefs fields.
     */
    @Override
    public void inject(BaseActivity activity) {
        baseActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Fills only the eight ad-activity fields; a subclass needs its own overload to receive prefs
     * and the FullScreenLauncher.
     */
    @Override
    public void inject(BaseAdActivity activity) {
        baseAdActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseMediaActivity activity) {
        baseMediaActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FullScreenLauncherActivity activity) {
        fullScreenLauncherActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchActivity activity) {
        searchActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
        // Fills all twelve fields, including the session provider and the push manager.
        mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DiscoverActivity activity) {
        discoverActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FavoritesActivity activity) {
        favoritesActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FullScreenPlayerActivity activity) {
        fullScreenPlayerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(LaunchActivity activity) {
        // Fills the launcher fields, so the scoped Activity inside the controller comes from this
        // component's ActivityModule.
        launchActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The parameter is named frag but receives an activity, which gets the ten common fields plus
     * the details view model.
     */
    @Override
    public void inject(DetailsActivity frag) {
        detailsActivityMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationListActivity activity) {
        stationListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(StationsListWithTabsActivity activity) {
        stationsListWithTabsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InfoActivity activity) {
        infoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TimerActivity activity) {
        timerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TranslatedTagListActivity activity) {
        translatedTagListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SongListActivity activity) {
        songListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PodcastEpisodeListActivity activity) {
        podcastEpisodeListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TabsActivity activity) {
        tabsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AlarmActivity activity) {
        alarmActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ActivateAccountActivity activity) {
        activateAccountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DeepLinkingGateTransparentActivity activity) {
        deepLinkingGateTransparentActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
        splashActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PrimeTeaserActivity activity) {
        // Sets only the tracker field.
        primeTeaserActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseTrackingFragment frag) {
        baseTrackingFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(BaseOnboardingFragment frag) {
        baseOnboardingFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(BaseTrackingRecyclerViewFragment frag) {
        baseTrackingRecyclerViewFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(TranslatedTagListFragment frag) {
        translatedTagListFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(LoginFragment frag) {
        loginFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(ForgotPasswordFragment frag) {
        forgotPasswordFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StickyPlayerFragment frag) {
        // Fills the eight fields listed for the sticky player injector.
        stickyPlayerFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SignupFragment frag) {
        signupFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SearchResultFragment frag) {
        searchResultFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(DetailsFragment frag) {
        detailsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationDetailsFragment frag) {
        stationDetailsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(PodcastDetailsFragment frag) {
        podcastDetailsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(DiscoverFragment frag) {
        discoverFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(ConnectFragment frag) {
        connectFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SettingsFragment frag) {
        settingsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(FacebookLoginFragment frag) {
        facebookLoginFragmentMembersInjector.injectMembers(frag);
    }

    /**
     * The no-op injector leaves the view unchanged; this overload only satisfies the interface.
     */
    @Override
    public void inject(StationBadgeView frag) {
        MembersInjectors.<StationBadgeView>noOp().injectMembers(frag);
    }

    @Override
    public void inject(TimerFragment frag) {
        timerFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(AlarmFragment frag) {
        alarmFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SelectStationDialogFragment frag) {
        // Fills only the alarm station list view model; the dialog does not get the fragment trio.
        selectStationDialogFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(GooglePlusSigninFragment frag) {
        googlePlusSigninFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(ImprintFragment frag) {
        imprintFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(CustomWebViewFragment frag) {
        customWebViewFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(ConfirmationEmailFragment frag) {
        confirmationEmailFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(FeedbackFragment frag) {
        feedbackFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(LocalStationsFragment frag) {
        localStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(EditorsPickFragment frag) {
        editorsPickFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(RecentlyListenedStationsFragment frag) {
        recentlyListenedStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(TopStationsFragment frag) {
        topStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(FamilyStationsFragment frag) {
        familyStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(PodcastsFragment frag) {
        podcastsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(MyFavoriteStationsFragment frag) {
        myFavoriteStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationsByGenreFragment frag) {
        stationsByGenreFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationsByTopicFragment frag) {
        stationsByTopicFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationsByLanguageFragment frag) {
        stationsByLanguageFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationsByCityFragment frag) {
        stationsByCityFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationsByCountryFragment frag) {
        stationsByCountryFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(RecommendedStationsFragment frag) {
        recommendedStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SimilarStationsFragment frag) {
        similarStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SongListFragment frag) {
        songListFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(GenresList frag) {
        genresListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(CitiesList frag) {
        citiesListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(CitiesFromCountryList frag) {
        citiesFromCountryListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(TopicsList frag) {
        topicsListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(LanguagesList frag) {
        languagesListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(PlaylistFragment frag) {
        playlistFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(CountriesList frag) {
        countriesListMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(MySongsFragment frag) {
        mySongsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(PodcastEpisodeListFragment frag) {
        podcastEpisodeListFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(ErrorConnectFragment frag) {
        errorConnectFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(StationDetailsHeaderFragment frag) {
        stationDetailsHeaderFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(FSPlayerFragment frag) {
        fSPlayerFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(AboutRadioFragment frag) {
        aboutRadioFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(HomeFragment frag) {
        homeFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(HighlightsStationsFragment frag) {
        highlightsStationsFragmentMembersInjector.injectMembers(frag);
    }

    @Override
    public void inject(SponsoredStationFragment frag) {
        sponsoredStationFragmentMembersInjector.injectMembers(frag);
    }

    /**
     * No-op injection: the fragment keeps whatever field values it already has.
     */
    @Override
    public void inject(MediumRectangleFragment frag) {
        MembersInjectors.<MediumRectangleFragment>noOp().injectMembers(frag);
    }

    @Override
    public void inject(PrimeTextViewDINNormal tv) {
        // Sets only the tracker on the text view.
        primeTextViewDINNormalMembersInjector.injectMembers(tv);
    }

    @Override
    public void inject(WORKINGPartnerIntegrationAdFragment frag) {
        // Another no-op injection; nothing on the fragment is changed.
        MembersInjectors.<WORKINGPartnerIntegrationAdFragment>noOp().injectMembers(frag);
    }

    /**
     * Collects the two required inputs. Each build() call creates a new component with fresh
     * DoubleCheck instances, so two components built from one Builder do not share their alarm
     * view model or Activity.
     */
    public static final class Builder {
        /**
         * These fields are public and can be assigned without the null-checking setters; build()
         * still rejects them if they are null.
         */
        public ActivityModule activityModule;
        public AppComponent appComponent;

        /**
         * Private, so a Builder can only be obtained from DaggerActivityComponent.builder().
         */
        private Builder() {}

        /**
         * Checks the module first, so when both inputs are missing the message names
         * ActivityModule. The canonical name puts the fully qualified class name in the text.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * A null argument throws NullPointerException at once rather than waiting for build();
         * returns this so calls can be chained.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Same null rule as activityModule; both setters must be called, in either order, before
         * build().
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Every Source class below follows this shape: store the AppComponent, then on each get() call
     * one accessor and reject null. Nothing is cached here, so whether repeated get() calls return
     * the same object depends on AppComponent.
     */
    private static class LocalPrefsSource implements Provider<Prefs> {
        public final AppComponent appComponent;

        public LocalPrefsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Prefs get() {
            Prefs prefs = appComponent.localPrefs();
            // Preconditions.checkNotNull throws NullPointerException with this message, so a null
            // from the application graph fails at injection time instead of leaving a null field.
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Feeds the view model factories and the station and search provider factories.
     */
    private static class ContextSource implements Provider<Context> {
        public final AppComponent appComponent;

        public ContextSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            Context context = appComponent.context();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Forwards to alarmProvider() on AppComponent; shared by the alarm view model factory and
     * several injectors.
     */
    private static class AlarmSource implements Provider<AlarmProvider> {
        public final AppComponent appComponent;

        public AlarmSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AlarmProvider get() {
            AlarmProvider provider = appComponent.alarmProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Forwards to stationProvider() on AppComponent; it is the only Source whose result type comes
     * from the player content package.
     */
    private static class StationSource implements Provider<StationProvider> {
        public final AppComponent appComponent;

        public StationSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StationProvider get() {
            StationProvider provider = appComponent.stationProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Only activity injectors consume this Source.
     */
    private static class ErrorReporterSource implements Provider<ErrorReporter> {
        public final AppComponent appComponent;

        public ErrorReporterSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ErrorReporter get() {
            ErrorReporter reporter = appComponent.errorReporter();
            Preconditions.checkNotNull(
                    reporter, "Cannot return null from a non-@Nullable component method");
            return reporter;
        }
    }

    /**
     * The most widely used Source: every fragment trio and every activity injector take it.
     */
    private static class ErrorNotifierSource implements Provider<ErrorNotifier> {
        public final AppComponent appComponent;

        public ErrorNotifierSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ErrorNotifier get() {
            ErrorNotifier notifier = appComponent.errorNotifier();
            Preconditions.checkNotNull(notifier, "Cannot return null from a non-@Nullable component method");
            return notifier;
        }
    }

    /**
     * Also backs the single-input injectors for the teaser activity and the text view.
     */
    private static class TrackerSource implements Provider<Tracker> {
        public final AppComponent appComponent;

        public TrackerSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Tracker get() {
            Tracker tracker = appComponent.tracker();
            Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Feeds the ad and media activity injectors and StickyPlayerFragment.
     */
    private static class DefaultStationListSource implements Provider<DefaultStationListProvider> {
        public final AppComponent appComponent;

        public DefaultStationListSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DefaultStationListProvider get() {
            DefaultStationListProvider provider = appComponent.defaultStationListProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Its LiveData reaches only SessionManager_Factory.
     */
    private static class AuthFailureEventLiveDataSource
            implements Provider<LiveData<AuthFailureEvent>> {
        public final AppComponent appComponent;

        public AuthFailureEventLiveDataSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LiveData<AuthFailureEvent> get() {
            LiveData<AuthFailureEvent> data = appComponent.authFailureEventLiveData();
            Preconditions.checkNotNull(data, "Cannot return null from a non-@Nullable component method");
            return data;
        }
    }

    /**
     * Feeds SessionManager and the session-aware activities and fragments.
     */
    private static class SessionSource implements Provider<SessionProvider> {
        public final AppComponent appComponent;

        public SessionSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionProvider get() {
            SessionProvider provider = appComponent.sessionProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Second input of every fragment trio.
     */
    private static class PlayerAdSeqSource implements Provider<PlayerAdSequencer> {
        public final AppComponent appComponent;

        public PlayerAdSeqSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PlayerAdSequencer get() {
            PlayerAdSequencer sequencer = appComponent.playerAdSeq();
            Preconditions.checkNotNull(sequencer, "Cannot return null from a non-@Nullable component method");
            return sequencer;
        }
    }

    /**
     * Feeds the ad activity injectors, StickyPlayerFragment and FSPlayerFragment.
     */
    private static class AdEventsLiveDataSource implements Provider<LiveData<AdEvent>> {
        public final AppComponent appComponent;

        public AdEventsLiveDataSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LiveData<AdEvent> get() {
            LiveData<AdEvent> data = appComponent.adEventsLiveData();
            Preconditions.checkNotNull(data, "Cannot return null from a non-@Nullable component method");
            return data;
        }
    }

    /**
     * Only SearchActivity receives what this returns.
     */
    private static class RecentSearchTermSource
            implements Provider<RecentSearchTermProvider> {
        public final AppComponent appComponent;

        public RecentSearchTermSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RecentSearchTermProvider get() {
            RecentSearchTermProvider provider = appComponent.recentSearchTermProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Only the MainActivity injector receives what this returns.
     */
    private static class AccengageManagerSource
            implements Provider<AccengageManager> {
        public final AppComponent appComponent;

        public AccengageManagerSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AccengageManager get() {
            AccengageManager manager = appComponent.accengageManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Used by the LaunchActivity and SplashActivity injectors.
     */
    private static class MigratorSource implements Provider<Migrator> {
        public final AppComponent appComponent;

        public MigratorSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Migrator get() {
            Migrator migrator = appComponent.migrator();
            Preconditions.checkNotNull(migrator, "Cannot return null from a non-@Nullable component method");
            return migrator;
        }
    }

    /**
     * Backs every consumer of the long tag list.
     */
    private static class TranslatedTagLongListSource
            implements Provider<TranslatedTagLongListProvider> {
        public final AppComponent appComponent;

        public TranslatedTagLongListSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TranslatedTagLongListProvider get() {
            TranslatedTagLongListProvider provider = appComponent.translatedTagLongListProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Each get() asks AppComponent.detailsViewModel() again; this component does not cache the
     * result.
     */
    private static class DetailsViewModelSource implements Provider<DetailsViewModel> {
        public final AppComponent appComponent;

        public DetailsViewModelSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DetailsViewModel get() {
            DetailsViewModel model = appComponent.detailsViewModel();
            Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable component method");
            return model;
        }
    }

    /**
     * One of the most widely shared Sources, reaching details, list, player and home injectors.
     */
    private static class BookmarkSource implements Provider<BookmarkProvider> {
        public final AppComponent appComponent;

        public BookmarkSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BookmarkProvider get() {
            BookmarkProvider provider = appComponent.bookmarkProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Forwards to api() and is the only route by which list factories and FSPlayerFragment reach
     * the API client.
     */
    private static class ApiSource implements Provider<RadioDeApi> {
        public final AppComponent appComponent;

        public ApiSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RadioDeApi get() {
            RadioDeApi api = appComponent.api();
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Feeds two view model factories and the station-list fragments.
     */
    private static class NowPlayingByStationsSource
            implements Provider<NowPlayingByStationsProvider> {
        public final AppComponent appComponent;

        public NowPlayingByStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public NowPlayingByStationsProvider get() {
            NowPlayingByStationsProvider provider = appComponent.nowPlayingByStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Shared by DiscoverViewModel and TopStationsFragment.
     */
    private static class TopStationsSource implements Provider<TopStationsProvider> {
        public final AppComponent appComponent;

        public TopStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TopStationsProvider get() {
            TopStationsProvider provider = appComponent.topStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Shared by DiscoverViewModel, LocalStationsFragment and HomeFragment.
     */
    private static class LocalStationsSource implements Provider<LocalStationsProvider> {
        public final AppComponent appComponent;

        public LocalStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LocalStationsProvider get() {
            LocalStationsProvider provider = appComponent.localStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Its only consumer is DiscoverViewModel_Factory.
     */
    private static class TranslatedTagShortListSource
            implements Provider<TranslatedTagShortListProvider> {
        public final AppComponent appComponent;

        public TranslatedTagShortListSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TranslatedTagShortListProvider get() {
            TranslatedTagShortListProvider provider = appComponent.translatedTagShortListProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Each get() returns whatever AppComponent.timerViewModel() gives; this component adds no
     * scoping.
     */
    private static class TimerViewModelSource implements Provider<TimerViewModel> {
        public final AppComponent appComponent;

        public TimerViewModelSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TimerViewModel get() {
            TimerViewModel model = appComponent.timerViewModel();
            Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable component method");
            return model;
        }
    }

    /**
     * Only TimerFragment receives it.
     */
    private static class SleepTimerSource implements Provider<SleepTimerProvider> {
        public final AppComponent appComponent;

        public SleepTimerSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SleepTimerProvider get() {
            SleepTimerProvider provider = appComponent.sleepTimerProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Calls the capitalised accessor AlarmStationListViewModel() on AppComponent as it stands.
     */
    private static class AlarmStationListViewModelSource
            implements Provider<AlarmStationListViewModel> {
        public final AppComponent appComponent;

        public AlarmStationListViewModelSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AlarmStationListViewModel get() {
            AlarmStationListViewModel model = appComponent.AlarmStationListViewModel();
            Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable component method");
            return model;
        }
    }

    /**
     * Only FeedbackFragment receives it.
     */
    private static class ConnectivityMonitorSource
            implements Provider<ConnectivityMonitor> {
        public final AppComponent appComponent;

        public ConnectivityMonitorSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityMonitor get() {
            ConnectivityMonitor monitor = appComponent.connectivityMonitor();
            Preconditions.checkNotNull(monitor, "Cannot return null from a non-@Nullable component method");
            return monitor;
        }
    }

    /**
     * Calls the capitalised accessor FamilyStationsProvider() on AppComponent;
     * FamilyStationsFragment is the only consumer.
     */
    private static class FamilyStationsSource implements Provider<FamilyStationsProvider> {
        public final AppComponent appComponent;

        public FamilyStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FamilyStationsProvider get() {
            FamilyStationsProvider provider = appComponent.FamilyStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Shared by RecommendedStationsFragment and HomeFragment.
     */
    private static class RecommendedStationsSource
            implements Provider<RecommendedStationsProvider> {
        public final AppComponent appComponent;

        public RecommendedStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RecommendedStationsProvider get() {
            RecommendedStationsProvider provider = appComponent.recommendedStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Only SimilarStationsFragment receives it.
     */
    private static class SimilarStationsSource implements Provider<SimilarStationsProvider> {
        public final AppComponent appComponent;

        public SimilarStationsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SimilarStationsProvider get() {
            SimilarStationsProvider provider = appComponent.similarStationsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Only PlaylistFragment receives it.
     */
    private static class CurrentlyPlayingSongsSource
            implements Provider<CurrentlyPlayingSongsProvider> {
        public final AppComponent appComponent;

        public CurrentlyPlayingSongsSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CurrentlyPlayingSongsProvider get() {
            CurrentlyPlayingSongsProvider provider = appComponent.currentlyPlayingSongsProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Forwards to AppComponent.audioManager() and does not look the service up from a Context
     * itself.
     */
    private static class AudioManagerSource implements Provider<AudioManager> {
        public final AppComponent appComponent;

        public AudioManagerSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AudioManager get() {
            AudioManager manager = appComponent.audioManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Only FSPlayerFragment receives it.
     */
    private static class StationPlayerPagerViewModelSource
            implements Provider<StationPlayerPagerViewModel> {
        public final AppComponent appComponent;

        public StationPlayerPagerViewModelSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StationPlayerPagerViewModel get() {
            StationPlayerPagerViewModel model = appComponent.stationPlayerPagerViewModel();
            Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable component method");
            return model;
        }
    }

    /**
     * Calls the capitalised accessor HighlightStationProvider() on AppComponent; HomeFragment and
     * HighlightsStationsFragment consume the result.
     */
    private static class HighlightStationSource
            implements Provider<HighlightsStationsProvider> {
        public final AppComponent appComponent;

        public HighlightStationSource(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HighlightsStationsProvider get() {
            HighlightsStationsProvider provider = appComponent.HighlightStationProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }
}
