/*
 * Shows the full list of favorite stations and lets the user play, select and delete them.
 * onViewCreated observes the repository's favorites, and each emission goes to submitListData
 * before the content view is shown. Item-count changes update the header and wire its button to
 * edit mode. onItemsRemoved shows an undo snackbar with a DeleteUndoListener holding the removed
 * ids, while the static removeFavorites clears the favorite flags through the view model and
 * records the removal in PreferenceStore. onPlaybackStateChanged keeps the adapter's current state
 * and media id in step and pushes one payload to the rows that need redrawing.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Identifiable;
import de.calteto.android.domain.models.PlaybackStateCompatExt;

import app.core.shared.adapter.ItemListAdapter;
import app.core.shared.adapter.item.payload.ItemUpdates;
import app.core.shared.helper.PlaybackStateUtils;
import app.core.shared.state.PreferenceCategory;
import app.core.shared.state.PreferenceStore;
import app.core.shared.ui.fragment.ActionModuleFragment;
import app.core.shared.ui.fragment.DeleteUndoListener;
import app.core.shared.ui.fragment.FullListFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class StationFavoritesFullListFragment extends FullListFragment {

    public static final String TAG = StationFavoritesFullListFragment.class.getSimpleName();

    /**
     * Unfavorites the given stations and records the change.
     */
    public static void removeFavorites(StationFavoritesFullListFragment fragment, List<String> stationIds) {
        if (stationIds.size() == 1) {
            fragment.viewModel.setFavorite(new PlayableIdentifier(stationIds.get(0), PlayableType.STATION), false);
        } else if (!stationIds.isEmpty()) {
            HashMap<String, Boolean> favoriteStates = new HashMap<>();
            for (String stationId : stationIds) {
                favoriteStates.put(stationId, Boolean.FALSE);
            }
            fragment.viewModel.setFavorites(favoriteStates, PlayableType.STATION);
        }
        PreferenceStore.storeRemovedFavorites(fragment.getContext(), PreferenceCategory.STATION_FAVORITES.key,
                StationFavoritesFullListFragment.class.getSimpleName(), PlayableType.STATION, stationIds,
                fragment.getTrackingSource(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.your_favorites));

        r.a.a.a("f").k("getStationFavorites() called");
        // Each emission replaces the list data and then switches to the content view.
        viewModel.repository.getStationFavorites(DisplayType.LIST).observe(getViewLifecycleOwner(), resource -> {
            r.a.a.a(TAG).k("observe getStationFavorites -> [%s]", resource);
            submitListData(resource);

            showListContent();
        });

        finishListSetup();
    }

    @Override
    public ActionModuleFragment createEmptyStateModule() {

        // There is one bundle per action button, passed below as ACTION_NAV_BUNDLE1 and
        // ACTION_NAV_BUNDLE2, and both carry the same initial-tab value of 1.
        final Bundle args1 = new Bundle();
        args1.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        final Bundle args2 = new Bundle();
        args2.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        if (TextUtils.isEmpty("EMPTY_STATION_FAVORITE")) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }

        final String actionText = getString(R.string.stations_favourites_action_module_text);
        final String actionTextSecondary = getString(R.string.stations_favourites_action_module_info);
        final String button1Text = getString(R.string.word_discover);
        final String button2Text = getString(R.string.word_search_verb);

        // The module is keyed by its ACTION_ID string; button 1 targets radioFragment and button 2
        // searchFragment, each with its own tab bundle.
        final Bundle moduleArgs = new Bundle();
        moduleArgs.putString("ACTION_ID", "EMPTY_STATION_FAVORITE");
        moduleArgs.putString("ACTION_TEXT", actionText);
        moduleArgs.putString("ACTION_TEXT_SECONDARY", actionTextSecondary);
        moduleArgs.putString("ACTION_BUTTON1_TEXT", button1Text);
        moduleArgs.putString("ACTION_BUTTON2_TEXT", button2Text);
        moduleArgs.putInt("ACTION_BUTTON1_DESTINATION", R.id.radioFragment);
        moduleArgs.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        moduleArgs.putBundle("ACTION_NAV_BUNDLE1", args1);
        moduleArgs.putBundle("ACTION_NAV_BUNDLE2", args2);
        moduleArgs.putInt("ACTION_ICON", R.drawable.ic_fav_green);

        return ActionModuleFragment.newInstance(moduleArgs);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat update) {
        final ItemListAdapter adapter = itemAdapter;

        r.a.a.a("l").a("setCurrentPlaybackUpdate() called with: update = [%s]", update);
        // Updates without a media id, or with an empty one, are dropped without touching the
        // adapter.
        MediaIdentifier mediaIdentifier = PlaybackStateCompatExt.getMediaIdentifier(update);
        if (mediaIdentifier != null && !TextUtils.isEmpty(mediaIdentifier.id)) {
            String mediaId = mediaIdentifier.id;
            // Work is done only when something changed: no state stored yet, a different state
            // code, or a different media id. A repeated update for the same id and state stops
            // here.
            if (adapter.currentPlaybackState == null
                    || update.getState() != adapter.currentPlaybackState.getState()
                    || !mediaId.equals(adapter.currentMediaId)) {
                // The new state is stored even when it is not active, so the next comparison runs
                // against it; currentMediaId only moves for active states.
                adapter.currentPlaybackState = update;
                if (PlaybackStateUtils.isActiveState(update.getState())) {
                    if (adapter.currentMediaId != null || mediaId != null) {
                        Object payload = ItemUpdates.INSTANCE.createPayload(adapter.context, adapter.displayType,
                                adapter.listSource, adapter.currentPlaybackState, mediaId, adapter.showProgress, -1);
                        for (int position = 0; position < adapter.items.size(); position++) {
                            Identifiable item = adapter.items.get(position);
                            // refresh the rows whose playback indicator may have changed
                            if (adapter.currentPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED && adapter.currentPlaybackState.getState() != PlaybackStateCompat.STATE_STOPPED
                                    || item != null
                                    && (Objects.equals(item.getId(), mediaId)
                                    || adapter.specialMediaIdentifier != null
                                    && !Objects.equals(item.getId(), adapter.specialMediaIdentifier.id))) {
                                // Rows are redrawn whenever the state is neither paused nor
                                // stopped, which covers every row. Otherwise a row is redrawn only
                                // if it is non-null and its id equals the new media id or, once a
                                // specialMediaIdentifier is set, differs from that id. Example:
                                // paused on "s2" with special id "s1" redraws "s2" and every other
                                // row except "s1".
                                adapter.notifyItemChanged(position, payload);
                            }
                        }
                    }
                    // This is set after the loop, so the pass above ran while currentMediaId still
                    // held the previous id.
                    adapter.currentMediaId = mediaId;
                }
            }
        }
    }

    @Override
    public void onItemCountChanged(int itemCount) {
        // The count both picks the plural form and fills in the number, so 1 and 3 select
        // different forms and each shows its own value.
        final String quantityStations = getResources().getQuantityString(R.plurals.quantity_stations_numbered, itemCount, itemCount);
        setHeaderText(quantityStations);

        // The header button may be absent. When present it is shown, and its click listener is
        // replaced on each count change, so one listener starts edit mode.
        if (mHeaderButton != null) {
            mHeaderButton.setVisibility(View.VISIBLE);
            mHeaderButton.setOnClickListener(v -> {
               startEditMode();
            });
        }
    }

    @Override
    public void onDeleteSelected() {
        // The same selection map is recorded for tracking and handed to setFavorites, so its
        // Boolean values become the new favorite states of the selected ids.
        LinkedHashMap<String, Boolean> selectedIds = getSelectedItems();
        PreferenceStore.storeSelectionChange(getContext(),
                PreferenceCategory.STATION_FAVORITES.key,
                StationFavoritesFullListFragment.class.getSimpleName(),
                PlayableType.STATION,
                selectedIds,
                getTrackingSource());

        viewModel.setFavorites(selectedIds, PlayableType.STATION);
    }

    @Override
    public void onItemsRemoved(final List<String> favoritesToRemove) {
        // Without a view the snackbar has nothing to attach to, so the removal gets no undo
        // prompt.
        if (getView() == null) {
            return;
        }

        // Marks a delete as pending before the snackbar appears.
        pendingDelete = true;

        final Snackbar snackbar = Snackbar.j(getView(), getString(R.string.stations_favorites_snackbar_delete)
                , Snackbar.LENGTH_LONG);
        // Undo restores the removed items first and then reloads the list.
        snackbar.l(getString(R.string.undo), v -> {
            undoRemoval();
            reloadList();
        });

        // This callback only sets snackbarDismissed; the ids themselves travel in the
        // DeleteUndoListener registered next.
        snackbar.a(new BaseTransientBottomBar.g_2() {
            @Override
            public void b(final Object transientBottomBar) {
                snackbarDismissed = true;
            }
        });
        snackbar.a(new DeleteUndoListener(this, favoritesToRemove));
        snackbar.n();
    }

    @Override
    public void onPlayRequested(final MediaIdentifier mediaIdentifier) {
        if (itemAdapter != null) {
            itemAdapter.specialMediaIdentifier = mediaIdentifier;
        }

        String listTitle = title;

        // An empty title falls back to the same "your favorites" string the toolbar uses.
        if (TextUtils.isEmpty(listTitle)) {
            listTitle = getString(R.string.your_favorites);
        }

        startPlayback(playableId, mediaIdentifier, listTitle, true);
    }

    @Override
    public void resetTitle() {
        setToolbarTitle(getString(R.string.your_favorites));
    }

    @Override
    public void onEditRequested(final List<String> itemIds) {
        r.a.a.a(TAG).k("onEditRequested() with: itemIds = [%s]", itemIds);
    }

}
