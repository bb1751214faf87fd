/*
 * Bundles unrelated helpers behind one class whose only state is the integer type, which picks
 * what toString returns. The companion turns JSON strings into enum entries by matching each
 * entry's value, and turns strings or files into FilePath through PathParser. Instance methods
 * serve the implemented callback interfaces: they cap stack trace length, log profile install
 * results and diagnostics, rethrow data corruption, build a coroutine-backed DataFlow, and read an
 * auth token plus an installation id. None of these calls depends on another, so they may be made
 * in any order.
 */
package unnamed

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.CorruptionException
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale

open class CompatUtils(val type: Int) : CorruptionCallback, CommandStrategy, InstanceFactory, DiagnosticCallback,
    StackTraceTrimmer, ResultCallback, TypedKey {

    constructor(layout: ConstraintLayout) : this(25)

    companion object {

        @JvmStatic
        fun parseMediaFit(value: JsonValue): MediaFit {
            // The text is lowercased with Locale.ROOT before matching, so inputs that differ only
            // in case find the same entry when that entry's value is lowercase; a non-string
            // JsonValue makes requireString throw JsonException.
            val string = value.requireString().lowercase(Locale.ROOT)
            // The first entry whose value equals the lowercased text wins; when nothing matches, a
            // JsonException is thrown.
            return MediaFit.entries.firstOrNull { item -> item.value.equals(string) }
                ?: throw JsonException("Unknown MediaFit value: $value")
        }

        @JvmStatic
        fun parseOrientation(value: JsonValue): Orientation {
            val string = value.requireString().lowercase(Locale.ROOT)
            return Orientation.entries.firstOrNull { item -> item.value.equals(string) }
                ?: throw JsonException("Unknown Orientation value: $string")
        }

        // Unlike the parsers, this compares the argument as given, with no lowercasing, and
        // returns null instead of throwing when no entry's value equals it.
        @JvmStatic
        fun findByValue(value: String?): ValueOption? {
            return ValueOption.entries.firstOrNull { item -> item.value.equals(value) }
        }

        @JvmStatic
        @Throws(JsonException::class)
        fun parseButtonLayout(buttonLayout: JsonValue): ButtonLayout {
            // Button layouts are matched exactly as given, with no lowercasing, so the case must
            // match an entry's value.
            val value = buttonLayout.requireString()
            return ButtonLayout.entries.firstOrNull { item -> item.value.equals(value) }
                ?: throw JsonException("Invalid button layout $value")
        }

        @JvmStatic
        fun fromString(value: String): FilePath {
            // The text is written as UTF-8 into a fresh TextBuffer, which PathParser then reads to
            // build the path.
            return PathParser.toPath(TextBuffer().apply { writeUtf8(value) }, false)
        }

        @JvmStatic
        fun fromFile(file: File): FilePath {
            // Goes through the file's toString form, which is the path as the File holds it, so a
            // relative File yields a relative path.
            return fromString(file.toString())
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun invokeWithFallback(
        method: Method,
        declaringClass: Class<*>,
        receiver: Any?,
        args: Array<Any?>
    ): Any {
        throw AssertionError()
    }

    override fun command(state: ObservedState): DataFlow {
        return BlockFlow(CoroutineTask(state, null, 3), 10)
    }

    override fun newInstance(): Any {
        return DefaultInstance()
    }

    @Suppress("UNCHECKED_CAST")
    override fun trim(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // -----------------------------------------------------------
        // Optimization for stack traces that are too deep
        // -----------------------------------------------------------
        if (stackTrace.size <= 1024) {
            // Stack trace size is ok, do nothing
            return stackTrace
        }

        // Trace size exceeds the desired limit, reduce size by copying elements into a new trace
        val bottomSize = 512
        // A trace longer than 1024 frames is rebuilt from its first 512 and last 512 frames; for
        // example, 3000 frames keep indexes 0..511 and 2488..2999 and drop the middle.
        val topStackTrace = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(
            /* src = */
            stackTrace,
            /* srcPos = */
            0, /* dest = */
            topStackTrace, /* destPos = */
            0, /* length = */
            bottomSize
        )
        // The source offset is the size minus 512, so this copy ends exactly at the deepest frame
        // and fills slots 512..1023.
        System.arraycopy(
            /* src = */
            stackTrace,
            /* srcPos = */
            stackTrace.size - bottomSize, /* dest = */
            topStackTrace, /* destPos = */
            bottomSize, /* length = */
            bottomSize
        )
        // The two copies together fill all 1024 slots, so the array exposed by the cast holds no
        // null.
        return topStackTrace as Array<StackTraceElement>
    }

    override fun toString(): String {
        // Only types 23, 26 and 27 get a fixed text; any other value falls back to the default
        // Object form.
        return when(type) {
            // The key text embeds the hash code in hexadecimal, so hash 255 renders as
            // "CreationExtras.Key@ff", followed by the display name of CreationExtraValue in angle
            // brackets.
            23 -> "CreationExtras.Key@${Integer.toString(hashCode(), 16)}" +
                "<${ClassReflection.factory.kotlinClass(CreationExtraValue::class.java).displayName()}>"
            26 -> "NO_SOURCE"
            27 -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    fun isOptional(method: Method): Boolean {
        return false
    }

    fun describeParameter(method: Method, i: Int) = "parameter #${i + 1}"

    override fun handleCorruption(e: CorruptionException): Any? {
        // Rethrowing the same exception means no replacement value is ever produced, and the
        // caller sees the corruption.
        throw e
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Reads the auth token and the installation id; a failing step is logged and yields "".
    suspend fun fetchAuthAndInstallId(installations: InstallationsProvider): InstallationInfo {
        // The awaited task result is cast to AuthToken, and only its token text is kept.
        val authToken = try {
            (TaskAwaiter.await((installations as InstallationsClient).getToken(false)) as AuthToken).token
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            ""
        }
        // This step runs whether or not the token step failed, so one missing value never hides
        // the other; a null id from the await also becomes "".
        val installationId = try {
            TaskAwaiter.await((installations as InstallationsClient).getId()) as String? ?: ""
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
            ""
        }
        // The id is passed first and the token second when the InstallationInfo is built.
        return InstallationInfo(installationId, authToken)
    }

    override fun onResult(res: Int, err: Any?) {
        // Codes with no name, such as 0 or 9, map to an empty message.
        val resultName = when (res) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when(res) {
            // Only codes 6, 7 and 8 carry an error, so for them err is cast to Throwable and
            // logged at error level; every other code logs just its name at debug level.
            6,
            7,
            8 -> {
                Log.e("ProfileInstaller", resultName, err as Throwable?)
            }
            else -> Log.d("ProfileInstaller", resultName)
        }
    }
}
