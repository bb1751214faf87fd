/*
 * Backend subscription record with a status and optional Apple and FastSpring ids, written to and
 * read from a Parcel field by field in one fixed order.
 */
package de.calteto.android.base.models

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionData(
    val id: Long,
    val status: SubscriptionStatus,
    val originalTransactionId: String?,     // apple
    val fastspringSubscriptionId: String?,  // FastSpring
) : DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Status travels as its enum name; on read, valueOf throws for an unknown name and the !!
        // throws for a null string.
        parcel.writeString(status.name)
        parcel.writeString(originalTransactionId)
        parcel.writeString(fastspringSubscriptionId)
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionData> {
        override fun createFromParcel(parcel: Parcel): SubscriptionData {
            return SubscriptionData(
                parcel.readLong(),
                SubscriptionStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<SubscriptionData?> {
            return arrayOfNulls(size)
        }
    }
}
