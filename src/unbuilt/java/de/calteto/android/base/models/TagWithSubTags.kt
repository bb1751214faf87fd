/*
 * Pairs a tag with its child tags and writes them to a Parcel as the tag, a count, then each
 * sub-tag, reusing Tag's own parcel code.
 */
package de.calteto.android.base.models

import android.os.Parcel
import android.os.Parcelable
import unnamed.PlayableType

data class TagWithSubTags(
    val tag: Tag,
    val subTags: List<Tag> = listOf(),
): Parcelable {

    /**
     * Taken from the main tag's type only; the sub-tags are not consulted.
     */
    val playableType: PlayableType
        get() = tag.type.playableType

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.tag.writeToParcel(parcel, flags)
        parcel.writeInt(subTags.size)
        for (subTag in subTags) {
            subTag.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TagWithSubTags> {
        override fun createFromParcel(parcel: Parcel): TagWithSubTags {
            val tag = Tag.CREATOR.createFromParcel(parcel)
            val numSubTags = parcel.readInt()
            // The count written before the sub-tags sizes the list and bounds the loop; a zero
            // count gives an empty list.
            val subTags = ArrayList<Tag>(numSubTags)
            for (i in 0 until numSubTags) {
                subTags.add(Tag.CREATOR.createFromParcel(parcel))
            }
            return TagWithSubTags(tag, subTags)
        }

        override fun newArray(size: Int): Array<TagWithSubTags?> {
            return arrayOfNulls(size)
        }
    }
}
