/*
 * Adds an edit mode to a paged item list, in which the user marks items and deletes them through
 * an options-menu action. The EditModeController drives the menu, the selection binding and the
 * delete action's state, while the adapter tracks marked and checked ids. Menu deletion,
 * deleteItem and the pendingIds flush in onPause each remove ids from the adapter and hand ids to
 * deleteItems. onResourceUpdated turns loaded resources into placeholders, the paged list or the
 * empty display.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;
import de.calteto.android.domain.models.UiListItem;

import e.v.j_2;

import app.common.core.adapter.DeletableAdapter;
import app.common.core.adapter.ListItemAdapter;
import app.common.core.util.common.helpers.CommonUtils;
import app.common.core.data.resource.Resource;
import app.common.core.inject.AppComponent;
import app.common.core.inject.AppComponentImpl;
import app.common.core.list.SelectionHelper;
import app.common.core.ui.edit.EditModeController;
import app.common.core.ui.edit.EditableListCallbacks;
import app.common.core.ui.edit.ListChangeListener;
import app.common.core.content.ContentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EditablePagedItemListFragment extends PagedItemListFragment implements
        ListChangeListener,
        EditableListCallbacks
{
    public static final String TAG = EditablePagedItemListFragment.class.getSimpleName();

    public final EditModeController actionHelper = new EditModeController();
    public ContentManager contentManager;
    public List<String> pendingIds = new ArrayList<>();

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter()
    {
        final Context context = requireContext();
        adapter = new ListItemAdapter(context, this, this, null, this, null, null, null);
        return adapter;
    }

    @Override
    public void showEmptyState() {
        // Delegates to the controller's showContent and is called when non-empty data arrives.
        actionHelper.showContent(this);
    }

    @Override
    public final void showErrorState() {
        // Delegates to the controller's showEmpty with this fragment for both arguments. It is
        // used whenever the list turns out empty or not found.
        actionHelper.showEmpty(this, this);
    }

    public final void refreshList()
    {
        // An empty adapter hides the list first, but the steps below still run, so the count is
        // reported as 0.
        if (adapter.getItemCount() == 0) {
            hideList();
            showErrorState();
        }
        adapter.notifyDataSetChanged();
        onItemsUpdated(adapter.getItemIds());
        adapter.checkedItems.clear();
        updateItemCount(adapter.getItemCount());
    }

    public void enableSelection()
    {
        actionHelper.startEditMode(this, this, adapter);
        adapter.setEditMode(true);
    }

    @Override
    public void inject(AppComponent appComponent)
    {
        // Requires the concrete AppComponentImpl, and any other component implementation throws
        // ClassCastException. Fills the inherited preferences and tracker fields as well as
        // contentManager.
        AppComponentImpl component = (AppComponentImpl) appComponent;
        preferences = component.preferencesProvider.get();
        tracker = component.trackerProvider.get();
        contentManager = component.contentManagerProvider.get();
    }

    @Override
    public void onDataChanged() {
        if (adapter.getItemCount() == 0) {
            hideList();
            showErrorState();
        } else {
            updateItemCount(adapter.getItemCount());
        }
    }

    @Override
    public void disableSelection()
    {
        actionHelper.stopEditMode(this, this);
        adapter.setEditMode(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        actionHelper.createOptionsMenu(menu, inflater, adapter);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.deleteAction)
        {
            // Edit mode is left before the ids are collected. deleteItems and onItemsDeleted run
            // only for a non-empty id list, while marked ids are always removed from the adapter
            // and cleared.
            disableSelection();
            List<String> deleteIds = adapter.getDeleteIds();
            if (!CommonUtils.isEmpty(deleteIds))
            {
                deleteItems(deleteIds);
                onItemsDeleted(deleteIds);
            }
            adapter.checkedItems.clear();
            adapter.removeItems(adapter.markedIds);
            adapter.markedIds.clear();

            adapter.notifyDataSetChanged();
            // After removal, an empty list switches to the empty display; otherwise the new count
            // is shown.
            if (adapter.getItemCount() == 0)
            {
                hideList();
                showErrorState();
            }
            else
            {
                updateItemCount(adapter.getItemCount());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending ids are deleted and removed from the adapter, then cleared, so the next pause
        // does not delete them again.
        if (pendingIds.size() > 0) {
            deleteItems(pendingIds);
            if (adapter != null) {
                for (String id : pendingIds) {
                    adapter.removeById(id);
                }
            }
            pendingIds.clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        s.a.a.a(TAG).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        actionHelper.bindSelection((ItemListFragment) this, (SelectionHelper.Source) adapter);
    }

    @Override
    public void removeItem(String id)
    {
        // Only unmarks the id, so the item stays in the list, and the delete action is refreshed
        // for the new marked set.
        adapter.markedIds.remove(id);
        actionHelper.updateDeleteAction((ItemListFragment) this, (DeletableAdapter) adapter);
    }

    public void onResourceUpdated(@NonNull final Resource<j_2<UiListItem>> result, final boolean isCached) {
        // A cached LOADING result shows placeholders, and UPDATED with non-empty data shows the
        // list and its count. UPDATED with null or empty data and NOT_FOUND both show the empty
        // display. Anything else changes nothing, e.g. a non-cached LOADING result.
        if (isCached && result.status == Resource.Status.LOADING) {
            showPlaceholders();
        } else if (result.status == Resource.Status.UPDATED && (result.data != null && !result.data.isEmpty())) {
            showEmptyState();

            pagedList = result.data;
            adapter.setPagedList(pagedList);
            super.submitPagedList();
            if (pagedList != null) updateItemCount(pagedList.size());
        } else if (result.status == Resource.Status.UPDATED) {
            showErrorState();
        } else if (result.status == Resource.Status.NOT_FOUND) {
            showErrorState();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);

        // The adapter is notified only when the flag changes, so repeated calls with the same
        // value do not rebind every row.
        if (isLoading != adapter.loading) {
            adapter.loading = isLoading;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void markForRemoval(String id, String title, String data)
    {
        if (adapter != null)
        {
            // title and data are not used; only the id joins the marked set.
            adapter.markedIds.add(id);
            actionHelper.updateDeleteAction((ItemListFragment) this, adapter);
        }
    }

    @Override
    public void deleteItem(String id)
    {
        // Clears checked items and removes the row from the adapter, then passes the same single
        // id to deleteItems and onItemsDeleted.
        adapter.checkedItems.clear();
        adapter.removeItems(Collections.singletonList(id));
        deleteItems(Collections.singletonList(id));
        onItemsDeleted(Collections.singletonList(id));
    }

    public abstract void onItemsUpdated(List<String> ids);
}
