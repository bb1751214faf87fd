/*
 * Turns the removal of a favorite in an edit-mode list into a deletion, while selecting a favorite
 * does nothing.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.UiListItem

abstract class BaseFavoriteableListFragment<T : UiListItem, VH : RecyclerView.ViewHolder> : EditModeFragment<T, VH>(), FavoriteableListener
{
    override fun onFavoriteDeselected(pFavoriteableEntity: Favoriteable)
    {
        LogHelper.debug("onItemFavoriteDeselected called with: favoriteable = [%s]", pFavoriteableEntity)

        // Items already in the edit state's selection are deleted together with this one, and the
        // selection is emptied afterwards.
        getEditState().selectedItems.add(pFavoriteableEntity as T)

        deleteItems(getEditState().selectedItems)
        getEditState().selectedItems.clear()
    }

    override fun onFavoriteSelected(pFavoriteableEntity: Favoriteable)
    {
    }
}
