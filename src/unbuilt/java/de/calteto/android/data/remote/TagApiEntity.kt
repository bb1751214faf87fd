/*
 * Holds a tag from the API, possibly with nested sub-tags of the same type. toModel turns one
 * level into a Tag, using the TagType and parent id that the caller passes in. It reports to
 * ErrorLogger and returns null when systemName or slug is missing. The parcel format is recursive:
 * writeToParcel writes each sub-tag with the same method, and createFromParcel reads each one back
 * through CREATOR, using matching markers and counts.
 */
package de.calteto.android.data.remote

import android.os.Parcel
import android.os.Parcelable
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.Tag
import unnamed.ErrorLogger

data class TagApiEntity(
        val systemName: String?,
        val name: String?,
        val slug: String?,
        val subSystemNames: List<TagApiEntity?>?
): ApiEntity {

    /**
     * Only systemName and slug are checked; name may still be null in the returned Tag, and
     * subSystemNames is not converted.
     */
    public fun toModel(type: TagType, parentId: String?): Tag? {
        when {
            systemName == null -> {
                ErrorLogger.report("systemName null, did you forget to validate?")
                return null
            }
            slug == null -> {
                ErrorLogger.report("slug null, did you forget to validate?")
                return null
            }
            else -> {
                return Tag(
                    systemName,
                    type,
                    name,
                    slug,
                    parentId
                )
            }
        }
    }

    override fun validate(): Boolean {
        // A blank value such as " " fails too, and sub-tags are not checked.
        return !(systemName.isNullOrBlank() || name.isNullOrBlank() || slug.isNullOrBlank())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemName)
        parcel.writeString(name)
        parcel.writeString(slug)
        if (subSystemNames == null) {
            parcel.writeInt(0)
        } else {
            // presence marker, then the element count
            parcel.writeInt(1)
            // For sub-tags [A, null] the parcel gets 1, 2, then 1 and A's fields, then 0.
            parcel.writeInt(subSystemNames.size)
            with(subSystemNames.iterator()) {
                forEachRemaining { tag ->
                    if (tag == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        tag.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TagApiEntity> {

        override fun createFromParcel(parcel: Parcel): TagApiEntity {
            val systemName = parcel.readString()
            val name = parcel.readString()
            val slug = parcel.readString()
            // Despite its name, mutable is the presence marker written before the count.
            val mutable = parcel.readInt() != 0
            val subSystemNames = if (mutable) {
                // List calls the lambda once per index in order, so the elements are read in the
                // sequence they were written.
                List(parcel.readInt()) {
                    // A sub-tag is read recursively with the same field layout, so nesting depth
                    // follows the written data.
                    if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null
                }
            } else {
                null
            }
            return TagApiEntity(systemName, name, slug, subSystemNames)
        }

        override fun newArray(size: Int): Array<TagApiEntity?> {
            return arrayOfNulls(size)
        }
    }
}
