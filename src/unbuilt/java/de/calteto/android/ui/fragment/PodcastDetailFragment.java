/*
 * Detail screen for a single podcast or podcast playlist, chosen by the identifier from the
 * arguments. It adds a header fragment and a set of child modules (episodes, similar podcasts and
 * others), then loads the full playable through HeaderViewModel and fills the toolbar, header and
 * expandable info with it. Modules are added in onViewCreated when loading without animation or
 * when the episodes module already exists, and otherwise through ensureModules. The tracking
 * category and screen item type both depend on whether the identifier is a podcast playlist.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import common.ui.util.AppUtils;

import d.l.a.o_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.PlayableFull;
import de.calteto.android.domain.models.pagestates.ListModulePodcastDetail;

import app.radio.core.data.resource.Resource;
import app.radio.core.di.AppComponent;
import app.radio.core.di.ComponentProvider;
import app.radio.core.prefs.FragmentArgs;
import app.radio.core.prefs.PreferenceCategory;
import app.radio.core.prefs.PreferenceItemType;
import app.radio.core.prefs.PreferenceStore;
import app.radio.core.viewmodel.HeaderViewModel;

import r.a.a;

public class PodcastDetailFragment extends DetailFragment {

    public static final String DETAIL_TAG = PodcastDetailFragment.class.getSimpleName();

    public HeaderViewModel detailViewModel;
    public PlayableIdentifier playableIdentifier;

    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent appComponent = (AppComponent)componentProvider;

        playbackQueue = appComponent.playbackQueueProvider.get();
        playbackPreferences = appComponent.playbackPreferencesProvider.get();
        detailViewModel = appComponent.headerViewModelProvider.get();
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        if (bundle != null) {
            // Most other methods dereference playableIdentifier, so the arguments are expected to
            // contain it.
            playableIdentifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            // The flag is false when the key is missing, which leaves module creation to
            // ensureModules unless the episodes module already exists.
            isLoading = bundle.getBoolean("BUNDLE_KEY_WITHOUT_ANIMATION", false);
        }
    }

    @Override
    public PreferenceCategory getTrackingCategory() {
        // Playlists are tracked under their own category; any other type counts as a podcast
        // detail.
        if (this.playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST) {
            return PreferenceCategory.PODCASTPLAYLIST_DETAIL;
        }

        return PreferenceCategory.PODCAST_DETAIL;
    }

    @Override
    public void trackScreen(PreferenceCategory category) {
        // The screen view is stored with the identifier's slug and with an item type that matches
        // the category chosen in getTrackingCategory.
        PreferenceStore.storeScreenView(
                requireActivity(),
                category,
                PodcastDetailFragment.class.getSimpleName(),
                playableIdentifier.getSlug(),
                this.playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST ?
                PreferenceItemType.PODCAST_PLAYLIST.value :
                PreferenceItemType.PODCAST.value,
                false
        );
    }

    @Override
    public DetailHeaderFragment createHeaderFragment() {
        return PodcastDetailHeaderFragment.newInstance(playableIdentifier);
    }

    @Override
    public void ensureModules() {
        // add the modules if the episodes module is not there yet
        final String screenTag = String.valueOf(R.id.module_podcast_episodes);

        o_2 fragmentManager = getChildFragmentManager();
        if (fragmentManager.J(screenTag) == null && getView() != null) {
            addModules();
        }
    }

    /**
     * Builds the arguments for each ListModulePodcastDetail value from its default position and
     * the resolved screen position, then picks the module by ordinal: 1 adds nothing, 2 the
     * episodes list, 3 the family module, 4 the similar podcasts carousel, and 0 or any later
     * ordinal goes to default.
     */
    public final void addModules() {
        final ListModulePodcastDetail[] values = ListModulePodcastDetail.values();
        for (ListModulePodcastDetail module : values) {
            final int screenPosition = getScreenPosition(module.getDefaultPosition());
            final Bundle args = AppUtils.createModuleArgs(
                    module.getDefaultPosition(),
                    screenPosition,
                    FragmentArgs.fromFragment(this));

            EpisodeShortListFragment fragment = null;
            // the modules are told apart by their position in ListModulePodcastDetail
            switch (module.ordinal()) {
                case 1:
                    // no module for this one
                    break;
                case 2:
                    // Episodes use a fixed title and a limit of 20 and do not take the title from
                    // the loaded data.
                    args.putString("BUNDLE_KEY_TITLE", getString(R.string.word_episodes));
                    args.putInt("BUNDLE_KEY_LIMIT", 20);
                    args.putBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE", false);
                    args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);

                    if (getContext() != null) {
                        // The module is added only if the container does not already have the
                        // episodes view; when isFragmentActive is false, a null fragment is passed
                        // along with the same id and position.
                        if (mModulesContainer.findViewById(R.id.module_podcast_episodes) == null) {
                            if (isFragmentActive(R.id.module_podcast_episodes)) {
                                fragment = new EpisodeShortListFragment();
                                fragment.setArguments(args);
                            }

                            addModuleFragment(fragment, R.id.module_podcast_episodes, args.getInt("BUNDLE_KEY_SCREEN_POSITION"), module);
                        }
                    }

                    break;
                case 3:
                    args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                    // The title is null while the full playable has not been loaded yet.
                    args.putString("BUNDLE_KEY_PLAYABLE_TITLE", (playable != null) ? playable.getTitle() : null);
                    // Carousel modules take their limit from the integer resource rather than a
                    // fixed number.
                    args.putInt("BUNDLE_KEY_LIMIT", getInteger(R.integer.number_of_podcasts_in_a_carousel));
                    args.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_podcast_family));

                    addFamilyModule();
                    break;
                case 4:
                    args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                    args.putString("BUNDLE_KEY_PLAYABLE_TITLE", (playable != null) ? playable.getTitle() : null);
                    args.putInt("BUNDLE_KEY_LIMIT", getInteger(R.integer.number_of_podcasts_in_a_carousel));
                    args.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_podcast_similar));

                    addPlayableModule(module, args, PlayableType.PODCAST);
                    break;
                default:
                    a.a(DETAIL_TAG).g("Unknown module type [%s]", module);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The content view goes in at index 0, ahead of the modules added below.
        addContentViewAt(0);

        o_2 childFragmentManager = getChildFragmentManager();
        // Modules are added right away when loading without animation, or when the episodes
        // fragment already exists in the child fragment manager, for example after the view was
        // recreated.
        if (isLoading || childFragmentManager.J(String.valueOf(R.id.module_podcast_episodes)) != null) {
            addModules();
        }

        // A playable kept from an earlier view is shown at once, before the new load finishes.
        if (playable != null) {
            updateScreen(playable);
        }

        // Runs before playableLiveData is replaced, so the observation of an earlier load is ended
        // before a new one starts.
        unobserveData();

        LiveData<Resource<PlayableFull>> liveData = detailViewModel.getFullPlayable(playableIdentifier);
        playableLiveData = liveData;

        liveData.observe(getViewLifecycleOwner(), this::onFullPlayableLoaded);
    }

    public void onFullPlayableLoaded(Resource<PlayableFull> resource) {
        a.a(DETAIL_TAG).k("observe getFullPlayableById -> [%s]", resource.status);
        // Resources without data are skipped; shouldUpdate then decides, from the current playable
        // and the status, whether the screen is refreshed.
        if (AppUtils.hasData(resource)) {
            a.a(DETAIL_TAG).k("observe getFullPlayableById -> [%s]", playable);

            if (shouldUpdate(playable, resource.status, false)) {
                updateScreen(resource.data);
            }
        }
    }

    /**
     * Stores the new playable and fills the toolbar, header fragment and expandable info; the
     * header and the info are skipped while they do not exist.
     */
    public final void updateScreen(PlayableFull newPlayable) {
        a.a(DETAIL_TAG).a("updateScreen() with: playable = [%s]", newPlayable);
        playable = newPlayable;
        // Playlists get a fixed toolbar title instead of their own title.
        if (newPlayable.isPodcastPlaylist()) {
            setToolbarTitle(getResources().getString(R.string.list_title_default_podcast_playlist));
        } else {
            setToolbarTitle(playable.getTitle());
        }

        if (headerFragment != null) {
            headerFragment.setPlayable(playable);
        }

        PlayableFull currentPlayable = playable;
        if (expandableInfo != null) {
            String title = currentPlayable.getTitle();
            String description = currentPlayable.getDescription();
            // The expandable info gets the podcast's title, description and homepage, with a
            // podcast-specific link text.
            String linkText = getResources().getString(R.string.expandable_info_link_podcast);
            String homepageUrl = currentPlayable.getHomepageUrl();
            expandableInfo.setContent(title, description, linkText, homepageUrl);
        }
    }

    public final void addFamilyModule() {
    }
}
