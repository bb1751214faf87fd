/*
 * Shows a list of stations as a horizontally scrolling row nested inside one cell of an outer
 * list. The constructor wires a child RecyclerView once, with its own adapter and horizontal
 * layout manager. Each bindView then replaces the adapter's contents with the new item's stations,
 * so the same nested list is reused across bindings.
 */
package de.calteto.android.recyclerview.holders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.HorizontalListItem;

public class HorizontalListViewHolder extends BaseViewHolder {

    public static final String TAG = HorizontalListViewHolder.class.getSimpleName();
    public SimplePlayableAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    public RecyclerView mRecView;

    public HorizontalListViewHolder(PlayableActionListener playActionListener, View itemView, OnItemClickListener onItemClickListener) {
        super(playActionListener, itemView);

        // The nested adapter gets the same play and click listeners as this holder, so taps inside
        // the row reach the outer screen's handlers.
        mAdapter = new SimplePlayableAdapter(itemView.getContext(), playActionListener, onItemClickListener);

        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        mRecView.setLayoutManager(mLayoutManager);
        mRecView.setAdapter(mAdapter);
    }

    @Override
    public void disconnect() {
        //do nothing
    }

    @Override
    public void bindView(Item item, int position) {
        // The cast throws ClassCastException if any item other than a HorizontalListItem is bound
        // here.
        HorizontalListItem stationsItem = (HorizontalListItem) item;

        mAdapter.replaceWithStations(stationsItem.getStations(), stationsItem.getSectionType(), null, null);
    }
}
