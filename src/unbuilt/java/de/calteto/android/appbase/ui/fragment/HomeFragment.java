/*
 * Builds the home screen as a stack of module fragments chosen from a HomeState. The state comes
 * either from the public homeState field, if it is set before the view exists, or from the view
 * model's home-screen state observed for the view's lifecycle; both paths end in loadModules.
 * loadModules walks the module list in order, builds one argument bundle per module through
 * ModuleBundles, adds list arguments where the module needs them, and hands the bundle to the
 * matching add method of the base class. inject must run before the view is created or destroyed,
 * since onViewCreated and onDestroyView read viewModelHolder.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import carousel.TeaserCarouselFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.pagestates.HomeState;
import de.calteto.android.domain.models.pagestates.Module;
import de.calteto.android.prime.R;

import di.FragmentComponent;
import di.HomeFragmentComponent;
import logging.Logger;
import modules.ModuleBundles;
import screens.ModuleScreen;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeFragment extends BaseListFragment {

    //region Members
    public static final int DEFAULT_POSITION = 0;
    /**
     * When non-null at onViewCreated, its modules are loaded directly and the view model is never
     * observed; null means waiting for the observed state.
     */
    public HomeState homeState = null;
    //end region

    @Override
    public void inject(@NonNull FragmentComponent component) {
        // The cast throws ClassCastException if a component of another type is passed in; both
        // fields set here belong to the base class and are read later by onViewCreated and
        // onDestroyView.
        HomeFragmentComponent castedComponent = (HomeFragmentComponent) component;
        navigator = castedComponent.navigatorProvider.get();
        viewModelHolder = castedComponent.viewModelHolderProvider.get();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers that onViewCreated registered against this view's lifecycle owner,
        // so an old view's HomeObserver does not stay attached next to the new one.
        viewModelHolder.viewModel.getHomeScreenState().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (homeState != null) {
            loadModules(homeState.getModules());
        } else {
            // The observer holds the fragment weakly; the add calls in loadModules run again for
            // every non-null state it receives.
            viewModelHolder.viewModel.getHomeScreenState().observe(getViewLifecycleOwner(), new HomeObserver(this));
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing does not call loadModules directly; it delegates to loadPage in the base
        // class.
        loadPage(2, true);
    }

    //region Module setup
    public final void loadModules(List<Module> modules) {
        // Each module's index i goes into createBundle as its position, so list order fixes the
        // positions: for [TEASER_CAROUSEL, STATIONS_TOP] the bundles get positions 0 and 1. An
        // empty list adds nothing; a null list throws a NullPointerException at size().
        for (int i = 0; i < modules.size(); i++) {

            Module target = modules.get(i);
            // A fresh bundle per module; most cases below then add list arguments on top of it: a
            // static list system name, an item count read from an integer resource, a title and a
            // display type.
            Bundle bundle = ModuleBundles.createBundle(target, i, getResources(), ModuleScreen.HOME);

            switch (target) {

                case STATIONS_MY_RECENTS:
                    ModuleBundles.putListArguments(bundle,
                            StaticStationListSystemName.LAST_LISTENED_STATIONS,
                            getIntRes(R.integer.number_of_stations_in_a_carousel),
                            getString(de.calteto.android.data.R.string.list_title_default_stations_recents),
                            DisplayType.CAROUSEL);

                    addStationCarousel(bundle);
                    break;

                case STATIONS_LOCAL:
                    ModuleBundles.putListArguments(bundle,
                            StaticStationListSystemName.STATIONS_LOCAL,
                            getIntRes(R.integer.number_of_stations_in_a_carousel),
                            getString(de.calteto.android.data.R.string.list_title_default_stations_local),
                            DisplayType.CAROUSEL);

                    // The fragment is created only when a context exists and hasContent accepts
                    // the bundle; because && short-circuits, hasContent is never called without a
                    // context.
                    if (getContext() != null && hasContent(bundle)) {
                        StationsLocalFragment stationsLocalFragment = new StationsLocalFragment();
                        stationsLocalFragment.setArguments(bundle);
                        addFragment(stationsLocalFragment, bundle);
                    }
                    break;

                case STATIONS_MY_FAVOURITES:
                    ModuleBundles.putListArguments(bundle,
                            StaticStationListSystemName.STATIONS_MY_FAVOURITES,
                            getIntRes(R.integer.number_of_station_favorites_in_short_list),
                            getString(de.calteto.android.data.R.string.your_favorites),
                            DisplayType.LIST);

                    // Favourite lists carry a footer text under BUNDLE_KEY_FOOTER_TEXT;
                    // PODCASTS_FAVOURITES below uses the same key and string.
                    bundle.putString("BUNDLE_KEY_FOOTER_TEXT", getString(R.string.show_all_footer));

                    addStationList(bundle);
                    break;

                case PODCAST_PLAYLISTS:
                    ModuleBundles.putListArguments(bundle,
                            StaticPodcastListSystemName.PODCAST_PLAYLIST,
                            getIntRes(R.integer.number_of_stations_in_short_list),
                            getString(R.string.list_title_default_podcast_playlists),
                            DisplayType.LIST);

                    addPodcastCarousel(bundle);
                    break;

                case STATIONS_TOP:
                    // The title is formatted from list_title_default_stations_top with the literal
                    // 100 and the base class's countryName as arguments, and the item count is the
                    // short-list size rather than the carousel size.
                    ModuleBundles.putListArguments(bundle,
                            StaticStationListSystemName.STATIONS_TOP,
                            getIntRes(R.integer.number_of_stations_in_short_list),
                            getString(de.calteto.android.data.R.string.list_title_default_stations_top,
                                    100,
                                    countryName),
                            DisplayType.NUMBERED_LIST);
                    addStationCarousel(bundle);
                    break;

                // No static system name is passed here (null); DOWNLOADS_EPISODES below does the
                // same.
                case PODCASTS_EPISODES_OF_FAVOURITES:
                    ModuleBundles.putListArguments(bundle,
                            null,
                            getIntRes(R.integer.number_of_episodes_in_short_list),
                            getString(de.calteto.android.data.R.string.list_title_default_episodes_of_favorites),
                            DisplayType.LIST);
                    addEpisodeList(bundle);
                    break;

                case PODCASTS_MY_RECENTS:
                    ModuleBundles.putListArguments(bundle,
                            StaticPodcastListSystemName.LAST_LISTENED_PODCASTS,
                            getIntRes(R.integer.number_of_podcasts_in_a_carousel),
                            getString(de.calteto.android.data.R.string.list_title_default_podcast_recents),
                            DisplayType.CAROUSEL);

                    addPodcastCarousel(bundle);
                    break;

                case PODCASTS_OF_LOCAL_STATIONS:
                    ModuleBundles.putListArguments(bundle,
                            StaticPodcastListSystemName.PODCASTS_OF_LOCAL_STATIONS,
                            getIntRes(R.integer.number_of_podcasts_in_a_carousel),
                            getString(de.calteto.android.data.R.string.list_title_default_podcast_of_local_stations),
                            DisplayType.CAROUSEL);

                    addLocalPodcastCarousel(bundle);
                    break;

                case PODCASTS_FAVOURITES:
                    ModuleBundles.putListArguments(bundle,
                            StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES,
                            getIntRes(R.integer.number_of_podcast_favorites_in_short_list),
                            getString(de.calteto.android.data.R.string.your_podcast_favorites),
                            DisplayType.CAROUSEL);

                    bundle.putString("BUNDLE_KEY_FOOTER_TEXT", getString(R.string.show_all_footer));

                    if (getContext() != null && hasContent(bundle)) {
                        PodcastFavouritesFragment favouritesFragment = new PodcastFavouritesFragment();
                        favouritesFragment.setArguments(bundle);
                        addFragment(favouritesFragment, bundle);
                    }
                    break;

                case PODCASTS_TRENDING:
                    ModuleBundles.putListArguments(bundle,
                            StaticPodcastListSystemName.TRENDING_PODCASTS,
                            getIntRes(R.integer.number_of_podcasts_in_a_carousel),
                            getString(de.calteto.android.data.R.string.list_title_default_podcast_trending),
                            DisplayType.CAROUSEL);
                    addPodcastCarousel(bundle);
                    break;

                // Continue-episode and teaser-carousel modules get no list arguments, so their
                // bundles hold only what createBundle put in.
                case CONTINUE_EPISODE:
                    if (getContext() != null && hasContent(bundle)) {
                        ContinueEpisodeFragment playlistTeaserFragment = new ContinueEpisodeFragment();
                        playlistTeaserFragment.setArguments(bundle);
                        addFragment(playlistTeaserFragment, bundle);
                    }
                    break;

                case DOWNLOADS_EPISODES:
                    ModuleBundles.putListArguments(bundle,
                            null,
                            getIntRes(R.integer.number_of_episodes_in_short_list),
                            getString(R.string.your_downloads),
                            DisplayType.DOWNLOAD_LIST);

                    if (getContext() != null && hasContent(bundle)) {
                        DownloadsFragment downloadsFragment = new DownloadsFragment();
                        downloadsFragment.setArguments(bundle);
                        addFragment(downloadsFragment, bundle);
                    }
                    break;

                // Advertisement modules add nothing on this screen and log nothing.
                case SPONSORED:
                case DISPLAY_ADVERTISEMENT:
                    //not available here
                    break;

                // This module is skipped silently, unlike the cases routed to the default branch,
                // which are logged.
                case PODCASTS_OF_LISTENED_STATIONS:
                    break;

                case TEASER_CAROUSEL:
                    if (getContext() != null && hasContent(bundle)) {
                        TeaserCarouselFragment teaserCarousel = new TeaserCarouselFragment();
                        teaserCarousel.setArguments(bundle);
                        addFragment(teaserCarousel, bundle);
                    }
                    break;

                // The highlight name HOME is the only argument this module gets on top of the
                // created bundle.
                case FIREBASE_HIGHLIGHTS:
                    bundle.putString("BUNDLE_KEY_HIGHLIGHT_NAME", "HOME");
                    addFirebaseHighlights(bundle);
                    break;

                // These modules are handled by no case of their own: they fall through to default,
                // are logged as unknown and add no fragment. Page states such as
                // StationDiscoverState list several of them.
                case PODCAST_RECENTS:
                case PODCAST_BUTTONS:
                case ACTION_MODULE_MY_PODCASTS:
                case ACTION_STATION_NO_FAVORITES:
                case ADVERTISEMENT_BTF:
                case PODCAST_RECOMMENDATIONS:
                case TAGS_CATEGORIES:
                case TAGS_GENRES:
                case TAGS_TOPICS:
                case TAGS_CITIES:
                case TAGS_LANGUAGES:
                case TAGS_COUNTRIES:
                case PODCASTS_TOP:
                case STATIONS_RECOMMENDATIONS:
                default: {
                    // Tags the shared root logger before logging the module name.
                    Logger.Tree logger = Logger.ROOT;
                    logger.tag("HomeFragment");
                    logger.log("Unknown module [%s]", target);
                    break;
                }
            }
        }
    }
    //endregion

    //region Callbacks
    private static class HomeObserver implements Observer<HomeState> {

        /**
         * A weak reference does not keep the fragment reachable, so a stale observer finds it gone
         * and does nothing.
         */
        private final WeakReference<HomeFragment> fragmentRef;

        HomeObserver(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(@Nullable HomeState state) {
            // Null states are ignored and loadModules is not called.
            if (state == null) return;

            HomeFragment fragment = fragmentRef.get();
            // The fragment may already have been garbage-collected; then the state is dropped.
            if (fragment != null) {
                fragment.loadModules(state.getModules());
            }
        }
    }
    //endregion
}
