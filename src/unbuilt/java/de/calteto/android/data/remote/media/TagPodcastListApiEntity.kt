/*
 * Holds a paged API response's podcast language and category tag lists, plus count, offset and
 * total count, and copies them into and out of a Parcel. writeToParcel and
 * Creator.createFromParcel must use the same field order: count, offset, totalCount, languages,
 * categories. Each field starts with an int flag, 0 for null. Lists add their size and a flag
 * before each element, so changing one side alone misaligns every later read.
 */
package de.calteto.android.data.remote.media

import android.os.Parcel
import android.os.Parcelable
import de.calteto.android.data.remote.ApiContainerEntity
import de.calteto.android.data.remote.ApiEntity
import unnamed.BundleFactory
import unnamed.LayoutPair
import unnamed.MapFactory
import unnamed.PrefsUtil
import unnamed.TagType
import unnamed.UnsupportedOperationError

data class TagPodcastListApiEntity(
    override val count: Int? = null,
    override val offset: Int? = null,
    override val totalCount: Int? = null,
    val languages: List<TagApiEntity?>? = listOf(),
    val categories: List<TagApiEntity?>? = listOf()
) : ApiContainerEntity<ApiEntity>, TagListApiEntity {

    /**
     * True only when both lists are null or have no elements, so a single language tag is enough
     * to make the entity non-empty.
     */
    override fun isEmpty(): Boolean {
        return categories.isNullOrEmpty() && languages.isNullOrEmpty()
    }

    override fun validate(): Boolean {
        return !isEmpty()
    }

    /**
     * Always throws, so callers have to go through tagLists rather than ask for one flat element
     * list.
     */
    override val validatedElements: List<ApiEntity>
        get() = throw UnsupportedOperationError(
                "Validation in tags can only happen one by one")

    /**
     * Keys each list by its tag type; a null list stays in the map as a null value instead of
     * being dropped.
     */
    override val tagLists: Map<TagType, List<TagApiEntity?>?>
        get() = MapFactory.mapOf(
                LayoutPair(TagType.PODCAST_CATEGORY, categories),
                LayoutPair(TagType.PODCAST_LANGUAGE, languages)
        )

    class Creator : Parcelable.Creator<TagPodcastListApiEntity> {
        override fun createFromParcel(parcel: Parcel): TagPodcastListApiEntity {
            // Arguments are read in constructor order, which must equal the write order; any
            // nonzero flag counts as present.
            return TagPodcastListApiEntity(parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                // Example: languages [tagA, null] arrive as 1, 2, 1, tagA's own fields, 0, which
                // gives a two-element list whose second entry is null.
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            }, parcel.readInt().let {
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            })
        }

        override fun newArray(size: Int): Array<TagPodcastListApiEntity?> {
            return arrayOfNulls<TagPodcastListApiEntity>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TagPodcastListApiEntity> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this@TagPodcastListApiEntity.count == null) {
            dest.writeInt(0)
        } else {
            // The reader takes a nonzero flag and then the value, so this call must write both, in
            // that order.
            PrefsUtil.writePresentInt(dest, 1, this@TagPodcastListApiEntity.count)
        }
        if (this@TagPodcastListApiEntity.offset == null) {
            dest.writeInt(0)
        } else {
            PrefsUtil.writePresentInt(dest, 1, this@TagPodcastListApiEntity.offset)
        }
        if (this@TagPodcastListApiEntity.totalCount == null) {
            dest.writeInt(0)
        } else {
            PrefsUtil.writePresentInt(dest, 1, this@TagPodcastListApiEntity.totalCount)
        }
        if (this@TagPodcastListApiEntity.languages == null) {
            dest.writeInt(0)
        } else {
            // writes the presence flag and the size, then yields the elements
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagPodcastListApiEntity.languages, 1)) {
                // A 0 or 1 flag per element lets null tags come back in the same list position.
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
        if (this@TagPodcastListApiEntity.categories == null) {
            dest.writeInt(0)
        } else {
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagPodcastListApiEntity.categories, 1)) {
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents() = 0
}
