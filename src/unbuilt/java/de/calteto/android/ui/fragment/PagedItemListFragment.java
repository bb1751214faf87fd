/*
 * Drives a paged item adapter from a Resource-wrapped PagedList. onListStateChanged shows loading
 * placeholders while the adapter is empty, submits successful pages unless the fragment is
 * blocked, and shows the empty view on NOT_FOUND. The last successful list is kept in pagedList,
 * so submitPagedList can hand it to the adapter again later. Playback state and the loading flag
 * are forwarded to the same adapter.
 */
package de.calteto.android.ui.fragment;

import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.paging.PagedList;

import app.base.core.adapter.ItemAdapter;
import app.base.core.data.state.Resource;
import app.base.core.uimodel.Placeholders;
import app.base.core.util.common.module.ModuleUtils;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.UiListItem;

/**
 * PagedItemListFragment
 */

public abstract class PagedItemListFragment extends ItemListFragment
{
    public ItemAdapter adapter;
    public PagedList<UiListItem> pagedList;

    @Override
    public void clearAdapter()
    {
        // The adapter is dropped only while nothing has loaded yet; once loaded is set, it is
        // kept.
        if (adapter != null && !loaded)
        {
            adapter.observers.clear();
            adapter = null;
        }
    }

    public final void showPlaceholders()
    {
        // Without a view nothing is submitted. The number of placeholder rows comes from an
        // integer resource.
        if (getView() != null)
        {
            adapter.submitList(
                    Placeholders.create(
                            getResources().getInteger(R.integer.number_of_placeholders_in_full_list),
                            DisplayType.LOADING_LIST)
            );
        }
    }

    public void submitPagedList()
    {
        if (pagedList != null)
        {
            adapter.submitList(pagedList);
        }
    }

    public void onListStateChanged(final Resource<PagedList<UiListItem>> listState)
    {
        if (ModuleUtils.shouldShowPlaceholders(listState.status, adapter.isEmpty()))
        {
            clearLoading();
            showPlaceholders();
            return;
        }

        if (ModuleUtils.isSuccess(listState))
        {
            // The page is stored even while blocked, so a later submitPagedList call can still
            // show it. When not blocked, markPending flags playback as pending before the list
            // goes to the adapter.
            pagedList = listState.data;
            if (isNotBlocked())
            {
                clearLoading();
                markPending();
                submitPagedList();
            }
        }
        else if (listState.status == Resource.Status.NOT_FOUND)
        {
            showEmpty();
        }
    }

    /**
     * Passes the updated {@link PlaybackStateCompat} on to the adapter
     *
     * @param newState the updated state
     */
    @Override
    public void updatePlaybackState(PlaybackStateCompat newState)
    {
        adapter.onPlaybackStateChanged(newState);
    }

    @Override
    public void refreshAdapter()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only checks the title while the adapter has no header yet
     *
     * @param info pair consisting of title and subtitle
     */
    @Override
    public void onInfoUpdated(final Pair<String, String> info)
    {
        ItemAdapter adapter = this.adapter;
        final String title = info.first;
        final String subtitle = info.second;
        if (adapter.header == null)
        {
            TextUtils.isEmpty(title);
        }
    }

    @Override
    public void setLoading(final boolean loading)
    {
        final ItemAdapter adapter = this.adapter;
        // Only a real change triggers notifyDataSetChanged, so repeated calls with the same value
        // cause no rebind.
        if (loading != adapter.loading)
        {
            adapter.loading = loading;
            adapter.notifyDataSetChanged();
        }
    }
}
