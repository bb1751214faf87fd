/*
 * Combines backend subscription data with optional Google purchase details, derives the selling
 * store, and writes both parts to a Parcel back to back.
 */
package de.calteto.android.base.models

import android.os.Parcel
import android.os.Parcelable

data class Subscription(
    val data: SubscriptionData,
    val googleSubscription: GoogleSubscription?,
): DataModel {

    /**
     * The order of checks matters: a Google object wins even when an Apple transaction id is also
     * set, and everything else, including no id at all, reports FASTSPRING, so NONE is never
     * returned here.
     */
    val type: SubscriptionStoreType
        get() = when {
            googleSubscription != null -> SubscriptionStoreType.GOOGLE
            data.originalTransactionId != null -> SubscriptionStoreType.APPLE
            else -> SubscriptionStoreType.FASTSPRING
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        // A 0/1 flag tells createFromParcel whether Google data follows and must be read.
        if (googleSubscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            googleSubscription.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(
                SubscriptionData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else GoogleSubscription.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
