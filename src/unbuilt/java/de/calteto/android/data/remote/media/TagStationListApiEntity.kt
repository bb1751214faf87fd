/*
 * Holds a paged API response's station tag lists for cities, countries, languages, genres and
 * topics, plus count, offset and total count, and round-trips them through a Parcel. writeToParcel
 * and Creator.createFromParcel share one field order, which is also the constructor order. They
 * also share one encoding: an int flag that is 0 for null, otherwise a nonzero flag followed by
 * the value. Lists add their size and a 0 or 1 flag before each element. Adding or reordering a
 * field on only one side shifts every read that follows it.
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

data class TagStationListApiEntity(
    override val count: Int? = null,
    override val offset: Int? = null,
    override val totalCount: Int? = null,
    val cities: List<TagApiEntity?>? = listOf(),
    val countries: List<TagApiEntity?>? = listOf(),
    val languages: List<TagApiEntity?>? = listOf(),
    val genres: List<TagApiEntity?>? = listOf(),
    val topics: List<TagApiEntity?>? = listOf()
) : ApiContainerEntity<ApiEntity>, TagListApiEntity {

    /**
     * True only when all five lists are null or empty; one tag in any list makes the entity
     * non-empty, and validate returns the negation.
     */
    override fun isEmpty(): Boolean {
        return cities.isNullOrEmpty() && countries.isNullOrEmpty() && languages.isNullOrEmpty() && genres.isNullOrEmpty()
            && topics.isNullOrEmpty()
    }

    override fun validate(): Boolean {
        return !isEmpty()
    }

    /**
     * Always throws, because per-type lists are reached through tagLists instead.
     */
    override val validatedElements: List<ApiEntity>
        get() = throw UnsupportedOperationError(
                "Validation in tags can only happen one by one")

    /**
     * Five entries, one per station tag type, each pointing at its list as it stands, null
     * included.
     */
    override val tagLists: Map<TagType, List<TagApiEntity?>?>
        get() = MapFactory.mapOf(
                LayoutPair(TagType.STATION_CITY, cities),
                LayoutPair(TagType.STATION_COUNTRY, countries),
                LayoutPair(TagType.STATION_LANGUAGE, languages),
                LayoutPair(TagType.STATION_GENRE, genres),
                LayoutPair(TagType.STATION_TOPIC, topics)
        )

    class Creator : Parcelable.Creator<TagStationListApiEntity> {
        override fun createFromParcel(parcel: Parcel): TagStationListApiEntity {
            // Arguments are read by position: count, offset and totalCount, then cities,
            // countries, languages, genres and topics, the same order writeToParcel uses.
            return TagStationListApiEntity(parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                // For a list the first int is the presence flag and the second is the size; List
                // then reads that many element flags. Example: a null cities list is a lone 0,
                // while an empty one is 1, 0.
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            }, parcel.readInt().let {
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            }, parcel.readInt().let {
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            }, parcel.readInt().let {
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            }, parcel.readInt().let {
                if (it == 0) null else List(parcel.readInt()) {
                    parcel.readInt().let { if (it == 0) null else TagApiEntity.CREATOR.createFromParcel(parcel) }
                }
            })
        }

        // Returns an array of the requested size with every slot null, for the Parcelable
        // machinery to fill.
        override fun newArray(size: Int): Array<TagStationListApiEntity?> {
            return arrayOfNulls<TagStationListApiEntity>(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TagStationListApiEntity> = Creator()
    }

    /**
     * Every field writes at least one int, so an entity with all fields null still produces eight
     * 0 flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this@TagStationListApiEntity.count == null) {
            dest.writeInt(0)
        } else {
            // createFromParcel expects a nonzero flag and then the value here.
            PrefsUtil.writePresentInt(dest, 1, this@TagStationListApiEntity.count)
        }
        if (this@TagStationListApiEntity.offset == null) {
            dest.writeInt(0)
        } else {
            PrefsUtil.writePresentInt(dest, 1, this@TagStationListApiEntity.offset)
        }
        if (this@TagStationListApiEntity.totalCount == null) {
            dest.writeInt(0)
        } else {
            PrefsUtil.writePresentInt(dest, 1, this@TagStationListApiEntity.totalCount)
        }
        // A null list writes only 0, while an empty list writes a flag and a size of 0, so the
        // reader restores null and empty as different values.
        if (this@TagStationListApiEntity.cities == null) {
            dest.writeInt(0)
        } else {
            // writes the presence flag and the size, then yields the elements
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagStationListApiEntity.cities, 1)) {
                // Null elements get a 0 flag and no body; present elements get 1 and then their
                // own fields, matching the per-element read in createFromParcel.
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
        if (this@TagStationListApiEntity.countries == null) {
            dest.writeInt(0)
        } else {
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagStationListApiEntity.countries, 1)) {
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
        if (this@TagStationListApiEntity.languages == null) {
            dest.writeInt(0)
        } else {
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagStationListApiEntity.languages, 1)) {
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
        if (this@TagStationListApiEntity.genres == null) {
            dest.writeInt(0)
        } else {
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagStationListApiEntity.genres, 1)) {
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
        // Topics are written last because they are the last constructor argument the reader fills.
        if (this@TagStationListApiEntity.topics == null) {
            dest.writeInt(0)
        } else {
            for (`object` in BundleFactory.writeListHeader(dest,
                    this@TagStationListApiEntity.topics, 1)) {
                if (`object` == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    `object`.writeToParcel(dest, flags)
                }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0
}
