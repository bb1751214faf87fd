/*
 * Builds a FilteredRefreshCoroutine from the repository, both flags and the callback, then runs it
 * through CoroutineUtils.runWithContext with the given WorkContext and returns its result.
 */
package unnamed

class SourceLoadCoroutine(
    private val context: WorkContext,
    private val repository: ContentRepository,
    private val forceIndeterminate: Boolean,
    private val forceNotify: Boolean,
    private val callback: Function1<*, *>,
) {
    suspend fun run(): Any? {
        val block = FilteredRefreshCoroutine(repository, forceIndeterminate, forceNotify, callback)
        return CoroutineUtils.runWithContext(context, block)
    }
}
