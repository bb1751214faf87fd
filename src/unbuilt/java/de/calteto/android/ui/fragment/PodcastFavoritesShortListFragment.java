/*
 * Shows a limited carousel of favorite podcasts and can open the full favorites list.
 * onViewCreated sets the title, observes getPodcastFavorites with the fragment's limit, and keeps
 * the LiveData in listLiveData so onDestroyView can detach dataSource from it. Item clicks open
 * the detail of one item. navigateToFullList, called from the show-all button in the view binding,
 * records the screen and navigates with a scroll position.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;

import shared.tools.util.AppUtils;

import app.core.main.inject.AppComponent;
import app.core.main.inject.ComponentProvider;
import app.core.main.prefs.PreferenceCategory;
import app.core.main.prefs.PreferenceStore;
import app.core.main.viewmodel.PlayableListViewModel;

import logs.core.Logger;

public class PodcastFavoritesShortListFragment extends PlayableShortListFragment {

    public static final String TAG = PodcastFavoritesShortListFragment.class.getSimpleName();

    @Override
    public void inject(ComponentProvider componentProvider) {
        ((AppComponent) componentProvider).inject(this);
    }

    @Override
    public void onDestroyView() {
        // Either field may still be null if the view is destroyed before they are set.
        if (listLiveData != null && dataSource != null) {
            listLiveData.removeObserver(dataSource);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateTitle(title);

        PlayableListViewModel viewModel = this.viewModel;
        int limit = this.limit;

        Logger.tag("l").debug("getPodcastFavorites() called with limit = [%d]", limit);
        // Each listResource goes to onListDataChanged with false as the second argument.
        listLiveData = viewModel.repository.getPodcastFavorites(DisplayType.CAROUSEL, limit);
        listLiveData.observe(getViewLifecycleOwner(), listResource -> {
            Logger.tag(TAG).debug("observe getPodcastFavorites -> [%s]", listResource);
            onListDataChanged(listResource, false);
        });

        observeModuleData();
    }

    @Override
    public void onItemClicked(MediaIdentifier itemId) {
        if (adapter != null) {
            // Records the clicked item on the adapter before opening its detail.
            adapter.clickedItem = itemId;
        }
        // No identifier list is passed, only the clicked item and the list title.
        openDetail(null, itemId, title, true);
    }

    @Override
    public void onSelectionChanged(String selectedColumn) {
    }

    public final void navigateToFullList(int position) {
        // Without a view there is nothing to navigate from, so the call does nothing.
        if (getView() != null) {
            PreferenceStore.storeScreen(getContext(), PreferenceCategory.FULL_LIST.value,
                    PodcastFavoritesShortListFragment.class.getSimpleName());
            Bundle bundle = AppUtils.createListBundle(systemName, title);
            // The position lets the full list open scrolled to an item; the show-all button passes
            // 0.
            bundle.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", position);
            l_2.j_2.E0(getView())
                    .f(R.id.podcastFavouritesFragment,
                            bundle,
                            AppUtils.getNavOptions());
        }
    }
}
