/*
 * Flags when the installed app's version number has risen since it was last stored. Construction
 * launches one check and keeps its Job, which is the only Job that awaitVersionChanged joins, and
 * registers a callback that launches further checks. Each check, when opted in, compares the
 * current and saved versions, sets versionChanged on a rise and saves the current version;
 * otherwise it passes the key to store.f.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class AppVersionTracker(
    private val context: Context,
    private val store: us7,
    private val config: kv7,
) {

    private val scope: CoroutineScope = CoroutineScope(ld.a)
    private val versionChanged = MutableStateFlow(false)
    private val job: Job

    init {
        val onConfigChanged: () -> Unit = { scope.launch { checkVersionChange() } }
        job = scope.launch { checkVersionChange() }
        config.f.add(gu(onConfigChanged))
    }

    // True when at least one of the two features is fully enabled
    private val isOptedIn: Boolean
        get() {
            val flags = arrayOf(iv7.b, iv7.P)
            val flag = config.b()
            return flags.any { flag.a(it) == it }
        }

    private suspend fun checkVersionChange() {
        if (!isOptedIn) {
            store.f(APP_VERSION_METRIC)
            return
        }

        val current = context.packageManager.getPackageInfo(context.packageName, 0)?.let { i32.m(it) } ?: -1L
        val saved = store.b(APP_VERSION_METRIC) as Long? ?: -1L

        // -1 means unknown or not yet saved, so a first run only records the version; saved 41 and
        // current 42 set the flag.
        if (saved > -1 && current > saved) {
            versionChanged.value = true
        }

        store.d(APP_VERSION_METRIC, current)
    }

    public suspend fun awaitVersionChanged(): Boolean {
        job.join()
        return versionChanged.value
    }

    private companion object {
        private val APP_VERSION_METRIC = p5f(4, "com.urbanairship.application.metrics.APP_VERSION", hy.a, iy.a)
    }
}
