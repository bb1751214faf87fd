/*
 * Gathers many small interface implementations in one class, most of them no-ops or constant
 * results. The parts with behaviour are reading a settings JSON into SettingsData, hooking a
 * ClientPlugin into a client's send phase, and a key-style toString used only when kind is 23. The
 * companion holds a volatile shared instance and static helpers: an exclusive file lock retried
 * with back-off, path and entry builders, epoch-to-Timestamp conversion with floor semantics and
 * range clamping, and lookup of a DisplayType by its string id.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import org.json.JSONException
import org.json.JSONObject

class RuntimeHelpers(@JvmField val kind: Int) : PluginFactory, StreamReader, SinkProvider, EventLogger,
    ScrollListener, SettingsParser, Resettable, ExtrasKey, Releasable {

    /**
     * Kind 11 makes toString fall back to the default implementation.
     */
    constructor() : this(11) {
        SharedDefaults.DEFAULT
        EmptyRegistry.INSTANCE
    }

    public override fun release() {}

    public override fun getLabel(): String? {
        return null
    }

    public override fun install(plugin: Any, client: ApiClient) {
        val clientPlugin = plugin as ClientPlugin
        // Each install registers a new interceptor in the client's SEND phase, bound to this
        // plugin and client.
        client.pipeline.intercept(PipelinePhases.SEND, InterceptBlock(clientPlugin, client, null, 3))
    }

    @Throws(JSONException::class)
    public override fun parseSettings(timeSource: TimeSource, json: JSONObject): SettingsData {
        json.optInt("settings_version", 0)
        // Missing keys take defaults: 3600 s cache, 10 uploads per minute, back-off base 1.2 and a
        // 60 s back-off step.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val session: SessionSettings
        if (json.has("session")) {
            // The first SessionSettings argument defaults to 8 both when "session" lacks the key
            // and, through the empty JSONObject, when "session" is absent; the second argument is
            // always 8.
            val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents, 8)
        } else {
            val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents, 8)
        }
        // Unlike the other keys, "features" is required: org.json's getJSONObject throws
        // JSONException when it is missing.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val flags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        // An explicit expires_at is used as is; otherwise the cache duration is added to now, with
        // the multiply done in Long so large durations can't overflow Int (3600 becomes 3,600,000
        // ms).
        val expiresAt = if (json.has("expires_at")) json.optLong("expires_at") else cacheDuration * 1000L + System.currentTimeMillis()
        return SettingsData(expiresAt, session, flags, uploadRate, backoffBase, backoffStep)
    }

    public override fun read(input: InputSource): Long {
        return -1L
    }

    public override fun createIndex(): SeekIndex {
        return UnseekableIndex(-9223372036854775807L)
    }

    public override fun onEvent(timestamp: Long, name: String?) {}

    public override fun getKey(): PluginKey {
        return ClientPlugin.KEY
    }

    public override fun prepare(block: ConfigBlock): Any {
        // The block runs before the plugin is built, and each call returns a new ClientPlugin.
        block.invoke(IndexedConfig(3))
        return ClientPlugin()
    }

    public override fun seek(position: Long) {}

    public override fun endOutputs() {}

    public override fun onScrollLimit(index: Int, offset: Int, total: Int, reached: Boolean) {}

    public override fun onScrollProgress(index: Int, offset: Int, total: Int, progress: Int) {}

    public override fun toString(): String {
        when (kind) {
            23 -> {
                val hash = hashCode()
                RadixChecks.check(16)
                // The hash is printed in base 16, so a hash of 255 gives "CreationExtras.Key@ff<"
                // followed by the display name and ">".
                val hex = Integer.toString(hash, 16)
                return StringConcat.concatAll(
                    "CreationExtras.Key@",
                    hex,
                    "<",
                    ClassRegistry.INSTANCE.classOf(KeyTarget::class.java).displayName(),
                    ">"
                )
            }
            else -> return super.toString()
        }
    }

    public override fun openSink(id: Int, type: Int): OutputSink {
        // id and type are ignored; each call gets a new DiscardingSink.
        return DiscardingSink()
    }

    public override fun setIndex(index: SeekIndex) {}

    companion object {
        @Volatile
        @JvmField
        var instance: RuntimeHelpers? = null

        // Retries the lock with a doubling back-off while the OS reports a lock deadlock.
        @JvmStatic
        @Throws(IOException::class)
        suspend fun lockFile(stream: FileOutputStream): FileLock {
            // Sleeps 10, 20, 40, up to 40960 ms (about 82 s in all) before one last attempt whose
            // exception propagates; any other IOException, or one with no message, is rethrown at
            // once. The lock covers the whole file and is exclusive.
            var waitMillis = 10L
            while (waitMillis <= 60000L) {
                try {
                    return stream.channel.lock(0L, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    val message = e.message
                    if (message == null || !TextSearch.contains(message, "Resource deadlock would occur", false)) {
                        throw e
                    }
                    Delays.sleepFor(waitMillis)
                    waitMillis *= 2L
                }
            }
            return stream.channel.lock(0L, Long.MAX_VALUE, false)
        }

        @JvmStatic
        fun isNotClassFile(path: ResourcePath): Boolean {
            PathConstants.ROOT
            // The match ignores case, so "A.CLASS" also counts as a class file.
            return !TextMatch.endsWith(path.fileName(), ".class", true)
        }

        @JvmStatic
        fun entryOf(name: String, contentType: ContentType, value: String): TypedEntry {
            TypedEntries.ALL
            return TypedEntry(name, contentType, "", value)
        }

        @JvmStatic
        fun parsedEntryOf(name: String, contentType: String, extra: String, value: String): TypedEntry {
            TypedEntries.ALL
            // Any failure parsing the content type string propagates to the caller.
            val parsed = ContentType.parse(contentType)
            return TypedEntry(name, parsed, extra, value)
        }

        // Floor division and floor modulo of the millisecond value by 1000.
        @JvmStatic
        fun fromEpochMillis(millis: Long): Timestamp {
            var seconds = millis / 1000L
            // Kotlin division truncates toward zero, so when the signs differ and the division is
            // inexact a second is taken off: -1500 ms gives -1 and then -2.
            if ((millis xor 0x3e8L) < 0L && seconds * 1000L != millis) {
                seconds += -1L
            }
            val remainder = millis % 1000L
            // The masked term adds 1000 only when the remainder is negative, so -1500 ms has
            // remainder -500 and becomes 500 ms, or 500,000,000 ns, giving -2 s + 0.5 s.
            val nanos = ((remainder + (0x3e8L and (((remainder xor 0x3e8L) and (-remainder or remainder)) shr 63))) * 1000000L).toInt()
            // Out-of-range seconds clamp to MIN or MAX before fromEpochSeconds is reached.
            if (seconds < -31557014167219200L) {
                return Timestamp.MIN
            }
            if (seconds > 31556889864403199L) {
                return Timestamp.MAX
            }
            return fromEpochSeconds(seconds, nanos.toLong())
        }

        // Normalizes the nanosecond part into seconds, clamping to the supported range on overflow.
        @JvmStatic
        fun fromEpochSeconds(seconds: Long, nanos: Long): Timestamp {
            var carry = nanos / 1000000000L
            // Same floor rule for nanoseconds: seconds 5 with nanos -1 gives carry -1, total 4 and
            // nanos 999,999,999.
            if ((nanos xor 0x3b9aca00L) < 0L && carry * 1000000000L != nanos) {
                carry += -1L
            }
            val total = seconds + carry
            // The sum overflowed when its sign differs from seconds while carry has the same sign
            // as seconds; the result then clamps by the sign of seconds.
            if ((seconds xor total) < 0L && (carry xor seconds) >= 0L) {
                if (seconds > 0L) {
                    return Timestamp.MAX
                }
                return Timestamp.MIN
            }
            if (total < -31557014167219200L) {
                return Timestamp.MIN
            }
            if (total > 31556889864403199L) {
                return Timestamp.MAX
            }
            val remainder = nanos % 1000000000L
            return Timestamp(total, (remainder + ((((remainder xor 0x3b9aca00L) and (-remainder or remainder)) shr 63) and 0x3b9aca00L)).toInt())
        }

        @JvmStatic
        @Throws(JsonException::class)
        fun displayTypeOf(value: JsonValue): DisplayType {
            // requireString fails for a non-string value; the search below is linear over
            // DisplayType.ALL, compares ids exactly (case matters) and throws JsonException naming
            // the id when none match.
            val typeId = value.requireString()
            val all = DisplayType.ALL
            val iterator = IteratorSupport.iterate(all, all)
            var found: Any?
            do {
                if (!iterator.hasNext()) {
                    found = null
                    break
                }
                found = iterator.next()
            } while (!(found as DisplayType).id.equals(typeId))
            val displayType = found as DisplayType?
            if (displayType == null) {
                throw JsonException(StringConcat.concat("Unsupported display type ", typeId))
            }
            return displayType
        }
    }
}
