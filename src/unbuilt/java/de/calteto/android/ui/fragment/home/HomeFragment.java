/*
 * Builds the home screen as a list of module fragments driven by the home view model. onCreateView
 * inflates and binds the layout and retains the instance. onViewCreated sets up the toolbar,
 * replays any cached HomeState, then observes the repository's home state and feeds each non-null
 * state into displayModules. displayModules turns each ListModuleHome entry into prepared
 * arguments and hands it to a matching add method; for several module types it skips entries whose
 * view or fragment is already present, so repeated states do not stack duplicates. Screen tracking
 * runs on resume only while the main activity's active host is HOME.
 */
package de.calteto.android.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastButtonFactory;

import d.h.i.o_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.pagestates.HomeState;
import de.calteto.android.domain.models.pagestates.ListModuleHome;
import de.calteto.android.ui.MainActivity;
import de.calteto.android.ui.fragment.ContinueEpisodeFragment;
import de.calteto.android.ui.fragment.EpisodesDownloadsShortFragment;
import de.calteto.android.ui.fragment.ModuleListFragment;
import de.calteto.android.ui.fragment.PodcastFavoritesShortListFragment;
import de.calteto.android.ui.fragment.StationLocalShortListFragment;
import de.calteto.android.ui.fragment.teasercarousel.TeaserCarouselFragment;

import base.util.common.AppUtils;

import common.app.core.data.lists.PodcastListType;
import common.app.core.data.lists.StationListType;
import common.app.core.di.AppComponent;
import common.app.core.di.ComponentProvider;
import common.app.core.tracking.PreferenceCategory;
import common.app.core.tracking.ScreenTracker;
import common.app.core.tracking.TrackingUtils;
import common.app.core.ui.PlaybackControls;
import common.app.core.ui.fragment.CastHelper;
import common.app.core.ui.fragment.MainNavigator;
import common.app.core.ui.fragment.Refreshable;
import common.app.core.ui.listener.ControlsListener;
import common.app.core.viewmodel.HomeViewModel;

import r.a.a;

import java.util.List;

public class HomeFragment extends ModuleListFragment implements Refreshable, ControlsListener {

    /**
     * Assigned in inject; onViewCreated reads its repository, so inject must run before the view
     * is created.
     */
    public HomeViewModel viewModel;
    /**
     * Last non-null home state received; because the instance is retained, it survives activity
     * recreation and lets onViewCreated redraw the modules right away.
     */
    public HomeState homeState = null;

    @Override
    public void inject(@NonNull ComponentProvider app) {
        this.viewModel = ((AppComponent) app).homeViewModelProvider.get();
    }

    @Override
    public void replaceModuleFragment(@IdRes int container, @NonNull Fragment fragment, @NonNull String tag) {
        super.replaceModuleFragment(container, fragment, tag);

        // Controls added as modules report back to this fragment, which implements
        // ControlsListener.
        if (fragment instanceof PlaybackControls) {
            ((PlaybackControls)fragment).setListener(this);
        }
    }

    /**
     * Processes the list in order, giving each entry a fresh Bundle built from its default
     * position, the loading delay for that position and this screen's tracking name; each branch
     * adds type-specific list settings before adding the module. Every handled branch ends with
     * continue, so one entry never affects the next.
     */
    public final void displayModules(List<ListModuleHome> modules) {
        for (ListModuleHome type : modules) {
            @IdRes int viewId;
            // Stays null when isModuleAbsent reports the module already registered; that null is
            // then what addModule receives.
            Fragment containedFragment = null;
            int pos_position = type.getDefaultPosition();
            Bundle args = AppUtils.createModuleArguments(pos_position, getLoadingDelay(pos_position), TrackingUtils.screenNameOf(this));

            // Branches key on the enum ordinal, so reordering ListModuleHome constants changes
            // which module each branch builds.
            switch (type.ordinal()) {
                // These ordinals produce no module on this screen.
                case 0:
                case 2:
                case 14:
                    continue;
                case 1:
                    // Recent stations shown as a carousel, with the item count taken from the
                    // carousel integer resource.
                    AppUtils.fillModuleArguments(args,
                            StationListType.STATIONS_MY_RECENTS,
                            getIntegerResource(R.integer.number_of_stations_in_a_carousel),
                            getString(R.string.list_title_default_stations_recents), DisplayType.CAROUSEL);
                    viewId = R.id.module_station_recent;
                    addStationDefaultModule(type, viewId, args);

                    continue;
                case 3:
                    viewId = R.id.module_continue_listening_to_episode;
                    // A view already holding this id means the module is on screen, so a repeated
                    // state leaves it untouched.
                    if (mModulesContainer.findViewById(viewId) != null) {
                        continue;
                    }

                    // A new fragment is created only when no module is registered for the id.
                    if (isModuleAbsent(viewId)) {
                        containedFragment = new ContinueEpisodeFragment();
                        containedFragment.setArguments(args);
                    }

                    // The position is read back from the arguments bundle rather than recomputed.
                    addModule(containedFragment, viewId, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), type);
                    continue;
                case 12:
                    AppUtils.fillModuleArguments(args,
                            PodcastListType.PODCASTS_MY_RECENTS,
                            getIntegerResource(R.integer.number_of_podcasts_in_a_carousel),
                            getString(R.string.list_title_default_podcast_recents),
                            DisplayType.CAROUSEL);
                    viewId = R.id.module_podcast_recent;
                    addPodcastDefaultModule(type, viewId, args);
                    continue;
                case 15:
                    AppUtils.fillModuleArguments(args,
                            PodcastListType.PODCASTS_OF_LOCAL_STATIONS,
                            getIntegerResource(R.integer.number_of_podcasts_in_a_carousel),
                            getString(R.string.list_title_default_podcast_of_local_stations),
                            DisplayType.CAROUSEL);
                    viewId = R.id.module_position_tag_4;
                    addPodcastLocalStationsModule(type, viewId, args);
                    continue;
                case 10:
                    AppUtils.fillModuleArguments(args,
                            PodcastListType.TRENDING_PODCASTS,
                            getIntegerResource(R.integer.number_of_podcasts_in_a_carousel),
                            getString(R.string.list_title_default_podcast_trending),
                            DisplayType.CAROUSEL);
                    viewId = R.id.module_position_tag_2;
                    addPodcastDefaultModule(type, viewId, args);
                    continue;
                case 11:
                    AppUtils.fillModuleArguments(args,
                            PodcastListType.PODCASTS_PLAYLISTS,
                            getIntegerResource(R.integer.number_of_stations_in_short_list),
                            getString(R.string.list_title_default_podcast_playlists),
                            DisplayType.LIST);
                    viewId = R.id.module_podcast_playlists_list;
                    addPodcastDefaultModule(type, viewId, args);
                    continue;
                case 5:
                    AppUtils.fillModuleArguments(args,
                            PodcastListType.PODCASTS_MY_FAVOURITES,
                            getIntegerResource(R.integer.number_of_podcast_favorites_in_short_list),
                            getString(R.string.your_podcast_favorites),
                            DisplayType.CAROUSEL);
                    // Favourites get a footer label in addition to the shared list settings.
                    args.putString("BUNDLE_KEY_FOOTER_TEXT", getString(R.string.show_all_footer));
                    // Without an attached context the module is skipped, and the arguments already
                    // filled are dropped with this iteration.
                    if (getContext() == null) {
                        continue;
                    }

                    viewId = R.id.module_podcast_favourites;
                    if (mModulesContainer.findViewById(viewId) != null) {
                        continue;
                    }

                    if (isModuleAbsent(viewId)) {
                        containedFragment = new PodcastFavoritesShortListFragment();
                        containedFragment.setArguments(args);
                    }

                    addModule(containedFragment, viewId, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), type);
                    continue;
                case 7:
                    AppUtils.fillModuleArguments(args,
                            StationListType.STATIONS_MY_FAVOURITES,
                            getIntegerResource(R.integer.number_of_station_favorites_in_short_list),
                            getString(R.string.your_favorites),
                            DisplayType.LIST);

                    args.putString("BUNDLE_KEY_FOOTER_TEXT", getString(R.string.show_all_footer));
                    // Station favourites go through a dedicated add method that takes no view id,
                    // so none is chosen here.
                    addStationFavoritesModule(type, args);
                    continue;
                case 8:
                    AppUtils.fillModuleArguments(args,
                            StationListType.STATIONS_LOCAL,
                            getIntegerResource(R.integer.number_of_stations_in_a_carousel),
                            getString(R.string.list_title_default_stations_local),
                            DisplayType.CAROUSEL);
                    viewId = R.id.module_local_station;
                    if (mModulesContainer.findViewById(viewId) != null) {
                        continue;
                    }

                    if (isModuleAbsent(viewId)) {
                        containedFragment = new StationLocalShortListFragment();
                        containedFragment.setArguments(args);
                    }

                    addModule(containedFragment, viewId, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), type);
                    continue;
                case 13:
                    // The title string is formatted with 100 and the app name as its arguments.
                    AppUtils.fillModuleArguments(args,
                            StationListType.STATIONS_TOP,
                            getIntegerResource(R.integer.number_of_stations_in_short_list),
                            getString(R.string.list_title_default_stations_top, Integer.valueOf(100),
                                    getString(R.string.app_name)),
                            DisplayType.NUMBERED_LIST);
                    viewId = R.id.module_position_tag;
                    addStationDefaultModule(type, viewId, args);
                    continue;
                case 4:
                    // Null list type: only count, title and display type are set for this module.
                    AppUtils.fillModuleArguments(args,
                            null,
                            getIntegerResource(R.integer.number_of_episodes_in_short_list),
                            getString(R.string.list_title_default_episodes_of_favorites),
                            DisplayType.LIST);
                    addEpisodesOfFavoritesModule(type, args);
                    continue;
                case 6:
                    AppUtils.fillModuleArguments(args,
                            null,
                            getIntegerResource(R.integer.number_of_episodes_in_short_list),
                            getString(R.string.your_downloads),
                            DisplayType.DOWNLOAD_LIST);
                    viewId = R.id.module_episodes_downloads;
                    // Checked after the view id is chosen but before any lookup, so a detached
                    // fragment adds nothing.
                    if (getContext() == null) {
                       continue;
                    }

                    if (mModulesContainer.findViewById(viewId) != null) {
                       continue;
                    }

                    if (isModuleAbsent(viewId)) {
                       containedFragment = new EpisodesDownloadsShortFragment();
                       containedFragment.setArguments(args);
                    }

                    addModule(containedFragment, viewId, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), type);
                    continue;
                case 9:
                    // The teaser carousel takes only the shared arguments, with no list settings.
                    if (getContext() == null) {
                      continue;
                    }

                    viewId = R.id.module_teaser_carousel;
                    if (mModulesContainer.findViewById(viewId) != null) {
                        continue;
                    }

                    if (isModuleAbsent(viewId)) {
                        containedFragment = new TeaserCarouselFragment();
                        containedFragment.setArguments(args);
                    }

                    addModule(containedFragment, viewId, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), type);
                    continue;

                default:
                    // Unrecognised types end here; break leaves only the switch, so later entries
                    // are still processed.
                    a.a(TAG).m("Unknown module [%s]", type);
                    break;
            }
        }
    }

    @Override
    public void reload() {
        // Reload only calls updateAdPosition with fixed arguments; the module list is not rebuilt.
        updateAdPosition(2, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_module_list_logo, container, false);
        // Retaining the instance keeps homeState and viewModel across activity recreation, so a
        // recreated view can redraw from the cached state.
        setRetainInstance(true);
        // Views are bound here, before onViewCreated and displayModules use them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates screen tracking each time the fragment resumes.
        updateActiveTab();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Toolbar setup is skipped entirely when the layout has no toolbar; module display below
        // still runs.
        if (toolbar != null) {
            // Window insets for the view are passed to AppUtils.applyToolbarInsets together with
            // this toolbar.
            o_2.Z(view, (v, insets) -> AppUtils.applyToolbarInsets(toolbar, v, insets));

           // Only a host activity of this type gets the toolbar through setSupportActionBar and
           // the settings navigation.
           if (getActivity() instanceof d.b.a.i_2) {
               final d.b.a.i_2 activity = (d.b.a.i_2) getActivity();
               toolbar.setNavigationIcon(R.drawable.ic_actionbar_settings_24dp);
               activity.setSupportActionBar(toolbar);

               final d.b.a.a actionBar = activity.getSupportActionBar();
               toolbar.setNavigationIcon(R.drawable.ic_actionbar_settings_24dp);
               // Tapping the navigation icon opens the settings destination with the app's default
               // navigation options.
               toolbar.setNavigationOnClickListener(v -> d.b.a.l_2.j_2.E0(v)
                       .f(R.id.settingsFragment, null, AppUtils.defaultNavOptions()));

               if (actionBar != null) {
                   actionBar.m(true);
                   actionBar.o(false);
                   actionBar.n(true);
               }
           }

           toolbar.inflateMenu(R.menu.menu_actionbar_default);
            final Menu menu = toolbar.getMenu();
            // Attaches the Cast media route button to the menu_action_cast item, which exists only
            // after the menu above is inflated.
            CastButtonFactory.setUpMediaRouteButton(toolbar.getContext().getApplicationContext(), menu, R.id.menu_action_cast);
        }

        // Redraws from the cached state immediately, for example when the retained instance gets a
        // new view.
        if (homeState != null) {
            displayModules(homeState.getModules());
        }

        // Observation is tied to the view lifecycle, so it ends when the view is destroyed and
        // restarts with each new view; null states are ignored and keep the previous homeState.
        viewModel.repository.getHomeState().observe(getViewLifecycleOwner(), state -> {
            if (state != null) {
                this.homeState = state;
                // Draws only when a view exists, but the state is cached either way for the next
                // view.
                if (getView() != null) {
                    displayModules(state.getModules());
                }
            }
        });
    }

    @Override
    public void updateActiveTab() {
        // Tracks the home screen only while resumed and while the main activity's active host is
        // HOME; the host must be a MainActivity or the cast throws.
        if (isResumed()
                && ((MainActivity) requireActivity()).getActiveFragmentState() == MainNavigator.HostType.HOME) {
            ScreenTracker.trackScreenView(requireActivity(), PreferenceCategory.HOME, HomeFragment.class.getSimpleName(), false);
        }
    }

    @Override
    public void scrollToTop() {
        // Scrolling is delegated to CastHelper with this fragment.
        CastHelper.scrollToTop(this);
    }
}
