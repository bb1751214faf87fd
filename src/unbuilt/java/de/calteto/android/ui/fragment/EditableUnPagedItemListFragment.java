/*
 * Adds edit mode and bulk deletion to a non-paged list fragment, keeping its shared state in the
 * adapter. In the adapter, selectedIds holds the chosen ids, items the visible rows, and
 * removedItems maps each row taken out by the last delete to its former index. The delete menu
 * action reports the selected ids through onItemsRemoved, then moves matching rows from items into
 * removedItems so that restoreItemPositions can put them back. Edit-mode UI goes through
 * editModeController, which gets the adapter in onViewCreated. Whenever the list ends up empty,
 * the empty state is shown and edit mode is refreshed.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import i.b.a.o.p.EditModeController;
import i.b.a.o.p.EditableListCallbacks;
import i.b.a.o.p.ListChangeListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An abstract edit/bulk-delete enabled fragment with non-paged items
 */
public abstract class EditableUnPagedItemListFragment extends UnPagedItemListFragment
        implements ListChangeListener, EditableListCallbacks {

    /**
     * Created with the fragment and used by every edit-mode method here; it is handed the adapter
     * in onViewCreated and again in onItemAdded.
     */
    public final EditModeController editModeController = new EditModeController();

    @Override
    public void enterEditMode() {
        editModeController.enter(this);
    }

    @Override
    public final void refreshEditMode() {
        editModeController.refresh(this, this);
    }

    /**
     * Inserts the previously removed items back to the list at their former positions.
     */
    public void restoreItemPositions() {
        // Restoring into an empty list first enters edit mode again, so the returning rows appear
        // in it.
        if (adapter.getItemCount() == 0) {
            enterEditMode();
        }
        for (Map.Entry<Integer, UiListItem> entry : adapter.removedItems.entrySet()) {
            // Each saved index is capped at the current size so add cannot go out of range. For
            // example, with keys 1 and 4 saved and 2 rows left, key 1 goes in at index 1 and then
            // key 4 at min(4, 3) = 3. Indices are only exact when keys are visited in ascending
            // order.
            int position = Math.min(entry.getKey(), adapter.items.size());
            adapter.items.add(position, entry.getValue());
        }
        adapter.notifyDataSetChanged();
        // Cleared after the rows are back so a second call cannot insert the same rows twice.
        adapter.removedItems.clear();
        updateItemCount(adapter.getItemCount());
    }

    @Override
    public void onItemDeleted(final String id) {
        // The id leaves the selection before the removal is reported, so the deleted item is no
        // longer counted as selected.
        adapter.removeSelectedId(id);
        onItemsRemoved(Collections.singletonList(id));
    }

    @Override
    public void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            showEmptyState();
            refreshEditMode();
        } else {
            updateItemCount(adapter.getItemCount());
        }
    }

    @Override
    public void resetSelection() {
        // Ends selection mode in both the controller and the adapter; the full rebind redraws
        // every row without selection marks.
        editModeController.reset(this, this);
        adapter.setSelectionMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // The controller's items are inflated before the superclass adds its own.
        editModeController.inflateMenu(menu, inflater, adapter);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.deleteAction:
                // Selection mode ends first, but selectedIds is left intact; the report and the
                // row removal below still read it.
                resetSelection();
                List<String> selectedIds = adapter.getSelectedIds();
                if (!selectedIds.isEmpty()) {
                    onItemsRemoved(selectedIds);
                }
                // keep the removed items with their positions so they can be restored
                adapter.removedItems.clear();
                Iterator<UiListItem> iterator = adapter.getItems().iterator();
                // position counts every row of the original list, removed ones included, so each
                // key is the row's index before deletion. For example, deleting rows 1 and 3 of
                // five stores keys 1 and 3 and leaves three rows.
                int position = 0;
                while (iterator.hasNext()) {
                    UiListItem listItem = iterator.next();
                    // Each row is scanned against every selected id. The break stops at the first
                    // match, so a duplicated id removes its row only once.
                    for (int i = 0; i < adapter.selectedIds.size(); i++) {
                        if (adapter.selectedIds.get(i).equals(listItem.getId())) {
                            // Removing through the iterator keeps the walk valid while the list
                            // shrinks.
                            iterator.remove();
                            adapter.removedItems.put(position, listItem);
                            break;
                        }
                    }
                    position++;
                }
                // Cleared only after the loop, because the loop matches rows against it.
                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    // everything deleted, show empty screen
                    showEmptyState();
                    refreshEditMode();
                } else {
                    updateItemCount(adapter.getItemCount());
                }
                break;
        }
        // Every item, deleteAction included, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is bound before loading starts. Afterwards, any playableList already held
        // is handed to onPlayablesLoaded at once; a null list means nothing is replayed.
        editModeController.bind(this, adapter);
        loadItems();
        List<Playable> playables = this.playableList;
        if (playables != null) {
            onPlayablesLoaded(playables);
        }
    }

    @Override
    public void onItemAdded(final String id, final String title, final String subtitle) {
        // With no adapter, the id is not recorded and the controller is not rebound.
        if (adapter != null) {
            adapter.selectedIds.add(id);
            editModeController.bindAdapter(this, adapter);
        }
    }

    @Override
    public void setEditing(final boolean active) {
        super.setEditing(active);
        // Only an actual change of the flag triggers the full rebind, so repeated calls with the
        // same value redraw nothing.
        if (active != adapter.editing) {
            adapter.editing = active;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(final String id) {
        // Intentionally empty
    }

}
