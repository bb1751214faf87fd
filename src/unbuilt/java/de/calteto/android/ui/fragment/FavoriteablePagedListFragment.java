/*
 * Paged list that tracks each favorite toggle and writes it straight to playableViewModel, one
 * item at a time. Adding and removing a favorite run the same two steps with the flag flipped. The
 * per-change hooks are final and empty, so subclasses cannot collect changes for later.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.models.Favoriteable;

import i.b.a.a.DefaultPagedAdapter;
import i.b.a.n.Tracker;
import i.b.a.o.q.FavoriteListener;

public abstract class FavoriteablePagedListFragment extends DefaultPagedItemListFragment implements FavoriteListener {

    public static final String TAG = FavoriteablePagedListFragment.class.getSimpleName();

    @NonNull
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        final Context context = requireContext();
        // The adapter is stored in pagedAdapter as well as returned. requireContext throws if the
        // fragment is not attached.
        pagedAdapter = new DefaultPagedAdapter(context, null, null, this, this, null, null, null);
        return pagedAdapter;
    }

    @Override
    public void onFavoriteRemoved(@NonNull Favoriteable item) {
        // The tracking event is sent before the state change, with false marking a removal.
        Tracker.trackFavorite(getContext(), screenName, this.getClass().getSimpleName(),
                item.getIdentifier(), getTrackingSource(TAG), false);

        playableViewModel.setFavoriteState(item.getIdentifier(), false);

    }

    @Override
    public void onFavoriteAdded(@NonNull Favoriteable item) {
        Tracker.trackFavorite(getContext(), screenName, this.getClass().getSimpleName(),
                item.getIdentifier(), getTrackingSource(TAG), true);

        playableViewModel.setFavoriteState(item.getIdentifier(), true);
    }

    @Override
    public final void onFavoriteChanged(@NonNull Favoriteable item, boolean favorite) {

    }

    @Override
    public final void onFavoriteChangeReverted(@NonNull Favoriteable item) {
    }
}
