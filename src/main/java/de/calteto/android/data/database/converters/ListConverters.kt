package de.calteto.android.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Converters for list type fields in entities.
 *
 * @see TypeConverter
 * @see FieldConverters
 */
class ListConverters(private val gson: Gson) {

    @TypeConverter
    fun fromIntegerList(list: List<Int?>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun fromLongList(list: List<Long?>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun fromStringList(list: List<String?>?): String? {
        // Writes JSON like the other lists, so that elements with commas, nulls and empty strings
        // read back as they were. For example, listOf("a", "b") becomes ["a","b"].
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toIntegerList(value: String?): List<Int?>? {
        return value?.let {
            // Keeping the element type makes Gson return Ints instead of its default Doubles for
            // untyped numbers.
            val listType: Type = object : TypeToken<List<Int?>>() {}.type
            gson.fromJson<List<Int?>>(it, listType)
        }
    }

    @TypeConverter
    fun toLongList(value: String?): List<Long?>? {
        return value?.let {
            val listType: Type = object : TypeToken<List<Long?>>() {}.type
            gson.fromJson<List<Long?>>(it, listType)
        }
    }

    @TypeConverter
    fun toStringList(value: String?): List<String?>? {
        // A null column maps to null, not to an empty list.
        value ?: return null
        // JSON as fromStringList writes it: a list whose first element is a string or null.
        if (value.startsWith("[\"") || value.startsWith("[null,") || value == "[null]") {
            val listType: Type = object : TypeToken<List<String?>>() {}.type
            return gson.fromJson<List<String?>>(value, listType)
        }
        // Lists stored before are in Kotlin's list format, "[a, b]", and are read as before.
        if (!value.startsWith("[")) {
            Timber.d("Severe data problem, invalid list content %s", value)
        }

        // Strip the leading and trailing [] and split the result
        val split = value.substring(1, value.length - 1).split("""\s*,\s*""".toRegex())
        // For example, "[a, b]" becomes "a, b" and then ["a", "b"]. An empty list "[]" splits into
        // [""], which is dropped here to give an empty list.
        if (split.isNotEmpty()) {
            // Drop any possibly entries at the end that have a length of 0
            return split.dropLastWhile { it.isEmpty() }
        }

        return emptyList()
    }
}
