/*
 * Pairs a DecoratableAction with a title and makes both parcelable, so the item can travel in a
 * Bundle or Intent. writeToParcel writes the action and then the title, and ActionListItemCreator
 * reads them back in that same order.
 */
package de.calteto.android.appbase.adapter.delegates.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import de.calteto.android.appbase.adapter.actions.DecoratableAction

data class ActionListItem(
    val actionItem: DecoratableAction,
    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(actionItem, flags)
        out.writeString(title)
    }

    class ActionListItemCreator : Parcelable.Creator<ActionListItem> {
        override fun createFromParcel(parcel: Parcel): ActionListItem {
            // Reads must follow the write order. Both values are force-unwrapped, so a null read
            // throws here instead of producing an item.
            return ActionListItem(
                parcel.readParcelable<DecoratableAction>(ActionListItem::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActionListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionListItem> = ActionListItemCreator()
    }
}
