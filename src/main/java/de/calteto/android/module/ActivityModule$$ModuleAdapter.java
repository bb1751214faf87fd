/*
 * Tells Dagger's runtime which bindings ActivityModule contributes and which classes its graph may
 * inject. The constructor hands the injectable class list and the module flags to ModuleAdapter.
 * getBindings then adds one ProvidesBinding to the BindingsGroup for each of the module's two
 * provider methods. Each binding keeps the module instance it was built with, and its get() calls
 * the matching method on that instance. The key strings must match the ForActivity-qualified
 * Context and Activity requested at injection points, or lookups for those types will not find
 * these bindings.
 */
package de.calteto.android.module;

import android.app.Activity;
import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @}{@link dagger.Provides} methods for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is "members/" followed by a fully qualified class name, naming a type whose
   * injectable members this module's graph can fill. The list mirrors the injects list on
   * ActivityModule, so the two must change together.
   */
  private static final String[] INJECTS = { "members/de.calteto.android.activity.SearchActivity", "members/de.calteto.android.activity.MainActivity", "members/de.calteto.android.activity.DiscoverActivity", "members/de.calteto.android.activity.FavoritesActivity", "members/de.calteto.android.activity.FullScreenPlayerActivity", "members/de.calteto.android.activity.DetailsActivity", "members/de.calteto.android.activity.LaunchActivity", "members/de.calteto.android.activity.StationListActivity", "members/de.calteto.android.activity.StationsListWithTabsActivity", "members/de.calteto.android.activity.TimerActivity", "members/de.calteto.android.activity.InfoActivity", "members/de.calteto.android.activity.TranslatedTagListActivity", "members/de.calteto.android.activity.SongListActivity", "members/de.calteto.android.activity.PodcastEpisodeListActivity", "members/de.calteto.android.activity.TabsActivity", "members/de.calteto.android.fragment.LoginFragment", "members/de.calteto.android.fragment.ForgotPasswordFragment", "members/de.calteto.android.fragment.StickyPlayerFragment", "members/de.calteto.android.fragment.SignupFragment", "members/de.calteto.android.fragment.SearchResultFragment", "members/de.calteto.android.fragment.DetailsFragment", "members/de.calteto.android.fragment.StationDetailsFragment", "members/de.calteto.android.fragment.PodcastDetailsFragment", "members/de.calteto.android.fragment.DiscoverFragment", "members/de.calteto.android.fragment.ConnectFragment", "members/de.calteto.android.fragment.MyStuffFragment", "members/de.calteto.android.fragment.LoginFragment", "members/de.calteto.android.fragment.EditProfileFragment", "members/de.calteto.android.fragment.FacebookLoginFragment", "members/de.calteto.android.view.StationBadgeView", "members/de.calteto.android.fragment.TimerFragment", "members/de.calteto.android.fragment.AlarmFragment", "members/de.calteto.android.fragment.SelectStationDialogFragment", "members/de.calteto.android.fragment.GooglePlusSigninFragment", "members/de.calteto.android.fragment.ImprintFragment", "members/de.calteto.android.fragment.CustomWebViewFragment", "members/de.calteto.android.fragment.ConfirmationEmailFragment", "members/de.calteto.android.activity.AlarmActivity", "members/de.calteto.android.fragment.FeedbackFragment", "members/de.calteto.android.fragment.LocalStationsFragment", "members/de.calteto.android.fragment.EditorsPickFragment", "members/de.calteto.android.fragment.RecentlyListenedStationsFragment", "members/de.calteto.android.fragment.TopStationsFragment", "members/de.calteto.android.fragment.FamilyStationsFragment", "members/de.calteto.android.fragment.PodcastsFragment", "members/de.calteto.android.fragment.MyFavoriteStationsFragment", "members/de.calteto.android.fragment.StationsByGenreFragment", "members/de.calteto.android.fragment.StationsByTopicFragment", "members/de.calteto.android.fragment.StationsByLanguageFragment", "members/de.calteto.android.fragment.StationsByCityFragment", "members/de.calteto.android.fragment.StationsByCountryFragment", "members/de.calteto.android.fragment.RecommendedStationsFragment", "members/de.calteto.android.fragment.SimilarStationsFragment", "members/de.calteto.android.fragment.GenresList", "members/de.calteto.android.fragment.CitiesList", "members/de.calteto.android.fragment.CitiesFromCountryList", "members/de.calteto.android.fragment.TopicsList", "members/de.calteto.android.fragment.LanguagesList", "members/de.calteto.android.fragment.CountriesList", "members/de.calteto.android.fragment.PlaylistFragment", "members/de.calteto.android.fragment.MySongsFragment", "members/de.calteto.android.fragment.PodcastEpisodeListFragment", "members/de.calteto.android.activity.DeepLinkingGateTransparentActivity", "members/de.calteto.android.activity.ActivateAccountActivity", "members/de.calteto.android.fragment.ErrorConnectFragment", "members/de.calteto.android.recyclerview.holders.StationDetailsHeaderItemViewHolder", "members/de.calteto.android.recyclerview.items.StationDetailsHeaderItem", "members/de.calteto.android.fragment.FSPlayerFragment", "members/de.calteto.android.fragment.AboutRadioFragment", "members/de.calteto.android.fragment.HomeFragment", "members/de.calteto.android.fragment.HighlightsStationsFragment", };
  /**
   * Both arrays are empty: the module declares no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ActivityModule$$ModuleAdapter() {
    // The trailing flags are overrides false, complete false and library true, matching the module
    // annotation's complete = false and library = true.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    // Keys take the form "@qualifier()/type". The ForActivity prefix keeps them apart from any
    // unqualified Context or Activity binding in the graph.
    map.contributeProvidesBinding("@de.calteto.android.inject.interfaces.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("@de.calteto.android.inject.interfaces.ForActivity()/android.app.Activity", new ProvideActivityProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding from a {@link dagger.Module}
   * {@linkplain dagger.internal.Binding} and {@link javax.inject.Provider}.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * This is the module instance passed to getBindings, and get() delegates to it.
     */
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The arguments are the binding key, true for singleton (matching @Singleton on the
      // provider), and the module class and method names that identify the binding's source.
      super("@de.calteto.android.inject.interfaces.ForActivity()/android.content.Context", true, "de.calteto.android.module.ActivityModule", "provideActivityContext");
      this.module = module;
      // Marking the binding as library means graph validation does not report it if nothing
      // injects it.
      setLibrary(true);
    }

    @Override public Context get() {
      // Any reuse of the returned Context comes from the singleton flag given to super, not from
      // this method.
      return module.provideActivityContext();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@link dagger.Module}
   * {@linkplain dagger.internal.Binding} and {@link javax.inject.Provider}.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity>
      implements Provider<Activity> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      // This is the same setup as the Context binding but keyed on Activity and naming
      // provideActivity.
      super("@de.calteto.android.inject.interfaces.ForActivity()/android.app.Activity", true, "de.calteto.android.module.ActivityModule", "provideActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public Activity get() {
      // The result is the same object that provideActivityContext returns, because both read the
      // module's single field.
      return module.provideActivity();
    }
  }
}
