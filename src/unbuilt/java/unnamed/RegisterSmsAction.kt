/*
 * Register-SMS request whose MSISDN and options go into the base request as a JSON map. It has a
 * constructor that rebuilds the request from such a map, and value-based equality.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

class RegisterSmsAction(
	val msisdn: String,
	val options: IntWrapper) : BaseRegisterRequest(
		RequestType.REGISTER_SMS,
		JsonValue.Companion.j(JsonMaps.of(Pair("MSISDN", msisdn), Pair("OPTIONS", options)))) {

	/**
	 * A missing field calls JsonErrors.raise, then throws NullPointerException if raise returns.
	 * OPTIONS must hold a map whose sender_id is read with requireString.
	 */
	@Throws(JsonException::class)
	constructor(json: JsonMap) : this(
		run {
			val value = json.get("MSISDN")
			if (value == null) {
				JsonErrors.raise("Missing required field: 'MSISDN'")
				throw NullPointerException()
			}
			value.optString() as String
		},
		run {
			val optionsField = json.get("OPTIONS")
			if (optionsField == null) {
				JsonErrors.raise("Missing required field: 'OPTIONS'")
				throw NullPointerException()
			}
			val optionsValue = optionsField.toJsonValue() as JsonValue
			IntWrapper(optionsValue.optMap().opt("sender_id").requireString())
		}
	)

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is RegisterSmsAction) {
			return false
		}
		if (!Objects2.areEqual(msisdn, other.msisdn)) {
			return false
		}
		if (!Objects2.areEqual(options, other.options)) {
			return false
		}
		return true
	}

	/**
	 * Example: an msisdn hash of 2 and a null sender id give 2 * 31 + 0 = 62.
	 */
	override fun hashCode(): Int {
		val hash = msisdn.hashCode() * 31
		val senderId = options.senderId
		return (senderId?.hashCode() ?: 0) + hash
	}

	override fun toString(): String {
		return "RegisterSms(msisdn=" + msisdn + ", options=" + options + ")"
	}
}
