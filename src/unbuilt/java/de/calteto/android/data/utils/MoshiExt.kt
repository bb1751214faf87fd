/*
 * Extension functions on j0_2 read a JSON string into either a String-to-String map or a set of
 * PrebidConfigItem through an adapter, and answer with an empty collection when the input cannot
 * be parsed.
 */
package de.calteto.android.data.utils

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import de.calteto.android.base.models.firebase.PrebidConfigItem

import java.io.IOException

import lk.j0_2
import lk.o0_2

import org.json.JSONException

import zy.d_2

@Throws(IOException::class)
fun j0_2.toMapOfStringToString(json: String?): Map<String, String> {
    // Null or empty input returns an empty map before any adapter is requested.
    if (json.isNullOrEmpty()) {
        return emptyMap()
    }

    // Only these three exception types are caught and logged; any other IOException reaches the
    // caller, as @Throws declares.
    return try {
        val adapter = b<Map<String, String>>(TOKEN_MAP_STRING_STRING)
        adapter.fromJson(json) ?: emptyMap()
    } catch (e: JSONException) {
        d_2.a.d(e, "Cannot parse: $json")
        emptyMap()
    } catch (e: JsonDataException) {
        d_2.a.d(e, "Cannot parse: $json")
        emptyMap()
    } catch (e: JsonEncodingException) {
        d_2.a.d(e, "Cannot parse: $json")
        emptyMap()
    }
}

fun j0_2.toPrebidConfig(json: String?): Set<PrebidConfigItem> {
    // Unlike the map variant, json goes to the adapter without a null or empty check, and any
    // Exception yields an empty set.
    return try {
        val adapter =
            b<Set<PrebidConfigItem>>(
                o0_2.g(
                    Set::class.java,
                    PrebidConfigItem::class.java
                )
            )
        adapter.fromJson(json) ?: emptySet()
    } catch (e: Exception) {
        d_2.a.d(e, "Unable to parse prebid_config")
        emptySet()
    }
}

/**
 * Built once, when the file's top-level values are initialized, and reused on every
 * toMapOfStringToString call.
 */
private val TOKEN_MAP_STRING_STRING = o0_2.g(
    MutableMap::class.java,
    String::class.java,
    String::class.java
)
