/*
 * Declares the screen-level Dagger component: Dagger generates an implementation that fills the
 * @Inject members of the listed activities, fragments and two other classes, using bindings from
 * ActivityModule plus whatever AppComponent exposes. An instance can only be built once an
 * AppComponent is supplied, so the app-wide graph has to exist first. Each void inject(X) method
 * is a members-injection entry point for exactly one static type, and two provision methods hand
 * out Prefs and AlarmViewModel directly. A new injectable class needs its own inject overload
 * here, or its @Inject fields are never set.
 */
package de.calteto.android.di.components;

import dagger.Component;

import de.calteto.android.activity.ActivateAccountActivity;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.activity.BaseAdActivity;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.DeepLinkingGateTransparentActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.DiscoverActivity;
import de.calteto.android.activity.FavoritesActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.FullScreenPlayerActivity;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.activity.PodcastEpisodeListActivity;
import de.calteto.android.activity.PrimeTeaserActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.activity.SongListActivity;
import de.calteto.android.activity.SplashActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TabsActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.di.modules.ActivityModule;
import de.calteto.android.fragment.AboutRadioFragment;
import de.calteto.android.fragment.AlarmFragment;
import de.calteto.android.fragment.BaseOnboardingFragment;
import de.calteto.android.fragment.BaseTrackingFragment;
import de.calteto.android.fragment.BaseTrackingRecyclerViewFragment;
import de.calteto.android.fragment.CitiesFromCountryList;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.CountriesList;
import de.calteto.android.fragment.CustomWebViewFragment;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.DiscoverFragment;
import de.calteto.android.fragment.EditorsPickFragment;
import de.calteto.android.fragment.ErrorConnectFragment;
import de.calteto.android.fragment.FSPlayerFragment;
import de.calteto.android.fragment.FacebookLoginFragment;
import de.calteto.android.fragment.FamilyStationsFragment;
import de.calteto.android.fragment.FeedbackFragment;
import de.calteto.android.fragment.ForgotPasswordFragment;
import de.calteto.android.fragment.GenresList;
import de.calteto.android.fragment.GooglePlusSigninFragment;
import de.calteto.android.fragment.HighlightsStationsFragment;
import de.calteto.android.fragment.HomeFragment;
import de.calteto.android.fragment.ImprintFragment;
import de.calteto.android.fragment.LanguagesList;
import de.calteto.android.fragment.LocalStationsFragment;
import de.calteto.android.fragment.LoginFragment;
import de.calteto.android.fragment.MediumRectangleFragment;
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.MySongsFragment;
import de.calteto.android.fragment.PlaylistFragment;
import de.calteto.android.fragment.PodcastDetailsFragment;
import de.calteto.android.fragment.PodcastEpisodeListFragment;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.RecentlyListenedStationsFragment;
import de.calteto.android.fragment.RecommendedStationsFragment;
import de.calteto.android.fragment.SearchResultFragment;
import de.calteto.android.fragment.SelectStationDialogFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.fragment.SignupFragment;
import de.calteto.android.fragment.SimilarStationsFragment;
import de.calteto.android.fragment.SongListFragment;
import de.calteto.android.fragment.SponsoredStationFragment;
import de.calteto.android.fragment.StationDetailsFragment;
import de.calteto.android.fragment.StationDetailsHeaderFragment;
import de.calteto.android.fragment.StationsByCityFragment;
import de.calteto.android.fragment.StationsByCountryFragment;
import de.calteto.android.fragment.StationsByGenreFragment;
import de.calteto.android.fragment.StationsByLanguageFragment;
import de.calteto.android.fragment.StationsByTopicFragment;
import de.calteto.android.fragment.StickyPlayerFragment;
import de.calteto.android.fragment.TimerFragment;
import de.calteto.android.fragment.TopStationsFragment;
import de.calteto.android.fragment.TopicsList;
import de.calteto.android.fragment.TranslatedTagListFragment;
import de.calteto.android.fragment.WORKINGPartnerIntegrationAdFragment;
import de.calteto.android.ui.PrimeTextViewDINNormal;
import de.calteto.android.view.StationBadgeView;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.di.interfaces.ForActivity;

@ForActivity
// Depends on the AppComponent interface, so its provision methods are available to every activity component
@Component(modules = {ActivityModule.class}, dependencies = AppComponent.class)
public interface ActivityComponent {

    // Members injection sets the @Inject fields and calls the @Inject methods of the given object
    // and of its superclasses; until a caller invokes this, those fields stay null.
    @SuppressWarnings("unused")
    void inject(InfoActivity infoActivity);

    // Fragments get their own overloads because Dagger picks the members injector from the
    // parameter's declared type, so one general Fragment method could not reach each fragment's
    // own @Inject fields.
    @SuppressWarnings("unused")
    void inject(CustomWebViewFragment customWebViewFragment);

    @SuppressWarnings("unused")
    void inject(ConnectFragment connectFragment);

    @SuppressWarnings("unused")
    void inject(ErrorConnectFragment errorConnectFragment);

    @SuppressWarnings("unused")
    void inject(DetailsFragment detailsFragment);

    @SuppressWarnings("unused")
    void inject(StationsByGenreFragment stationsByGenreFragment);

    @SuppressWarnings("unused")
    void inject(GenresList genresList);

    @SuppressWarnings("unused")
    void inject(StationsByTopicFragment stationsByTopicFragment);

    @SuppressWarnings("unused")
    void inject(TopicsList topicsList);

    @SuppressWarnings("unused")
    void inject(StationsByCountryFragment stationsByCountryFragment);

    @SuppressWarnings("unused")
    void inject(HomeFragment homeFragment);

    @SuppressWarnings("unused")
    void inject(TopStationsFragment topStationsFragment);

    @SuppressWarnings("unused")
    void inject(SelectStationDialogFragment selectStationDialogFragment);

    @SuppressWarnings("unused")
    void inject(RecentlyListenedStationsFragment recentlyListenedStationsFragment);

    @SuppressWarnings("unused")
    void inject(DiscoverFragment discoverFragment);

    @SuppressWarnings("unused")
    void inject(StationsByLanguageFragment stationsByLanguageFragment);

    @SuppressWarnings("unused")
    void inject(LanguagesList languagesList);

    @SuppressWarnings("unused")
    void inject(CountriesList countriesList);

    @SuppressWarnings("unused")
    void inject(StationDetailsFragment stationDetailsFragment);

    @SuppressWarnings("unused")
    void inject(TranslatedTagListFragment translatedTagListFragment);

    @SuppressWarnings("unused")
    void inject(StationsByCityFragment stationsByCityFragment);

    @SuppressWarnings("unused")
    void inject(SettingsFragment settingsFragment);

    @SuppressWarnings("unused")
    void inject(SimilarStationsFragment similarStationsFragment);

    @SuppressWarnings("unused")
    void inject(FeedbackFragment feedbackFragment);

    @SuppressWarnings("unused")
    void inject(RecommendedStationsFragment recommendedStationsFragment);

    @SuppressWarnings("unused")
    void inject(CitiesList citiesList);

    @SuppressWarnings("unused")
    void inject(CitiesFromCountryList citiesFromCountryList);

    @SuppressWarnings("unused")
    void inject(FamilyStationsFragment familyStationsFragment);

    @SuppressWarnings("unused")
    void inject(HighlightsStationsFragment highlightsStationsFragment);

    @SuppressWarnings("unused")
    void inject(EditorsPickFragment editorsPickFragment);

    @SuppressWarnings("unused")
    void inject(MyFavoriteStationsFragment myFavoriteStationsFragment);

    @SuppressWarnings("unused")
    void inject(ImprintFragment imprintFragment);

    @SuppressWarnings("unused")
    void inject(SearchResultFragment searchResultFragment);

    @SuppressWarnings("unused")
    void inject(LocalStationsFragment localStationsFragment);

    @SuppressWarnings("unused")
    void inject(LoginFragment loginFragment);

    @SuppressWarnings("unused")
    void inject(FacebookLoginFragment facebookLoginFragment);

    @SuppressWarnings("unused")
    void inject(GooglePlusSigninFragment googlePlusSigninFragment);

    @SuppressWarnings("unused")
    void inject(SignupFragment signupFragment);

    @SuppressWarnings("unused")
    void inject(ForgotPasswordFragment forgotPasswordFragment);

    @SuppressWarnings("unused")
    void inject(StickyPlayerFragment stickyPlayerFragment);

    @SuppressWarnings("unused")
    void inject(FSPlayerFragment fsPlayerFragment);

    // The parameter name has no effect; Dagger matches inject methods only by the parameter type,
    // so two overloads for the same type would clash.
    @SuppressWarnings("unused")
    void inject(StationDetailsHeaderFragment fragment);

    @SuppressWarnings("unused")
    void inject(TimerFragment fragment);

    @SuppressWarnings("unused")
    void inject(SongListFragment songListFragment);

    @SuppressWarnings("unused")
    void inject(MySongsFragment mySongsFragment);

    @SuppressWarnings("unused")
    void inject(PlaylistFragment playlistFragment);

    @SuppressWarnings("unused")
    void inject(ConfirmationEmailFragment confirmationEmailFragment);

    @SuppressWarnings("unused")
    void inject(SponsoredStationFragment sponsoredStationFragment);

    // Like every inject method, this one must stay void or return its argument type, and it must
    // take exactly one parameter, or Dagger refuses to generate the component.
    @SuppressWarnings("unused")
    void inject(WORKINGPartnerIntegrationAdFragment adFragment);

    @SuppressWarnings("unused")
    void inject(AlarmFragment alarmFragment);

    @SuppressWarnings("unused")
    void inject(AboutRadioFragment aboutRadioFragment);

    @SuppressWarnings("unused")
    void inject(PodcastsFragment podcastsFragment);

    @SuppressWarnings("unused")
    void inject(PodcastDetailsFragment podcastDetailsFragment);

    @SuppressWarnings("unused")
    void inject(PodcastEpisodeListFragment podcastEpisodeListFragment);

    @SuppressWarnings("unused")
    void inject(MediumRectangleFragment mediumRectangleFragment);

    // Injects only members declared in BaseOnboardingFragment and its superclasses; if a subclass
    // instance is passed through a reference of this type, the subclass's own @Inject fields stay
    // unset.
    @SuppressWarnings("unused")
    void inject(BaseOnboardingFragment baseOnboardingFragment);

    // The same static-type rule applies here: a call that passes a BaseTrackingFragment-typed
    // reference sets only the tracking base's fields, so a subclass with extra @Inject fields
    // needs its own overload, called with its concrete type.
    @SuppressWarnings("unused")
    void inject(BaseTrackingFragment baseTrackingFragment);

    @SuppressWarnings("unused")
    void inject(BaseTrackingRecyclerViewFragment baseTrackingRecyclerViewFragment);

    // Used for a class that is not an activity or fragment; whoever creates it has to call this
    // explicitly for its @Inject fields to be filled.
    @SuppressWarnings("unused")
    void inject(StationBadgeView stationBadgeView);

    @SuppressWarnings("unused")
    void inject(PrimeTextViewDINNormal primeTextViewDINNormal);

    // Java picks the overload by the argument's compile-time type: inject(this) written inside
    // BaseActivity lands here even when the object is a MainActivity, and then only BaseActivity's
    // fields are filled.
    @SuppressWarnings("unused")
    void inject(BaseActivity base);

    // Sets the @Inject members of BaseMediaActivity and of every class it extends, but none that
    // belong to its subclasses.
    @SuppressWarnings("unused")
    void inject(BaseMediaActivity base);

    // Same rule as the other base-activity overloads: fields declared in subclasses of
    // BaseAdActivity are not touched by this method.
    @SuppressWarnings("unused")
    void inject(BaseAdActivity base);

    // Passing a MainActivity-typed reference fills MainActivity's own fields and the inherited
    // ones in one call, so no base-class inject call is needed on top of it.
    @SuppressWarnings("unused")
    void inject(MainActivity mainActivity);

    @SuppressWarnings("unused")
    void inject(DetailsActivity detailsActivity);

    @SuppressWarnings("unused")
    void inject(StationListActivity stationListActivity);

    @SuppressWarnings("unused")
    void inject(FavoritesActivity favoritesActivity);

    @SuppressWarnings("unused")
    void inject(SongListActivity songListActivity);

    @SuppressWarnings("unused")
    void inject(StationsListWithTabsActivity stationsListWithTabsActivity);

    @SuppressWarnings("unused")
    void inject(PodcastEpisodeListActivity podcastEpisodeListActivity);

    @SuppressWarnings("unused")
    void inject(PrimeTeaserActivity primeTeaserActivity);

    @SuppressWarnings("unused")
    void inject(TranslatedTagListActivity translatedTagListActivity);

    @SuppressWarnings("unused")
    void inject(FullScreenLauncherActivity fullScreenLauncherActivity);

    @SuppressWarnings("unused")
    void inject(DeepLinkingGateTransparentActivity deepLinkingGateTransparentActivity);

    @SuppressWarnings("unused")
    void inject(TabsActivity tabsActivity);

    @SuppressWarnings("unused")
    void inject(SearchActivity searchActivity);

    @SuppressWarnings("unused")
    void inject(TimerActivity timerActivity);

    @SuppressWarnings("unused")
    void inject(AlarmActivity alarmActivity);

    @SuppressWarnings("unused")
    void inject(DiscoverActivity discoverActivity);

    @SuppressWarnings("unused")
    void inject(ActivateAccountActivity activateAccountActivity);

    @SuppressWarnings("unused")
    void inject(FullScreenPlayerActivity fullScreenPlayerActivity);

    // Each activity listed here is injected from the same component type, but every call site has
    // to use its concrete type for the matching overload to be chosen.
    @SuppressWarnings("unused")
    void inject(LaunchActivity launchActivity);

    @SuppressWarnings("unused")
    void inject(SplashActivity splashActivity);

    // Provision method; the unqualified Prefs key has to be bound exactly once in this graph,
    // either through AppComponent's Prefs provision or through ActivityModule, since Dagger
    // reports a duplicate binding if both supply it.
    Prefs prefs();

    // Lets callers obtain an AlarmViewModel straight from the component instead of through a
    // field; each call returns a new instance unless its binding carries a scope.
    AlarmViewModel alarmViewModel();
}
