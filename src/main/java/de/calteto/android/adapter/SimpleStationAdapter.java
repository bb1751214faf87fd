/*
 * An ArrayAdapter of alarm station items whose row ids are their station ids, so the ids follow
 * the items rather than their positions.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import de.calteto.android.viewmodel.AlarmStationListViewModel;

/**
 * Lists stations by name; a row's id is its station id.
 */
public class SimpleStationAdapter extends ArrayAdapter<AlarmStationListViewModel.SimpleStationItem> {

    public SimpleStationAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter's own getItemId returns the position; this one returns the item's station
        // id.
        return getItem(position).getStationId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
