package de.calteto.android.data.mappers

import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.data.remote.TagApiEntity

/**
 * Static utility class to transform [TagApiEntity] to [Tag]
 */
object TagMapper {

    /**
     * Compare **t1** against **t2** in regard of its [Tag.tagId].
     */
    private fun compareTagsByOrder(orderedNames: List<String>,
                                   t1: TagWithSubTags,
                                   t2: TagWithSubTags): Int {
        // indexOf gives -1 for ids not in orderedNames. Unlisted tags sort after listed ones, and
        // two unlisted tags compare equal. sortedWith is stable, so unlisted tags keep their input
        // order. Example: orderedNames ["b","a"] and tags a, c, b give b, a, c.
        val ix1 = orderedNames.indexOf(t1.tag.tagId)
        val ix2 = orderedNames.indexOf(t2.tag.tagId)

        // 1. Both do not have an index...
        if (ix1 == -1 && ix2 == -1) return 0
        // 2. t1 does not have an index...
        if (ix1 == -1) return 1
        // 3. t2 does not have an index...
        if (ix2 == -1) return -1
        // 4. both have an index
        return ix1.compareTo(ix2)
    }

    /**
     * Map the given [entities] to [Tag] objects; sub-tags are mapped with their parent's system name.
     *
     * @param type The type of the returned tag
     * @param entities The tags to map; invalid ones are skipped.
     * @return The mapped [Tag]s, each followed by its mapped sub-tags
     *
     * @see TagApiEntity.toModel
     */
    fun mapTagEntities(type: TagType, entities: List<TagApiEntity>?): List<Tag> {
        // A null or empty input gives an empty list, never null.
        if (entities.isNullOrEmpty()) return emptyList()

        // Entities that fail validate() are dropped before mapping, along with all their sub-tags.
        val availableTags = ArrayList(entities).filter { it.validate() }
        val returnList = ArrayList<Tag>()

        for (tagEntity in availableTags) {
            // Top-level tags get a null parent name; only sub-tags carry one.
            val oldTag = tagEntity.toModel(type, null)

            returnList.add(oldTag)

            val subTags = tagEntity.subSystemNames
            if (subTags.isNullOrEmpty()) continue

            // Each parent's sub-tags directly follow it, so parent 1 with subs x and y gives
            // [parent 1, x, y, parent 2, ...].
            for (subTagEntity in ArrayList(subTags)) {
                returnList.add(subTagEntity.toModel(type, tagEntity.systemName))
            }
        }

        return returnList
    }

    /**
     * Re-Organize the given [objectsToOrder] in regard of the given [orderedNames].
     *
     * Objects without an entry in [orderedNames] are moved to the end.
     *
     * @param objectsToOrder The objects, that need to be re-ordered.
     * @param orderedNames List of strings, that represent key attribute values.
     * @return The re-ordered objects.
     */
    fun orderList(objectsToOrder: List<TagWithSubTags>, orderedNames: List<String>) =
            objectsToOrder.sortedWith(Comparator { t1, t2 -> compareTagsByOrder(orderedNames, t1, t2) })
}
