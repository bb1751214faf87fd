/*
 * Maps entity fields that Room cannot store directly to column values: AuthProcedure and Stream
 * lists become JSON text through the injected Gson, while Duration and Instant become Long
 * millisecond counts. Each from/to pair must use the same encoding so values read back as written,
 * and a null field stays null both ways.
 */
package de.calteto.android.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.calteto.android.base.models.AuthProcedure
import de.calteto.android.base.models.Stream
import kotlinx.datetime.Instant
import java.lang.reflect.Type
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Converters for special object fields in entities.
 *
 * @see TypeConverter
 * @see ListConverters
 */
class FieldConverters(private val gson: Gson) {

    @TypeConverter
    fun fromAuthProcedures(list: List<AuthProcedure>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun fromDuration(duration: Duration?): Long? {
        // Drops any sub-millisecond part; for example, 1.5 ms is stored as 1.
        return duration?.inWholeMilliseconds
    }

    @TypeConverter
    fun fromInstant(instant: Instant?): Long? {
        return instant?.toEpochMilliseconds()
    }

    @TypeConverter
    fun fromStreams(list: List<Stream>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAuthProcedures(value: String?): List<AuthProcedure>? {
        return value?.let {
            // The anonymous TypeToken keeps the element type at runtime, so Gson builds
            // AuthProcedure objects.
            val listType: Type = object : TypeToken<List<AuthProcedure>>() {}.type
            gson.fromJson<List<AuthProcedure>>(it, listType)
        }
    }

    @TypeConverter
    fun toDuration(seconds: Long?): Duration? {
        // Reads the stored count as milliseconds, matching fromDuration, so 90000 comes back as 90
        // seconds.
        return seconds?.toDuration(DurationUnit.MILLISECONDS)
    }

    @TypeConverter
    fun toInstant(timestampInMillis: Long?): Instant? {
        return timestampInMillis?.let { Instant.fromEpochMilliseconds(it) }
    }

    @TypeConverter
    fun toStreams(value: String?): List<Stream>? {
        return value?.let {
            val listType: Type = object : TypeToken<List<Stream>>() {}.type
            gson.fromJson<List<Stream>>(it, listType)
        }
    }
}
