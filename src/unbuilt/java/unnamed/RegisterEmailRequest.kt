package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import com.urbanairship.json.jsonMapOf

/**
 * Data class containing the information needed to complete an email registration.
 */
data class RegisterEmailRequest(

    /**
     * The [email address][String].
     */
    val address: String,

    /**
     * The [options][RegisterOptions] for completing the registration.
     */
    val options: RegisterOptions
) : BaseAction(ActionType.REGISTER_EMAIL, JsonValue.wrap(
    jsonMapOf(ADDRESS to address, OPTIONS to options)
)) {

    /**
     * Creates a [register email action request][RegisterEmailRequest] from the incoming json.
     *
     * @param json The json map.
     * @throws JsonException If the required fields are missing.
     */
    @Throws(JsonException::class)
    constructor(json: JsonMap) : this(
        parseAddress(json),
        parseOptions(json)
    )

    override fun toString(): String = "RegisterOpen(address=$address, options=$options)"

    companion object {

        private const val MSISDN = "MSISDN"
        private const val OPTIONS = "OPTIONS"
        private const val ADDRESS = "ADDRESS"
        private const val PLATFORM_NAME = "platform_name"
        private const val IDENTIFIERS = "identifiers"

        @Throws(JsonException::class)
        private fun parseAddress(json: JsonMap): String {
            // A missing ADDRESS key throws, but a present key holding a non-string value is not
            // rejected here because optString does not throw.
            val field = json.get(ADDRESS) ?: throw JsonException("Missing required field: 'ADDRESS'")
            return field.optString()
        }

        @Throws(JsonException::class)
        private fun parseOptions(json: JsonMap) : RegisterOptions {
            val field = json.get(OPTIONS) ?: throw JsonException("Missing required field: 'OPTIONS'")
            val options = field.toJsonValue()

            // platform_name is required. requireString throws JsonException when it is absent or
            // not a string, so construction fails.
            val platformName = options.optMap().opt(PLATFORM_NAME).requireString()

            // identifiers is optional and becomes null when absent or not a map. When present,
            // every value must be a string, or requireString throws.
            val identifiers = options.optMap().opt(IDENTIFIERS).map?.let { map ->
                HashMap<String, String>().also { result ->
                    map.map.forEach { (key, value) -> result[key] = value.requireString() }
                }
            }

            return RegisterOptions(platformName, identifiers)
        }
    }
}
