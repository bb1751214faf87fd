/*
 * Gson maps a recommendation response into this entity, which converts to a Recommendation model
 * and can be passed through a Parcel. writeToParcel and CREATOR.createFromParcel share one field
 * order, with a 0/1 marker in front of the nullable type.
 */
package de.calteto.android.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Recommendation

data class RecommendationApiEntity(
    @SerializedName(value="recommendations", alternate=["recommendationNames", "values"]) val recommendationNames: List<String>?,
        val type: PlayableType?,
        var expirationDate: Long = 0) : ApiEntity {

    override fun toModel(): Recommendation {
        // validate does not check type, so type must be non-null here or this throws; toList hands
        // the model its own copy of the names.
        return Recommendation(type!!, recommendationNames?.toList(), expirationDate)
    }

    override fun validate(): Boolean {
        // Both a null list and an empty list count as invalid.
        return recommendationNames?.isNotEmpty() == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(recommendationNames)
        // A 0 marker alone means null; otherwise 1 is followed by the enum name.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeLong(expirationDate)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationApiEntity> {

        override fun createFromParcel(parcel: Parcel): RecommendationApiEntity {
            // This read matches writeStringList, so a list written as null comes back as null.
            val names = parcel.createStringArrayList()
            // valueOf throws if the parcelled name is not a current PlayableType constant.
            val type = if(parcel.readInt() == 0) null else PlayableType.valueOf(parcel.readString()!!)
            val expiration = parcel.readLong()
            return RecommendationApiEntity(names, type, expiration)
        }

        override fun newArray(size: Int): Array<RecommendationApiEntity?> {
            return arrayOfNulls(size)
        }
    }
}
