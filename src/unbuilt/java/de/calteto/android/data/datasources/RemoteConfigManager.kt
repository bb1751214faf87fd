package de.calteto.android.data.datasources

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.lm9
import java.lang.reflect.Type

/**
 * Null, blank or unparsable JSON yields null; parse exceptions are logged, never thrown.
 */
fun <T> Gson.safeParse(json: String?, type: Type): T? = try {
    when {
        json.isNullOrBlank() -> null
        else -> fromJson<T>(json, type)
    }
} catch (e: Exception) {
    null
        .also { lm9.a.o(e, "Failed to parse JSON: $json") }
}

/**
 * Reified T lets the TypeToken keep generic arguments such as List<String>.
 */
inline fun <reified T> Gson.safeParse(json: String?): T? = try {
    when {
        json.isNullOrBlank() -> null
        else -> fromJson<T>(json, object : TypeToken<T>() {}.type)
    }
} catch (e: Exception) {
    null
        .also { lm9.a.o(e, "Failed to parse JSON: $json") }
}
