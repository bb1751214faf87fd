/*
 * Base for list fragments of Playable items that shows a snackbar with an action after deletions,
 * and a message after a single removal; subclasses supply both message texts.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Playable

abstract class PlayableListFragment<T : Playable, VH : RecyclerView.ViewHolder> :
    BaseFavoriteableListFragment<T, VH>() {

    @JvmField
    val snackbarCallback = SnackbarCallback(this, 0)

    override fun showDeletionRevertWidget(list: List<T>) {
        // Returns early when the fragment has no view, since requireView below would throw.
        if (view == null) return

        LogHelper.instance.log("showDeletionRevertWidget called with: itemIds = %s", list)

        snackbarShowing = true
        val root = requireView()
        val message = getDeletionMessage(list)

        val snackBar = CoroutineUtils.makeSnackbar(root, message, 0).apply {
            val dispatcher = ViewClickDispatcher(this@PlayableListFragment, 7)
            setAction(getString(2132018258), dispatcher)
        }

        snackBar.addCallback(snackbarCallback)
        snackBar.show()
    }

    final override fun onIdentifierChanged(identifier: MediaIdentifier, isSearchResult: Boolean) {
        // do nothing
    }

    abstract fun getDeletionMessage(items: List<T>): String

    abstract fun getSingleDeletionMessage(position: Int): String

    /**
     * Final, so subclasses only supply the text; edit mode is switched off after the message is
     * shown.
     */
    final override fun onItemRemoved(position: Int) {
        val message = getSingleDeletionMessage(position)
        messageDisplay.show(message)
        setEditMode(false)
    }
}
