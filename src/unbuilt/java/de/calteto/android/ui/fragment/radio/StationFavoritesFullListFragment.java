/*
 * Shows the user's favorite stations as a full, editable list fed by the favorites LiveData from
 * listener. onViewCreated first redraws any list kept in the playables field, then observes the
 * favorites and passes new data to updateScreen whenever shouldUpdateList allows it. updateScreen
 * fills the adapter, picks the empty state or the content, and scrolls to the scrollPosition that
 * restoreArguments read from the saved state. Deleting goes through showDeleteSnackbar: edit mode
 * closes, and the favorites are only unset, through playOrAddSelected, when the snackbar is
 * dismissed without undo. deletePending stays true for the time in between.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;

import app.common.core.data.model.Playable;
import app.common.core.data.util.ResourceUtils;
import app.common.core.tracking.Tracker;
import app.common.core.ui.fragment.ActionModuleFragment;
import app.common.core.ui.fragment.EditablePlayableListFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StationFavoritesFullListFragment extends EditablePlayableListFragment {

    public static final String LOG_TAG = StationFavoritesFullListFragment.class.getSimpleName();
    /**
     * Last list handed to updateScreen. It outlives the view so onViewCreated can redraw at once,
     * and it stays null until the first successful load, which lets the observer tell "never
     * loaded" apart from "loaded but empty".
     */
    public List<Playable> playables;
    /**
     * Read from the saved state under BUNDLE_KEY_LIST_SCROLLPOSITION. Zero means no scrolling,
     * because updateScreen only scrolls for values above zero; the short list's footer passes its
     * last index here.
     */
    public int scrollPosition = 0;

    @Override
    public void updateTitle() {
        setToolbarTitle(getString(R.string.your_favorites));
    }

    @Override
    public void updateSelectionTitle() {
        // The selection count picks the title: with 3 selected the plural string is formatted with
        // 3, and with 0 it falls back to Edit.
        int selectedCount = adapter.getSelectedItems().size();

        // If nothing is selected anymore then revert back to the Edit label
        String newTitle = selectedCount == 0 ? getString(R.string.edit) :
                getResources().getQuantityString(R.plurals.quantity_items_selected, selectedCount, selectedCount);
        setToolbarTitle(newTitle);
        // Rebuilds the options menu so its items follow the new selection; the check avoids a
        // crash while detached from an activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void addSelectedToPlaylist() {
        // Entries come from getFavoriteEntries. They are tracked first with the flag true and then
        // handed to the listener to be stored.
        LinkedHashMap<String, Boolean> entries = getFavoriteEntries();

        Tracker.trackFavoritesUpdate(getContext(), trackingSource,
                StationFavoritesFullListFragment.class.getSimpleName(), PlayableType.STATION, entries, true);

        listener.updateFavorites(entries, PlayableType.STATION);
    }

    @Override
    public ActionModuleFragment createActionModule() {

        // Here we pass two bundles to a module button.
        // The first describes the destination to open if user presses the first button,
        // the second one describes the second button's target.
        Bundle bundle1 = new Bundle();
        // Both button targets get the same initial tab index 1 under BUNDLE_KEY_INITIAL_TAB;
        // StationFragment, for one, reads an initial tab and selects it in its pager.
        bundle1.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        String actionId = "EMPTY_STATION";
        if (TextUtils.isEmpty(actionId)) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }
        String actionText = getString(R.string.stations_favourites_action_module_text);
        String actionTextSecondary = getString(R.string.stations_favourites_action_module_info);
        String actionButton1Text = getString(R.string.word_discover);
        String actionButton2Text = getString(R.string.word_search_verb);

        Bundle arguments = new Bundle();
        arguments.putString("ACTION_ID", actionId);
        arguments.putString("ACTION_TEXT", actionText);
        arguments.putString("ACTION_TEXT_SECONDARY", actionTextSecondary);
        arguments.putString("ACTION_BUTTON1_TEXT", actionButton1Text);
        arguments.putString("ACTION_BUTTON2_TEXT", actionButton2Text);
        // Button 1 navigates to radioFragment with ACTION_NAV_BUNDLE1 and button 2 to
        // searchFragment with ACTION_NAV_BUNDLE2, so each destination id pairs with the bundle of
        // the same number.
        arguments.putInt("ACTION_BUTTON1_DESTINATION", R.id.radioFragment);
        arguments.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        arguments.putBundle("ACTION_NAV_BUNDLE1", bundle1);
        arguments.putBundle("ACTION_NAV_BUNDLE2", bundle2);
        arguments.putInt("ACTION_ICON", R.drawable.ic_fav_green);
        return ActionModuleFragment.newInstance(arguments);
    }

    @Override
    public void showDeleteSnackbar(final List<String> items) {
        // The snackbar needs a parent view. Without one the method returns early, so no snackbar
        // appears and the items are not removed.
        if (getView() == null) {
            return;
        }

        // Edit mode ends before the snackbar shows, so the selection UI is gone while the user can
        // still undo.
        closeEditMode();

        final Snackbar snackbar = Snackbar.make(getView(), getString(R.string.stations_favorites_snackbar_delete), Snackbar.LENGTH_LONG);
        // Undo reloads the list and then lets the base class react through onUndoDelete; the
        // stored favorites were never changed at this point.
        snackbar.setAction(getString(R.string.undo), view -> {
            reloadList();
            onUndoDelete();
        });
        // This first callback only sets the pending flag; the second callback below does the
        // actual work on dismissal.
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar transientBottomBar) {

                // Mark the delete as pending until the snackbar is dismissed
                deletePending = true;
            }
        });
        BaseTransientBottomBar.BaseCallback<Snackbar> cb = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {

                // In any case reload the list
                reloadList();

                switch(event) {
                    case BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION:

                        // The undo action was pressed

                        // No-op, as we reloaded the list data above
                        break;
                    default:

                        // The snackbar was dismissed without the undo action

                        // The delete was confirmed, so remove the items and track it
                        playOrAddSelected(items);

                        Tracker.trackFavoritesRemoval(
                                snackbar.getContext(),
                                trackingSource,
                                StationFavoritesFullListFragment.class.getSimpleName(), PlayableType.STATION, items, getTrackingLabel(LOG_TAG), false);

                        // The flag is cleared before the refresh. The dismissal can come after the
                        // view is gone, so in that case the list is only invalidated instead of
                        // reloaded.
                        deletePending = false;
                        if (getView() == null) {
                            invalidateList();
                        } else {
                            reloadList();
                        }

                        break;
                }
            }
        };
        snackbar.addCallback(cb);
        snackbar.show();
    }

    @Override
    public void updateHeader(int size) {
        // With size 5 the header reads the plural string for 5, next to an Edit label. The edit
        // button's click listener is set again on each call and always starts edit mode.
        setHeader(getResources().getQuantityString(R.plurals.quantity_stations_numbered, size, size),
                getString(R.string.edit));

        editButton.setOnClickListener(view -> {
            startEditMode();
        });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        updateTitle();
        // Redraws the list kept from an earlier view before observing, so a recreated view shows
        // data without waiting for the LiveData.
        if (playables != null) {
            updateScreen(playables);
        }
        prepareList();
        listener.getStationFavorites().observe(getViewLifecycleOwner(), result -> {
            s.a.a.a(LOG_TAG).d("observe getStationFavorites -> [%s]", result);
            if (ResourceUtils.isSuccessful(result)) {
                final List<Playable> playables = result.data;
                // shouldUpdateList weighs the current list against the result status. Only if it
                // agrees is the list reset and redrawn with the new data.
                if (shouldUpdateList(this.playables, result.status, false)) {
                    resetList();
                    updateScreen(playables);
                }
            } else {
                // On a failed result, the empty state shows only when nothing is displayed and
                // nothing was ever loaded, so an existing list stays visible after an error.
                if (adapter.getItemCount() == 0
                        && this.playables == null) {
                    showEmptyState();
                }
            }
        });
        finishViewSetup();
    }

    public final void updateScreen(@NonNull List<Playable> playables) {
        s.a.a.a(LOG_TAG).d("updateScreen() with: playables = [%s]", playables);
        // Stored first so that applyFilter and a later view recreation work on this same list.
        this.playables = playables;
        // The adapter's items are replaced completely and then redrawn in full with
        // notifyDataSetChanged.
        adapter.items.clear();
        adapter.items.addAll(playables);
        adapter.notifyDataSetChanged();

        if (playables.isEmpty()) {
            showEmptyState();
        } else {
            showContent(playables);
            // Only a positive position scrolls; the default 0 leaves the list at the top.
            if (scrollPosition > 0) {
                mRecyclerView.g(scrollPosition);
            }
        }
    }

    @Override
    public void applyFilter(String filterString) {
        // The adapter filter is only set if the adapter exists, but showFilteredList is always
        // called with the stored list.
        if (adapter != null) {
            adapter.filter = filterString;
        }

        showFilteredList(playables, filterString, getString(R.string.your_favorites));
    }

    @Override
    public void playOrAddSelected(List<String> ids) {
        // One id is unset with setFavorite. Two or more go into a map of id to false for a single
        // updateFavorites call, which also merges duplicate ids. An empty list does nothing.
        if (ids.size() == 1) {
            listener.setFavorite(ids.get(0), false, PlayableType.STATION);
        } else if (!ids.isEmpty()) {
            Map<String, Boolean> entries = new HashMap<>();
            for (String id : ids) {
                entries.put(id, false);
            }
            listener.updateFavorites(entries, PlayableType.STATION);
        }
    }

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        // Without a bundle, scrollPosition keeps its current value. A bundle without the key
        // yields 0 from getInt.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("BUNDLE_KEY_LIST_SCROLLPOSITION");
        }
    }
}
