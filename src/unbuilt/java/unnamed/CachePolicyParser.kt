/*
 * Turns a JSON object into a CachePolicy from its two required fields, "allowed" and
 * "cache_seconds", logging and returning null when either one is absent. The expected type of each
 * field is a fixed KClass, so each when takes just one branch: getBoolean for "allowed" and
 * getLong for "cache_seconds". For example, {"allowed": true, "cache_seconds": 60} yields
 * CachePolicy(60.seconds, true).
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.seconds

object CachePolicyParser {

    /**
     * Throws JsonException when value is not a JSON map, since requireMap does so.
     */
    @JvmStatic
    @Throws(JsonException::class)
    fun parseCachePolicy(value: JsonValue): CachePolicy? {
        val content: JsonMap = value.requireMap()

        val allowedValue = content.get("allowed")
        if (allowedValue == null) {
            LogHolder.error("Missing required field: 'allowed'")
            return null
        }
        // Dispatch on the expected field type
        val allowedType: KClass<*> = Boolean::class
        val allowed: Boolean = when (allowedType) {
            String::class -> allowedValue.optString() as Boolean
            CharSequence::class -> allowedValue.optString() as Boolean
            // getBoolean returns false when the field holds something other than a boolean, so a
            // wrong type reads as not allowed instead of failing.
            Boolean::class -> allowedValue.getBoolean(false)
            Long::class -> allowedValue.getLong(0L) as Boolean
            ULong::class -> allowedValue.getLong(0L).toULong() as Boolean
            Double::class -> allowedValue.getDouble(0.0) as Boolean
            Float::class -> allowedValue.getFloat(0.0f) as Boolean
            Int::class -> allowedValue.getInt(0) as Boolean
            UInt::class -> allowedValue.getInt(0).toUInt() as Boolean
            JsonList::class -> allowedValue.optList() as Boolean
            JsonMap::class -> allowedValue.optMap() as Boolean
            JsonValue::class -> allowedValue.toJsonValue() as Boolean
            else -> {
                LogHolder.error("Invalid type 'Boolean' for field 'allowed'")
                return null
            }
        }

        val cacheSecondsValue = content.get("cache_seconds")
        if (cacheSecondsValue == null) {
            LogHolder.error("Missing required field: 'cache_seconds'")
            return null
        }
        val cacheSecondsType: KClass<*> = Long::class
        val cacheSeconds: Long = when (cacheSecondsType) {
            String::class -> cacheSecondsValue.optString() as Long
            CharSequence::class -> cacheSecondsValue.optString() as Long
            Boolean::class -> cacheSecondsValue.getBoolean(false) as Long
            // getLong returns 0 when the field is not a number, which gives a zero-length cache
            // duration.
            Long::class -> cacheSecondsValue.getLong(0L)
            ULong::class -> cacheSecondsValue.getLong(0L).toULong() as Long
            Double::class -> cacheSecondsValue.getDouble(0.0) as Long
            Float::class -> cacheSecondsValue.getFloat(0.0f) as Long
            Int::class -> cacheSecondsValue.getInt(0) as Long
            UInt::class -> cacheSecondsValue.getInt(0).toUInt() as Long
            JsonList::class -> cacheSecondsValue.optList() as Long
            JsonMap::class -> cacheSecondsValue.optMap() as Long
            JsonValue::class -> cacheSecondsValue.toJsonValue() as Long
            else -> {
                LogHolder.error("Invalid type 'Long' for field 'cache_seconds'")
                return null
            }
        }

        // Long.seconds turns the count into a kotlin.time Duration; the duration comes first, then
        // the flag.
        return CachePolicy(
            cacheSeconds.seconds,
            allowed
        )
    }
}
