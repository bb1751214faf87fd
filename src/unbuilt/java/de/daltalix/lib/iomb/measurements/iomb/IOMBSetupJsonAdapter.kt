/*
 * Converts IOMBSetup values to and from JSON objects with Moshi. fromJson reads fields in any
 * order into local variables, matched by their position in the options list. It then builds
 * IOMBSetup and throws JsonDataException when a required field is absent. toJson writes all six
 * fields in a fixed order. Both directions use the string and type adapters obtained from the
 * Moshi instance given to the constructor.
 */
package de.daltalix.lib.iomb.measurements.iomb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.daltalix.lib.iomb.measurements.Measurement

internal class IOMBSetupJsonAdapter(moshi: Moshi) : JsonAdapter<IOMBSetup>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering names
     * without renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "baseUrl",
        "offerIdentifier",
        "hybridIdentifier",
        "customerData",
        "identifier",
        "type"
    )

    /**
     * One adapter is shared by the three required string fields: baseUrl, offerIdentifier and
     * identifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "baseUrl"
    )

    /**
     * Serves the two optional fields, so a null it yields is stored as is rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hybridIdentifier"
    )

    private val typeAdapter: JsonAdapter<Measurement.Type> = moshi.adapter(
        Measurement.Type::class.java,
        emptySet(),
        "type"
    )


    override fun toString(): String = "GeneratedJsonAdapter(IOMBSetup)"

    override fun fromJson(reader: JsonReader): IOMBSetup {
        var baseUrl: String? = null
        var offerIdentifier: String? = null
        var hybridIdentifier: String? = null
        var customerData: String? = null
        var identifier: String? = null
        var type: Measurement.Type? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the matching index into options, or -1 for any name not listed
            // there.
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here at once; a key that is absent
                // is only caught after the loop.
                0 -> baseUrl = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'baseUrl' was null at ${reader.path}")
                1 -> offerIdentifier = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'offerIdentifier' was null at ${reader.path}")
                // An explicit JSON null leaves hybridIdentifier null, the same as omitting the
                // key.
                2 -> hybridIdentifier = nullableStringAdapter.fromJson(reader)
                3 -> customerData = nullableStringAdapter.fromJson(reader)
                4 -> identifier = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'identifier' was null at ${reader.path}")
                5 -> type = typeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins because each branch overwrites its variable.
        // For example, {"type":…,"type":…} keeps the second type.
        return IOMBSetup(
            baseUrl = baseUrl
                ?: throw JsonDataException("Required value 'baseUrl' missing at ${reader.path}"),
            offerIdentifier = offerIdentifier
                ?: throw JsonDataException("Required value 'offerIdentifier' missing at ${reader.path}"),
            hybridIdentifier = hybridIdentifier,
            customerData = customerData,
            identifier = identifier
                ?: throw JsonDataException("Required value 'identifier' missing at ${reader.path}"),
            type = type
                ?: throw JsonDataException("Required value 'type' missing at ${reader.path}")
        )
    }

    /**
     * A null value is rejected here, so a nullable IOMBSetup must go through a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: IOMBSetup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are emitted in this order whatever order they had when read.
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.name("offerIdentifier")
        stringAdapter.toJson(writer, value.offerIdentifier)
        writer.name("hybridIdentifier")
        nullableStringAdapter.toJson(writer, value.hybridIdentifier)
        writer.name("customerData")
        nullableStringAdapter.toJson(writer, value.customerData)
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
