/*
 * Lists the user's favorite podcasts in full, observing all favorites from the repository once the
 * view exists. Removing items shows a snackbar with undo and hands the removed ids to a
 * RestoreFavoritesListener. addFavorites updates the view model and records the ids in
 * PreferenceStore. saveSelection stores the current selection and writes it back as favorite
 * flags. createActionModule builds a module with a discover button and a search button.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import app.core.main.prefs.PreferenceCategory;
import app.core.main.prefs.PreferenceStore;
import app.core.main.view.fragment.ActionModuleFragment;
import app.core.main.view.fragment.FullListFragment;
import app.core.main.view.fragment.RestoreFavoritesListener;

import logs.core.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PodcastFavoritesFullListFragment extends FullListFragment {

    public static final String TAG = PodcastFavoritesFullListFragment.class.getSimpleName();

    /**
     * Static, so a listener can call it with the fragment. Each id is passed with the flag false:
     * a single id goes through updateFavorite, several go through updateFavorites as a map from id
     * to false. An empty list skips the view model but still reaches PreferenceStore.storeItems.
     */
    public static void addFavorites(PodcastFavoritesFullListFragment favoritesFullListFragment, List<String> itemIds) {
        if (itemIds.size() == 1) {
            favoritesFullListFragment.podcastViewModel.updateFavorite(new PlayableIdentifier(itemIds.get(0), PlayableType.PODCAST), false);
        }
        else if (!itemIds.isEmpty()) {
            HashMap<String, Boolean> map = new HashMap<>();
            for (String desc : itemIds) {
                map.put(desc, false);
            }
            favoritesFullListFragment.podcastViewModel.updateFavorites(map, PlayableType.PODCAST);
        }
        PreferenceStore.storeItems(favoritesFullListFragment.getContext(), PreferenceCategory.PODCAST_FAVORITES.value,
                PodcastFavoritesFullListFragment.class.getSimpleName(), PlayableType.PODCAST, itemIds, favoritesFullListFragment.getOrigin(), false);
    }

    @Override
    public void showRemovedSnackbar(final List<String> itemIds) {

        // Without a view there is nothing to anchor the snackbar, so nothing is shown and
        // snackbarShowing stays unchanged.
        if (getView() == null) {
            return;
        }

        // Set before the snackbar appears; snackbarShown is set separately by the onShown callback
        // below.
        snackbarShowing = true;

        // The count picks the plural form and also fills the format argument, e.g. 3 removed ids
        // select the plural for 3 with 3 inserted.
        final Snackbar snackbar = Snackbar
                .make(getView(), getResources()
                                .getQuantityString(R.plurals.quantity_podcasts_removed_favorites, itemIds.size(), itemIds.size()),
                        Snackbar.LENGTH_LONG
                );

        // Undo restores the removed items and then reloads the list.
        snackbar.setAction(getString(R.string.undo), view -> {
            undoRemoval();
            refreshList();
        });

        snackbar.a(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar transientBottomBar) {
                PodcastFavoritesFullListFragment.this.snackbarShown = true;
            }
        });

        // The listener gets this fragment and the same removed ids that the message counted.
        snackbar.a(new RestoreFavoritesListener(this, itemIds));

        snackbar.n();
    }

    @Override
    public void updateHeader(int countOfItems) {
        setHeaderText(getResources()
                .getQuantityString(R.plurals.quantity_podcasts_numbered, countOfItems, countOfItems));

        // mHeaderButton may be null; when it exists, it becomes visible and its clicks go to
        // onHeaderButtonClicked.
        if (mHeaderButton != null) {
            mHeaderButton.setVisibility(View.VISIBLE);
            mHeaderButton.setOnClickListener(v -> onHeaderButtonClicked());
        }
    }

    @Override
    public ActionModuleFragment createActionModule() {
        // Each button carries a starting tab: 1 for the podcast screen, where PodcastFragment
        // labels tab 1 as Discover, and 3 for the search screen.
        final Bundle discoverBundle = new Bundle();
        discoverBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        final Bundle searchBundle = new Bundle();
        searchBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 3);
        if (TextUtils.isEmpty("EMPTY_PODCAST_FAVORITE")) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }
        final String text = getString(R.string.podcasts_favourites_action_module_text);
        final String secondaryText = getString(R.string.podcasts_favourites_action_module_info);
        final String discoverText = getString(R.string.word_discover);
        final String searchText = getString(R.string.word_search_verb);
        final Bundle arguments = new Bundle();
        // EMPTY_PODCAST_FAVORITE is the id that identifies this module for tracking.
        arguments.putString("ACTION_ID", "EMPTY_PODCAST_FAVORITE");
        arguments.putString("ACTION_TEXT", text);
        arguments.putString("ACTION_TEXT_SECONDARY", secondaryText);
        arguments.putString("ACTION_BUTTON1_TEXT", discoverText);
        arguments.putString("ACTION_BUTTON2_TEXT", searchText);
        arguments.putInt("ACTION_BUTTON1_DESTINATION", R.id.podcastFragment);
        arguments.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        arguments.putBundle("ACTION_NAV_BUNDLE1", discoverBundle);
        arguments.putBundle("ACTION_NAV_BUNDLE2", searchBundle);
        arguments.putInt("ACTION_ICON", R.drawable.ic_fav_green);
        return ActionModuleFragment.newInstance(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add its own items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.your_favorites));

        Logger.tag("f").debug("getAllPodcastFavorites() called");
        // Observing with the view lifecycle owner removes the observer along with the view, and
        // each onViewCreated adds a fresh one.
        podcastViewModel.repository.getAllPodcastFavorites(DisplayType.LIST)
                .observe(getViewLifecycleOwner(), listResource -> {
                    Logger.tag(TAG).debug("observe getPodcastFavourites -> [%s]", listResource);
                    updateList(listResource);
                });
    }

    @Override
    public void updateTitle() {
        setTitle(getString(R.string.your_favorites));
    }

    @Override
    public void onEditRequested(List<String> itemIds) {
        // Edit requests are only logged here.
        Logger.tag(TAG).debug("onEditRequested() with: itemIds = [%s]", itemIds);
    }

    @Override
    public void saveSelection() {
        // The same selection is first stored in PreferenceStore and then applied to the favorite
        // flags through the view model.
        LinkedHashMap<String, Boolean> selection = getSelection();
        PreferenceStore.storeSelection(getContext(), PreferenceCategory.PODCAST_FAVORITES.value,
                PodcastFavoritesFullListFragment.class.getSimpleName(), PlayableType.PODCAST, selection, getOrigin());
        podcastViewModel.updateFavorites(selection, PlayableType.PODCAST);
    }
}
