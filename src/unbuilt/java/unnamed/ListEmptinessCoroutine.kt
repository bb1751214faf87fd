package unnamed

import com.urbanairship.json.JsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// True when the stored JSON value is a list with at least one entry.
suspend fun JsonListStore.hasItems(): Boolean {
    // The read runs on the IO dispatcher. A missing value counts as having no items.
    return withContext( Dispatchers.IO) {
        val value: JsonValue? = dataStore.getValue(JsonListStore.LIST_KEY)
        val jsonList = value?.optList()
        return@withContext jsonList != null && !jsonList.list.isEmpty()
    }
}

suspend fun JsonListStore.delete() {
    // Removes the whole stored list, not single entries.
    return withContext(Dispatchers.IO) {
        dataStore.deleteValue(JsonListStore.LIST_KEY)
    }
}
