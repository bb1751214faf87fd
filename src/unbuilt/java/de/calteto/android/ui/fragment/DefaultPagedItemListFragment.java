/*
 * Supplies a ListItemAdapter built from the context and this fragment alone, with every other
 * argument null, and stores it in the inherited adapter field as well as returning it.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.adapter.ListItemAdapter;

public abstract class DefaultPagedItemListFragment extends PagedItemListFragment {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {

        final Context context = requireContext();
        adapter = new ListItemAdapter(context, null, null, null, this, null, null, null);
        return adapter;
    }
}
