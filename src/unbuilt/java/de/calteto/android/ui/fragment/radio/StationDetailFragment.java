/*
 * Builds the station detail screen. onViewCreated reuses or adds the station info child fragment,
 * shows any cached details, and then observes getFullPlayableById for this playableId. It also
 * fills the modules list that addModules walks to add the similar-stations, family-stations and
 * song-list child fragments and the expandable info block, each delayed according to its screen
 * position. Every new details object goes through showDetails. showDetails updates the toolbar,
 * the info fragment and the expandable info, may start playback once, and rebuilds the
 * podcasts-of-family module through addPodcastModule and addPodcastFragment. readArguments must
 * run before onViewCreated so that playableId, withoutAnimation and adAllowed are set.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.DetailFragment;
import de.calteto.android.ui.fragment.podcast.PodcastsOfFamiliesShortListFragment;

import shared.radio.core.data.model.PodcastDetails;
import shared.radio.core.data.model.module.ModuleType;
import shared.radio.core.data.model.module.ScreenModule;
import shared.radio.core.data.resource.DetailViewModel;
import shared.radio.core.data.util.ListUtils;
import shared.radio.core.di.BaseComponent;
import shared.radio.core.di.FragmentComponent;
import shared.radio.core.main.component.ActivityComponent;
import shared.radio.core.manager.PlayableManager;
import shared.radio.core.ui.fragment.station.StationInfoFragment;

import java.util.ArrayList;
import java.util.List;

import s.a.a;

public class StationDetailFragment extends DetailFragment {

    public static final String TAG = StationDetailFragment.class.getSimpleName();

    public StationInfoFragment infoFragment;
    public PlayableManager viewModel;

    public String playableId;
    public boolean adAllowed;

    public List<ModuleType> modules;
    public Bundle podcastBundle;

    @Override
    public void inject(BaseComponent injectI) {
        FragmentComponent fragComp = (FragmentComponent) injectI;

        // Each dependency comes from a provider on the fragment component. The detail view model
        // is taken from the activity component, which must be an ActivityComponent, or the cast
        // throws.
        viewModelFactory = fragComp.viewModelFactoryProvider.get();
        DetailViewModel detailModel = ((ActivityComponent) fragComp.activityComponent).detailViewModel();
        g.a.a.r0.c.d.d_2.c(detailModel, "Cannot return null from a non-@Nullable component method");
        detailViewModel = detailModel;
        viewModel = fragComp.playableManagerProvider.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final FragmentManager childFragmentManager = getChildFragmentManager();

        //Module: station info
        infoTag = TAG;
        // A child fragment kept by the child manager after the view is recreated is found by its
        // tag and reused, so no second info fragment is added.
        infoFragment = (StationInfoFragment) childFragmentManager.findFragmentByTag(infoTag);
        if (infoFragment == null) {
            infoFragment = StationInfoFragment.newInstance(adAllowed);
            addFragment(infoFragment, infoTag);
        }

        // Nothing is loaded when the manager was not injected, but the modules below are still set
        // up.
        if (viewModel != null) {

            // Cached details fill the screen at once. The progress indicator and a fresh load then
            // follow.
            if (currentDetails != null) {
                a.a(TAG).d("update StationDetailFragment with existing data");
                showDetails(currentDetails);
            }

            showProgress();
            detailsData = viewModel.getFullPlayableById(playableId, PlayableType.STATION);
            detailsData.observe(getViewLifecycleOwner(), resource -> {
                // Invalid resources are skipped. isUpdateNeeded compares the current details with
                // the new status to decide whether to redraw, and the data is cast to
                // PodcastDetails.
                if (ListUtils.isValid(resource)) {
                    a.a(TAG).d("observe getFullPlayableById -> [%s] + status= [%s]", resource, resource.status);
                    final boolean shouldUpdate = isUpdateNeeded(currentDetails, resource.status, false);
                    if (shouldUpdate) {
                        a.a(TAG).d("update StationDetailFragment with new data update");
                        showDetails((PodcastDetails) resource.data);
                    }
                }
            });
        }

        // add modules...
        modules = new ArrayList<>();
        // The order of this list is the order addModules visits the modules. The delay of each
        // module depends on its screenPosition, not on its index in the list.
        modules.add(ModuleType.SIMILIAR);
        modules.add(ModuleType.EXPANDABLE);
        modules.add(ModuleType.PODCASTS_OF_FAMILY);
        modules.add(ModuleType.ADVERTISEMENT_LB_BTF);
        modules.add(ModuleType.STATIONS_OF_FAMILY);
        modules.add(ModuleType.SONGLIST);

        // ...right away if they already exist or the animation is skipped
        if (childFragmentManager.findFragmentByTag(String.valueOf(R.id.module_similar_stations)) != null || withoutAnimation) {
            // Modules are added here only when the similar-stations module is already in the child
            // manager, as after view recreation, or when withoutAnimation came from the arguments.
            // Otherwise reloadModules adds them later, but only while the view exists.
            addModules();
            addPodcastModule();
        }
    }

    @Override
    public void reloadModules() {
        // addModules reads mModulesContainer and posts to the view, so it is skipped once the view
        // is gone.
        if (getView() != null) {
            addModules();
        }
    }

    public final void addModules() {

        for (int i = 0; i < modules.size(); i++) {

            final ModuleType module = modules.get(i);

            final int position = module.screenPosition;

            // The delay grows linearly with position. For example, a resource value of 100 and
            // position 3 give 300 ms, so lower modules appear later.
            final int delay = getResources().getInteger(R.integer.module_loading_delay_millis) * position;

            final Bundle b = createModuleBundle(position, delay);

            Fragment moduleFragment = null;

            switch (module) {

                case EXPANDABLE:
                    if (getView() != null) {
                        // The expandable block is shown after the delay, and only if the view
                        // still exists. If details are already loaded it is filled at once;
                        // otherwise showDetails fills it later.
                        getView().postDelayed(() -> {
                            if (getView() != null) {
                                showExpandableInfo(position);
                                if (currentDetails != null) {
                                    updateExpandableInfo(currentDetails);
                                }
                            }
                        }, delay);
                    }
                    break;

                case ADVERTISEMENT_LB_BTF:
                    break;

                case PODCASTS_OF_FAMILY:
                    // added by addPodcastModule()
                    break;

                case SIMILIAR:

                    b.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
                    // The similar-stations carousel is limited to three entries, and
                    // swipe-to-delete is turned off.
                    b.putInt("BUNDLE_KEY_LIMIT", 3);
                    b.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_stations_similar));
                    b.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);

                    // A module is created only when its container id is not yet in
                    // mModulesContainer. Calling addModules again through reloadModules therefore
                    // adds no duplicates.
                    if (getContext() != null && mModulesContainer.findViewById(R.id.module_similar_stations) == null) {

                        final boolean isModuleAllowed = canAddModule(String.valueOf(R.id.module_similar_stations));
                        if (isModuleAllowed) {
                            moduleFragment = new StationSimilarShortListFragment();
                            moduleFragment.setArguments(b);
                        }

                        addModule(moduleFragment, R.id.module_similar_stations, b.getInt("BUNDLE_KEY_SCREEN_POSITION"), module);
                    }
                    break;

                case STATIONS_OF_FAMILY:

                    b.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
                    b.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_stations_of_family));
                    b.putInt("BUNDLE_KEY_LIMIT", 3);
                    b.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);

                    if (getContext() != null && mModulesContainer.findViewById(R.id.module_familiar_stations) == null) {

                        final boolean isModuleAllowed = canAddModule(String.valueOf(R.id.module_familiar_stations));
                        if (isModuleAllowed) {
                            moduleFragment = new StationFamilyShortListFragment();
                            moduleFragment.setArguments(b);
                        }

                        addModule(moduleFragment, R.id.module_familiar_stations, b.getInt("BUNDLE_KEY_SCREEN_POSITION"), module);
                    }
                    break;

                case SONGLIST:

                    b.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
                    // The song count comes from an integer resource rather than a fixed value.
                    b.putInt("BUNDLE_KEY_SONG_LIMIT", getIntResource(R.integer.number_of_songs_in_short_list));
                    b.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_songs));

                    if (getContext() != null && mModulesContainer.findViewById(R.id.module_songs_list) == null) {

                        final boolean isModuleAllowed = canAddModule(String.valueOf(R.id.module_songs_list));
                        if (isModuleAllowed) {
                            final SongShortListFragment songListFragment = new SongShortListFragment();
                            songListFragment.setArguments(b);
                            moduleFragment = songListFragment;
                        }

                        addModule(moduleFragment, R.id.module_songs_list, b.getInt("BUNDLE_KEY_SCREEN_POSITION"), module);
                    }
                    break;
            }
        }
    }

    public final void addPodcastFragment(ScreenModule module, Bundle bundle) {
        // The same duplicate guard as in addModules applies. If the bundle has no
        // BUNDLE_KEY_SCREEN_POSITION, getInt returns 0.
        if (getContext() != null && mModulesContainer.findViewById(R.id.module_podcast_of_station) == null) {
            Fragment moduleFragment = null;

            final boolean isModuleAllowed = canAddModule(String.valueOf(R.id.module_podcast_of_station));
            if (isModuleAllowed) {
                moduleFragment = new PodcastsOfFamiliesShortListFragment();
                moduleFragment.setArguments(bundle);
            }

            addModule(moduleFragment, R.id.module_podcast_of_station, bundle.getInt("BUNDLE_KEY_SCREEN_POSITION"), module);
        }
    }

    public final void addPodcastModule() {

        FragmentManager childFragmentManager = getChildFragmentManager();

        // A cached podcastBundle is reused as it is. A new bundle is built only when the current
        // details list at least one family or the podcast module already exists. For example,
        // details with families ["x"] give a bundle with that array and a title that includes the
        // station name. After recreation with no details, the bundle lacks both.
        if (podcastBundle != null) {
            addPodcastFragment(ModuleType.PODCASTS_OF_FAMILY, podcastBundle);
        } else if ((currentDetails != null && !currentDetails.families.isEmpty())
                || childFragmentManager.findFragmentByTag(String.valueOf(R.id.module_podcast_of_station)) != null) {

            // The podcast module gets no loading delay, unlike the modules in addModules.
            podcastBundle = createModuleBundle(ModuleType.PODCASTS_OF_FAMILY.screenPosition, 0);
            podcastBundle.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);

            if (currentDetails != null && !currentDetails.families.isEmpty()) {
                podcastBundle.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", currentDetails.families.toArray(new String[0]));
                podcastBundle.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_known_podcast_of_stations, currentDetails.name));
            }
            podcastBundle.putInt("BUNDLE_KEY_LIMIT", getIntResource(R.integer.number_of_podcasts_in_a_carousel));
            podcastBundle.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);
            addPodcastFragment(ModuleType.PODCASTS_OF_FAMILY, podcastBundle);
        }
    }

    public final void showDetails(PodcastDetails details) {
        // infoFragment must already be set, which onViewCreated does before it starts observing.
        currentDetails = details;
        setToolbarTitle(currentDetails.name);

        infoFragment.updateDetails(currentDetails);

        updateExpandableInfo(currentDetails);

        // autoPlay is cleared before the post, so later updates do not start playback again;
        // playback starts 1000 ms after details arrive if the view is still there.
        if (autoPlay && getView() != null) {
            autoPlay = false;
            getView().postDelayed(() -> {
                if (getView() != null) {
                    infoFragment.startPlayback(playableId);
                }
            }, 1000);
        }

        // While the podcast module is absent, the cached bundle is dropped so that
        // addPodcastModule rebuilds it from the new families and name.
        if (getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.module_podcast_of_station)) == null) {

            podcastBundle = null;
            addPodcastModule();
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            // Null arguments leave the fields unchanged. A missing key gives no animation skip,
            // and ads are allowed by default.
            playableId = arguments.getString("BUNDLE_KEY_PLAYABLE_ID");
            withoutAnimation = arguments.getBoolean("BUNDLE_KEY_WITHOUT_ANIMATION", false);
            adAllowed = arguments.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
        }
    }

    public final void updateExpandableInfo(PodcastDetails details) {

        // Nothing happens while expandableInfo is null. The delayed EXPANDABLE step in addModules
        // calls this again after showExpandableInfo.
        if (expandableInfo != null) {
            // The title is read from currentDetails, while the text and link come from the
            // argument. Every caller shown passes currentDetails itself.
            String title = currentDetails.name;
            String text = details.description;
            String linkText = getResources().getString(R.string.expandable_info_link_station);
            String link = details.infoLink;

            expandableInfo.setContent(title, text, linkText, link);
        }
    }
}
