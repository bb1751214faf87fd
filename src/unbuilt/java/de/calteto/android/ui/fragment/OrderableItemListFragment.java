/*
 * Adds drag-to-reorder editing on top of an editable, unpaged item list. startEditing switches the
 * shared edit-mode controller and the adapter into editing with ordering on, startDrag hands a row
 * to the controller's ItemTouchHelper, and resetSelection keeps edit mode enabled but turns
 * ordering off. The order and mode flags live in the controller's state object, which both edit
 * paths write.
 */
package de.calteto.android.ui.fragment;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.ui.listeners.OnStartDragListener;
import app.base.core.uimodel.EditModeState;

import de.calteto.android.domain.models.UiListItem;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class OrderableItemListFragment extends EditableUnPagedItemListFragment implements OnStartDragListener
{

    /**
     * Create a new selection map (all selected)
     *
     * @return a new selection map
     */
    public LinkedHashMap<String, Boolean> createSelectionMap()
    {
        // Keys are item IDs in adapter order, each mapped to true. A null item list yields an
        // empty map, and a repeated ID keeps a single entry at its first position.
        LinkedHashMap<String, Boolean> stringBooleanLinkedHashMap = new LinkedHashMap<>();
        final List<UiListItem> items = adapter.items;
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                stringBooleanLinkedHashMap.put(items.get(i).getId(), true);
            }
        }
        return stringBooleanLinkedHashMap;
    }

    public void startEditing()
    {
        // The controller is enabled and the adapter is switched before notifyDataSetChanged, so
        // every row rebinds in its editing layout. Only after that is the shared state flagged as
        // enabled with ordering on.
        editModeController.enable(this, this, adapter);
        adapter.setEditing(true);
        adapter.notifyDataSetChanged();
        EditModeState state = editModeController.state;
        state.enabled = true;
        state.orderMode = true;
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder)
    {
        ItemTouchHelper touchHelper = editModeController.touchHelper;
        // Both guards log and return before any drag state is changed, so a rejected request
        // leaves the helper as it was.
        if (!touchHelper.m.c(touchHelper.r, viewHolder))
        {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            return;
        }
        if (viewHolder.itemView.getParent() != touchHelper.r)
        {
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            return;
        }
        touchHelper.a();
        touchHelper.i = 0;
        touchHelper.h = 0;
        touchHelper.c(viewHolder, 2);
    }

    @Override
    public void resetSelection()
    {
        // Edit mode stays on while ordering is turned off, and refreshEditMode then applies the
        // changed state.
        super.resetSelection();
        EditModeState state = editModeController.state;
        state.enabled = true;
        state.orderMode = false;
        refreshEditMode();
    }
}
