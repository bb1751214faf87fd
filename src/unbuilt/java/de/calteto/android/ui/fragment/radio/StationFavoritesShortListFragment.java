/*
 * Shows a short preview of the favorite stations and hides itself when there is nothing to show.
 * The fragment observes getStationFavorites(limit), keeps the last non-empty list in playables,
 * and uses updateScreen to show or hide the module, set the title and toggle the footer. Both
 * click handlers lead to openFullList, which tracks the screen and navigates to the full favorites
 * list with a scroll position.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import app.common.core.data.model.Playable;
import app.common.core.data.util.ResourceUtils;
import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;
import app.common.core.tracking.Tracker;
import app.common.core.tracking.TrackingScreen;

import java.util.List;

public class StationFavoritesShortListFragment extends ShortPlayableListFragment {

    public static final String LOG_TAG = StationFavoritesShortListFragment.class.getSimpleName();
    public List<Playable> playables;

    @Override
    public void inject(@NonNull BaseComponent component) {
        ((FragmentComponent) component).inject(this);
    }

    @Override
    public void onRefresh(String changeType) {
        // A refresh only hands the list and title to the player view model once a list has been
        // loaded.
        if (playables != null) {
            playerViewModel.setPlayables(playables);
            playerViewModel.setTitle(title);
        }
    }

    public void showAllClicked() {
        s.a.a.a(LOG_TAG).a("openAll() called");
        openFullList(0);
    }

    public void showAllFooterClicked() {
        s.a.a.a(LOG_TAG).a("footerClick() called");
        // Opens the full list at the last index of the shown list; with 12 items the position is
        // 11. The full list reads it as its scroll position.
        openFullList(playables.size()-1);
    }

    public final void openFullList(int position) {
        // Navigation needs the view to find the NavController; without it nothing is tracked or
        // opened.
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(),
                TrackingScreen.FULL_LIST.screenName,
                StationFavoritesShortListFragment.class.getSimpleName());

        // The list bundle is built with the flag true, where the local and similar short lists
        // pass false, and the scroll position is added to it.
        Bundle bundle = ResourceUtils.createListBundle(systemName, true, title);
        bundle.putInt("BUNDLE_KEY_LIST_SCROLLPOSITION", position);
        Navigation.findNavController(getView()).navigate(R.id.stationFavouritesFragment, bundle, ResourceUtils.getNavOptions());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (playables != null) {
            updateScreen(playables);
        } else {
            hide();
        }
        playbackListener.getStationFavorites(limit).observe(getViewLifecycleOwner(), result -> {
            s.a.a.a(LOG_TAG).a("observe getStationFavorites -> [%s]", result);
            // A failed result or null data hides the whole module.
            if (ResourceUtils.isSuccessful(result) && result.data != null) {
                if (shouldUpdateList(this.playables, result.status)) {

                    // Set only when shouldUpdateList accepts the result.
                    dataLoaded = true;

                    final List<Playable> playables = result.data;
                    // An empty new list hides the module either way: directly here, or in
                    // updateScreen. updateScreen returns before assigning, so this.playables keeps
                    // its old value.
                    if ((this.playables == null || this.playables.isEmpty())
                            && playables.isEmpty()) {
                        hide();
                    } else {
                        updateScreen(playables);
                    }
                }
            } else {
                hide();
            }
        });
    }

    public final void updateScreen(@NonNull List<Playable> playables) {
        if (playables.isEmpty()) {
            hide();
        } else {
            show();

            s.a.a.a(LOG_TAG).d("updateScreen() called with: playables = [%s]", playables);

            setHorizontalScroll(false);

            // The previous list is kept so updateTitle can compare it with the new one.
            final List<Playable> tmp = this.playables;
            this.playables = playables;
            updateTitle(title, playables, tmp);

            // The footer appears only when there are more items than the limit; with limit 5, 6
            // items show it and 5 do not.
            if (playables.size() > limit) {
                showFooter();
            } else {
                hideFooter();
            }
        }
    }

    @Override
    public void setFilter(String filterString) {
        if (adapter != null) {
            adapter.filter = filterString;
        }

        // Filters the stored list, which may still be null if nothing has loaded yet.
        applyFilteredList(playables, filterString, title, true);
    }
}
