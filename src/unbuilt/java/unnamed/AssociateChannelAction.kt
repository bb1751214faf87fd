/*
 * Builds an ASSOCIATE_CHANNEL action from a channel id and a channel type, or reads them back from
 * a JsonMap. Both values are written into the base action's JSON payload, and equality and hashing
 * use only these two fields.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

/**
 * Action holding a channel id and channel type, read from the `CHANNEL_ID` and
 * `CHANNEL_TYPE` fields of a [JsonMap].
 */
internal class AssociateChannelAction private constructor(val channelId: String, val channelType: ChannelType) :
    BaseAction(ActionType.ASSOCIATE_CHANNEL, JsonValue.j(jsonMapOf(
        "CHANNEL_ID" to channelId,
        "CHANNEL_TYPE" to channelType.name
    ))) {
    
    /**
     * A missing field raises JsonException directly. An unknown type name makes valueOf throw
     * IllegalArgumentException, which is rethrown as JsonException carrying the whole map.
     */
    @Throws(JsonException::class)
    constructor(json: JsonMap) : this(
        json.get("CHANNEL_ID")?.optString() ?: throw JsonException("Missing required field: 'CHANNEL_ID'"),
        try {
            val channelTypeString = json.get("CHANNEL_TYPE")?.optString()
                ?: throw JsonException("Missing required field: 'CHANNEL_TYPE'")
            ChannelType.valueOf(channelTypeString)
        } catch (e: IllegalArgumentException) {
            throw JsonException("Invalid channel type $json", e)
        }
    )
    
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AssociateChannelAction) {
            return false
        }
        if (channelId != other.channelId) {
            return false
        }
        return channelType == other.channelType
    }
    
    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal actions always share a hash
        // code.
        return channelType.hashCode() + channelId.hashCode() * 31
    }
    
    override fun toString(): String {
        return "AssociateChannel(channelId=$channelId, channelType=$channelType)"
    }
}
