/*
 * Holds three lists that line up by index, built either empty or from a JSON map. The JSON
 * constructor fills "items" from the "value" list of the first entry under "items" and fills the
 * two description lists from their own keys, wrapping each element in a JsonItem. A key that is
 * absent leaves its list null. insertSorted treats the lists as columns of one table: the item,
 * its primary key in localizedContentDescriptions and its secondary key in contentDescriptions.
 * The table stays sorted as long as every index holds a Double pair.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap

class ContentItemCollection {
    /**
     * When built by the no-arg constructor and insertSorted, index i of all three lists describes
     * the same entry.
     */
    val items: ArrayList<Any>?
    val contentDescriptions: ArrayList<Any>?
    val localizedContentDescriptions: ArrayList<Any>?

    constructor() {
        items = ArrayList()
        contentDescriptions = ArrayList()
        localizedContentDescriptions = ArrayList()
    }

    constructor(content: JsonMap) {
        val itemList = content.optJsonList("items")
        var parsedItems: ArrayList<Any>? = null
        if (itemList != null) {
            // Only the first entry is read. An empty list, or a first entry that is not a map,
            // leaves items null. A map without "value" throws JsonException.
            val firstItem = itemList.firstOrNull()
            if (firstItem != null) {
                val itemMap = firstItem.map
                val values: JsonList? = if (itemMap != null) {
                    val valueField = itemMap.get("value")
                        ?: throw JsonException("Missing required field: 'value'")
                    valueField.optList() as JsonList
                } else {
                    null
                }
                if (values != null) {
                    parsedItems = ArrayList(values.size())
                    for (element in values) {
                        parsedItems.add(JsonItem(element, JsonItemParser(21)))
                    }
                }
            }
        }
        this.items = parsedItems

        // An absent key gives null rather than an empty list, and the same holds for the localized
        // list below.
        val descriptionList = content.optJsonList("content_description")
        var parsedDescriptions: ArrayList<Any>? = null
        if (descriptionList != null) {
            parsedDescriptions = ArrayList(descriptionList.size())
            for (value in descriptionList) {
                parsedDescriptions.add(JsonItem(value, JsonItemParser(22)))
            }
        }
        this.contentDescriptions = parsedDescriptions

        val localizedList = content.optJsonList("localized_content_description")
        var parsedLocalized: ArrayList<Any>? = null
        if (localizedList != null) {
            parsedLocalized = ArrayList(localizedList.size())
            for (value in localizedList) {
                parsedLocalized.add(JsonItem(value, JsonItemParser(23)))
            }
        }
        this.localizedContentDescriptions = parsedLocalized
    }

    /**
     * Adds a single item to the collection, keeping the entries ordered by
     * [primaryKey] and then by [secondaryKey].
     *
     * @param item The [String] item.
     * @param primaryKey The first sort key for the item.
     * @param secondaryKey The second sort key for the item, compared when the first keys are equal.
     */
    fun insertSorted(
        item: String,
        primaryKey: Double,
        secondaryKey: Double
    ) {
        // A linear scan stops at the first entry whose key pair is greater than the new one, so
        // entries with equal pairs keep their insertion order. For example, inserting (1,7) into
        // [(1,5),(2,0)] stops at index 1.
        var index = 0
        var items: ArrayList<Any>
        var contentDescriptions: ArrayList<Any>
        var localizedContentDescriptions: ArrayList<Any>
        while (true) {
            // The !! throws if a list was left null by the JSON constructor.
            items = this.items!!
            contentDescriptions = this.contentDescriptions!!
            localizedContentDescriptions = this.localizedContentDescriptions!!
            if (index >= items.size) {
                break
            }
            // Existing keys must be Doubles at the same index, or the cast fails.
            val itemPrimaryKey = localizedContentDescriptions[index] as Double
            val itemSecondaryKey = contentDescriptions[index] as Double
            if (primaryKey < itemPrimaryKey ||
                itemPrimaryKey == primaryKey && secondaryKey < itemSecondaryKey
            ) {
                break
            }
            index++
        }

        // Inserting at the same index in all three lists keeps them aligned.
        items.add(index, item)
        localizedContentDescriptions.add(index, primaryKey)
        contentDescriptions.add(index, secondaryKey)
    }
}
