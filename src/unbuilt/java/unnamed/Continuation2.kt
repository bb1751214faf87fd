/*
 * Declares a callback that exposes a CoroutineContext2 and is resumed with an untyped result.
 */
package unnamed

interface Continuation2<in T> {
    val context: CoroutineContext2

    fun resumeWith(result: Any?)
}
