/*
 * Tag model that Gson can read under its current or older field names, and that writes its five
 * fields to a Parcel in declaration order. The secondary constructor derives the slug from the
 * system name.
 */
package de.calteto.android.base.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale
import unnamed.PlayableType
import unnamed.TagType

data class Tag(
    @SerializedName(value = "systemName", alternate = ["mSystemName"])
    val tagId: String,
    @SerializedName(value = "type", alternate = ["mTagType"])
    val type: TagType,
    @SerializedName(value = "name", alternate = ["mName"])
    val name: String? = null,
    val slug: String? = null,
    val parentId: String? = null,
): DataModel, Parcelable {

    /**
     * Used when no slug is supplied; parentId stays null.
     */
    constructor(systemName: String, type: TagType, name: String?):
            this(systemName, type, name, systemNameToSlug(systemName, type))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagId)
        parcel.writeString(type.name)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(parentId)
    }

    companion object CREATOR : Parcelable.Creator<Tag> {

        /**
         * Station tags, and names without a CATEGORY_ or LANGUAGE_ prefix, keep the system name
         * unchanged. Otherwise the text after the first underscore is lowercased with the root
         * locale and its underscores become hyphens, so CATEGORY_ROCK_POP becomes rock-pop.
         */
        fun systemNameToSlug(systemName: String, tagType: TagType): String {
            return if (tagType.playableType == PlayableType.STATION ||
                    !(systemName.startsWith("CATEGORY_") || systemName.startsWith("LANGUAGE_")))
                systemName
            else
                systemName.substring(systemName.indexOf('_') + 1).lowercase(Locale.ROOT)
                    .replace('_', '-')
        }

        override fun createFromParcel(parcel: Parcel): Tag {
            // Reads the strings in writeToParcel's order; tagId and the type name must be non-null
            // or !! throws.
            return Tag(
                parcel.readString()!!,
                TagType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
