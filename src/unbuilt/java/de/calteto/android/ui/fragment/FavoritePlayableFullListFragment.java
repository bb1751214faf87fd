/*
 * Lists favorited playables and turns unfavoriting into removal from the list, by one of two
 * paths. While changes are pending, onFavoriteChanged and onFavoriteChangeReverted keep
 * pendingFavorites and the adapter's selectedIds in step, and onPause removes all pending items in
 * one call. onFavoriteRemoved acts only when nothing is pending: it moves every selected row into
 * removedItems, drops those rows from the list and reports their ids.
 */
package de.calteto.android.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.UiListItem;

import i.b.a.a.UiListAdapter;
import i.b.a.g.a.PlayableIdentifier;
import i.b.a.o.q.FavoriteListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A fragment to show all favorited playables
 */
public abstract class FavoritePlayableFullListFragment extends OrderableItemListFragment implements FavoriteListener {

    /**
     * A set, so changing the same playable twice stays a single entry; onPause empties it after
     * each flush.
     */
    public Set<PlayableIdentifier> pendingFavorites = new HashSet<>();

    @NonNull
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new UiListAdapter(getContext(), this, this, this, this, this, null, null);
        return adapter;
    }

    @Override
    public void onFavoriteChanged(final @NonNull Favoriteable item, boolean favorite) {
        // Both favoriting and unfavoriting add the id here; the favorite flag is not read.
        pendingFavorites.add(item.getIdentifier());
        adapter.selectedIds.add(item.getIdentifier().id);
    }

    @Override
    public void onFavoriteChangeReverted(final @NonNull Favoriteable item) {
        pendingFavorites.remove(item.getIdentifier());
        adapter.removeSelectedId(item.getIdentifier().id);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!pendingFavorites.isEmpty()) {
            // Identifiers are turned into plain id strings, which is the form removeItems takes.
            List<String> uniqueIds = new ArrayList<>();
            for (PlayableIdentifier id : pendingFavorites) {
                uniqueIds.add(id.id);
            }

            // removeItems runs even without an adapter; only the selection cleanup needs one.
            removeItems(uniqueIds);
            if (adapter != null) {
                for (PlayableIdentifier id : pendingFavorites) {
                    adapter.removeSelectedId(id.id);
                }
            }
            pendingFavorites.clear();
        }
    }

    @Override
    public void onFavoriteAdded(@NonNull Favoriteable item) {
        //intentionally empty
    }

    @Override
    public void onFavoriteRemoved(@NonNull Favoriteable favoriteable) {
        // Skipped while pendingFavorites has entries, leaving those to the batch removal in
        // onPause.
        if (this.adapter != null && pendingFavorites.isEmpty()) {
            UiListAdapter mainAdapter = this.adapter;
            List<String> ids = mainAdapter.getSelectedIds();
            mainAdapter.removedItems.clear();

            // Keys are indices in the list before removal. For example, selected rows at 0 and 2
            // of three give keys 0 and 2 and leave one row.
            for (int i = 0; i < mainAdapter.items.size(); i++) {
                final UiListItem item = mainAdapter.items.get(i);
                if (ids.contains(item.getId())) {
                    mainAdapter.removedItems.put(i, mainAdapter.items.get(i));
                }
            }

            if (!mainAdapter.removedItems.isEmpty()) {
                mainAdapter.items.removeAll(mainAdapter.removedItems.values());
                mainAdapter.notifyDataSetChanged();
                if (mainAdapter.listener != null) {
                    mainAdapter.listener.updateEmptyState();
                }
            }

            // The selection is read again after the rows are gone and is cleared only last, so
            // both calls get the same ids.
            removeItems(this.adapter.getSelectedIds());
            onItemsRemoved(this.adapter.getSelectedIds());
            this.adapter.selectedIds.clear();
        }
    }
}
