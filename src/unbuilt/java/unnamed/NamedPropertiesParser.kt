/*
 * Turns a JsonMap into a named-properties entry: the init block reads the required "name" and the
 * optional "properties" and throws on failure, so a bad map yields no object. Each field goes
 * through a chain of KClass checks that picks the JsonValue accessor for the declared type; "name"
 * is declared as String and "properties" as JsonMap, so only the optString and optMap branches
 * apply. An absent "properties" becomes JsonDefaults.emptyJsonMap(). The remaining getters read
 * from a FieldsHolder built from the same json and cast each value to its declared type when it is
 * accessed.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import kotlin.reflect.KClass

/**
 * Parses a named properties block from a [JsonMap].
 */
class NamedPropertiesParser(json: JsonMap) :
    BaseJsonParser() {

    /**
     * The field holder will automatically init the set of fields needed by this parser
     * on instantiation.
     */
    val fieldsHolder = FieldsHolder(
        json
    )

    /**
     * Property name.
     */
    val name: String

    /**
     * Property content options.
     */
    val properties: JsonMap

    // Parse required values in the constructor so we can throw an exception
    // which the feature parser will catch
    init {
        // An absent "name" key goes straight to JsonErrors.fail, so construction does not reach
        // the type dispatch.
        val nameValue = json.get("name") ?: JsonErrors.fail("Missing required field: 'name'")
        val nameType: KClass<*> = String::class
        // nameType is String::class, so the first branch runs and name comes from optString; the
        // other branches cover the remaining field types the dispatch supports.
        name = if (nameType == String::class) {
            nameValue.optString() as String
        } else if (nameType == CharSequence::class) {
            nameValue.optString() as String
        } else if (nameType == Boolean::class) {
            nameValue.getBoolean(false) as String
        } else if (nameType == Long::class) {
            nameValue.getLong(0L) as String
        } else if (nameType == UnsignedLong::class) {
            UnsignedLong(nameValue.getLong(0L)) as String
        } else if (nameType == Double::class) {
            nameValue.getDouble(0.0) as String
        } else if (nameType == Float::class) {
            nameValue.getFloat(0.0f) as String
        } else if (nameType == Integer::class) {
            nameValue.getInt(0) as String
        } else if (nameType == UnsignedInt::class) {
            UnsignedInt(nameValue.getInt(0)) as String
        } else if (nameType == JsonList::class) {
            nameValue.optList() as String
        } else if (nameType == JsonMap::class) {
            nameValue.optMap() as String
        } else if (nameType == JsonValue::class) {
            nameValue.toJsonValue() as String
        } else {
            JsonErrors.fail("Invalid type 'String' for field 'name'")
        }

        val propertiesValue = json.get("properties")
        // A missing key yields null here, and the assignment after the dispatch replaces null with
        // an empty map, so properties is never null.
        val parsedProperties: JsonMap? = if (propertiesValue == null) {
            null
        } else {
            // propertiesType is JsonMap::class, so control reaches the optMap branch, which needs
            // no cast because optMap already returns a JsonMap.
            val propertiesType: KClass<*> = JsonMap::class
            if (propertiesType == String::class) {
                propertiesValue.optString() as JsonMap?
            } else if (propertiesType == CharSequence::class) {
                propertiesValue.optString() as JsonMap?
            } else if (propertiesType == Boolean::class) {
                propertiesValue.getBoolean(false) as JsonMap?
            } else if (propertiesType == Long::class) {
                propertiesValue.getLong(0L) as JsonMap?
            } else if (propertiesType == UnsignedLong::class) {
                UnsignedLong(propertiesValue.getLong(0L)) as JsonMap?
            } else if (propertiesType == Double::class) {
                propertiesValue.getDouble(0.0) as JsonMap?
            } else if (propertiesType == Float::class) {
                propertiesValue.getFloat(0.0f) as JsonMap?
            } else if (propertiesType == Integer::class) {
                propertiesValue.getInt(0) as JsonMap?
            } else if (propertiesType == Int::class) {
                propertiesValue.getInt(0) as JsonMap?
            } else if (propertiesType == UnsignedInt::class) {
                UnsignedInt(propertiesValue.getInt(0)) as JsonMap?
            } else if (propertiesType == JsonList::class) {
                propertiesValue.optList() as JsonMap?
            } else if (propertiesType == JsonMap::class) {
                propertiesValue.optMap()
            } else if (propertiesType == JsonValue::class) {
                propertiesValue.toJsonValue() as JsonMap?
            } else {
                // Thrown as JsonException with the expected type's simple name, so callers that
                // catch parse errors see it as one.
                throw JsonException("Invalid type '" + JsonMap::class.java.simpleName + "' for field 'properties'")
            }
        }
        properties = parsedProperties ?: JsonDefaults.emptyJsonMap()
    }

    /**
     * Each override casts the holder's value at access time, so a value of another type throws
     * ClassCastException when the getter is read, not during construction.
     */
    override val content: ShadowColor
        get() = fieldsHolder.content as ShadowColor

    override val image: Image
        get() = fieldsHolder.image as Image

    override val type: PropertyType
        get() = fieldsHolder.type as PropertyType

    override val visibility: Visibility
        get() = fieldsHolder.visibility as Visibility

    /**
     * The list getters cast to ArrayList, so the holder must supply an ArrayList, not just any
     * List.
     */
    override val actions: List<*>
        get() = fieldsHolder.actions as ArrayList<*>

    override val buttons: List<*>
        get() = fieldsHolder.buttons as ArrayList<*>

    override val text: Text
        get() = fieldsHolder.text as Text

    override val tags: List<*>
        get() = fieldsHolder.tags as ArrayList<*>
}
