/*
 * Builds the podcast discover screen from module descriptors that the discover view model delivers
 * once. onViewCreated either reuses the cached podcastState or observes the screen state.
 * addModules turns each descriptor into a bundle holding position, delay and screen name, then
 * adds a list, carousel or tag module chosen by the descriptor's ordinal. Recommendation modules
 * come from moduleViewIds, one carousel per entry. openDiscoverPodcasts tracks the screen only
 * while this fragment is resumed in the podcast section.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.core.data.model.ListSystemName;
import app.base.core.data.model.TagSystemName;
import app.base.core.di.AppComponent;
import app.base.core.di.AppComponentImpl;
import app.base.core.tracking.Screen;
import app.base.core.tracking.ScreenNames;
import app.base.core.tracking.TrackingHelper;
import app.base.core.util.common.module.ModuleUtils;
import app.base.core.viewmodel.DiscoverViewModel;
import app.base.core.viewmodel.FavoritesRepository;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.pagestates.DiscoverPodcastState;
import de.calteto.android.domain.models.pagestates.ListModulePodcastsDiscover;
import de.calteto.android.ui.MainActivity;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PodcastDiscoverFragment extends DiscoverFragment
{
    public static final String TAG = PodcastDiscoverFragment.class.getSimpleName();

    public FavoritesRepository podcastViewModel;
    public DiscoverViewModel discoverViewModel;
    public DiscoverPodcastState podcastState;

    @Override
    public void inject(AppComponent graph)
    {
        podcastViewModel = ((AppComponentImpl) graph).favoritesRepositoryProvider.get();
        discoverViewModel = ((AppComponentImpl) graph).discoverViewModelProvider.get();
    }

    @Override
    public void loadFirstPage()
    {
        loadPage(1, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Timber.tag(TAG).d("onViewCreated() called: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);

        // A state cached from an earlier view skips the observer and rebuilds the modules
        // directly. Recommendation modules then start at the recommendations default position.
        if (podcastState != null)
        {
            addModules(podcastState.getModules());
            addRecommendationModules(ListModulePodcastsDiscover.RECOMMENDATIONS.getDefaultPosition());
            return;
        }

        discoverViewModel.getDiscoverPodcastsScreenState().observe(getViewLifecycleOwner(), screenState ->
        {
            Timber.tag(TAG).d("observe getDiscoverPodcastsScreenState -> [%s]", screenState);
            // only the first delivered state is used
            discoverViewModel.getDiscoverPodcastsScreenState().removeObservers(getViewLifecycleOwner());
            podcastState = screenState;
            // The view check covers a state that arrives after the view is gone.
            if (podcastState != null && getView() != null)
            {
                addModules(podcastState.getModules());
            }
        });
    }

    public final void addModules(List<ListModulePodcastsDiscover> modules)
    {
        for (int i = 0; i < modules.size(); i++)
        {
            final ListModulePodcastsDiscover module = modules.get(i);
            final int pos = module.getDefaultPosition();
            // pos is the descriptor's default slot; getStartingPosition derives the delay that
            // goes into the bundle along with it.
            final int delay = getStartingPosition(pos);
            Timber.tag(TAG).a("addModuleByType module [%s]", module.name());
            final Bundle moduleItem = ModuleUtils.createModuleBundle(pos, delay, ScreenNames.of(this));

            // cases are ordinals of ListModulePodcastsDiscover
            switch (module.ordinal())
            {
                // The top list is shown as a numbered list, with its title formatted from the
                // resource with 100 and the app name.
                case 1:
                    ModuleUtils.addListArguments(
                            moduleItem,
                            ListSystemName.PODCASTS_TOP,
                            getNumberOfItems(R.integer.number_of_podcasts_in_short_list),
                            getString(R.string.list_title_default_podcast_top,
                                    100,
                                    getString(R.string.app_name)),
                            DisplayType.NUMBERED_LIST
                    );
                    addListModule(module, R.id.module_position_tag, moduleItem);
                    break;
                case 5:
                    Timber.tag(TAG).d("getRecommendations() called");
                    if (podcastViewModel != null)
                    {
                        // The recommendations LiveData is fetched once and then reused. On later
                        // passes its old observers are removed first, so results are not delivered
                        // to several observers.
                        if (recommendations == null)
                        {
                            recommendations = discoverViewModel.getRecommendations();
                        }
                        else
                        {
                            recommendations.removeObservers(getViewLifecycleOwner());
                        }
                        // childCount is captured now and capped at the recommendations default
                        // position. The value handed on when the data arrives is therefore the
                        // count at this moment, not the count at arrival.
                        final int childCount = Math.min(mModulesContainer.getChildCount(),
                                ListModulePodcastsDiscover.RECOMMENDATIONS.getDefaultPosition());

                        recommendations.observe(getViewLifecycleOwner(), recommendedStations ->
                        {
                            Timber.tag(TAG).d("observe getRecommendations() -> [%s]", recommendedStations);
                            // Only a successful result with data adds modules; any other result
                            // leaves the screen unchanged.
                            if (ModuleUtils.isSuccess(recommendedStations) && recommendedStations.data != null)
                            {
                                addRecommendationModules(recommendedStations.data, childCount);
                            }
                        });
                    }
                    break;
                case 3:
                    ModuleUtils.addListArguments(
                            moduleItem,
                            ListSystemName.PODCASTS_OF_LOCAL_STATIONS,
                            getNumberOfItems(R.integer.number_of_podcasts_in_a_carousel),
                            getString(R.string.list_title_default_podcast_of_local_stations),
                            DisplayType.CAROUSEL
                    );
                    addCarouselModule(module, R.id.module_position_tag_2, moduleItem);
                    break;
                case 6:
                {
                    // Tag modules carry the tag type and a limit from an integer resource.
                    // Categories use the grid limit, and languages in the next case use the list
                    // limit.
                    final TagType type = TagType.PODCAST_CATEGORY;
                    final int limit = getNumberOfItems(R.integer.number_of_tags_in_grid);
                    moduleItem.putSerializable("BUNDLE_KEY_TAG", type);
                    moduleItem.putInt("BUNDLE_KEY_TAG_LIMIT", limit);
                    addTagModule(module, R.id.module_tag_categories, moduleItem);
                    break;
                }
                case 7:
                {
                    final TagType typeLang = TagType.PODCAST_LANGUAGE;
                    final int limitLang = getNumberOfItems(R.integer.number_of_tags_in_list);
                    moduleItem.putSerializable("BUNDLE_KEY_TAG", typeLang);
                    moduleItem.putInt("BUNDLE_KEY_TAG_LIMIT", limitLang);
                    addTagModule(module, R.id.module_tag_languages, moduleItem);
                    break;
                }
                case 4:
                    ModuleUtils.addListArguments(
                            moduleItem,
                            ListSystemName.PODCASTS_PLAYLISTS,
                            getNumberOfItems(R.integer.number_of_stations_in_short_list),
                            getString(R.string.list_title_default_podcast_playlists),
                            DisplayType.LIST
                    );
                    addListModule(module, R.id.module_podcast_playlists_list, moduleItem);
                    break;
                // Ordinals without a case, such as 0 and 2, add no module.
                default:
                    break;
            }
        }
    }

    @Override
    public void addRecommendationModules(int childCount)
    {
        int pos = childCount;

        // The delay is computed once from the first position, and every recommendation bundle
        // shares it.
        int delay = getStartingPosition(pos);
        int numberPodcasts = getNumberOfItems(R.integer.number_of_podcasts_in_a_carousel);

        Map<String, Integer> recommendedPodcastTags = moduleViewIds;

        // Entries are visited in the map's iteration order. Each becomes an untitled carousel list
        // keyed by a TagSystemName built from the key and placed in the view ID from the value.
        // Positions run consecutively from childCount: with 3 and two entries, the bundles get
        // positions 3 and 4.
        for (Map.Entry entry : recommendedPodcastTags.entrySet())
        {
            final int nextPos = pos + 1;
            final Bundle podcastRecommendations = ModuleUtils
                    .createModuleBundle(pos, delay, ScreenNames.of(this));
            Timber.tag(TAG).a("add recommendation module (name: " +
                    "[%s], viewId: [%s]) with startingPosition [%d]", entry.getKey(), entry.getValue(), nextPos);
            ModuleUtils
                    .addListArguments(
                            podcastRecommendations,
                            new TagSystemName((String) entry.getKey()),
                            numberPodcasts,
                            null,
                            DisplayType.CAROUSEL
                    );
            addListModule(ListModulePodcastsDiscover.RECOMMENDATIONS, (int) entry.getValue(), podcastRecommendations);
            pos = nextPos;
        }
    }

    @Override
    public void openDiscoverPodcasts()
    {
        // isResumed is checked first, so requireActivity is reached only while resumed. Tracking
        // then fires only when the activity's current section is PODCAST.
        if (!isResumed() || ((MainActivity) requireActivity()).getCurrentSection() != SubHostFragment.Section.PODCAST)
        {
            return;
        }
        TrackingHelper.trackScreen(requireActivity(), Screen.PODCAST_DISCOVER, PodcastDiscoverFragment.class.getSimpleName(), false);
    }
}
