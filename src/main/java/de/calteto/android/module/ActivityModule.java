/*
 * Exposes one Activity to a Dagger object graph twice under the ForActivity qualifier, once as
 * Context and once as Activity. The annotation's addsTo points at AppModule, so this module is
 * meant to extend a graph built from it. complete = false lets dependencies of the listed classes
 * be satisfied by that parent graph. library = true keeps unused bindings from being reported. The
 * injects list names the activities, fragments, views and recycler view holders and items that can
 * receive members through the resulting graph. ActivityModule$$ModuleAdapter carries the same list
 * as "members/" strings, so adding or removing a class here means changing both.
 */
package de.calteto.android.module;

import android.app.Activity;
import android.content.Context;

import dagger.Provides;

import de.calteto.android.activity.ActivateAccountActivity;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.DeepLinkingGateTransparentActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.DiscoverActivity;
import de.calteto.android.activity.FavoritesActivity;
import de.calteto.android.activity.FullScreenPlayerActivity;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.activity.PodcastEpisodeListActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.activity.SongListActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TabsActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.fragment.AboutRadioFragment;
import de.calteto.android.fragment.AlarmFragment;
import de.calteto.android.fragment.CitiesFromCountryList;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.CountriesList;
import de.calteto.android.fragment.CustomWebViewFragment;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.DiscoverFragment;
import de.calteto.android.fragment.EditProfileFragment;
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
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.MySongsFragment;
import de.calteto.android.fragment.MyStuffFragment;
import de.calteto.android.fragment.PlaylistFragment;
import de.calteto.android.fragment.PodcastDetailsFragment;
import de.calteto.android.fragment.PodcastEpisodeListFragment;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.RecentlyListenedStationsFragment;
import de.calteto.android.fragment.RecommendedStationsFragment;
import de.calteto.android.fragment.SearchResultFragment;
import de.calteto.android.fragment.SelectStationDialogFragment;
import de.calteto.android.fragment.SignupFragment;
import de.calteto.android.fragment.SimilarStationsFragment;
import de.calteto.android.fragment.StationDetailsFragment;
import de.calteto.android.fragment.StationsByCityFragment;
import de.calteto.android.fragment.StationsByCountryFragment;
import de.calteto.android.fragment.StationsByGenreFragment;
import de.calteto.android.fragment.StationsByLanguageFragment;
import de.calteto.android.fragment.StationsByTopicFragment;
import de.calteto.android.fragment.StickyPlayerFragment;
import de.calteto.android.fragment.TimerFragment;
import de.calteto.android.fragment.TopStationsFragment;
import de.calteto.android.fragment.TopicsList;
import de.calteto.android.inject.interfaces.ForActivity;
import de.calteto.android.recyclerview.holders.StationDetailsHeaderItemViewHolder;
import de.calteto.android.recyclerview.items.StationDetailsHeaderItem;
import de.calteto.android.view.StationBadgeView;

import javax.inject.Singleton;

/**
 * Any class injected through this graph must appear in the injects list. A type left out cannot be
 * injected from this module's graph, even if its dependencies are bound.
 */
@dagger.Module(
        addsTo = AppModule.class,
        complete = false,
        library = true,
        injects = {
                SearchActivity.class,
                MainActivity.class,
                DiscoverActivity.class,
                FavoritesActivity.class,
                FullScreenPlayerActivity.class,
                DetailsActivity.class,
                LaunchActivity.class,
                StationListActivity.class,
                StationsListWithTabsActivity.class,
                TimerActivity.class,
                InfoActivity.class,
                TranslatedTagListActivity.class,
                SongListActivity.class,
                PodcastEpisodeListActivity.class,
                TabsActivity.class,
                LoginFragment.class,
                ForgotPasswordFragment.class,
                StickyPlayerFragment.class,
                SignupFragment.class,
                SearchResultFragment.class,
                DetailsFragment.class,
                StationDetailsFragment.class,
                PodcastDetailsFragment.class,
                DiscoverFragment.class,
                ConnectFragment.class,
                MyStuffFragment.class,
                LoginFragment.class,
                EditProfileFragment.class,
                FacebookLoginFragment.class,
                StationBadgeView.class,
                TimerFragment.class,
                AlarmFragment.class,
                SelectStationDialogFragment.class,
                GooglePlusSigninFragment.class,
                ImprintFragment.class,
                CustomWebViewFragment.class,
                ConfirmationEmailFragment.class,
                AlarmActivity.class,
                FeedbackFragment.class,
                LocalStationsFragment.class,
                EditorsPickFragment.class,
                RecentlyListenedStationsFragment.class,
                TopStationsFragment.class,
                FamilyStationsFragment.class,
                PodcastsFragment.class,
                MyFavoriteStationsFragment.class,
                StationsByGenreFragment.class,
                StationsByTopicFragment.class,
                StationsByLanguageFragment.class,
                StationsByCityFragment.class,
                StationsByCountryFragment.class,
                RecommendedStationsFragment.class,
                SimilarStationsFragment.class,
                GenresList.class,
                CitiesList.class,
                CitiesFromCountryList.class,
                TopicsList.class,
                LanguagesList.class,
                CountriesList.class,
                PlaylistFragment.class,
                MySongsFragment.class,
                PodcastEpisodeListFragment.class,
                DeepLinkingGateTransparentActivity.class,
                ActivateAccountActivity.class,
                ErrorConnectFragment.class,
                StationDetailsHeaderItemViewHolder.class,
                StationDetailsHeaderItem.class,
                FSPlayerFragment.class,
                AboutRadioFragment.class,
                HomeFragment.class,
                HighlightsStationsFragment.class
        }
)
public class ActivityModule {

    // This field is the module's only state, and both providers return it. An injection point
    // asking for ForActivity Context and one asking for ForActivity Activity therefore get the
    // identical object.
    private final Activity mActivity;

    public ActivityModule(final Activity activity) {
        // The activity is stored exactly as given, with no check; a null argument would be handed
        // out by both providers.
        this.mActivity = activity;
    }

    // @Singleton makes the graph call this at most once per graph. The ForActivity qualifier means
    // only injection points annotated @ForActivity Context are bound here.
    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        // An Activity is a Context, so the field is returned as is without wrapping.
        return this.mActivity;
    }

    // Same scoping and qualifier as the Context provider, for code that needs Activity-specific
    // methods.
    @Provides
    @Singleton
    @ForActivity
    Activity provideActivity() {
        // The return value is the same reference provideActivityContext returns.
        return this.mActivity;
    }

}
